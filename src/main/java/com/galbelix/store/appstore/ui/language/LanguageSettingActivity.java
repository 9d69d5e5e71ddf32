/*
 * Lets the user pick the UI language from a single-column list of rows built from LanguageItem
 * models. Each row's view reports clicks back to onSettingItemClick. The language code stored in
 * preferences, 12 when none is stored, decides which row is checked. Choosing a row saves its
 * code, clears the stored home navigation, asks the application to update its language, and
 * restarts the app one second later. The restart uses the package's launch intent and then asks
 * AppManager to finish all activities.
 */
package com.galbelix.store.appstore.ui.language;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.galbelix.store.appstore.AppStoreApplication;
import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ASVerticalRecyclerView;
import com.galbelix.store.appstore.common.BaseActivity;
import com.galbelix.store.appstore.common.adapter.DataSource;
import com.galbelix.store.appstore.common.adapter.WrappedAdapter;
import com.galbelix.store.appstore.core.rx.SchedulerProvider;
import com.galbelix.store.appstore.ui.language.item.LanguageItemView;
import com.galbelix.store.appstore.ui.language.item.LanguageItemViewHolder;
import com.galbelix.store.appstore.util.AppManager;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.ToastUtil;
import com.galbelix.store.provider.dal.prefs.SpUtil;
import com.galbelix.store.provider.core.app.support.rx.MainThreadScheduler;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class LanguageSettingActivity extends BaseActivity implements LanguageSettingViewer,
        LanguageItemView.OnItemClickListener {

    @Inject
    LanguageSettingPresenter presenter;

    private ASVerticalRecyclerView recyclerView;
    /**
     * Holds the row list; it is created in initViews before fillLanguages hands it items.
     */
    private DataSource<LanguageItem> listAdapter;

    private ASTextView titleView;
    private ArrayList<LanguageItem> items;
    /**
     * Stored language code read in fillLanguages; it defaults to 12.
     */
    private int currentLanguage;

    /**
     * Row model holding a display name, whether its code equals the stored one, and the code
     * written on selection. The checked flag is fixed when the row is built.
     */
    public class LanguageItem {

        private String name;
        private boolean checked;
        private int value;

        public LanguageItem(String name, boolean checked, int value) {
            this.name = name;
            this.checked = checked;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public boolean isChecked() {
            return checked;
        }

    }

    /**
     * Builds thirteen rows with codes 12 and then 0 through 11. A stored code in 0..12 checks
     * exactly one row, while any other value, for example 20, checks none. listAdapter must
     * already exist.
     */
    private void fillLanguages() {
        items = new ArrayList<>();
        currentLanguage = SpUtil.getInt(SpUtil.SpKey.SP_KEY_LANGUAGE, 12);

        items.add(new LanguageItem(ResUtils.getString(R.string.STR_MYSELF), currentLanguage == 12, 12));
        items.add(new LanguageItem(ResUtils.getString(R.string.STR_ENGLISH), currentLanguage == 0, 0));
        items.add(new LanguageItem(ResUtils.getString(R.string.STR_ARABIC), currentLanguage == 1, 1));
        items.add(new LanguageItem(ResUtils.getString(R.string.STR_FRENCH), currentLanguage == 2, 2));
        items.add(new LanguageItem(ResUtils.getString(R.string.STR_FARSI), currentLanguage == 3, 3));
        items.add(new LanguageItem(ResUtils.getString(R.string.STR_GERMAN), currentLanguage == 4, 4));
        items.add(new LanguageItem(ResUtils.getString(R.string.STR_ITALIAN), currentLanguage == 5, 5));
        items.add(new LanguageItem(ResUtils.getString(R.string.STR_PORTUGUESE), currentLanguage == 6, 6));
        items.add(new LanguageItem(ResUtils.getString(R.string.STR_RUSSIAN), currentLanguage == 7, 7));
        items.add(new LanguageItem(ResUtils.getString(R.string.STR_SPANISH), currentLanguage == 8, 8));
        items.add(new LanguageItem(ResUtils.getString(R.string.STR_CHINESE_TS), currentLanguage == 9, 9));
        items.add(new LanguageItem(ResUtils.getString(R.string.STR_CHINESE_S), currentLanguage == 10, 10));
        items.add(new LanguageItem(ResUtils.getString(2131624099), currentLanguage == 11, 11));

        // The adapter is told the data changed after the list is set, so the recycler redraws with
        // the new rows.
        listAdapter.setList(items);
        listAdapter.notifyDataChanged();
    }

    /**
     * The adapter must be created, given its view type and holder, attached and set on the
     * recycler before fillLanguages pushes data into it.
     */
    private void initViews() {
        recyclerView = findViewById(R.id.activity_language_recycler);
        titleView = findViewById(R.id.activity_language_title);
        titleView.setText(R.string.STR_MENU_TEN);
        recyclerView.setNumColumns(1);
        recyclerView.setItemSpacing(ResUtils.dp(40));
        listAdapter = new DataSource<>();
        // 列表只有一种条目类型
        listAdapter.setViewTypeGetter(item -> -214340);
        // The key here must equal the value returned by the type getter above. Each holder gets
        // this activity as its row click listener.
        listAdapter.addViewHolderOwner(-214340, new com.wangjie.seizerecyclerview.f.d_2(this) {
            @Override
            public com.wangjie.seizerecyclerview.c_2 a(ViewGroup parent) {
                return new LanguageItemViewHolder(parent, listAdapter, LanguageSettingActivity.this);
            }
        });
        // The recycler receives the wrapped adapter, while the DataSource itself is attached to
        // the recycler.
        WrappedAdapter wrappedAdapter = WrappedAdapter.wrap(listAdapter);
        listAdapter.attachTo(recyclerView);
        recyclerView.setAdapter(wrappedAdapter);
        fillLanguages();
    }

    /**
     * Adds CLEAR_TOP and NEW_TASK to the launch intent so the app's entry screen starts in a fresh
     * task, then asks AppManager to finish every activity it tracks.
     */
    private void restartApp(String s) throws Exception {
        Intent i = getPackageManager().getLaunchIntentForPackage("com.galbelix.store.appstore");
        if (i != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(i);
        AppManager.getInstance().finishAllActivities();
    }

    /**
     * A null context is ignored. Unlike HtmlActivity.start, no NEW_TASK flag is added, so the
     * caller is expected to be an Activity.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LanguageSettingActivity.class);
        context.startActivity(intent);
    }

    // 延迟1秒后重启应用
    private void scheduleRestart() {
        // Emits one value after one second, and restartApp runs on the scheduler from
        // SchedulerProvider. The Disposable is not kept, so closing this screen during the delay
        // does not cancel the restart.
        Observable.just("")
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(MainThreadScheduler.get())
                .observeOn(SchedulerProvider.get())
                .doOnNext(s -> restartApp(s)).subscribe();
    }

    /**
     * Selecting the French row, for example, stores 2. The steps run even if the chosen row is
     * already checked, so the app still restarts.
     */
    private void saveLanguage(int value) {
        ToastUtil.show(ResUtils.getString(R.string.STR_LANGUAGE_SWITCHING));
        SpUtil.putInt(SpUtil.SpKey.SP_KEY_LANGUAGE, value);
        // Stores an empty string under the home navigation key before the restart.
        SpUtil.putString(SpUtil.SpKey.SP_KEY_HOME_NAV, "");
        AppStoreApplication.getInstance().updateLanguage(this);
        this.scheduleRestart();
    }

    @Override
    public void onSettingItemClick(LanguageItem item, LanguageItemView view) {
        saveLanguage(item.getValue());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        // Injection has to come before bind, since presenter is null until then.
        getViewerComponent().inject(this);
        presenter.bind(this);
        initViews();
    }

}
