// Stand-in for the pandora animation library's AnimationListener: told when a view's animation starts and ends.
package com.monster.pandora.listener;

import android.view.View;

public interface AnimationListener {
    void onAnimationStart(View view);

    void onAnimationEnd(View view);
}
