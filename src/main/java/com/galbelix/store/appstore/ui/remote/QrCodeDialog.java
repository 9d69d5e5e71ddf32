/*
 * Dialog that renders the given URL as a QR code image in the remote_attach_qr_show layout.
 */
package com.galbelix.store.appstore.ui.remote;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.common.BaseDialog;
import com.galbelix.store.appstore.util.QrCodeUtils;
import com.galbelix.store.appstore.util.ResUtils;

public class QrCodeDialog extends BaseDialog {

    private String url;

    public QrCodeDialog(Context context,String url) {
        super(context);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remote_attach_qr_show);
        // The bitmap is built when the dialog is created, 430 dp square, which is larger than the
        // 320 dp code on the main screen.
        Bitmap bitmap = QrCodeUtils.create(url, ResUtils.dp(430), ResUtils.dp(430));
        ImageView imageView = findViewById(R.id.attach_qr);
        imageView.setImageBitmap(bitmap);
    }
}
