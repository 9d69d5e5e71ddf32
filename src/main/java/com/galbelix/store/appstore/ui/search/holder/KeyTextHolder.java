/*
 * Builds one key cell of the search keyboard grid: a focusable, centered ASTextView with a fixed
 * size, typeface and text color. Its label comes from a shared DataSource<String> by position. The
 * click, key and focus callbacks come from a single listener object handed in by the grid's owner,
 * so all key handling lives outside this holder.
 */
package com.galbelix.store.appstore.ui.search.holder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.common.adapter.DataSource;
import com.galbelix.store.appstore.support.view.font.FontUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.c_2;

public class KeyTextHolder extends c_2 {
    /**
     * Shared with the grid's owner, which replaces its items when the key set changes. U reads
     * each cell's label from it.
     */
    private DataSource<String> keySource;

    /**
     * largeKey picks the large key (84 by 84, text 44) over the default (60 by 60, text 32).
     */
    public KeyTextHolder(ViewGroup parent, Object listener, DataSource<String> keySource, boolean largeKey) {
        super(new ASTextView(parent.getContext()));
        this.keySource=keySource;
        configure(listener,largeKey);
    }

    /**
     * Listeners are attached only if listener implements all three interfaces. An object that implements
     * only some of them gets none attached.
     */
    private void configure(Object listener, boolean largeKey) {
        ASTextView view = (ASTextView) c;
        // Focusable so directional key navigation can land on each key and fire the focus
        // listener.
        view.setFocusable(true);
        if(largeKey){
            view.setGonWidth(84);
            view.setGonHeight(84);
            view.setGonTextSize(44);
        }else {
            view.setGonWidth(60);
            view.setGonHeight(60);
            view.setGonTextSize(32);
        }
        view.setGravity(Gravity.CENTER);
        // The typeface comes from FontUtils.FontLoader, matching the keyboard's toggle button.
        view.setTypeface(FontUtils.FontLoader.getTypeface());
        view.setTextColor(
                ResUtils.getColor(view.getContext(), 2131034347)
        );
        // 如果传入的 keyboardView 实现了对应接口，就赋值
        if (listener instanceof View.OnClickListener
                && listener instanceof View.OnKeyListener
                && listener instanceof View.OnFocusChangeListener) {
            view.setOnClickListener((View.OnClickListener) listener);
            view.setOnKeyListener((View.OnKeyListener) listener);
            view.setOnFocusChangeListener((View.OnFocusChangeListener) listener);

        }
    }

    @Override
    public void U(c_2 holder, SeizePosition seizePosition) {
        TextView tvKey = (ASTextView) c;
        // The label is looked up by getSubPosition at bind time. A null item leaves the view's
        // previous text in place, which on a reused cell is an earlier key's label.
        String item = keySource.getItem(seizePosition.getSubPosition());
        if(item!=null){
            tvKey.setText(item);
        }
    }
}
