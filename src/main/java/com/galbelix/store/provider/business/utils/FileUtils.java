package com.galbelix.store.provider.business.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * File helpers: sizes for display, and intents that let other apps (the installer, viewers) read
 * the app's files through its FileProvider.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** E.g. 532 B, 1.5 KB, 12.0 MB. */
    public static String getFormattedSize(File file) {
        double size = file == null ? 0 : file.length();
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? (long) size + " B" : String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    /** A content URI for another app to read the file; a file URI if the provider does not cover it. */
    public static Uri getUri(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }

    /** ACTION_VIEW of the file with the MIME type of its extension (any type if unknown). */
    public static Intent getOpenIntent(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** Opens the file with the activity the ResolveInfo names. */
    public static void openFile(Context context, File file, ResolveInfo info) {
        Intent intent = getOpenIntent(file);
        intent.setDataAndType(getUri(context, file), intent.getType());
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        context.startActivity(intent);
    }
}
