// Stand-in for the pandora animation library's AnimationBuilder: a focus scale (mode 1) run with ViewPropertyAnimator.
package com.monster.pandora.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;

import com.monster.pandora.listener.AnimationListener;

public class AnimationBuilder {
    private int mode;
    private TimeInterpolator interpolator;
    private long duration = 200;
    private float scale = 1f;
    private AnimationListener listener;

    public AnimationBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public AnimationBuilder setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public AnimationBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationBuilder setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public AnimationBuilder setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    /** Scales view up to the scale when focused is true, back to 1 otherwise (any mode scales). */
    public void start(final View view, boolean focused) {
        float target = focused ? scale : 1f;
        view.animate().cancel();
        view.animate().scaleX(target).scaleY(target).setDuration(duration).setInterpolator(interpolator)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationStart(view);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationEnd(view);
                    }
                }
            }).start();
    }
}
