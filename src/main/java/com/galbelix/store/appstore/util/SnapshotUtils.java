/*
 * Exposes ViewSnapshot's capture as toDrawable, which is null for a null view or one without size.
 */
package com.galbelix.store.appstore.util;

import android.graphics.drawable.Drawable;
import android.view.View;

/** ViewSnapshot under the name SnapshotUtils. */
public class SnapshotUtils extends ViewSnapshot {

    public static Drawable toDrawable(View view) {
        return capture(view);
    }
}
