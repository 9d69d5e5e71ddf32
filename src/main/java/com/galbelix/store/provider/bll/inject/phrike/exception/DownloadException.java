package com.galbelix.store.provider.bll.inject.phrike.exception;

/**
 * A download could not be started or looked up (no URL, no download folder).
 */
public class DownloadException extends Exception {
    public DownloadException(String message) {
        super(message);
    }
}
