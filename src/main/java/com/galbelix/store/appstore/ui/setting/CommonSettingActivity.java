/*
 * Shows the settings screen as a one-column list of SettingItem rows, where each row's integer
 * type decides what onItemClick does. loadSettingItems builds the rows from SpUtil preferences and
 * string resources. It adds two rows here, language (type 2) and update check (type 4), while the
 * click switch also serves types 1, 3, 6, 8, 9 and 10. Several actions write a preference and then
 * relaunch the app one second later through restartAppDelayed and restartApp. The update check is
 * guarded by checkingUpdate, and its subscription is kept so onDestroy can cancel it.
 */
package com.galbelix.store.appstore.ui.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;

import com.galbelix.store.appstore.AppStoreApplication;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ASVerticalRecyclerView;
import com.galbelix.store.appstore.common.BaseActivity;
import com.galbelix.store.appstore.common.adapter.DataSource;
import com.galbelix.store.appstore.common.adapter.WrappedAdapter;
import com.galbelix.store.appstore.core.rx.SchedulerProvider;
import com.galbelix.store.appstore.util.AppManager;
import com.galbelix.store.appstore.util.BrowserUtil;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.ToastUtil;
import com.galbelix.store.appstore.ui.home.update.UpdateDialog;
import com.galbelix.store.appstore.ui.language.LanguageSettingActivity;
import com.galbelix.store.appstore.ui.setting.view.SettingItemHolder;
import com.galbelix.store.appstore.ui.setting.view.SettingItemView;
import com.galbelix.store.provider.core.app.support.rx.MainThreadScheduler;
import com.galbelix.store.provider.common.rx.subscriber.AppDownloadRequest;
import com.galbelix.store.provider.remote.impl.UpdateRepository;
import com.galbelix.store.provider.dal.net.http.entity.home.HomeUpdateEntity;
import com.galbelix.store.provider.dal.net.http.entity.share.LinkData;
import com.galbelix.store.provider.dal.prefs.SpUtil;
import com.galbelix.store.provider.support.bridge.compat.subscriber.RxCompatException;
import com.wangjie.seizerecyclerview.f.d_2;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class CommonSettingActivity
        extends BaseActivity
        implements CommonSettingView, SettingItemView.ItemActionListener {
    private ASVerticalRecyclerView recyclerView;
    private ASTextView titleView;
    private DataSource<SettingItem> adapter;
    private boolean updateReminder;
    private boolean animationEnabled;
    private ArrayList<SettingItem> settingItems;
    /**
     * Holds the inverse of the stored SP_KEY_NIGHT_MODE flag: a stored false gives true, which
     * selects label 2131624225 in getThemeLabel and toggleNightMode. loadSettingItems and
     * toggleNightMode both reassign it from the preference.
     */
    private boolean nightMode = true;

    @Inject
    ShareLinkPresenter presenter;
    private UpdateDialog updateDialog;

    /**
     * When Build.BRAND matches the checked brand, ignoring case, on Android P or later, this
     * returns label 2131624225 whatever nightMode holds. Elsewhere, nightMode true gives
     * 2131624225 and false gives 2131624226. The same brand and version test in toggleNightMode
     * blocks theme switching there.
     */
    private String getThemeLabel() {
        String str = ResUtils.getString(2131624225);

        if (Build.BRAND.equalsIgnoreCase("HONOR")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return str;
        } else {
            return ResUtils.getString((!nightMode) ? 2131624226 : 2131624225);
        }
    }

    /**
     * Rebuilds the row list from scratch on each call and, as side effects, resets
     * animationEnabled and nightMode from preferences. Each row's type must match a case in
     * onItemClick: type 2 opens the language screen and type 4 runs checkForUpdate.
     */
    private void loadSettingItems() {
        settingItems = new ArrayList<>();

        // Animation is stored as an int, where 1 means on and a missing key also counts as on;
        // toggleAnimation writes the same 1/0 encoding.
        animationEnabled = SpUtil.getInt(SpUtil.SpKey.SP_KEY_ANIMATION, 1) == 1;
        boolean updateReminderEnabled = (SpUtil.getInt(SpUtil.SpKey.SP_KEY_LANGUAGE, 1) == 1);
        boolean isLastVersion = SpUtil.getBoolean(SpUtil.SpKey.SP_KEY_IS_LAST_VERSION, false);
        nightMode = !SpUtil.getBoolean(SpUtil.SpKey.SP_KEY_NIGHT_MODE, false);

        String animationLabel = ResUtils.getString(animationEnabled
                ? 2131624053 : 2131624165);
        String themeLabel = getThemeLabel();
        String latestVersionLabel = ResUtils.getString(2131624049);
        String versionCheckLabel = ResUtils.getString(2131624052);

        settingItems.add(new SettingItem(ResUtils.getString(2131624048),
                getLanguageLabel(), 2));
        settingItems.add(new SettingItem(ResUtils.getString(2131624251),
                (!isLastVersion ? versionCheckLabel : latestVersionLabel), 4));

        adapter.setList(settingItems);
        adapter.notifyDataChanged();
    }

    private void initViews() {
        recyclerView = findViewById(2131296828);
        titleView = findViewById(2131296830);
        titleView.setText(2131624055);
        recyclerView.setNumColumns(1);
        recyclerView.setItemSpacing(ResUtils.dp(40));

        adapter = new DataSource<>();
        // All rows share a single view type
        adapter.setItemTypeGetter(module -> -214340);

        // Each holder receives the shared adapter and this activity, the
        // SettingItemView.ItemActionListener whose onItemClick and onItemKey handle the rows.
        adapter.registerViewHolder(-214340, new d_2(this) {
            @Override
            public com.wangjie.seizerecyclerview.c_2 a(ViewGroup parent) {
                return new SettingItemHolder(
                        parent, adapter, CommonSettingActivity.this);
            }
        });

        WrappedAdapter wrappedAdapter = WrappedAdapter.wrap(adapter);
        adapter.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(wrappedAdapter);

        loadSettingItems();
    }

    /**
     * Builds the launcher intent for the app's own package and adds CLEAR_TOP and NEW_TASK so it
     * starts in a fresh task. It starts that intent, then asks AppManager to finish all
     * activities. The throws clause lets it serve as the doOnNext consumer in restartAppDelayed.
     */
    private void restartApp(String code) throws Exception {
        Intent i = getPackageManager()
                .getLaunchIntentForPackage("com.galbelix.store.appstore");
        if (i != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(i);
        AppManager.getInstance().finishAllActivities();
    }

    /**
     * Bound as the dismiss listener in showUpdateDialog. A forced update (getIsforce() == 1)
     * closes this screen once the dialog goes away; any other value leaves the screen open.
     */
    private void onUpdateDialogDismissed(HomeUpdateEntity homeUpdateEntity, DialogInterface dialog) {
        if (homeUpdateEntity.getIsforce() == 1) {
            finish();
        }
    }

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, CommonSettingActivity.class));
    }

    /**
     * Emits a single item after a one-second delay and calls restartApp from doOnNext on the UI
     * scheduler. Callers show a toast just before calling this, so the toast is up during the
     * delay.
     */
    private void restartAppDelayed() {
        io.reactivex.Observable.just("")
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(MainThreadScheduler.get())
                .observeOn(SchedulerProvider.ui())
                .doOnNext(CommonSettingActivity.this::restartApp)
                .subscribe();
    }

    /**
     * Wipes preferences first, then application caches and data. The home title guide flag is
     * written after SpUtil.clear so it stays true after the wipe; the toast then shows while
     * restartAppDelayed waits.
     */
    private void clearAppData() {
        SpUtil.clear(this);
        AppStoreApplication.getInstance().clearCache(this);
        AppStoreApplication.getInstance().resetData();
        SpUtil.putBoolean(SpUtil.SpKey.SP_KEY_HOME_TITLE_GUIDE, true);
        ToastUtil.show(ResUtils.getString(2131624212));
        restartAppDelayed();
    }

    /**
     * On the checked brand at Android P or later, this only shows a toast and changes nothing.
     * Otherwise the stored flag is inverted and the default AppCompat night mode is set from it.
     * Then the row label is refreshed and the app restarts after a second.
     */
    private void toggleNightMode(SettingItemView view) {
        if (Build.BRAND.equalsIgnoreCase("HONOR")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ToastUtil.show("\u5f53\u524d\u8bbe\u5907\u4e0d\u652f\u6301\u76ae\u80a4\u5207\u6362\u529f\u80fd");
        } else {
            // The stored flag is the current mode: the mode set below does not show in these
            // screens' configuration, which stays as the device has it. The opposite is stored
            // and applied.
            boolean currentNightMode = SpUtil.getBoolean(SpUtil.SpKey.SP_KEY_NIGHT_MODE, false);
            SpUtil.putBoolean(SpUtil.SpKey.SP_KEY_NIGHT_MODE,
                    !currentNightMode);
            onNightModeChanged();
            // Example: a stored false becomes true and applies MODE_NIGHT_YES; a stored true
            // becomes false and applies MODE_NIGHT_NO.
            AppCompatDelegate.setDefaultNightMode(!currentNightMode ?
                    AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
            // Re-read from the flag just written, so nightMode ends up true exactly when the
            // mode was night before. For example, day stores true, which makes nightMode false
            // and picks the second label.
            nightMode = !SpUtil.getBoolean(SpUtil.SpKey.SP_KEY_NIGHT_MODE,
                    false);
            String themeLabel = ResUtils.getString(nightMode ? 2131624225 : 2131624226);
            view.setModeChange(themeLabel);
            ToastUtil.show(ResUtils.getString(2131624238));
            restartAppDelayed();
        }
    }

    /**
     * Flips the field, persists it as 1 or 0 and mirrors it into the application's
     * animationEnabled. It then rewrites the row subtitle in place before the restart. Example:
     * with animation on, a click stores 0 and shows label 2131624165; a second click stores 1 and
     * shows 2131624053.
     */
    private void toggleAnimation(SettingItem item, SettingItemView view) {
        animationEnabled = !animationEnabled;
        SpUtil.putInt(SpUtil.SpKey.SP_KEY_ANIMATION,
                animationEnabled ? 1 : 0);
        AppStoreApplication.getInstance().animationEnabled = animationEnabled ? 1 : 0;
        item.subtitle = ResUtils.getString(animationEnabled
                ? 2131624053 : 2131624165);
        view.setItemData(item);
        ToastUtil.show(ResUtils.getString(2131624237));
        restartAppDelayed();
    }

    /**
     * updateReminder starts false on every creation; it is not read back from
     * SP_KEY_UPDATE_REMINDER here. When true, the second subtitle string is shown.
     */
    private void toggleUpdateReminder(SettingItem item, SettingItemView view) {
        updateReminder = !updateReminder;
        SpUtil.putBoolean(SpUtil.SpKey.SP_KEY_UPDATE_REMINDER, updateReminder);
        // Because the field starts false, the first tap after opening the screen always stores
        // true, whatever was stored before.
        item.subtitle = ResUtils.getString(
                updateReminder ? 2131624165 : 2131624053);
        view.setItemData(item);
    }

    /**
     * Returns early while a previous dialog is still showing, so repeated results do not stack
     * dialogs; a dismissed dialog is replaced by a new one. When getIsforce() is anything but 0,
     * back presses and outside touches cannot cancel the dialog.
     */
    private void showUpdateDialog(HomeUpdateEntity homeUpdateEntity) {
        if (updateDialog != null) {
            if (updateDialog.isShowing()) {
                return;
            }
        }

        updateDialog = new UpdateDialog(this, homeUpdateEntity);
        updateDialog.setCancelable(homeUpdateEntity.getIsforce() == 0);
        updateDialog.setCanceledOnTouchOutside(homeUpdateEntity.getIsforce() == 0);
        updateDialog.setOnDismissListener(dialog ->
                onUpdateDialogDismissed(homeUpdateEntity, dialog));

        updateDialog.show();
    }

    @Override
    public void saveAgreementLinks(LinkData linkData) {
        SpUtil.putString(SpUtil.SpKey.SP_KEY_USER_AGREEMENT,
                linkData.getUserAgreement());
        SpUtil.putString(SpUtil.SpKey.SP_KEY_SERVICES_PROTOCOL,
                linkData.getPrivacyPolicy());
    }

    @Override
    public void onItemKey(SettingItem item, SettingItemView view) {
        if (item.getType() == 8) toggleNightMode(view);
    }

    /**
     * Set while a check is running, so repeated taps on the update row start no second request;
     * cleared on error and at the end of every onNextCompat.
     */
    private boolean checkingUpdate = false;
    /**
     * The update check in flight, disposed when the screen is destroyed.
     */
    private io.reactivex.disposables.Disposable updateDisposable;

    @Override
    public void onItemClick(SettingItem item, SettingItemView view) {
        // Types 5 and 7, and any value not listed, do nothing.
        switch (item.getType()) {
            case 1:
                toggleUpdateReminder(item, view);
                break;
            case 2:
                LanguageSettingActivity.start(view.getContext());
                break;
            case 3:
                clearAppData();
                break;
            case 4:
                checkForUpdate();
                break;
            case 6:
                toggleAnimation(item, view);
                break;
            case 8:
                toggleNightMode(view);
                break;
            case 9:
                BrowserUtil.jump(this,
                        SpUtil.getString(SpUtil.SpKey.SP_KEY_USER_AGREEMENT, ""));
                break;
            case 10:
                BrowserUtil.jump(this,
                        SpUtil.getString(SpUtil.SpKey.SP_KEY_SERVICES_PROTOCOL, ""));
                break;
        }
    }

    /**
     * Starts one update request unless one is already running. An entity with id 0 counts as up to
     * date; any other id is a newer version and opens showUpdateDialog. Both id outcomes record
     * SP_KEY_IS_LAST_VERSION for loadSettingItems.
     */
    public void checkForUpdate() {
        if (checkingUpdate) return;
        checkingUpdate = true;
        new UpdateRepository()
                .checkUpdate()
                .observeOn(SchedulerProvider.ui())
                .subscribe(new AppDownloadRequest<HomeUpdateEntity>() {
                    @Override
                    public void onSubscribeCompat(io.reactivex.disposables.Disposable disposable) {
                        // Kept so onDestroy can dispose the request and stop its callbacks on a
                        // destroyed screen.
                        updateDisposable = disposable;
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        // Cleared after the base handling so a later tap can retry.
                        checkingUpdate = false;
                    }

                    @Override
                    public void onNextCompat(HomeUpdateEntity homeUpdateEntity) {
                        if (homeUpdateEntity != null) {
                            if (homeUpdateEntity == null ||
                                    homeUpdateEntity.getId() == 0) {
                                ToastUtil.show(ResUtils.getString(2131624224));
                                checkingUpdate = false;
                                SpUtil.putBoolean(SpUtil.SpKey.SP_KEY_IS_LAST_VERSION, true);
                                return;
                            }

                            // A non-zero id marks the app as not on the latest version before the
                            // dialog is shown.
                            SpUtil.putBoolean(SpUtil.SpKey.SP_KEY_IS_LAST_VERSION, false);
                            showUpdateDialog(homeUpdateEntity);
                        }
                        // A null entity shows nothing but still releases the guard.
                        checkingUpdate = false;
                    }
                });
    }

    /**
     * Maps the stored language index to its display label, defaulting to 12 when the key is
     * missing. -1, 0 and any index outside 0 to 12 all give 2131624092; for example, an unset key
     * gives 12 and so 2131624091.
     */
    public String getLanguageLabel() {
        int language = SpUtil.getInt(SpUtil.SpKey.SP_KEY_LANGUAGE, 12);
        if (language == -1) {
            return ResUtils.getString(2131624092);
        }
        switch (language) {
            case 0:
                return ResUtils.getString(2131624092);
            case 1:
                return ResUtils.getString(2131624234);
            case 2:
                return ResUtils.getString(2131624240);
            case 3:
                return ResUtils.getString(2131624093);
            case 4:
                return ResUtils.getString(2131624094);
            case 5:
                return ResUtils.getString(2131624096);
            case 6:
                return ResUtils.getString(2131624097);
            case 7:
                return ResUtils.getString(2131624098);
            case 8:
                return ResUtils.getString(2131624100);
            case 9:
                return ResUtils.getString(2131624095);
            case 10:
                return ResUtils.getString(2131624102);
            case 11:
                return ResUtils.getString(2131624099);
            case 12:
                return ResUtils.getString(2131624091);
            default:
                return ResUtils.getString(2131624092);
        }
    }

    /**
     * Non-static inner class, so each item holds a reference to the activity. Title and type are
     * fixed at construction. Subtitle is changed directly by toggleAnimation and
     * toggleUpdateReminder, then pushed to the row with setItemData.
     */
    public class SettingItem {
        private String title;
        private String subtitle;
        private int type;

        public SettingItem(String title, String subtitle, int type) {
            this.title = title;
            this.subtitle = subtitle;
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492899);
        // Injection must come before presenter.bind(this) and loadShareLink, because presenter is an
        // injected field.
        getActivityComponent().inject(this);
        presenter.bind(this);

        initViews();
        presenter.loadShareLink();
    }

    @Override
    protected void onDestroy() {
        if (updateDisposable != null) {
            updateDisposable.dispose();
        }
        super.onDestroy();
    }
}
