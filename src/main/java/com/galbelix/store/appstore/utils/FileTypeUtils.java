/*
 * Classifies a file by the lowercased text after the last dot of its name, matched against fixed
 * extension lists. Each check stands alone, so a name that fits no list is false for every check.
 */
package com.galbelix.store.appstore.utils;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Tells a file's kind from its name's extension (case-insensitive).
 */
public class FileTypeUtils {
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO = Arrays.asList("mp4", "mkv", "avi", "mov", "3gp", "ts", "flv", "wmv", "webm");
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "aac", "flac", "ogg", "m4a", "wma");
    private static final List<String> DOCUMENT = Arrays.asList("txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx");

    /**
     * A null file, a name without a dot, or a name ending in a dot gives an empty extension, which
     * matches no list. getName drops the folders, so dots in folder names are ignored. Only the
     * last dot counts, so "app.tar.gz" gives "gz". Locale.ROOT turns "PNG" into "png" whatever the
     * device locale.
     */
    private static String extension(File file) {
        String name = file == null ? "" : file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isApk(File file) {
        return "apk".equals(extension(file));
    }

    public static boolean isImage(File file) {
        return IMAGE.contains(extension(file));
    }

    public static boolean isVideo(File file) {
        return VIDEO.contains(extension(file));
    }

    public static boolean isAudio(File file) {
        return AUDIO.contains(extension(file));
    }

    public static boolean isDocument(File file) {
        return DOCUMENT.contains(extension(file));
    }
}
