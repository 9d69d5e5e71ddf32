/*
 * Home screen top bar with six tiles (search, apk, remote, app, share, setting), a clock and a
 * network icon. The constructor inflates the layout, sets each tile's icon and title, and
 * registers this bar as every tile's item and key listener. It also subscribes to RxBus events and
 * registers time and connectivity receivers, all undone in onDetachedFromWindow. Tile clicks start
 * activities and report some clicks to SpiderManager. D-pad keys are caught so focus stays in the
 * bar, or is handed down by an event. The app tile's tag follows the update count from
 * UpdateAppHelper and HomeUpdateAppEvent and is hidden by UpdateIgnoreEvent.
 */
package com.galbelix.store.appstore.ui.home.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASConstraintLayout;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASTextViewRemovePadding;
import com.galbelix.store.appstore.support.view.font.FontUtils;
import com.galbelix.store.appstore.receiver.NetworkChangeReceiver;
import com.galbelix.store.appstore.receiver.TimeTickReceiver;
import com.galbelix.store.appstore.spider.SpiderManager;
import com.galbelix.store.appstore.spider.model.SpiderBuild;
import com.galbelix.store.appstore.core.rx.SchedulerProvider;
import com.galbelix.store.appstore.ui.apk.ApkActivity;
import com.galbelix.store.appstore.ui.app.AppActivity;
import com.galbelix.store.appstore.ui.base.FocusItemView;
import com.galbelix.store.appstore.ui.home.event.HomeRecommendFocusedEvent;
import com.galbelix.store.appstore.ui.home.event.HomeUpdateAppEvent;
import com.galbelix.store.appstore.ui.home.event.NightEvent;
import com.galbelix.store.appstore.ui.home.event.UpdateIgnoreEvent;
import com.galbelix.store.appstore.ui.home.event.UpdateTimeEvent;
import com.galbelix.store.appstore.ui.remote.RemoteInstallActivity;
import com.galbelix.store.appstore.ui.search.SearchActivity;
import com.galbelix.store.appstore.ui.setting.CommonSettingActivity;
import com.galbelix.store.appstore.ui.setting.ShareCodeDialogActivity;
import com.galbelix.store.appstore.util.AnimUtils;
import com.galbelix.store.appstore.utils.UpdateAppHelper;
import com.galbelix.store.provider.core.app.support.rx.MainThreadScheduler;
import com.galbelix.store.provider.event.bus.RxBus;
import com.galbelix.store.provider.event.bus.RxObserver;
import com.galbelix.store.provider.event.bus.RxBusSubscription;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class HomeTitleView extends ASConstraintLayout implements NetworkChangeReceiver.OnNetworkChangedListener,
        HomeTitleItemView.HomeTitleItemListener, FocusItemView.OnItemKeyListener {
    private HomeTitleItemView shareItem;

    /**
     * Hides the app item's tag.
     */
    public void clearAppTag() {
        // The tile keeps its stored count, so a later refreshTag or showItems shows the tag again
        // with the old number.
        appItem.setTag(0);
    }

    public interface OneKeyCleanListener {
    }

    private HomeTitleItemView searchItem;
    private HomeTitleItemView apkItem;
    private HomeTitleItemView remoteItem;
    private HomeTitleItemView settingItem;
    private HomeTitleItemView appItem;
    private ASTextViewRemovePadding clockView;
    private ASImageView networkView;
    private NetworkChangeReceiver connectivityReceiver;
    private TimeTickReceiver timeTickReceiver;
    /**
     * False by default, so onItemFocusChanged leaves icons alone until setFocusModelEnable(true)
     * is called.
     */
    private boolean focusModelEnabled;
    private RxBusSubscription<UpdateTimeEvent> updateTimeSubscription;
    private RxBusSubscription<HomeUpdateAppEvent> updateAppSubscription;
    /**
     * Set to true by showItems, which the constructor calls; nothing shown here sets it back to
     * false.
     */
    private boolean itemsShown;
    private RxBusSubscription<NightEvent> nightSubscription;
    private RxBusSubscription<UpdateIgnoreEvent> updateIgnoreSubscription;

    public HomeTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void onUpdateAppEvent(HomeUpdateAppEvent event) throws Exception {
        // A count of zero or less hides the tag; a positive one shows it.
        updateAppTag(event.getUpdateNum());
    }

    private void subscribeEvents() {
        updateTimeSubscription = RxBus.getInstance().register(UpdateTimeEvent.class);
        updateTimeSubscription.subscribeOn(MainThreadScheduler.get())
                .observeOn(SchedulerProvider.scheduler())
                .doOnNext(this::onUpdateTimeEvent)
                .subscribe();
        updateAppSubscription = RxBus.getInstance().register(HomeUpdateAppEvent.class);
        updateAppSubscription.subscribeOn(MainThreadScheduler.get())
                .observeOn(SchedulerProvider.scheduler())
                .doOnNext(this::onUpdateAppEvent)
                .subscribe();
    }

    /**
     * The network icon shows disabled while the device is not connected.
     */
    @Override
    public void onNetworkChanged(boolean connected) {
        networkView.setEnabled(connected);
    }

    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new NetworkChangeReceiver();
        // Registered on the view's context; onDetachedFromWindow has to unregister it.
        getContext().registerReceiver(connectivityReceiver, filter);
    }

    private void registerTimeReceiver() {
        // ACTION_TIME_TICK only arrives once a minute, so without this first call the clock would
        // stay empty until the next minute boundary.
        updateClock();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        // Zone and manual time changes are received as well as the minute tick.
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        timeTickReceiver = new TimeTickReceiver();
        getContext().registerReceiver(timeTickReceiver, filter);
    }

    private void reportNavClick(int name) {
        // name is the tile code: 1 search, 2 app, 3 setting. The apk, remote and share clicks are
        // not reported.
        SpiderBuild build = SpiderBuild.builder();
        build.param("model", "dbstore_home_nav");
        build.param("function", "nav_top");
        build.param("content_name", String.valueOf(name));
        build.click();
        SpiderManager.getInstance().report(build);
    }

    /**
     * The size is used as both width and height. Search always gets a left margin
     * of 80. The others get 4 when hasLeft is true and 20 otherwise.
     */
    private void setItemMargins(HomeTitleItemView item, int size, boolean hasLeft) {
        item.setLayoutSize(size, size);
        if (item == searchItem) {
            item.setGonMarginLeft(80);
        } else {
            item.setGonMarginLeft(hasLeft ? 4 : 20);
        }
    }

    private void unregisterNetworkReceiver() {
        // The null check and reset make a second call do nothing.
        if (connectivityReceiver != null) {
            getContext().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    private void updateClock() {
        // 24-hour hours and minutes, for example 21:05. A new formatter is made on each call.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINESE);
        clockView.setText(dateFormat.format(Calendar.getInstance().getTime()));
    }

    private void updateAppTag(int count) {
        appItem.setTag(count);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_title, this);
        setClipChildren(false);
        setClipToPadding(false);
        searchItem = findViewById(R.id.view_home_title_search);
        apkItem = findViewById(R.id.view_home_title_apk);
        remoteItem = findViewById(R.id.view_home_title_remote);
        appItem = findViewById(R.id.view_home_title_app);
        settingItem = findViewById(R.id.view_home_title_setting);

        networkView = findViewById(R.id.view_home_title_network);
        clockView = findViewById(R.id.view_home_title_clock);

        clockView.setTypeface(FontUtils.FontLoader.getTypeface());
        shareItem = findViewById(R.id.view_home_title_share);

        searchItem.setIconRes(R.drawable.home_title_search_ic);
        searchItem.setTitle(getResources().getString(R.string.home_title_search));
        apkItem.setIconRes(R.drawable.home_title_apk_ic);
        apkItem.setTitle(getResources().getString(R.string.home_title_apk));
        settingItem.setIconRes(R.drawable.home_title_setting_ic);
        settingItem.setTitle(getResources().getString(R.string.home_title_setting));
        // The unfocused share icon in onItemFocusChanged must stay this same drawable, or losing
        // focus would change the icon.
        shareItem.setIconRes(R.drawable.home_title_settion_share_ic);
        shareItem.setTitle(getResources().getString(R.string.home_title_share));
        remoteItem.setIconRes(R.drawable.home_title_remote_ic);
        remoteItem.setTitle(getResources().getString(R.string.home_title_remote));
        appItem.setIconRes(R.drawable.home_title_app_ic);
        appItem.setTitle(getResources().getString(R.string.home_title_app));

        searchItem.setOnHomeTitleItemViewListener(this);
        apkItem.setOnHomeTitleItemViewListener(this);
        settingItem.setOnHomeTitleItemViewListener(this);
        remoteItem.setOnHomeTitleItemViewListener(this);
        appItem.setOnHomeTitleItemViewListener(this);
        shareItem.setOnHomeTitleItemViewListener(this);

        // Every tile routes its keys through onItemKey, which replaces the tile's own key
        // handling.
        searchItem.setOnBaseItemViewKeyListener(this);
        apkItem.setOnBaseItemViewKeyListener(this);
        settingItem.setOnBaseItemViewKeyListener(this);
        remoteItem.setOnBaseItemViewKeyListener(this);
        appItem.setOnBaseItemViewKeyListener(this);
        shareItem.setOnBaseItemViewKeyListener(this);
        subscribeEvents();
        registerTimeReceiver();
        registerNetworkReceiver();
        // Must follow registerNetworkReceiver, which creates connectivityReceiver; called earlier
        // it would throw NullPointerException.
        connectivityReceiver.setOnNetworkChangedListener(this);
        // tagNum starts at 0, so this hides the tag. The next line then applies the current count;
        // for example, 5 shows the tag and stores 5.
        appItem.refreshTag();
        updateAppTag(UpdateAppHelper.getInstance().getUpdateNum());
        nightSubscription = RxBus.getInstance().register(NightEvent.class);
        nightSubscription.subscribeOn(MainThreadScheduler.get())
                .observeOn(SchedulerProvider.scheduler()).subscribe(new RxObserver<NightEvent>() {
            @Override
            public void onEvent(NightEvent nightEvent) {

            }
        });
        updateIgnoreSubscription = RxBus.getInstance().register(UpdateIgnoreEvent.class);
        updateIgnoreSubscription.subscribeOn(MainThreadScheduler.get())
                .observeOn(SchedulerProvider.scheduler()).subscribe(new RxObserver<UpdateIgnoreEvent>() {
            @Override
            public void onEvent(UpdateIgnoreEvent updateIgnoreEvent) {
                // Hides the app tile's tag when updates are ignored.
                clearAppTag();
            }
        });
        // Gives every tile its size and margins before the bar is first made unfocusable.
        showItems();
        // The bar starts out not focusable.
        setTitleFocusable(false);
    }

    private void onUpdateTimeEvent(UpdateTimeEvent event) throws Exception {
        updateClock();
    }


    public void showItems() {
        // Each tile gets 148 by 148. Search gets a left margin of 80, and the others get 4 because
        // every call passes true. layoutItem then sets each tile's inner sizes and stored tag.
        itemsShown = true;
        setItemMargins(searchItem, 148, true);
        setItemMargins(apkItem, 148, true);
        setItemMargins(appItem, 148, true);
        setItemMargins(remoteItem, 148, true);
        setItemMargins(shareItem, 148, true);
        setItemMargins(settingItem, 148, true);

        searchItem.layoutItem();
        apkItem.layoutItem();
        appItem.layoutItem();
        remoteItem.layoutItem();
        shareItem.layoutItem();
        settingItem.layoutItem();
    }

    @Override
    public void onItemClicked(HomeTitleItemView itemView) {
        // Dispatch is by view id, so a tile with another id does nothing.
        switch (itemView.getId()) {
            case R.id.view_home_title_search:
                reportNavClick(1);
                SearchActivity.start(getContext());
                break;
            case R.id.view_home_title_apk:
                ApkActivity.launch(getContext());
                break;
            case R.id.view_home_title_setting:
                reportNavClick(3);
                CommonSettingActivity.start(getContext());
                break;
            case R.id.view_home_title_remote:
                RemoteInstallActivity.start(getContext());
                break;
            case R.id.view_home_title_share:
                ShareCodeDialogActivity.start(getContext());
                break;
            case R.id.view_home_title_app:
                reportNavClick(2);
                AppActivity.start(getContext());
                break;
        }
    }

    @Override
    public boolean onItemKey(View v, KeyEvent event) {
        // Only key-down is handled; key-up and repeats of other actions return false.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        if ((v.getId() == R.id.view_home_title_search) && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Left on search and right on setting are the ends of the bar, so the tile shakes and
            // the key is consumed. Left or right on other tiles falls through to false and moves
            // focus as usual.
            AnimUtils.shakeHorizontal(v);
            return true;
        } else if (v.getId() == R.id.view_home_title_setting && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            AnimUtils.shakeHorizontal(v);
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            // Up is consumed on every tile, so focus never leaves the bar upward.
            AnimUtils.shakeVertical(v);
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Down is consumed here, and moving focus below is left to whoever handles
            // HomeRecommendFocusedEvent.
            RxBus.getInstance().post(new HomeRecommendFocusedEvent(true));
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // The key listener replaces the view's own dispatch, so OK has to click here.
            return ((HomeTitleItemView) v).performItemClick();
        }
        // Any other key is left to the default handling.
        return false;
    }

    @Override
    public void onItemFocusChanged(HomeTitleItemView itemView, boolean focus) {
        // With the focus model off, icons keep whatever drawable they already have.
        if (!focusModelEnabled) return;
        switch (itemView.getId()) {
            case R.id.view_home_title_search:
                itemView.setIconRes(focus && focusModelEnabled ? R.drawable.home_title_search_ic_f : R.drawable.home_title_search_ic);
                break;
            case R.id.view_home_title_apk:
                itemView.setIconRes(focus && focusModelEnabled ? R.drawable.home_title_apk_ic_f : R.drawable.home_title_apk_ic);
                break;
            case R.id.view_home_title_setting:
                itemView.setIconRes(focus && focusModelEnabled ? R.drawable.home_title_setting_ic_f : R.drawable.home_title_setting_ic);
                break;
            case R.id.view_home_title_remote:
                itemView.setIconRes(focus && focusModelEnabled ? R.drawable.home_title_remote_ic_f : R.drawable.home_title_remote_ic);
                break;
            case R.id.view_home_title_share:
                itemView.setIconRes(focus && focusModelEnabled ? R.drawable.home_title_share_ic_f : R.drawable.home_title_settion_share_ic);
                break;
            case R.id.view_home_title_app:
                itemView.setIconRes(focus && focusModelEnabled ? R.drawable.home_title_app_ic_f : R.drawable.home_title_app_ic);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (updateTimeSubscription != null) {
            // The time receiver shares this check because both are set up in initViews.
            getContext().unregisterReceiver(timeTickReceiver);
            RxBus.getInstance().unregister(UpdateTimeEvent.class, updateTimeSubscription);
            updateTimeSubscription = null;
        }

        unregisterNetworkReceiver();
        if (updateAppSubscription != null) {
            RxBus.getInstance().unregister(HomeUpdateAppEvent.class, updateAppSubscription);
        }
        if (nightSubscription != null) {
            RxBus.getInstance().unregister(NightEvent.class, nightSubscription);
        }
        if (updateIgnoreSubscription != null) {
            RxBus.getInstance().unregister(UpdateIgnoreEvent.class, updateIgnoreSubscription);
        }

        // Receivers and subscriptions are released before the base class detaches.
        super.onDetachedFromWindow();
    }

    public void setFocusModelEnable(boolean enabled) {
        focusModelEnabled = enabled;
    }

    public View getSearchView() {
        return searchItem;
    }

    /**
     * Affects all six items.
     */
    public void setTitleFocusable(boolean focusable) {
        // The constructor passes false, so the D-pad cannot reach any tile until a caller passes
        // true.
        searchItem.setFocusable(focusable);
        apkItem.setFocusable(focusable);
        remoteItem.setFocusable(focusable);
        appItem.setFocusable(focusable);
        settingItem.setFocusable(focusable);
        shareItem.setFocusable(focusable);
    }

    public boolean isItemsShown() {
        return itemsShown;
    }

    public void setOneKeyCleanListener(OneKeyCleanListener oneKeyCleanListener) {
    }
}
