/*
 * Float animator factory for fades whose length is read from AnimUtils.getDuration when each
 * animator is created; ofFloat is the same as create.
 */
package com.galbelix.store.appstore.base.baseview.anim;

import android.animation.ValueAnimator;

import com.galbelix.store.appstore.util.AnimUtils;

/** A float ValueAnimator for focus fades (from a start alpha up to 1). */
public class FadeAnimator extends ValueAnimator {

    public static FadeAnimator create(float from, float to) {
        FadeAnimator animator = new FadeAnimator();
        animator.setFloatValues(from, to);
        animator.setDuration(AnimUtils.getDuration());
        return animator;
    }

    public static FadeAnimator ofFloat(float from, float to) {
        return create(from, to);
    }

    /** Null-safe cancel. */
    public static void cancel(ValueAnimator animator) {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Adds rather than replaces, so calling it twice runs both listeners on every frame.
     */
    public void setUpdateListener(AnimatorUpdateListener listener) {
        addUpdateListener(listener);
    }
}
