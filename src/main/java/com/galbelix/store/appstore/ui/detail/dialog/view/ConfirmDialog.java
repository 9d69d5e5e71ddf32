/*
 * Shows a full-screen dialog with a message, a cancel button and a confirm button, and tells an
 * OnConfirmListener only about a confirm press. The static helpers build it with the confirm
 * dialog style and show it. onCreate then inflates the layout, styles the buttons and applies the
 * message id stored by setTitle, so the message must be set before the first show. Focus changes
 * restyle each button, and back, cancel and confirm all end in onCancel, which drops the listener.
 */
package com.galbelix.store.appstore.ui.detail.dialog.view;

import android.content.Context;
import android.os.Bundle;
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

public class ConfirmDialog extends BaseDialog implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Set by setListener and cleared in onCancel.
     */
    private OnConfirmListener listener;
    private ASTextView messageView;
    private ASTextView cancelButton;
    private ASTextView confirmButton;
    private ASConstraintLayout container;
    /**
     * String resource id for the message; 0 leaves the layout's own text.
     */
    private int messageRes;


    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 展示Dialog
     */
    public static ConfirmDialog showWithTitle(Context context, int title){
        ConfirmDialog dialog = new ConfirmDialog(context, R.style.asdt_ConfirmDialogStyle);
        // Stored before show so that onCreate, which the first show runs, can apply it.
        dialog.setTitle(title);
        dialog.setFullScreen(true);
        dialog.show();
        return dialog;
    }

    public static ConfirmDialog show(Context context){
        ConfirmDialog dialog = new ConfirmDialog(context, R.style.asdt_ConfirmDialogStyle);
        dialog.setFullScreen(true);
        dialog.show();
        return dialog;
    }

    public void setListener(OnConfirmListener listener){
        this.listener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on key down and consumed, so super.dispatchKeyEvent never sees it.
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
            // Cancel closes the dialog without calling the listener.
            case R.id.asdt_dialog_cancel:
                dismiss();
                onCancel();
                break;
            case R.id.asdt_dialog_confirm:
                // The listener has to be called before onCancel, which sets it to null.
                if(listener != null){
                    listener.onConfirm(true);
                }
                dismiss();
                onCancel();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asdt_confirm_dialog);

        // rootView comes from BaseDialog.
        rootView.setBackgroundResource(R.color.asdt_dialog_rounder_transparent);
        container = findViewById(R.id.asdt_dialog_content);
        container.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.base_primary_theme2), ThemeColors.getCornerRadius()));
        confirmButton = findViewById(R.id.asdt_dialog_confirm);
        cancelButton = findViewById(R.id.asdt_dialog_cancel);
        // Listeners are attached before requestFocus, so the cancel button gets its focused style
        // as soon as it takes focus.
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        cancelButton.setOnFocusChangeListener(this);
        confirmButton.setOnFocusChangeListener(this);
        confirmButton.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.base_primary), ResUtils.dp(20)));
        cancelButton.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.base_primary), ResUtils.dp(20)));
        // Cancel holds the first focus, so an immediate select press cancels.
        cancelButton.requestFocus();
        messageView = findViewById(R.id.asdt_dialog_message);
        // Only a positive id is applied.
        if(messageRes > 0){
            messageView.setText(messageRes);
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A focused button gets the focus-in animation, the focus-theme background and the focus
        // text colour; losing focus restores the base background and text colour.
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

    /**
     * Keeps the id as the body message rather than a window title. A call made after onCreate has
     * run does not change the shown text.
     */
    @Override
    public void setTitle(int message) {
        this.messageRes = message;
    }

    @Override
    public void onCancel() {
        // Runs super first, then releases the listener.
        super.onCancel();
        if(listener != null){
            listener = null;
        }
    }


    public interface OnConfirmListener{
        void onConfirm(boolean flag);
    }
}
