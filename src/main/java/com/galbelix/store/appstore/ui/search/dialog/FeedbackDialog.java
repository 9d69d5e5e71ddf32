/*
 * Shows a dialog with a QR image, a title and five text labels, with rounded 16 dp backgrounds on
 * the image and the container. Callers first store content through setQrBitmap and setTextResIds.
 * onCreate then looks up the views, styles them and copies the stored values into them. Because
 * the copy happens only in onCreate, values stored after the dialog is first created do not reach
 * the views.
 */
package com.galbelix.store.appstore.ui.search.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASLinearLayout;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.common.BaseDialog;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;

public class FeedbackDialog extends BaseDialog {
    private ASImageView qrImageView;
    private ASTextView titleView;
    private ASTextView label1View;

    private ASTextView label2View;
    private ASTextView label3View;

    private ASTextView label4View;
    private ASTextView label5View;
    /**
     * Null until setTextResIds runs. onCreate fills the six text views only when it is non-null.
     */
    private String title;
    /**
     * The five label texts start empty, so a null title is the only case where labels stay as
     * inflated.
     */
    private String text1 = "";
    private String text2 = "";
    private String text3 = "";
    private String text4 = "";
    private String text5 = "";

    private ASLinearLayout buttonContainer;
    /**
     * Kept from the constructor for the color lookups in onCreate.
     */
    private Context context;
    private Bitmap qrBitmap;
    public FeedbackDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only read in onCreate, so it must be set before the dialog is first shown.
     */
    public void setQrBitmap(Bitmap bitmap) {
        this.qrBitmap = bitmap;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492936);

        qrImageView = findViewById(R.id.iv_qr_code);
        titleView = findViewById(R.id.tv_title);
        label1View = findViewById(R.id.tv_label_1);
        label2View = findViewById(R.id.tv_label_2);
        label3View = findViewById(R.id.tv_label_3);
        label4View = findViewById(R.id.tv_label_4);
        label5View = findViewById(R.id.tv_label_5);
        buttonContainer = findViewById(R.id.linearLayout);
        buttonContainer.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(context, 2131034357), ResUtils.dp(16)));

        qrImageView.setBackground(DrawableUtils.createRoundDrawable(
                ResUtils.getColor(context, 2131034393), ResUtils.dp(16)
        ));

        // Without a bitmap, the image view shows only its rounded background.
        if(qrBitmap != null) {
            qrImageView.setImageBitmap(qrBitmap);
        }
        // The labels are written only together with the title. A caller that never calls
        // setTextResIds leaves all six text views untouched.
        if(title != null) {
            titleView.setText(title);
            label1View.setText(text1);
            label2View.setText(text2);
            label3View.setText(text3);
            label4View.setText(text4);
            label5View.setText(text5);
        }

    }

    /**
     * Resolves all six strings at once through ResUtils.getString and caches them. Call it before
     * the dialog is first shown, since only onCreate pushes them into the views.
     */
    public void setTextResIds(int titleResId, int res1, int res2, int res3, int res4, int res5) {
        this.title = ResUtils.getString(titleResId);
        this.text1 = ResUtils.getString(res1);
        this.text2 = ResUtils.getString(res2);
        this.text3 = ResUtils.getString(res3);
        this.text4 = ResUtils.getString(res4);
        this.text5 = ResUtils.getString(res5);
    }
}
