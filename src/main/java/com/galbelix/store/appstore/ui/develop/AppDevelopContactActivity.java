/*
 * Shows a developer's email and address, taken from the AppDetailHeadVM that start() puts in the
 * Intent under the key data. onCreate must look up both text views before loadData, which writes
 * into them.
 */
package com.galbelix.store.appstore.ui.develop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.common.BaseActivity;
import com.galbelix.store.appstore.ui.detail.adapter.head.vm.AppDetailHeadVM;

public class AppDevelopContactActivity extends BaseActivity {
    private ASTextView emailText;
    private ASTextView addressText;
    private AppDetailHeadVM headVm;

    /**
     * With no extras or no data key the method returns and the screen stays open with the layout's
     * own text. A data entry that is null closes the screen instead.
     */
    private void loadData() {
        if (getIntent() == null || getIntent().getExtras() == null
                || !getIntent().getExtras().containsKey("data")) {
            return;
        }
        headVm = (AppDetailHeadVM) getIntent().getExtras().getSerializable("data");

        if (headVm == null) {
            finish();
            return;
        }
        emailText.setText(headVm.getModel().getDeveloperEmail());
        addressText.setText(headVm.getModel().getDeveloperAddress());
    }

    public static void start(Context context, AppDetailHeadVM headVM) {
        Intent intent = new Intent(context, AppDevelopContactActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", headVM);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_develop_contact);
        emailText = findViewById(R.id.email);
        addressText = findViewById(R.id.address);
        loadData();
    }
}
