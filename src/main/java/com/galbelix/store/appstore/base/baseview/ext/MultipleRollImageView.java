/*
 * Cycles an image view through a list of URLs while it is activated and visible. setImages stores
 * the list, creates the Handler and shows one URL through ImageLoader. setActivated(true) starts
 * an RxJava interval whose ticks advance rollIndex and load the next URL through Glide with the
 * current effect flags. Each loaded drawable reaches showImage, which sets it directly at
 * performance level 0 and otherwise fades it in and later makes it the background. Deactivation
 * disposes the subscription, releases the fade layers and drops pending handler callbacks.
 */
package com.galbelix.store.appstore.base.baseview.ext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galbelix.store.appstore.AppStoreApplication;
import com.galbelix.store.appstore.application.config.glide.GlideApp;
import com.galbelix.store.appstore.application.config.glide.ImageEffects;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.core.rx.SchedulerProvider;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.graphics.image.ImageLoader;
import com.galbelix.store.appstore.util.graphics.image.ThemeColors;
import com.galbelix.store.provider.core.app.support.rx.MainThreadScheduler;
import com.galbelix.store.provider.common.util.StringUtils;
import com.galbelix.store.provider.common.util.collection.ListUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MultipleRollImageView extends ASImageView {
    private List<String> imageUrls;
    /**
     * Position last rolled to; nextImage pre-increments it, and it is not reset when the list
     * changes or rolling restarts.
     */
    private int rollIndex;
    private int blurRadius;
    /**
     * Created only in setImages, on the calling thread's looper. showImage and setAnimate post to
     * it at nonzero performance levels, so setImages has to come first.
     */
    private Handler handler;
    private boolean blurEnabled;
    private boolean roundedEnabled;
    private boolean grayscaleEnabled;
    private boolean circleEnabled;
    private Disposable rollDisposable;
    private Drawable[] transitionDrawables;

    public MultipleRollImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // blurRadius is passed to loadImage for each rolled image. At
        // performance level 0 it stays 0.
        if (AppStoreApplication.getInstance().performanceLevel == 0) {
            blurRadius = 0;
        } else {
            blurRadius = ThemeColors.getCornerRadius();
        }
    }

    /**
     * Checked on every tick, so replacing the list with an empty or null one stops loads without
     * ending the subscription.
     */
    private boolean hasImages(Long t) throws Exception {
        return !ListUtils.isEmpty(imageUrls);
    }

    /**
     * Runs on the SchedulerProvider scheduler. With three URLs and rollIndex 0, ticks pick indexes
     * 1, 2, 0, 1; an empty entry is skipped but still uses up its tick.
     */
    private void nextImage(Long t) throws Exception {
        String imageUrl = ListUtils.get(imageUrls, ++rollIndex % imageUrls.size());
        if (StringUtils.isNotEmpty(imageUrl)) {
            ImageLoader.preload(imageUrl, ResUtils.dp(560));
            loadImage(imageUrl, blurRadius, false);
        }

    }

    /**
     * Moves the current layers into a five-slot copy, matching the five layers setAnimate builds,
     * and nulls each field slot so the view drops them before new layers arrive. The worker stops
     * at the first empty slot and only prints any throwable.
     */
    private void recycleDrawables() {
        if (transitionDrawables == null || transitionDrawables.length == 0) {
            return;
        }
        final Drawable[] copies = new Drawable[5];

        for (int i = 0; i < transitionDrawables.length; i++) {
            copies[i] = transitionDrawables[i];
            transitionDrawables[i] = null;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < 5; i ++){
                        if (copies[i] != null) {
                            Bitmap bmp = new BitmapDrawable(getResources(), String.valueOf(copies[i])).getBitmap();
                            if (bmp != null && !bmp.isRecycled()) {
                                bmp.recycle();
                            }
                            copies[i] = null;
                        }else {
                            break;
                        }
                    }
                } catch (Throwable error) {
                    error.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Copies are built on a new thread, then the handler installs them and runs a 1000 ms
     * transition. Alphas use integer math: (i + 1) * 255 / 5 gives 51, 102, 153, 204.
     */
    private void setAnimate(final Drawable drawable) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // four fading copies followed by the opaque original, built in a local array; the
                // field is set on the main thread, where recycleDrawables reads and empties it
                final Drawable[] layers = new Drawable[5];
                for (int i = 0; i < 4; i++) {
                    layers[i] = drawable.getConstantState().newDrawable();
                    // mutate keeps each alpha change off the shared constant state, so the
                    // original drawable stays opaque.
                    layers[i].mutate().setAlpha((i + 1) * 255 / 5);
                }
                layers[4] = drawable;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        transitionDrawables = layers;
                        if (transitionDrawables != null) {
                            try {
                                TransitionDrawable transitionDrawable = new TransitionDrawable(transitionDrawables);
                                setImageDrawable(transitionDrawable);
                                transitionDrawable.startTransition(1000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }).start();

    }

    private void showImage(final Drawable drawable, boolean animate) {
        if (AppStoreApplication.getInstance().performanceLevel == 0) {
            setImageDrawable(drawable);
        } else {
            // Runs before setAnimate, while the field still holds the previous layers rather than
            // the new ones.
            recycleDrawables();
            setAnimate(drawable);
            // Fires 2000 ms after posting, after the 1000 ms fade, leaving the drawable as the
            // background too.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setBackground(drawable);
                }
            }, 2000);
        }
    }

    private void startRolling() {
        if (ListUtils.isEmpty(imageUrls)) {
            return;
        }
        if (AppStoreApplication.getInstance().performanceLevel == 0) {
            return;
        }

        // A second activation replaces the running roll instead of adding another.
        if (rollDisposable != null && !rollDisposable.isDisposed()) {
            rollDisposable.dispose();
        }
        // interval(1, 5) emits at 1 s and then every 5 s, and delay adds 2 s to each. The first
        // change comes about 3 s after activation, then one every 5 s.
        rollDisposable = Observable
            .interval(1, 5, TimeUnit.SECONDS)
            .delay(2, TimeUnit.SECONDS)
            .filter(t -> hasImages(t))
            .subscribeOn(MainThreadScheduler.get())
            .observeOn(SchedulerProvider.get())
            .doOnNext(t -> nextImage(t))
            .subscribe();
    }

    /**
     * Clearing the handler also drops a pending delayed setBackground, which would otherwise put
     * an image back after the background is cleared.
     */
    public void reset() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        clearAnimation();
        setImageDrawable(null);
        setBackground(null);
    }

    /**
     * A null url returns; an empty one still goes to Glide. Effect flags are read at call time, so
     * setEffects affects only later loads; the target requests a 560 x 320 resource.
     */
    public void loadImage(String url, int blurRadius, boolean animate) {
        if (url == null) {
            return;
        }

        GlideApp.with(AppStoreApplication.getInstance())
            .load(url)
            .transform(new ImageEffects(getContext(), blurRadius, blurEnabled,
                roundedEnabled, grayscaleEnabled, circleEnabled))
            .into(new SimpleTarget<Drawable>(560, 320) {

                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    showImage(drawable, animate);
                }
            });
    }

    /**
     * The list is kept by reference and url is shown at once with FIT_XY and the rounded theme
     * style. Rolling starts only on a later setActivated(true) while visible.
     */
    public void setImages(String url, List<String> imageUrls) {
        if (handler == null) {
            handler = new Handler();
        }
        this.imageUrls = imageUrls;
        ImageLoader.preload(url, ResUtils.dp(560));
        ImageLoader.load(url, this, -1, ScaleType.FIT_XY, ThemeColors.ROUNDED);
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        // While not visible, only the activated flag changes; rolling is neither started nor
        // stopped.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if (activated) {
            startRolling();
        } else {
            // Ticks stop first so no new load starts, then the layers are released and pending
            // posts, including the delayed background, are dropped.
            if (rollDisposable != null && !rollDisposable.isDisposed()) {
                rollDisposable.dispose();
            }
            recycleDrawables();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            clearAnimation();
        }
    }

    /**
     * Argument order puts circle before grayscale, while loadImage hands grayscale before circle
     * to ImageEffects.
     */
    public void setEffects(boolean blurEnabled, boolean roundedEnabled, boolean circleEnabled, boolean grayscaleEnabled) {
        this.blurEnabled = blurEnabled;
        this.grayscaleEnabled = grayscaleEnabled;
        this.roundedEnabled = roundedEnabled;
        this.circleEnabled = circleEnabled;
    }

}
