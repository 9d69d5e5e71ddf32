package com.galbelix.store.provider.dal.file;

/**
 * The app's folders under its files directory: downloaded APKs, and files received from a phone.
 */
public enum FileStructure {
    DOWNLOAD("download"),
    FAST_FILE("fast_file");

    final String dirName;

    FileStructure(String dirName) {
        this.dirName = dirName;
    }
}
