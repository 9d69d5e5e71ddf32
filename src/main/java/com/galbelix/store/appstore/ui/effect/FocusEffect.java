package com.galbelix.store.appstore.ui.effect;

import android.view.View;

import com.galbelix.store.appstore.util.AnimUtils;

/** The focus zoom of the tiles: a focused view grows to the scale, an unfocused one goes back. */
public class FocusEffect {
    private float scale = 1f;

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void onFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            AnimUtils.scaleUp(view, scale);
        } else {
            AnimUtils.scaleDown(view, scale);
        }
    }
}
