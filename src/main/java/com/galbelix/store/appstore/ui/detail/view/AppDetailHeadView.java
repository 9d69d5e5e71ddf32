/*
 * Renders the header of an app detail page from an AppDetailHeadVM. bindData fills the image,
 * title, genre, age, download count, score, rank, mobile tag, version and description, then hands
 * off to refreshInstallStatus, which sets the installed tag and, when download info exists, the
 * button row through updateButtonState. The last view model passed in is kept in a field that the
 * click handlers read. Install and update clicks call reportClick and then notify the
 * OnHeadActionListener; the options button reports and opens a ConfirmDialog whose confirmation
 * flags the download as an uninstall and fires the install callback. Focus changes restyle each
 * button and the description, and 500 ms after construction focus moves to the install button.
 */
package com.galbelix.store.appstore.ui.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.xfunc.b.a_2;
import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASLinearLayout;
import com.galbelix.store.appstore.base.baseview.ASRelativeLayout;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ASView;
import com.galbelix.store.appstore.base.baseview.ext.shdow.ShadowLayout;
import com.galbelix.store.appstore.support.view.font.FontUtils;
import com.galbelix.store.appstore.core.rx.SchedulerProvider;
import com.galbelix.store.appstore.spider.SpiderManager;
import com.galbelix.store.appstore.spider.model.SpiderBuild;
import com.galbelix.store.appstore.ui.ASExTextView;
import com.galbelix.store.appstore.ui.detail.adapter.head.vm.AppDetailHeadVM;
import com.galbelix.store.appstore.ui.detail.dialog.view.ConfirmDialog;
import com.galbelix.store.appstore.ui.develop.AppDevelopmentActivity;
import com.galbelix.store.appstore.util.AnimUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.util.graphics.image.ImageLoader;
import com.galbelix.store.provider.core.app.AppComponent;
import com.galbelix.store.provider.core.app.support.rx.MainThreadScheduler;
import com.galbelix.store.provider.util.common.PackageInstallChecker;
import com.galbelix.store.provider.bll.interactor.comb.appcomb.AppDownloadComb;
import com.galbelix.store.provider.bll.interactor.comb.appcomb.EmAppStatusType;
import com.galbelix.store.provider.dal.net.http.entity.base.RankApp;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailItemHead;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 应用详情头部部分
 */
