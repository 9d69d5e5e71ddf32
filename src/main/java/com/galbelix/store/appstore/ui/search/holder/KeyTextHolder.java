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

/**
 * One square key of the on-screen keyboard grid. The text view is created in code, not inflated.
 */
public class KeyTextHolder extends c_2 {
    private DataSource<String> keySource;

    /**
     * b picks the large key (84 by 84, text 44) over the default (60 by 60, text 32).
     */
    public KeyTextHolder(ViewGroup parent, Object o, DataSource<String> keySource, boolean b) {
        super(new ASTextView(parent.getContext()));
        this.keySource=keySource;
        configure(o,b);
    }

    /**
     * Listeners are attached only if o implements all three interfaces. An object that implements
     * only some of them gets none attached.
     */
    private void configure(Object o, boolean b) {
        ASTextView view = (ASTextView) c;
        view.setFocusable(true);
        if(b){
            view.setGonWidth(84);
            view.setGonHeight(84);
            view.setGonTextSize(44);
        }else {
            view.setGonWidth(60);
            view.setGonHeight(60);
            view.setGonTextSize(32);
        }
        view.setGravity(Gravity.CENTER);
        view.setTypeface(FontUtils.FontLoader.getTypeface());
        view.setTextColor(
                ResUtils.getColor(view.getContext(), 2131034347)
        );
        // 如果传入的 keyboardView 实现了对应接口，就赋值
        if (o instanceof View.OnClickListener
                && o instanceof View.OnKeyListener
                && o instanceof View.OnFocusChangeListener) {
            view.setOnClickListener((View.OnClickListener) o);
            view.setOnKeyListener((View.OnKeyListener) o);
            view.setOnFocusChangeListener((View.OnFocusChangeListener) o);

        }
    }

    @Override
    public void U(c_2 holder, SeizePosition seizePosition) {
        TextView tvKey = (ASTextView) c;
        String item = keySource.getItem(seizePosition.getSubPosition());
        // A null item keeps whatever text the recycled view last showed.
        if(item!=null){
            tvKey.setText(item);
        }
    }
}
