/*
 * Shows the contents of a received share. start packs the ShareEntity and the contact email into
 * the intent. onCreate reads them back and fills the title, content and email lines, or closes at
 * once when the share is missing.
 */
package com.galbelix.store.appstore.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.common.BaseActivity;
import com.galbelix.store.provider.dal.net.http.entity.base.StoreApp;
import com.galbelix.store.provider.dal.net.http.entity.share.ShareEntity;

/**
 * Shows what a share code brought (its title, note and apps) and the store's contact email.
 */
public class ShareCodeActivity extends BaseActivity {
    private static final String EXTRA_SHARE = "share";
    private static final String EXTRA_EMAIL = "email";

    public static void start(Context context, ShareEntity shareEntity, String email) {
        // Without a context or a share nothing is started.
        if (context == null || shareEntity == null) {
            return;
        }
        Intent intent = new Intent(context, ShareCodeActivity.class);
        intent.putExtra(EXTRA_SHARE, shareEntity);
        intent.putExtra(EXTRA_EMAIL, email);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_code);
        ShareEntity share = (ShareEntity) getIntent().getSerializableExtra(EXTRA_SHARE);
        String email = getIntent().getStringExtra(EXTRA_EMAIL);
        // With no share there is nothing to show, so the screen closes straight away.
        if (share == null) {
            finish();
            return;
        }
        TextView titleView = findViewById(R.id.share_entity_title);
        // A share without a title shows the share_code_title string, built from its code.
        titleView.setText(TextUtils.isEmpty(share.getTitle())
                ? getString(R.string.share_code_title, share.getCode()) : share.getTitle());
        // The description comes first, then one line per app, with its version when there is one.
        // A description Kids with apps A (1.2) and B gives Kids, A  v1.2 and B on three lines.
        // Without a description, the first app starts the text with no leading newline.
        StringBuilder content = new StringBuilder();
        if (!TextUtils.isEmpty(share.getDesc())) {
            content.append(share.getDesc());
        }
        for (StoreApp app : share.getList()) {
            content.append(content.length() > 0 ? "\n" : "").append(app.getTitle());
            if (!TextUtils.isEmpty(app.getVersion())) {
                content.append("  v").append(app.getVersion());
            }
        }
        ((TextView) findViewById(R.id.share_entity_content)).setText(content);
        ((TextView) findViewById(R.id.share_entity_email)).setText(
                TextUtils.isEmpty(email) ? "" : getString(R.string.share_code_email, email));
    }
}
