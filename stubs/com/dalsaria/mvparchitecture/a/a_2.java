// Stand-in for the mvparchitecture library's Presenter (obfuscated a.a_2): b binds the screen it drives.
package com.dalsaria.mvparchitecture.a;

public interface a_2 {
    /** Binds the viewer; presenters that take it in their constructor need nothing more. */
    default void b(com.dalsaria.mvparchitecture.b.a_2 viewer) {
    }
}
