// Stand-in for the mvparchitecture library's Viewer, the marker type of a screen a presenter drives.
package com.dalsaria.mvparchitecture.viewer;

public interface Viewer {
    /** Called when the presenter lets go of the screen. */
    default void onDetachView() {
    }

    /** Shows the screen's loading indicator. */
    default void showLoadingDialog(String text) {
    }

    /** Hides it. */
    default void cancelLoadingDialog() {
    }
}
