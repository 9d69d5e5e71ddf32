/*
 * Shows an about panel with an icon, a name, a summary, a detail, a note, a version and a title.
 * Values are kept in fields and copied to the views in onCreate, so setInfo takes effect only if
 * it is called before the dialog is created. Title and version are written only when they are
 * non-empty, and the full set of texts is written only when name is non-null. The panel and the
 * icon both get a rounded background with a 16 dp radius.
 */
package com.galbelix.store.appstore.ui.setting.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASLinearLayout;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.common.BaseDialog;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;

public class AboutDialog extends BaseDialog {
    /**
     * Null by default. It decides whether onCreate writes all six text fields, including any that
     * still hold the empty-string defaults.
     */
    private String name;
    /**
     * The empty-string defaults let onCreate pass these values to setText without null checks.
     */
    private String summary = "";
    private String detail = "";
    private String note = "";
    private String version = "";
    private String title = "";
    private Bitmap iconBitmap;
    private ASImageView icon;
    private ASTextView nameView;
    private ASTextView summaryView;
    private ASTextView detailView;
    private ASTextView noteView;
    private ASTextView versionView;
    private ASTextView titleView;
    private Context context;
    private ASLinearLayout panel;

    public AboutDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492938);
        icon = findViewById(2131296834);
        nameView = findViewById(2131296881);
        summaryView = findViewById(2131296878);
        detailView = findViewById(2131296879);
        noteView = findViewById(2131296876);
        versionView = findViewById(2131296877);
        titleView = findViewById(2131296799);
        panel = findViewById(2131296835);
        panel.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(context, 2131034357), ResUtils.dp(16)));
        icon.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(context, 2131034393), ResUtils.dp(16)));
        if (iconBitmap != null) {
            icon.setImageBitmap(iconBitmap);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(version)) {
            versionView.setText(version);
        }
        // With name set, all six texts are written even when they are empty, so an empty title or
        // version here replaces what the non-empty checks above left in place.
        if (name != null) {
            nameView.setText(name);
            summaryView.setText(summary);
            detailView.setText(detail);
            noteView.setText(note);
            versionView.setText(version);
            titleView.setText(title);
        }
    }


    public void setInfo(String title, String version) {
        this.title = title;
        // The version gets a string-resource prefix, so even an empty version argument yields a
        // non-empty value and passes the isEmpty check in onCreate. A null argument appends the
        // text "null" through string concatenation.
        this.version = ResUtils.getString(2131623986) + version;
    }
}
