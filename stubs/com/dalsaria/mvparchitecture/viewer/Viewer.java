// Stand-in for the mvparchitecture library's Viewer, the marker type of a screen a presenter drives.
package com.dalsaria.mvparchitecture.viewer;

public interface Viewer {
}
