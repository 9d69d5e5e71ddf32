package com.dalsaria.phrike.aidl.entity;

/**
 * Stand-in for the Phrike download service's DownloadStatus (com.dalsaria.phrike, not served by any
 * registry): the states of one download, as the app's code switches on them.
 */
public enum DownloadStatus {
    idle, paused, downloading, resumed, error, cancelled, completed, pauseding, waiting, connecting
}
