/*
 * Shows a full-screen dialog with a text message and a single confirm button that only closes it.
 * showMessage stores the message, marks the dialog full screen and shows it. onCreate then
 * inflates the layout, styles and focuses the button, and sets the message text. Both the back key
 * and the button close the dialog and call onCancel.
 */
package com.galbelix.store.appstore.ui.detail.dialog.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASConstraintLayout;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.common.BaseDialog;
import com.galbelix.store.appstore.util.AnimUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.util.graphics.image.ThemeColors;

public class MessageDialog extends BaseDialog implements View.OnClickListener, View.OnFocusChangeListener{
    private ASTextView messageView;
    private ASTextView confirmButton;
    /**
     * Applied only in onCreate, so setMessage must come before the first show; null or empty keeps
     * the layout's own text.
     */
    private String message;
    private ASConstraintLayout container;


    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 展示Dialog
     */
    public static MessageDialog showMessage(Context context, String message){
        MessageDialog dialog = new MessageDialog(context, R.style.asdt_ConfirmDialogStyle);
        dialog.setMessage(message);
        dialog.setFullScreen(true);
        dialog.show();
        return dialog;
    }

    public void setMessage(String message){
        this.message = message;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on key down and consumed before super.dispatchKeyEvent.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            onCancel();
            dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
           // The confirm button is the only view that takes clicks.
           case R.id.asdt_dialog_confirm:
               dismiss();
               onCancel();
               break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asdt_message_dialog);

        rootView.setBackgroundResource(R.color.asdt_dialog_rounder_transparent);
        container = findViewById(R.id.asdt_dialog_content);
        container.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.base_primary_theme2), ThemeColors.getCornerRadius()));

        confirmButton = findViewById(R.id.asdt_dialog_confirm);
        confirmButton.setOnClickListener(this);
        // The focus listener is set before requestFocus, so the focused style applies right away.
        confirmButton.setOnFocusChangeListener(this);
        confirmButton.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.base_primary), ResUtils.dp(20)));
        confirmButton.requestFocus();

        messageView = findViewById(R.id.asdt_dialog_message);
        if(!TextUtils.isEmpty(message)){
            messageView.setText(message);
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Same styling as the ConfirmDialog buttons: focus-theme background and focus text when
        // focused, base colours when not.
        if(hasFocus){
            AnimUtils.focusIn(v);
            v.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.base_primary_focus_theme), ResUtils.dp(20)));
            if(v instanceof ASTextView){
                ((ASTextView)v).setTextColor(ResUtils.getColor(getContext(), R.color.base_primary_focus));
            }

        }else{
            AnimUtils.focusOut(v);
            v.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.base_primary), ResUtils.dp(20)));
            if(v instanceof ASTextView){
                ((ASTextView)v).setTextColor(ResUtils.getColor(getContext(), R.color.base_primary_focus_theme));
            }
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }
}
