/*
 * Title text preset: height 38, text size 32, left margin 80 and a bottom margin of -20 that pulls
 * the following view upward, with the shared FontUtils font and the title text color.
 */
package com.galbelix.store.appstore.ui.base;

import android.content.Context;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.support.view.font.FontUtils;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.util.ResUtils;

public class FocusTextView extends ASTextView {

    public FocusTextView(Context context) {
        super(context);
        initStyle();
    }

    private void initStyle() {
        setGonHeight(38);
        setGonTextSize(32);
        setGonMarginBottom(-20);
        setGonMarginLeft(80);
        setTypeface(FontUtils.FontLoader.getTypeface());
        setTextColor(ResUtils.getColor(getContext(), R.color.color_text_title));
    }
}
