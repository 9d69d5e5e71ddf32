// Stand-in for the mvparchitecture library's Presenter, a marker type of presenters.
package com.dalsaria.mvparchitecture.presenter;

public interface Presenter {
}
