package com.quatalix.androidarsenal.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;

/**
 * Cache utils.
 *
 */
public final class CacheUtils {

    // Prevent instantiation
    private CacheUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * Clear cache dir of 'context': delete its content, keep the dir itself.
     *
     * @param context Context.
     */
    public static void clear(@NonNull final Context context) {
        // Delete content of cache dir
        deleteContent(context.getCacheDir());
    }

    /**
     * Delete content of 'dir' (files and sub-dirs).
     *
     * @param dir Dir.
     */
    private static void deleteContent(@Nullable final File dir) {
        // List files (null if dir is missing)
        final File[] files = (dir != null) ? dir.listFiles() : null;
        // If dir has no content
        if (files == null) {
            return;
        }
        // Delete each file
        for (final File file : files) {
            // Delete content of sub-dir first
            if (file.isDirectory()) {
                deleteContent(file);
            }
            // Delete file or (now empty) sub-dir
            file.delete();
        }
    }

}
