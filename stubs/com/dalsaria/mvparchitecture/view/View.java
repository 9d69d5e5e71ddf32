// Stand-in for the mvparchitecture library's View, the marker type of a screen a presenter drives.
package com.dalsaria.mvparchitecture.view;

public interface View {
}
