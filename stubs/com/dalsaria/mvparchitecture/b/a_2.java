// Stand-in for the mvparchitecture library's Viewer (obfuscated b.a_2), the marker type of a screen a presenter drives.
package com.dalsaria.mvparchitecture.b;

public interface a_2 extends com.dalsaria.mvparchitecture.viewer.Viewer {
    /** Shows the loading indicator (showLoadingDialog). */
    void h(String text);

    /** Hides it (cancelLoadingDialog). */
    void Y();

    @Override
    default void showLoadingDialog(String text) {
        h(text);
    }

    @Override
    default void cancelLoadingDialog() {
        Y();
    }
}
