package com.galbelix.store.appstore.common;

import android.app.Activity;

/** Base of the app's screens. */
public class BaseActivity extends Activity {
    private ActivityComponent activityComponent;

    /** The component that injects this screen's presenters (see ActivityComponent). */
    public ActivityComponent getActivityComponent() {
        if (activityComponent == null) {
            activityComponent = new ActivityComponent(this);
        }
        return activityComponent;
    }

    /** The same component, under the name the viewer screens use. */
    public ActivityComponent getViewerComponent() {
        return getActivityComponent();
    }
}
