package com.galbelix.store.provider.bll.interactor.comb.appcomb;

/**
 * What an app's download/install button stands for: idle, a download stage, or an install state.
 */
public enum EmAppStatusType {
    IDEL,
    DOWNLOAD_IDEL, DOWNLOAD_WAITING, DOWNLOAD_START, DOWNLOAD_CONNECTING, DOWNLOAD_DOWNLOADING,
    DOWNLOAD_PAUSING, DOWNLOAD_PAUSED, DOWNLOAD_RESUMED, DOWNLOAD_ERROR, DOWNLOAD_CANCELLING,
    DOWNLOAD_CANCELLED, DOWNLOAD_COMPLETED,
    INSTALL_WAITING, INSTALL_ERROR, INSTALLING, INSTALLED_RUN, INSTALLED_UPDATE, UNINSTALLING
}