public class AppDetailHeadView extends ASRelativeLayout implements View.OnFocusChangeListener, View.OnClickListener,
        ConfirmDialog.OnConfirmListener {


    private ASImageView headerImage;
    private ASExTextView titleText;
    private ASTextView genreText;
    private ASRatingBarView ratingBar;
    private ASTextView scoreText;
    private ASLinearLayout scoreLayout;
    private ASTextView downNumText;
    private ASLinearLayout downNumLayout;
    private ASLinearLayout rankLayout;
    private ASImageView rankIcon;
    private ASLinearLayout mobileLayout;
    private ASLinearLayout ageLayout;
    private ASImageView ageIcon;
    private ASLinearLayout versionLayout;
    private ASTextView versionText;
    private ASTextView installedTag;
    private ASTextView descText;
    /**
     * Each button has a background view behind its label. It gets a rounded drawable at init, and
     * onFocusChange swaps that drawable between two colours.
     */
    private ASView installBackground, optionsBackground, updateBackground;
    private ShadowLayout installButton, optionsButton, updateButton;
    private ASTextView installText, optionsText, updateText;

    /**
     * May be null. Every callback goes through a_2.b, so clicks without a listener
     * only report.
     */
    private OnHeadActionListener listener;

    /**
     * The maximum is set to 100 in initViews, and updateButtonState feeds it the entity's download
     * progress and status on every refresh.
     */
    private AppDetailCircleProgressView progressView;

    /**
     * This holds the last model given to bindData or refreshInstallStatus. Every click handler
     * reads it, so data must be bound before clicks are handled.
     */
    private AppDetailHeadVM viewModel;


    /**
     * Confirmed uninstalls also arrive through onInstallClicked. The only difference the listener
     * can see is the uninstall flag that onConfirm sets on the download comb just before the call.
     */
    public interface OnHeadActionListener {
        void onUpdateClicked(AppDetailHeadVM viewModel, String packageName);

        void onInstallClicked(AppDetailHeadVM viewModel);
    }

    public AppDetailHeadView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Builds the whole hierarchy at once. It finds every child by id, gives each button its
     * unfocused look and listeners, and starts the timer that moves focus to the install button.
     */
    private void initViews() {
        setLayoutSize(1920, 900);
        // Clipping is off so that the 1.08 zoom and the shadows that onFocusChange applies can
        // draw beyond each child's bounds.
        setClipToPadding(false);
        setClipChildren(false);
        // The container takes focus first. It holds focus until focusInstallButton hands it to the
        // install button and clears this flag.
        setFocusable(true);
        LayoutInflater.from(getContext()).inflate(2131493046, this);

        installButton = findViewById(R.id.app_detail_btn_install);
        installButton.setRect(true);
        installBackground = findViewById(R.id.app_detail_btn_install_selector);
        installText = findViewById(R.id.app_detail_btn_install_text);
        optionsButton = findViewById(R.id.app_detail_btn_options);
        optionsButton.setRect(true);
        updateButton = findViewById(R.id.app_detail_btn_update);
        updateButton.setRect(true);

        optionsBackground = findViewById(R.id.app_detail_btn_options_selector);
        optionsText = findViewById(R.id.app_detail_btn_options_text);
        updateBackground = findViewById(R.id.app_detail_btn_update_selector);
        updateText = findViewById(R.id.app_detail_btn_update_text);

        progressView = findViewById(R.id.circle_progress);
        progressView.setMax(100);

        headerImage = findViewById(R.id.app_detail_head_image);
        titleText = findViewById(R.id.app_detail_tv_title);
        genreText = findViewById(R.id.app_detail_tv_genre);
        ratingBar = findViewById(R.id.app_detail_rb);
        scoreText = findViewById(R.id.app_detail_tv_score);
        scoreText.setTypeface(FontUtils.FontLoader.getTypeface());
        scoreLayout = findViewById(R.id.app_detail_score_layout);
        downNumText = findViewById(R.id.app_detail_tv_downnum);
        downNumLayout = findViewById(R.id.app_detail_down_num_layout);
        rankLayout = findViewById(2131297043);
        rankIcon = findViewById(R.id.app_detail_rank_icon);
        mobileLayout = findViewById(R.id.app_detail_mobile_tag_layout);
        ageLayout = findViewById(R.id.app_detail_age_tag_layout);
        ageIcon = findViewById(R.id.app_detail_age_icon);
        versionLayout = findViewById(R.id.app_detail_version_layout);
        versionText = findViewById(R.id.app_detail_version_text);
        installedTag = findViewById(R.id.app_detail_installed_tag);
        descText = findViewById(R.id.app_detail_desc);

        // The description is focusable and clickable. It gets the same zoom and colour styling as
        // the buttons and opens AppDevelopmentActivity when clicked.
        descText.setFocusable(true);
        descText.setOnFocusChangeListener(this);
        descText.setOnClickListener(this);


        // All three buttons start in the unfocused colour with a dp(15) radius. onFocusChange
        // restores exactly this drawable when a button loses focus.
        installBackground.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(),
                2131034176), ResUtils.dp(15)));
        optionsBackground.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(),
                2131034176), ResUtils.dp(15)));
        updateBackground.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(),
                2131034176), ResUtils.dp(15)));


        installButton.setOnFocusChangeListener(this);
        installButton.setOnClickListener(this);
        // Only ACTION_DOWN of DPAD_LEFT is consumed. It shakes the button and returns true, so
        // focus does not move left from the install button. Every other key, including the
        // matching ACTION_UP, returns false and follows normal handling.
        installButton.setOnKeyListener((view, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    AnimUtils.shake(installButton);
                    return true;
                }
            }
            return false;
        });
        optionsButton.setOnFocusChangeListener(this);
        optionsButton.setOnClickListener(this);
        // This mirrors the install button's listener for DPAD_RIGHT, so a right press on the
        // options button shakes it instead of moving focus.
        optionsButton.setOnKeyListener((view, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    AnimUtils.shake(optionsButton);
                    return true;
                }
            }
            return false;
        });
        optionsButton.setFocusable(true);
        updateButton.setOnFocusChangeListener(this);
        updateButton.setOnClickListener(this);
        updateButton.setFocusable(true);

        // 延时 500ms 后让安装按钮获取焦点
        Observable
                .timer(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(MainThreadScheduler.get())
                .observeOn(SchedulerProvider.provide())
                .doOnNext(this::focusInstallButton)
                .subscribe();

    }

    /**
     * The timer tick is ignored. The install button is made focusable before requestFocus so the
     * request can succeed. The container then drops its own focusability, so it no longer competes
     * with its children.
     */
    private void focusInstallButton(Long tick) throws Exception {
        installButton.setFocusable(true);
        installButton.requestFocus();
        setFocusable(false);
    }

    /**
     * A null argument returns before anything is touched, so the previous data stays on screen.
     * Each optional block is shown or hidden on every call, so rebinding with different data never
     * leaves stale sections visible.
     */
    public void bindData(AppDetailHeadVM appDetailHeadVM) {
        if (appDetailHeadVM == null) {
            return;
        }
        viewModel = appDetailHeadVM;
        AppDetailItemHead head = appDetailHeadVM.getModel();
        ImageLoader.load(head.getHeaderImage(), headerImage, -1);
        titleText.setText(head.getTitle());
        genreText.setText(head.getGenre_en());
        String age = head.getAge();
        // Only the exact strings "3", "7", "12", "16" and "18" show an age icon. Any other value,
        // including null, hides the whole age layout.
        if ("3".equals(age)) {
            ageIcon.setImageResource(2131165459);
            ageLayout.setVisibility(VISIBLE);
        } else if ("7".equals(age)) {
            ageIcon.setImageResource(2131165460);
            ageLayout.setVisibility(VISIBLE);
        } else if ("12".equals(age)) {
            ageIcon.setImageResource(R.drawable.ic_age12);
            ageLayout.setVisibility(VISIBLE);
        } else if ("16".equals(age)) {
            ageIcon.setImageResource(R.drawable.ic_age16);
            ageLayout.setVisibility(VISIBLE);
        } else if ("18".equals(age)) {
            ageIcon.setImageResource(R.drawable.ic_age18);
            ageLayout.setVisibility(VISIBLE);
        } else {
            ageLayout.setVisibility(GONE);
        }
        String downNum = head.getDownNum();
        // A null or empty download count hides the layout instead of showing blank text.
        if (TextUtils.isEmpty(downNum)) {
            downNumLayout.setVisibility(GONE);
        } else {
            downNumLayout.setVisibility(VISIBLE);
            downNumText.setText(downNum);
        }
        // The score string must parse as a float. A value equal to zero, such as "0" or "0.0",
        // hides the rating bar and the score text together; "4.5" shows both.
        if (Float.parseFloat(appDetailHeadVM.getModel().getScore()) == 0.0f) {
            scoreLayout.setVisibility(GONE);
        } else {
            scoreLayout.setVisibility(VISIBLE);
            ratingBar.setRating(head.getScoreFloat());
            scoreText.setText(appDetailHeadVM.getModel().getScore());
        }
        // This is a case-sensitive exact match, so "mobile" would hide the tag.
        if ("Mobile".equals(head.getHandle_type())) {
            mobileLayout.setVisibility(VISIBLE);
        } else {
            mobileLayout.setVisibility(GONE);
        }

        int rankNum = head.getRankNum();
        // Only ranks 1 to 10 show the rank layout, each with its own icon. Zero, negative or
        // larger ranks hide it.
        if (rankNum == 1) {
            rankLayout.setVisibility(VISIBLE);
            rankIcon.setImageResource(2131165514);
        } else if (rankNum == 2) {
            rankLayout.setVisibility(VISIBLE);
            rankIcon.setImageResource(2131165516);
        } else if (rankNum == 3) {
            rankLayout.setVisibility(VISIBLE);
            rankIcon.setImageResource(2131165517);
        } else if (rankNum == 4) {
            rankLayout.setVisibility(VISIBLE);
            rankIcon.setImageResource(2131165518);
        } else if (rankNum == 5) {
            rankLayout.setVisibility(VISIBLE);
            rankIcon.setImageResource(2131165519);
        } else if (rankNum == 6) {
            rankLayout.setVisibility(VISIBLE);
            rankIcon.setImageResource(2131165520);
        } else if (rankNum == 7) {
            rankLayout.setVisibility(VISIBLE);
            rankIcon.setImageResource(2131165521);
        } else if (rankNum == 8) {
            rankLayout.setVisibility(VISIBLE);
            rankIcon.setImageResource(2131165522);
        } else if (rankNum == 9) {
            rankLayout.setVisibility(VISIBLE);
            rankIcon.setImageResource(2131165523);
        } else if (rankNum == 10) {
            rankLayout.setVisibility(VISIBLE);
            rankIcon.setImageResource(2131165515);
        } else {
            rankLayout.setVisibility(GONE);
        }

        descText.setText(head.getDesc());
        String version_show = head.getVersion_show();
        if (TextUtils.isEmpty(version_show)) {
            versionLayout.setVisibility(GONE);
        } else {
            versionLayout.setVisibility(VISIBLE);
            versionText.setText(version_show);
        }

        // This runs last so the button row and installed tag reflect the data just bound.
        refreshInstallStatus(appDetailHeadVM);
    }

    /**
     * 刷新安装状态
     */
    public void refreshInstallStatus(AppDetailHeadVM viewModel) {
        // This can be called alone to refresh buttons after a status change; it replaces the
        // stored view model. The argument must not be null, because getAppDetailDownloadInfoComb
        // below is called outside the try.
        this.viewModel = viewModel;
        try {
            // Any exception in the package check is swallowed. The installed tag then keeps
            // whatever visibility it had before.
            if (PackageInstallChecker.isInstalled(AppComponent.getInstance().getContext(), viewModel.getModel().getPackname())) {
                String installVersion = PackageInstallChecker.getVersionName(AppComponent.getInstance().getContext(), viewModel.getModel().getPackname());
                String version = viewModel.getModel().getVersion();
                // The tag is shown only when the package is installed, isNewerVersion returns
                // false for the installed and catalogue versions, and the two version strings
                // differ. Equal strings, a true result, or a package that is not installed all
                // hide it.
                if (!PackageInstallChecker.isNewerVersion(installVersion, version)) {
                    if (TextUtils.equals(installVersion, version)) {
                        installedTag.setVisibility(GONE);
                    } else {
                        installedTag.setVisibility(VISIBLE);
                    }
                } else {
                    installedTag.setVisibility(GONE);
                }

            } else {
                installedTag.setVisibility(GONE);
            }
        } catch (Exception e) {

        }

        // Without download info, the buttons and progress view keep their previous state.
        if (viewModel.getAppDetailDownloadInfoComb() != null) {
            updateButtonState(viewModel.getAppDetailDownloadInfoComb().getAppDownloadComb());
        }
    }


    /**
     * 按钮根据状态进行显示
     */
    private void updateButtonState(AppDownloadComb downloadComb) {
        // The six listed statuses show the status text in place of the progress ring. Every other
        // status shows the ring and hides the text.
        switch (downloadComb.getAppStatusType()) {
            case IDEL:
            case DOWNLOAD_IDEL:
            case INSTALLED_RUN:
            case INSTALLED_UPDATE:
            case DOWNLOAD_COMPLETED:
            case INSTALLING:
                progressView.setVisibility(GONE);
                installText.setVisibility(VISIBLE);
                // getStatusTextRes has a non-zero resource for each of the six statuses that reach
                // here.
                installText.setText(getStatusTextRes(downloadComb.getEmAppStatusType()));
                // The options button shows for the installed-run and installed-update statuses.
                // The update button shows only for installed-update.
                if (downloadComb.getEmAppStatusType() == EmAppStatusType.INSTALLED_RUN ||
                        downloadComb.getAppStatusType() == EmAppStatusType.INSTALLED_UPDATE) {
                    optionsButton.setVisibility(View.VISIBLE);
                } else {
                    optionsButton.setVisibility(View.GONE);
                }

                if (downloadComb.getEmAppStatusType() == EmAppStatusType.INSTALLED_UPDATE) {
                    updateButton.setVisibility(VISIBLE);
                } else {
                    updateButton.setVisibility(GONE);
                }

                break;
            // This branch leaves the options and update buttons at their previous visibility.
            default:
                progressView.setVisibility(VISIBLE);
                installText.setVisibility(GONE);
                break;

        }
        // The ring gets the latest progress and status whichever branch ran, even while it is
        // hidden.
        progressView.updateProgress(downloadComb.getAppEntity().getDownloadProgress(), downloadComb.getAppEntity().getDownloadStatus());
    }


    /**
     * 安装按钮按下
     */
    private void notifyInstallClicked(OnHeadActionListener onHeadActionListener) {
        onHeadActionListener.onInstallClicked(viewModel);
    }

    /**
     * 更新按钮按下
     */
    private void notifyUpdateClicked(OnHeadActionListener onHeadActionListener) {
        // The package name comes from the stored head model, not from the download comb.
        AppDetailHeadVM headVM = viewModel;
        onHeadActionListener.onUpdateClicked(headVM, headVM.getModel().getPackname());
    }

    @Override
    public void onConfirm(boolean yes) {
        if (!yes) {
            return;
        }
        try {
            // The uninstall flag is set before notifying. A missing download comb only prints a
            // stack trace, and the notification still goes out.
            viewModel.getAppDetailDownloadInfoComb().getAppDownloadComb().setUninstall(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        a_2.b(listener, this::notifyUninstallClicked);
    }

    /**
     * 卸载按钮按下
     */
    private void notifyUninstallClicked(OnHeadActionListener onHeadActionListener) {
        // This uses the install callback, relying on the uninstall flag that onConfirm just set.
        onHeadActionListener.onInstallClicked(viewModel);
    }

    /**
     * Install and update clicks report and notify at once. The options click reports with
     * isUninstall true and waits for the dialog. A description click opens the development screen
     * with the current view model.
     */
    @Override
    public void onClick(View view) {
        if (view == installButton) {
            try {
                // This clears any uninstall flag left by an earlier confirmed dialog, so a plain
                // install click is never treated as an uninstall.
                viewModel.getAppDetailDownloadInfoComb().getAppDownloadComb().setUninstall(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            reportClick(viewModel, false);
            a_2.b(listener, this::notifyInstallClicked);
        } else if (view == optionsButton) {
            reportClick(viewModel, true);
            ConfirmDialog.show(getContext()).setListener(this);
        } else if (view == updateButton) {
            reportClick(viewModel, false);
            a_2.b(listener, this::notifyUpdateClicked);
        } else if (view == descText) {
            AppDevelopmentActivity.start(getContext(), viewModel);
        }
    }

    /**
     * 数据上报
     */
    private void reportClick(AppDetailHeadVM viewModel, boolean isUninstall) {
        // Reads the status from the view model's download comb. Without download info, or for
        // statuses without a case, it returns early and nothing is reported.
        if (viewModel.getAppDetailDownloadInfoComb() == null) {
            return;
        }
        // The common fields are set before the status switch. The switch then adds a function and
        // is_install value, or returns without reporting.
        SpiderBuild spiderBuild = SpiderBuild.builder();
        spiderBuild.param("model", "dbstore_detail_page");
        spiderBuild.param("packagename", viewModel.getAppDetailDownloadInfoComb().getAppDetailBaseInfo().getPackname());
        spiderBuild.param("app_name", viewModel.getAppDetailDownloadInfoComb().getAppDetailBaseInfo().getTitle());
        spiderBuild.param("action", "click");
        // For example, a click while status is DOWNLOAD_PAUSED reports function "continue" with
        // is_install "0".
        switch (viewModel.getAppDetailDownloadInfoComb().getAppDownloadComb().getAppStatusType()) {
            case DOWNLOAD_IDEL:
                spiderBuild.param("function", "download");
                spiderBuild.param("is_install", "0");
                break;
            case DOWNLOAD_DOWNLOADING:
                spiderBuild.param("function", "pause");
                spiderBuild.param("is_install", "0");
                break;
            case DOWNLOAD_PAUSED:
                spiderBuild.param("function", "continue");
                spiderBuild.param("is_install", "0");
                break;
            case DOWNLOAD_COMPLETED:
                spiderBuild.param("function", "install");
                spiderBuild.param("is_install", "0");
                break;
            case INSTALLED_RUN:
                // isUninstall matters only here. For an installed app, the options button reports
                // "uninstall" and the install button reports "open", both with is_install "1". An
                // update appStatus reports "update" with is_install "0" for either button.
                RankApp.AppStatus appStatus = viewModel.getAppDetailDownloadInfoComb().getAppDownloadComb().appStatus;
                if (appStatus == RankApp.AppStatus.installed) {
                    if (isUninstall) {
                        spiderBuild.param("function", "uninstall");
                        spiderBuild.param("is_install", "1");
                    } else {
                        spiderBuild.param("function", "open");
                        spiderBuild.param("is_install", "1");
                    }
                } else if (appStatus == RankApp.AppStatus.update) {
                    spiderBuild.param("function", "update");
                    spiderBuild.param("is_install", "0");
                }
                break;
            default:
                return;
        }
        SpiderManager.getInstance().report(spiderBuild);
    }


    /**
     * Each button zooms to 1.08 and switches to a second background and text colour when focused.
     * On focus loss it zooms back and restores the colours set in initViews.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view == installButton) {
            // The progress ring is told about install-button focus so it can follow the button's
            // focused state.
            progressView.setFocus(hasFocus);
            installButton.showShadow(hasFocus);
            if (hasFocus) {
                AnimUtils.zoomIn(installButton, 1.08F);
                installBackground.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(),
                        2131034175), ResUtils.dp(15)));
                installText.setTextColor(ResUtils.getColor(getContext(), 2131034380));
            } else {
                AnimUtils.zoomOut(installButton, 1.08F);
                installBackground.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(),
                        2131034176), ResUtils.dp(15)));
                installText.setTextColor(ResUtils.getColor(getContext(), 2131034384));
            }
        } else if (view == optionsButton) {
            optionsButton.showShadow(hasFocus);
            if (hasFocus) {
                AnimUtils.zoomIn(optionsButton, 1.08F);
                optionsBackground.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(),
                        2131034175), ResUtils.dp(15)));
                optionsText.setTextColor(ResUtils.getColor(getContext(), 2131034380));
            } else {
                AnimUtils.zoomOut(optionsButton, 1.08F);
                optionsBackground.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(),
                        2131034176), ResUtils.dp(15)));
                optionsText.setTextColor(ResUtils.getColor(getContext(), 2131034384));
            }
        } else if (view == updateButton) {
            updateButton.showShadow(hasFocus);
            if (hasFocus) {
                AnimUtils.zoomIn(updateButton, 1.08F);
                updateBackground.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(),
                        2131034175), ResUtils.dp(15)));
                updateText.setTextColor(ResUtils.getColor(getContext(), 2131034380));
            } else {
                AnimUtils.zoomOut(updateButton, 1.08F);
                updateBackground.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(),
                        2131034176), ResUtils.dp(15)));
                updateText.setTextColor(ResUtils.getColor(getContext(), 2131034384));
            }
        } else if (view == descText) {
            if (hasFocus) {
                AnimUtils.zoomIn(descText, 1.08F);
                descText.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(),
                        2131034175), ResUtils.dp(15)));
                descText.setTextColor(ResUtils.getColor(getContext(), 2131034380));
            } else {
                AnimUtils.zoomOut(descText, 1.08F);
                // Unlike the buttons, the description returns to a transparent background instead
                // of a rounded drawable. Its unfocused text colour also differs from the buttons'.
                descText.setBackgroundColor(Color.TRANSPARENT);
                descText.setTextColor(ResUtils.getColor(getContext(), 2131034227));
            }
        }

    }


    /**
     * Each listed status maps to its own string resource id. Any status not listed returns 0.
     */
    public int getStatusTextRes(EmAppStatusType emAppStatusType) {
        switch (emAppStatusType) {
            case IDEL:
                return 2131624031;
            case DOWNLOAD_IDEL:
                return 2131624025;
            case DOWNLOAD_WAITING:
                return 2131624030;
            case DOWNLOAD_START:
                return 2131624029;
            case DOWNLOAD_CONNECTING:
                return 2131624022;
            case DOWNLOAD_DOWNLOADING:
                return 2131624023;
            case DOWNLOAD_PAUSING:
                return 2131624027;
            case DOWNLOAD_PAUSED:
                return 2131624026;
            case DOWNLOAD_RESUMED:
                return 2131624028;
            case DOWNLOAD_ERROR:
                return 2131624024;
            case DOWNLOAD_CANCELLING:
                return 2131624020;
            case DOWNLOAD_CANCELLED:
                return 2131624019;
            case DOWNLOAD_COMPLETED:
                return 2131624021;
            case INSTALL_WAITING:
                return 2131624035;
            case INSTALL_ERROR:
                return 2131624032;
            case INSTALLING:
                return 2131624036;
            case INSTALLED_RUN:
                return 2131624033;
            case INSTALLED_UPDATE:
                return 2131624034;
            case UNINSTALLING:
                return 2131624037;
            default:
                return 0;
        }
    }


    /**
     * This replaces any earlier listener. Passing null leaves clicks to report without notifying
     * anyone.
     */
    public void setOnAppDetailHeadViewListener(OnHeadActionListener onAppDetailHeadViewListener) {
        this.listener = onAppDetailHeadViewListener;
    }
}
