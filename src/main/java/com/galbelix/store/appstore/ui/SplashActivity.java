/*
 * Shows the splash layout and, within the same onCreate call, starts the home screen and finishes
 * itself. Because of that finish, the splash is not kept on the back stack, so pressing Back on
 * the home screen never returns to it.
 */
package com.galbelix.store.appstore.ui;

import android.content.Intent;
import android.os.Bundle;

import com.galbelix.store.appstore.common.BaseActivity;
import com.galbelix.store.appstore.ui.home.HomeActivity;

import io.reactivex.disposables.Disposable;

public class SplashActivity extends BaseActivity {
    private Disposable disposable;

    private void navigateToHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492909);

        navigateToHome();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
