// Stand-in for the mvparchitecture library's Presenter, a marker type of presenters.
package com.dalsaria.mvparchitecture.presenter;

public interface Presenter {
    /** Attaches the screen the presenter drives (the presenters here take it in their constructors). */
    default void bind(com.dalsaria.mvparchitecture.viewer.Viewer viewer) {
    }
}
