package com.galbelix.store.provider.bll.interactor.comb.appcomb;

import com.dalsaria.phrike.aidl.entity.DownloadStatus;
import com.galbelix.store.provider.dal.net.http.entity.base.RankApp;
import com.galbelix.store.provider.dal.phrike.PhrikeAppEntity;
import com.galbelix.store.provider.util.common.PackageInstallChecker;

/**
 * One app's package (name, version code, version name), its download record and what its button
 * does next. The status follows the download record first, then the installed package.
 */
public class AppDownloadComb {
    /** Install state of the package, read from the package manager when last refreshed. */
    public RankApp.AppStatus appStatus;
    private final String packageName;
    private final long code;
    private final String version;
    private PhrikeAppEntity appEntity;
    private boolean uninstall;
    private boolean installing;

    public AppDownloadComb(String packageName, long code, String version) {
        this.packageName = packageName;
        this.code = code;
        this.version = version;
        refreshAppStatus();
    }

    /** Reads the install state again, e.g. after a package was added or removed. */
    public void refreshAppStatus() {
        appStatus = PackageInstallChecker.getAppStatus(packageName, code, version);
        if (appStatus != RankApp.AppStatus.notInstalled) {
            installing = false;
        }
    }

    public EmAppStatusType getEmAppStatusType() {
        DownloadStatus status = appEntity == null ? null : appEntity.getDownloadStatus();
        if (status == null || status == DownloadStatus.idle || status == DownloadStatus.cancelled
                || (status == DownloadStatus.completed && appStatus == RankApp.AppStatus.installed)) {
            switch (appStatus) {
                case installed:
                    return EmAppStatusType.INSTALLED_RUN;
                case update:
                    return EmAppStatusType.INSTALLED_UPDATE;
                default:
                    return EmAppStatusType.DOWNLOAD_IDEL;
            }
        }
        switch (status) {
            case waiting:
                return EmAppStatusType.DOWNLOAD_WAITING;
            case connecting:
                return EmAppStatusType.DOWNLOAD_CONNECTING;
            case downloading:
                return EmAppStatusType.DOWNLOAD_DOWNLOADING;
            case pauseding:
                return EmAppStatusType.DOWNLOAD_PAUSING;
            case paused:
                return EmAppStatusType.DOWNLOAD_PAUSED;
            case resumed:
                return EmAppStatusType.DOWNLOAD_RESUMED;
            case error:
                return EmAppStatusType.DOWNLOAD_ERROR;
            case completed:
                return installing ? EmAppStatusType.INSTALLING : EmAppStatusType.DOWNLOAD_COMPLETED;
            default:
                return EmAppStatusType.DOWNLOAD_START;
        }
    }

    /** The same as {@link #getEmAppStatusType()}; callers use both names. */
    public EmAppStatusType getAppStatusType() {
        return getEmAppStatusType();
    }

    public PhrikeAppEntity getAppEntity() {
        return appEntity;
    }

    public void setAppEntity(PhrikeAppEntity appEntity) {
        this.appEntity = appEntity;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }

    public boolean isUninstall() {
        return uninstall;
    }

    public void setUninstall(boolean uninstall) {
        this.uninstall = uninstall;
    }

    /** Set once the downloaded file was handed to the installer, until the package shows up. */
    public void setInstalling(boolean installing) {
        this.installing = installing;
    }
}
