/*
 * Screen that lists the files in the fast-file directory and runs RemoteServer so files can be
 * sent to it through a local HTTP address, shown as text and as a QR code. On create it fills the
 * list newest first. Once storage permission is held, it starts the server on a background thread;
 * the server's Listener callbacks then report the address, progress and completed files.
 * Network-connected events from RxBus start the server again. Tapping a row installs or launches
 * an APK depending on version codes, or opens other files with a saved, single or user-chosen
 * handler. Deleting a row removes the file on a worker thread and updates the list on the main
 * thread.
 */
package com.galbelix.store.appstore.ui.remote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.AppUtils;
import com.dalsaria.carpo.util.ApkUtil;
import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASVerticalRecyclerView;
import com.galbelix.store.appstore.common.BaseActivity;
import com.galbelix.store.appstore.common.adapter.WrappedAdapter;
import com.galbelix.store.appstore.core.rx.SchedulerProvider;
import com.galbelix.store.appstore.util.AnimUtils;
import com.galbelix.store.appstore.utils.FileTypeUtils;
import com.galbelix.store.appstore.util.QrCodeUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.ToastUtil;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.ui.remote.event.ReceiverManagerEvent;
import com.galbelix.store.appstore.ui.remote.event.RxFastFileEvent;
import com.galbelix.store.appstore.ui.remote.localfile.FileAdapter;
import com.galbelix.store.appstore.ui.remote.recommend.RecommendDialog;
import com.galbelix.store.appstore.ui.remote.server.RemoteServer;
import com.galbelix.store.provider.core.app.AppComponent;
import com.galbelix.store.provider.core.interactor.install.AppInstaller;
import com.galbelix.store.provider.event.bus.RxBus;
import com.galbelix.store.provider.event.bus.RxBusSubscription;
import com.galbelix.store.provider.dal.file.FileManager;
import com.galbelix.store.provider.dal.file.FileStructure;
import com.galbelix.store.provider.dal.net.http.response.remote.OpenRecommendResponse;
import com.galbelix.store.provider.dal.prefs.SpUtil;
import com.galbelix.store.provider.business.utils.FileUtils;
import com.galbelix.store.provider.support.util.NetworkUtils;
import com.galbelix.store.provider.common.util.StringUtils;
import com.galbelix.store.provider.common.util.collection.ListUtils;
import com.wangjie.seizerecyclerview.f.d_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RemoteInstallActivity extends BaseActivity implements RemoteInstallView, RemoteServer.Listener {
    /**
     * Set only by RemoteInstallActivity_MembersInjector through getActivityComponent().inject, so
     * it is null until onCreate has injected it.
     */
    RemoteInstallPresenter presenter;

    private ImageView qrImage;
    private TextView hintText;
    private TextView addressText;
    private TextView progressText;
    private ProgressBar progressBar;
    private View progressLayout;

    private View emptyView;
    private View contentView;
    private TextView urlButton;

    private FileAdapter fileAdapter;
    private ASVerticalRecyclerView fileList;

    /**
     * Full QR address built by showServerAddress; it stays null until the server reports its
     * address, and onShareClick ignores taps until then.
     */
    private String serverUrl;                        //url存储
    /**
     * True from the first positive progress callback until onInstallComplete, so the start hint
     * toast appears once per completion cycle.
     */
    private boolean progressShown;                   //进度条

    /**
     * Assigned only when connectServer finds a network; onDestroy unregisters it if set.
     */
    private RxBusSubscription<RxFastFileEvent> fastFileSubscription;
    /**
     * Assigned by subscribeReceiverEvents on the background thread started by
     * loadFilesInBackground, so it stays null if storage permission is never granted.
     */
    private RxBusSubscription<ReceiverManagerEvent> receiverSubscription;

    /**
     * Latest share dialog opened by onShareClick; onInstallComplete dismisses it after a file
     * completes.
     */
    private QrCodeDialog urlDialog;                  //QR

    /**
     * Does nothing for a null context. Starting an activity from a non-Activity context requires
     * FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RemoteInstallActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remote_install_activity);
        // Injection must come before attachView because presenter is only assigned by the
        // injector.
        getActivityComponent().inject(this);
        presenter.attachView(this);

        addressText = findViewById(R.id.remote_address);
        qrImage = findViewById(R.id.install_qr);
        progressBar = findViewById(R.id.remote_progress_bar);
        progressLayout = findViewById(R.id.remote_progress_layout);
        progressText = findViewById(R.id.remote_progress_text);

        emptyView = findViewById(R.id.install_empty_layout);
        contentView = findViewById(R.id.install_content_layout);
        hintText = findViewById(R.id.install_hint_text);

        urlButton = findViewById(R.id.install_share_url);
        //设置圆角
        emptyView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(this, R.color.color_33000000), ResUtils.dp(16)));
        progressLayout.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(this, R.color.color_33000000), ResUtils.dp(16)));
        addressText.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(this, R.color.color_0DFFFFFF), ResUtils.dp(16)));
        urlButton.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(this, R.color.color_80000000), ResUtils.dp(16)));
        hintText.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(this, R.color.color_33000000), ResUtils.dp(16)));
        qrImage.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(this, R.color.color_CCCCCC), ResUtils.dp(16)));
        //按钮事件
        urlButton.setOnFocusChangeListener(this::onShareFocusChange);
        urlButton.setOnClickListener(this::onShareClick);
        // The local list is filled before the permission check, so stored files show even while
        // permission is pending; the server starts only once permission is held.
        loadFastFiles();

        //申请存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PackageManager manager = getPackageManager();
            int permission = manager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", getPackageName());
            if (permission == PackageManager.PERMISSION_GRANTED) {
                loadFilesInBackground();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0x1000);
            }
        } else {
            loadFilesInBackground();
        }
    }

    private void loadFilesInBackground() {
        // initData runs on a new thread, so anything it reaches must not touch views directly;
        // connectServer posts its toast with runOnUiThread for this reason.
        new Thread(this::initData).start();
    }

    /**
     * 分享文件事件
     */
    private void onShareFocusChange(View view, boolean focus) {
        // Focus gain scales from 1 to 1.05 and swaps to a light background with black text; focus
        // loss reverses both.
        AnimUtils.scale(urlButton, focus ? 1 : 1.05f, focus ? 1.05f : 1);
        if (focus) {
            urlButton.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(this, R.color.color_CCCCCC), ResUtils.dp(16)));
            urlButton.setTextColor(getResources().getColor(R.color.black));

        } else {
            urlButton.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(this, R.color.color_80000000), ResUtils.dp(16)));
            urlButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void onShareClick(View view) {
        if (TextUtils.isEmpty(serverUrl)) {    //url为空时不处理
            return;
        }
        // A new dialog is built on each tap and kept in urlDialog, so onInstallComplete dismisses
        // only the most recent one.
        urlDialog = new QrCodeDialog(RemoteInstallActivity.this, serverUrl);
        urlDialog.show();
    }


    /**
     * 更新列表
     */
    private void loadFastFiles() {
        try {
            File fastFileDir = FileManager.getInstance().getDir(FileStructure.FAST_FILE);

            //判断目录信息完整性
            if (fastFileDir != null && fastFileDir.exists() && fastFileDir.isDirectory()) {
                final File[] files = fastFileDir.listFiles();
                if (files != null && files.length > 0) {
                    // The list takes focus before it has an adapter. showFileList is posted 100 ms
                    // later on the calling thread's looper and requests focus again once the
                    // adapter is set.
                    findViewById(R.id.install_content_list).requestFocus();
                    emptyView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showFileList(files);
                        }
                    }, 100);
                } else {      //没有文件显示的
                    emptyView.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh FileAdapter each time it runs. Rows are inflated from remote_install_item,
     * and their listener routes open to openFile and delete to deleteFileAsync.
     */
    private void showFileList(final File[] files) {

        fileList = findViewById(R.id.install_content_list);
        fileAdapter = new FileAdapter();
        fileAdapter.F(file -> -214340);

        fileList.setItemSpacing(ResUtils.dp(40));
        fileAdapter.A(-214340, new d_2(this) {
            @Override
            public com.wangjie.seizerecyclerview.c_2 a(ViewGroup parent) {
                return new FileAdapter.FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.remote_install_item, null)
                        , fileAdapter, new FileAdapter.FileActionListener() {
                    @Override
                    public void onOpenFile(File file) {
                        RemoteInstallActivity.this.openFile(file);
                    }

                    @Override
                    public void onDeleteFile(File file) {
                        deleteFileAsync(file);
                    }
                }, context);
            }
        });
        final WrappedAdapter wrappedAdapter = WrappedAdapter.wrap(fileAdapter);
        fileList.setAdapter(wrappedAdapter);
        fileAdapter.B(fileList);
        // Items go in newest first; onInstallComplete keeps that order by inserting new files at
        // index 0.
        fileAdapter.G(sortFilesByTime(files));
        // Key events on the list pass through onListKeyIntercept so that Up on the first row can
        // reach the share button.
        fileList.setOnKeyInterceptListener(event -> onListKeyIntercept(event));
        fileList.requestFocus();

    }

    /**
     * Null paths and anything that is not a regular file, such as a directory, are ignored;
     * deletion runs off the main thread.
     */
    private void deleteFileAsync(final File file) {
        if (file == null || !file.isFile()) {
            return;
        }

        new Thread(() -> deleteFile(file)).start();
    }


    /**
     * When delete returns false, nothing is shown and the row stays. On success, the list update
     * is posted to the main looper because adapter and view changes must run on the UI thread.
     */
    private void deleteFile(File file) {
        //1.删除
        if (file.delete()) {
            //2.异步传递
            new Handler(Looper.getMainLooper()).post(() -> removeFileFromList(file));
        }
    }

    /**
     * count is read before removal, so count == 1 means this file was the last row. The adapter is
     * then dropped, and loadFastFiles rebuilds the view, showing the empty layout when the
     * directory is empty. The toast appears even when the file is not found in the list.
     */
    private void removeFileFromList(File file) {
        ToastUtil.show(getResources().getString(R.string.remote_install_file_delete));
        int removeIndex = fileAdapter.D().indexOf(file);
        int count = fileAdapter.D().size();
        if (removeIndex >= 0) {
            fileAdapter.D().remove(file);
            fileAdapter.v(removeIndex);
            focusAfterRemove(removeIndex);
            if (count == 1) {
                //删除最后一个文件，重新刷新列表
                fileAdapter = null;
                loadFastFiles();
            }
        }

    }

    /**
     * Returns true only when it consumes the event. While ResUtils.isFastClick() reports true,
     * events pass through untouched. On key-down, Up from adapter position 0 moves focus to the
     * share button; every other key or position falls through to the list's own handling.
     */
    private boolean onListKeyIntercept(KeyEvent event) {
        if (ResUtils.isFastClick()) {
            return false;
        }
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                int keyCode = event.getKeyCode();
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        View focusView = fileList.getLayoutManager().getFocusedChild();  //focus item
                        int focusIndex = fileList.getChildAdapterPosition(focusView);
                        if (focusIndex == 0) {
                            urlButton.requestFocus();
                            return true;
                        }
                        break;
                }
                break;
        }
        return false;
    }

    /**
     * Runs on the background thread from loadFilesInBackground. It starts the server if a network
     * is present, then listens for network events so that a later connection starts it.
     */
    private void initData() {
        connectServer();
        subscribeReceiverEvents();
    }

    //检查网状态
    final void connectServer() {
        if (NetworkUtils.isAvailable()) {
            fastFileSubscription = RemoteServer.subscribeFastFiles(this);   //订阅消息
            RemoteServer.startServer(this);
        } else {
            runOnUiThread(this::showNoNetworkToast);
        }
    }

    //订阅
    private void subscribeReceiverEvents() {
        // Events are delivered on SchedulerProvider.ui(), so the subscriber's call to
        // connectServer runs there; requireNonNull throws at once if register returns null.
        receiverSubscription = RxBus.getInstance().register(ReceiverManagerEvent.class);
        receiverSubscription.observeOn(SchedulerProvider.ui())
                .subscribe(new ReceiverEventSubscriber(this, Objects.requireNonNull(receiverSubscription)));
    }

    //删除后Item条目内容焦点控制
    private void focusAfterRemove(int removeIndex) {
        if (removeIndex + 1 > fileAdapter.f()) {
            FileAdapter.FileViewHolder vh = (FileAdapter.FileViewHolder) fileList.findViewHolderForAdapterPosition(removeIndex - 1);
            if (vh != null) {
                vh.deleteButton.requestFocus();
            }
        } else {
            FileAdapter.FileViewHolder vh = (FileAdapter.FileViewHolder) fileList.findViewHolderForAdapterPosition(removeIndex);
            if (vh != null) {
                vh.deleteButton.requestFocus();
            }
        }
    }


    //显示网络为连接Toast
    private void showNoNetworkToast() {
        ToastUtil.show(getResources().getString(R.string.remote_install_no_network));
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        RemoteServer.stopServer(this);
        unsubscribeFastFileEvents();
        unsubscribeReceiverEvents();
    }

    private void unsubscribeFastFileEvents() {
        if (this.fastFileSubscription != null) {
            RxBus.getInstance().unregister(RxFastFileEvent.class, this.fastFileSubscription);
        }
    }

    private void unsubscribeReceiverEvents() {
        if (receiverSubscription != null) {
            RxBus.getInstance().unregister(ReceiverManagerEvent.class, receiverSubscription);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 0x1000 from onCreate is handled. An empty result array or a denial
        // shows a toast and closes the screen; a grant starts the background server setup.
        if (requestCode == 0x1000) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadFilesInBackground();
            } else {
                ToastUtil.show(getString(R.string.no_sdcard_permission));
                finish();
            }
        }
    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void onProgress(final long total, final long cur) {
        // Calls with cur <= 0 change nothing.
        if (cur > 0) {
            // The hint toast appears only on the first positive update; onInstallComplete clears
            // progressShown afterwards.
            if (!progressShown) {
                ToastUtil.show(getResources().getString(R.string.remote_install_app_hint));
            }
            progressShown = true;
            progressLayout.setVisibility(View.VISIBLE);             //进度条文件描述
            // The product is computed in long arithmetic before the int cast. For example, cur 1
            // of total 3 gives 100 / 3 = 33, and cur 3 of 4 gives 75.
            int percent = (int) (100 * cur / total);
            progressBar.setProgress(percent);               //进度条
            progressText.setText(String.format(getString(R.string.remote_install_app_install_progress), percent));
        }
    }

    @Override
    public void onInstallComplete(String filepath) {
        // Progress state is reset first so the next file shows the hint again. Only an existing
        // file is added to the list. If no adapter exists yet (empty directory, or the last file
        // was deleted), the whole list is rebuilt from disk; otherwise the file goes to index 0 to
        // keep newest-first order. Any Throwable is printed and swallowed.
        try {
            progressLayout.setVisibility(View.GONE);
            progressBar.setProgress(0);
            progressShown = false;
            File file = new File(filepath);
            if (file.exists()) {
                ToastUtil.show(getResources().getString(R.string.remote_install_apk_success));
                //刷新列表
                if (fileAdapter == null) {
                    loadFastFiles();
                } else {
                    fileAdapter.D().add(0, file);
                    fileAdapter.t(0);
                    fileList.scrollToPosition(0);
                }
                if (urlDialog != null) {
                    //1.安装成功，关闭二维码弹窗
                    urlDialog.dismiss();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示服务器地址
     *
     * @param ip   ip
     * @param port 端口号
     */
    @Override
    public void showServerAddress(final String ip, final int port) {
        String url = ip + ":" + port;
        if (!StringUtils.isEmpty(url)) {
            addressText.setText(url);
            serverUrl = "http://" + url + "?request_app_file=1";
            Bitmap bitmap = QrCodeUtils.create(Html.fromHtml(serverUrl).toString(), ResUtils.dp(320), ResUtils.dp(320));
            qrImage.setImageBitmap(bitmap);
            hintText.setText(url);
        }
    }


    /**
     * Stores the MIME type before branching because openWithChooser keys the saved handler on it.
     * An APK is installed when its package is missing or the installed version code is lower
     * (installed 5, file 7 installs), and launched otherwise (installed 7, file 7 opens). Any
     * Throwable, including the exception openWithChooser throws when no app matches, ends in the
     * cannot-read toast.
     */
    private void openFile(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        //Given an extension, return the corresponding MIME type.
        currentMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        try {
            if (FileTypeUtils.isApk(file)) {
                PackageInfo packageInfo = ApkUtil.getPackageInfo(this, file.getPath());
                String packageName = packageInfo.packageName;
                if (AppUtils.isAppInstalled(packageName)) {  //包名系统是否安装
                    //查看版本
                    long version = packageInfo.versionCode;
                    long installedVersion = AppUtils.getAppVersionCode(packageName);
                    if (installedVersion < version) { //已安装版本较低
                        AppInstaller.getInstance().install(AppComponent.getInstance().getContext(), "9999999", file.getPath(), packageName);
                    } else {
                        //启动应用
                        AppInstaller.getInstance().open(this, packageName);
                    }
                } else {  //未安装
                    AppInstaller.getInstance().install(AppComponent.getInstance().getContext(), "9999999", file.getPath(), packageName);
                }
            } else {
                openWithChooser(file);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            ToastUtil.show(getString(R.string.install_file_type_cant_read));
        }
    }

    /**
     * Picks a handler for a non-APK file. With no handler it throws, and with exactly one it opens
     * the file directly. With several, the package saved in SpUtil under the MIME type wins if
     * present; "-1" stands for no saved package.
     */
    private void openWithChooser(File file) throws Exception {
        Intent intent = FileUtils.getOpenIntent(file);
        // query all activities can handle this
        PackageManager pm = getPackageManager();
        List<ResolveInfo> localActivities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (ListUtils.isEmpty(localActivities)) {
            throw new Exception();
        }
        if (localActivities.size() == 1) {
            //only one app can handle it, open directly
            FileUtils.openFile(this, file, localActivities.get(0));
            return;
        }

        //read current mime config
        final String targetPkg = SpUtil.getString(currentMimeType, "-1");
        final boolean hasDefault = !targetPkg.equals("-1");

        final OpenRecommendResponse.RecommendEntity recommendEntity = new OpenRecommendResponse.RecommendEntity();
        List<OpenRecommendResponse.RecommendEntity.RecommendData> recommendList = new ArrayList<>();
        // If the saved package is found, the file opens at once and the partly built list is
        // discarded; otherwise every handler ends up in recommendList.
        for (ResolveInfo info : localActivities) {
            if (hasDefault && info.activityInfo.packageName.equals(targetPkg)) {
                FileUtils.openFile(this, file, info);
                return;
            } else {
                OpenRecommendResponse.RecommendEntity.RecommendData data = new OpenRecommendResponse.RecommendEntity.RecommendData();
                data.setResolveInfo(info);
                recommendList.add(data);
            }
        }
        //saved default app is no longer available
        if (hasDefault) {
            SpUtil.remove(currentMimeType);
        }
        recommendEntity.setIsLocalApp(true);
        recommendEntity.setList(recommendList);

        RecommendDialog.create(this, recommendEntity, file);
    }

    /**
     * Set by openFile just before openWithChooser reads it; it is null when MimeTypeMap knows no
     * type for the extension.
     */
    private String currentMimeType;

    //根据时间顺序排序file
    private List<File> sortFilesByTime(File[] files) {
        List<File> sortedFiles = new ArrayList<>();
        if (files != null && files.length > 0) {
            for (File file : files) {
                long lastModified = file.lastModified();
                if (sortedFiles.size() == 0) {
                    sortedFiles.add(file);
                } else {
                    boolean inserted = false;
                    for (int j = 0; j < sortedFiles.size(); j++) {
                        if (lastModified > sortedFiles.get(j).lastModified()) {
                            sortedFiles.add(j, file);
                            inserted = true;
                            break;
                        }
                    }
                    if (!inserted) {
                        sortedFiles.add(file);
                    }
                }
            }
        }
        return sortedFiles;
    }

}
