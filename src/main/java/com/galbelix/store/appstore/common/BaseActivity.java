package com.galbelix.store.appstore.common;

import android.app.Activity;
import android.os.Bundle;

import com.galbelix.store.appstore.AppStoreApplication;

/** Base of the app's screens. */
public class BaseActivity extends Activity {
    private final ActivityComponent activityComponent = new ActivityComponent();

    /** Shows the screen in the language of the settings. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStoreApplication.getInstance().updateLanguage(this);
        super.onCreate(savedInstanceState);
    }

    /** Fills a screen's injected fields (getActivityComponent().inject(this)). */
    public ActivityComponent getActivityComponent() {
        return activityComponent;
    }

    /** The same component under the name some screens use. */
    public ActivityComponent getViewerComponent() {
        return activityComponent;
    }

    /** Called after the night mode setting changed, before the screen is recreated. */
    public void onNightModeChanged() {
    }
}
