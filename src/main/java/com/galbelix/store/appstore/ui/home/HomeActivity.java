package com.galbelix.store.appstore.ui.home;

import android.os.Bundle;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.common.BaseActivity;

/** The home screen: the nav bar above the rows that the store serves. */
public class HomeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
