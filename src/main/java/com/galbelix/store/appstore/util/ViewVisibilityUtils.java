/*
 * Shows or hides a view and does nothing for null; hide uses GONE, so the view also gives up its
 * layout space.
 */
package com.galbelix.store.appstore.util;

import android.view.View;

/** Null-safe show and hide. */
public class ViewVisibilityUtils {

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
