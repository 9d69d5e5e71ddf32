package com.galbelix.store.provider.dal.file;

import android.content.Context;

import com.galbelix.store.appstore.AppStoreApplication;

import java.io.File;

/**
 * Gives the folder of each FileStructure entry, created on first use.
 */
public class FileManager {
    private static final FileManager INSTANCE = new FileManager();

    public static FileManager getInstance() {
        return INSTANCE;
    }

    /** Null when the folder cannot be created. */
    public File getDir(FileStructure structure) {
        Context context = AppStoreApplication.getInstance();
        File dir = new File(context.getFilesDir(), structure.dirName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
