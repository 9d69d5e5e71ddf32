package com.galbelix.store.appstore.base.baseview.ext.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.galbelix.store.appstore.base.baseview.ASFrameLayout;
import com.galbelix.store.appstore.util.graphics.image.ImageLoader;
import com.galbelix.store.appstore.util.graphics.image.ThemeColors;

/**
 * A card's preview video over its cover picture. While activated the video plays (muted, looped)
 * and covers the picture once it is ready; otherwise it is paused and the picture shows.
 */
public class CommonVideoViewParent extends ASFrameLayout {
    private final ImageView coverView;
    private VideoView videoView;
    private String playUrl;
    private boolean rounded;

    public CommonVideoViewParent(Context context) {
        this(context, null);
    }

    public CommonVideoViewParent(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Only rounded (the second) changes anything: the cover gets the theme's corners. */
    public void setEffects(boolean blur, boolean rounded, boolean circle, boolean grayscale) {
        this.rounded = rounded;
    }

    public void load(String pic, String playUrl) {
        this.playUrl = playUrl;
        ImageLoader.load(pic, coverView, -1, ImageView.ScaleType.CENTER_CROP, rounded ? ThemeColors.ROUNDED : 0);
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        if (activated) {
            play();
        } else {
            pause();
        }
    }

    private void play() {
        if (playUrl == null || playUrl.isEmpty()) {
            return;
        }
        if (videoView == null) {
            videoView = new VideoView(getContext());
            videoView.setOnPreparedListener(player -> {
                player.setLooping(true);
                player.setVolume(0f, 0f);
                coverView.setVisibility(View.GONE);
            });
            videoView.setOnErrorListener((player, what, extra) -> {
                coverView.setVisibility(View.VISIBLE);
                return true;
            });
            addView(videoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            videoView.setVideoPath(playUrl);
        }
        videoView.start();
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
        coverView.setVisibility(View.VISIBLE);
    }

    /** Stops the video and frees the player; a later activation starts it again. */
    public void release() {
        if (videoView != null) {
            videoView.stopPlayback();
            removeView(videoView);
            videoView = null;
        }
        coverView.setVisibility(View.VISIBLE);
    }
}
