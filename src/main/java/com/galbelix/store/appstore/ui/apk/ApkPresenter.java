package com.galbelix.store.appstore.ui.apk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galbelix.store.appstore.AppStoreApplication;
import com.galbelix.store.provider.core.interactor.download.DownloadManager;
import com.galbelix.store.provider.dal.file.FileManager;
import com.galbelix.store.provider.dal.file.FileStructure;
import com.galbelix.store.provider.dal.phrike.PhrikeAppEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Lists the APK files the download layer left in the download folder, newest first, each with the
 * package, version and icon read from the file and the app's name from the download record (the
 * file's label when there is none); files that are no readable APK (a download still running) are
 * left out.
 */
public class ApkPresenter {
    private ApkView view;

    public void attachView(ApkView view) {
        this.view = view;
    }

    public void loadApkList() {
        Observable.fromCallable(this::readApks)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> view.showApks(list), error -> view.showMessage(String.valueOf(error.getMessage())));
    }

    List<ApkBean> readApks() {
        List<ApkBean> beans = new ArrayList<>();
        File dir = FileManager.getInstance().getDir(FileStructure.DOWNLOAD);
        File[] files = dir == null ? null : dir.listFiles((d, name) -> name.endsWith(".apk"));
        if (files == null) {
            return beans;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        Context context = AppStoreApplication.getInstance();
        PackageManager pm = context.getPackageManager();
        for (File file : files) {
            PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
            if (info == null || info.applicationInfo == null) {
                continue;
            }
            // With its source set to the file, the label and icon are read from the archive.
            info.applicationInfo.sourceDir = file.getPath();
            info.applicationInfo.publicSourceDir = file.getPath();
            String name = String.valueOf(info.applicationInfo.loadLabel(pm));
            PhrikeAppEntity entity = findRecord(file);
            if (entity != null && entity.getAppName() != null && !entity.getAppName().isEmpty()) {
                // The store's name for the app, from the download record; the file's label otherwise.
                name = entity.getAppName();
            } else if (entity == null) {
                String id = file.getName().substring(0, file.getName().length() - ".apk".length());
                entity = new PhrikeAppEntity(id, new String[0], file.length(), null, info.packageName,
                        info.versionCode, name, null, info.versionName, null);
                entity.setDownloadFilePath(file.getPath());
            }
            beans.add(new ApkBean(entity, name, info.versionName, info.versionCode, info.applicationInfo.loadIcon(pm)));
        }
        return beans;
    }

    /** The download layer's record of this file, if it still has one. */
    private static PhrikeAppEntity findRecord(File file) {
        for (PhrikeAppEntity entity : DownloadManager.getInstance().getAll()) {
            if (file.getPath().equals(entity.getDownloadFilePath())) {
                return entity;
            }
        }
        return null;
    }
}
