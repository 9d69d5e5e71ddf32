/*
 * Lists downloaded APK files in a four-column grid, with a delete-all button above the grid.
 * onCreate injects and attaches the presenter, builds the views, subscribes to install events and
 * asks the presenter for the list, which comes back through showApks. Each grid item is built by
 * ApkItemViewHolder with this activity as its ApkActionListener. Open hands the file to
 * AppInstaller, while single and bulk delete each wait for a ConfirmDialog. apkList is shared
 * state between showApks, the two delete paths and reportClearAll. A successful install event
 * reloads the list.
 */
package com.galbelix.store.appstore.ui.apk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASRelativeLayout;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ASVerticalRecyclerView;
import com.galbelix.store.appstore.base.baseview.ASView;
import com.galbelix.store.appstore.base.baseview.ext.shdow.ShadowLayout;
import com.galbelix.store.appstore.common.BaseActivity;
import com.galbelix.store.appstore.common.adapter.WrappedAdapter;
import com.galbelix.store.appstore.core.rx.SchedulerProvider;
import com.galbelix.store.appstore.spider.SpiderManager;
import com.galbelix.store.appstore.spider.model.AppSpiderData;
import com.galbelix.store.appstore.spider.model.SpiderBuild;
import com.galbelix.store.appstore.ui.detail.dialog.view.ConfirmDialog;
import com.galbelix.store.appstore.util.AnimUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.provider.bll.application.configuration.carpo.CarpoEvent;
import com.galbelix.store.provider.bll.application.configuration.carpo.EmCarpoEventResultType;
import com.galbelix.store.provider.bll.application.configuration.carpo.EmCarpoEventType;
import com.galbelix.store.provider.common.json.gson.GsonHelper;
import com.galbelix.store.provider.common.util.collection.ListUtils;
import com.galbelix.store.provider.dal.phrike.PhrikeAppEntity;
import com.galbelix.store.provider.event.bus.RxBus;
import com.galbelix.store.provider.event.bus.RxBusSubscription;
import com.galbelix.store.provider.event.bus.RxObserver;
import com.galbelix.store.provider.core.interactor.install.AppInstaller;
import com.galbelix.store.provider.core.app.support.rx.MainThreadScheduler;
import com.wangjie.seizerecyclerview.c_2;
import com.wangjie.seizerecyclerview.f.d_2;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class ApkActivity extends BaseActivity implements ApkView, ApkActionDialog.ApkActionListener,
        View.OnFocusChangeListener, View.OnClickListener {

    @Inject
    ApkPresenter presenter;

    private ASTextView titleView;

    private ASVerticalRecyclerView appList;

    private ApkAdapter adapter;

    private ShadowLayout shadowLayout;

    private ASView focusBackground;

    private ASTextView actionText;

    /**
     * Holds the presenter's list object itself. The delete paths remove from it in place and hand
     * it back to the adapter, so it must be mutable.
     */
    private List<ApkBean> apkList;

    /**
     * Running sum of vertical scroll deltas, used to move the title and the delete button along
     * with the grid.
     */
    private int scrollOffset;

    private RxBusSubscription<CarpoEvent> carpoSubscription;

    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ApkActivity.class);
        // Any context other than an ApkActivity gets FLAG_ACTIVITY_NEW_TASK, which Android
        // requires when starting an activity from a non-Activity context.
        if (!(context instanceof ApkActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk);
        // The presenter field is filled by injection, so injection has to happen before
        // attachView. Views are built before requestApkList because showApks uses the adapter and
        // shadowLayout.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        initViews();
        subscribeInstallEvents();
        requestApkList();
    }

    @Override
    public void showApks(List<ApkBean> list) {
        shadowLayout.setFocusable(true);
        apkList = list;
        // An empty or null list passes a fresh empty list to the adapter, shows the empty text and
        // removes the delete button.
        if (ListUtils.isEmpty(list)) {//列表为空
            updateEmptyState(View.INVISIBLE);
            adapter.G(new ArrayList<>());
            adapter.q();
            shadowLayout.setVisibility(View.GONE);
        } else {
            updateEmptyState(View.VISIBLE);
            shadowLayout.setVisibility(View.VISIBLE);
            adapter.G(list);
            adapter.q();
        }
    }

    @Override
    public void onOpenApk(ApkBean bean) {//启动apk
        PhrikeAppEntity entity = bean.getPhrikeAppEntity();
        String apkPath = entity.getDownloadFilePath();
        final File apkFile = new File(apkPath);
        // A missing file skips the install step but the click is still reported below.
        if (apkFile.exists()) {
            AppInstaller.getInstance().install(this, entity.getDownloadId(), entity.getDownloadFilePath(), entity.getPackageName());
        }
        SpiderBuild spiderBuild = SpiderBuild.builder();
        spiderBuild.param("model", "dbstore_app_action");
        spiderBuild.param("packagename", entity.getPackageName());
        spiderBuild.param("app_name", entity.getAppName());
        spiderBuild.param("md5", entity.getMd5());
        spiderBuild.param("action", "click");
        SpiderManager.getInstance().report(spiderBuild);
    }

    @Override
    public void onClearApk(ApkBean bean) {//清除APK
        // The clear action is reported right away, before the user answers the confirmation. The
        // file is only deleted if the dialog returns true.
        ConfirmDialog.showWithTitle(this, R.string.remove_app_text)
                .setListener(ok -> onDeleteOneConfirmed(bean, ok));
        PhrikeAppEntity entity = bean.getPhrikeAppEntity();
        SpiderBuild spiderBuild = SpiderBuild.builder();
        spiderBuild.param("model", "dbstore_app_action");
        spiderBuild.param("packagename", entity.getPackageName());
        spiderBuild.param("app_name", entity.getAppName());
        spiderBuild.param("md5", entity.getMd5());
        spiderBuild.param("action", "clear");
        SpiderManager.getInstance().report(spiderBuild);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        shadowLayout.showShadow(hasFocus);
        if (hasFocus) {
            AnimUtils.scaleUp(shadowLayout, 1.08F);
            focusBackground.setBackground(DrawableUtils.createRoundDrawable(
                    ResUtils.getColor(ApkActivity.this, R.color.color_388BFF), ResUtils.dp
                            (15)));
            actionText.setTextColor(ResUtils.getColor(this, R.color.color_delete_focus_text));
        } else {
            AnimUtils.scaleDown(shadowLayout, 1.08F);
            focusBackground.setBackground(DrawableUtils.createRoundDrawable(
                    ResUtils.getColor(ApkActivity.this, R.color.color_1D7CFF), ResUtils.dp
                            (15)));
            actionText.setTextColor(ResUtils.getColor(this, R.color.color_A1D2FF));
        }
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog.showWithTitle(this, R.string.remove_all_apps_text)
                .setListener(ok -> onDeleteAllConfirmed(ok));
    }

    @Override
    public void showMessage(String message) {
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        appList = findViewById(R.id.style_list);
        // Four columns, which the up-key intercept below relies on to detect the first row.
        appList.setNumColumns(4);
        appList.setHorizontalSpacing(ResUtils.dp(40));
        appList.setVerticalSpacing(ResUtils.scaleY(80));
        appList.setScrollHorizontalEnable(false);
        adapter = new ApkAdapter();
        // The lambda returns the same constant for every bean, and A receives that constant
        // together with the factory that creates ApkItemViewHolder.
        adapter.F(bean -> -214340);
        adapter.A(-214340, new d_2(this) {
            @Override
            public c_2 a(ViewGroup parent) {
                return new ApkItemViewHolder(parent, adapter, ApkActivity.this);
            }
        });
        WrappedAdapter wrappedAdapter = WrappedAdapter.wrap(adapter);
        adapter.B(appList);
        appList.setAdapter(wrappedAdapter);
        appList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, after a total scroll of 50 the title's top padding is −50 and the
                // button's top margin is 84 − 50 = 34.
                scrollOffset += dy;
                updateTitleOffset(scrollOffset);
            }
        });
        shadowLayout = findViewById(R.id.shadow_layout);
        focusBackground = findViewById(R.id.focus_background);
        actionText = findViewById(R.id.txt_delete);
        shadowLayout.setRect(true);
        shadowLayout.setOnFocusChangeListener(this);
        shadowLayout.setOnClickListener(this);
        actionText.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(this, R.color
                .color_1D7CFF), ResUtils.dp(15)));
        ASRelativeLayout contentLayout = findViewById(R.id.content_layout);
        appList.setOnKeyInterceptListener(new com.dalsaria.palaemon.leanback.a_2.b_2() {
            @Override
            public boolean c(KeyEvent event) {
                // 第一行按上键时焦点移到删除按钮
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && appList.getSelectedPosition() < 4) {
                    shadowLayout.requestFocus();
                    return true;
                }
                return false;
            }
        });
    }

    private void subscribeInstallEvents() {
        carpoSubscription = RxBus.getInstance().register(CarpoEvent.class);
        carpoSubscription
                .subscribeOn(MainThreadScheduler.get())
                .observeOn(SchedulerProvider.provide())
                .subscribe(new RxObserver<CarpoEvent>() {
                    @Override
                    public void onEvent(CarpoEvent carpoEvent) {
                        Log.e("ApkLog", "");
                        // Null events are ignored. Only an INSTALL event with a SUCCESS result
                        // reloads the list; every other combination is dropped.
                        if (carpoEvent == null) {
                            return;
                        }

                        if (carpoEvent.getCarpoEventType() == EmCarpoEventType.INSTALL &&
                                carpoEvent.getCarpoEventResultType() == EmCarpoEventResultType.SUCCESS) {
                            requestApkList();
                        }
                    }
                });
    }

    /** The grid's visibility; the empty-state text shows whenever the grid does not. */
    private void updateEmptyState(int listVisibility) {
        // INVISIBLE keeps the grid's layout space, whereas the delete button is set to GONE
        // separately by the callers.
        appList.setVisibility(listVisibility);
        findViewById(R.id.apk_empty_text).setVisibility(listVisibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void updateTitleOffset(int offset) {
        titleView.setPadding(0, -offset, 0, 0);
        // The top margin tracks the scroll offset from a base of 84, and the right margin stays
        // 80.
        shadowLayout.setLayoutMargins(0, 84 - offset, 80, 0);
    }

    private void requestApkList() {
        presenter.loadApkList();
    }

    private void onDeleteAllConfirmed(boolean ok) {
        if (ok) {
            deleteAllApks();
        }
    }

    private void onDeleteOneConfirmed(ApkBean bean, boolean ok) {
        if (ok) {
            deleteApk(bean);
        }
    }

    private void deleteApk(ApkBean bean) {
        try {
            File downloadFile = new File(bean.getDownFilePath());
            if (downloadFile.exists()) {
                downloadFile.delete();
            }
            Iterator<ApkBean> iterator = apkList.iterator();
            while (iterator.hasNext()) {
                ApkBean apkBean = iterator.next();
                // Removes every entry that matches both the package name and the download id, so
                // duplicates of the same download all go.
                if (apkBean.packname.equals(bean.getPackname()) && apkBean.downId == bean.downId) {
                    iterator.remove();
                }
            }
            adapter.G(apkList);
            adapter.q();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ListUtils.isEmpty(apkList)) {
            updateEmptyState(View.INVISIBLE);
            shadowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 一次性删除所有
     */
    private void deleteAllApks() {
        // An empty or null list returns before anything is reported.
        if (ListUtils.isEmpty(apkList)) {
            return;
        }
        // Reporting must come before the loop, because the loop empties apkList and reportClearAll
        // reads it.
        reportClearAll();
        Iterator<ApkBean> iterator = apkList.iterator();
        while (iterator.hasNext()) {
            ApkBean bean = iterator.next();
            final File file = new File(bean.getDownFilePath());
            // Every file is deleted without an existence check, and every entry is removed whether
            // or not its delete succeeded.
            file.delete();
            iterator.remove();
        }
        adapter.G(apkList);
        adapter.q();
        updateEmptyState(View.INVISIBLE);
        shadowLayout.setVisibility(View.GONE);

    }


    /**
     * 上报清理全部
     */
    public void reportClearAll() {
        List<AppSpiderData> sendingList = new ArrayList<>();
        // Walks the list backwards, so the payload order is reversed while each position keeps the
        // bean's index. For example, three beans produce positions 2, 1 and 0.
        for (int index = apkList.size() - 1; index >= 0; index--) {
            ApkBean bean = apkList.get(index);
            AppSpiderData data = new AppSpiderData();
            data.setPackagename(bean.getPackname());
            data.setApp_name(bean.getName());
            data.setApp_version(bean.getVersionName());
            data.setMd5(bean.getMd5());
            data.setPosition(String.valueOf(index));
            sendingList.add(data);
        }
        try {
            // The JSON array is URL-encoded as UTF-8. If encoding or reporting throws, the
            // exception is printed and nothing is sent.
            String appMd5List = URLEncoder.encode(GsonHelper.getGson().toJson(sendingList), "UTF-8");
            SpiderBuild spiderBuild = SpiderBuild.builder();
            spiderBuild.param("model", "dbstore_app_action");
            spiderBuild.param("function", "clear_all");
            spiderBuild.param("app_md5_list", appMd5List);
            SpiderManager.getInstance().report(spiderBuild);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops install events from reloading the list after the screen is gone.
        if (carpoSubscription != null) {
            RxBus.getInstance().unregister(CarpoEvent.class, carpoSubscription);
        }
    }


}
