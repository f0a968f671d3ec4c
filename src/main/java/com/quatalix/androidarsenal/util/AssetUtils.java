package com.quatalix.androidarsenal.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;

/**
 * Asset utils.
 *
 */
public final class AssetUtils {

    /**
     * Asset >> app.css.
     */
    private static final String APP_CSS = "app.css";

    /**
     * Asset >> error.html.
     */
    private static final String ERROR_HTML = "error.html";
    
    /**
     * Base path for loading file assets.
     */
    static final String FILE_ANDROID_ASSET = "file:///android_asset/";

    /**
     * Log tag.
     */
    private static final String TAG = AssetUtils.class.getSimpleName();

    // Prevent instantiation
    private AssetUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * Read content of asset >> error.html.
     *
     * @param context    Context.
     * @param failingUrl Failing URL.
     * @return Content of asset >> error.html.
     */
    public static String readErrorAsset(@NonNull final Context context, @NonNull final String failingUrl) {
        // Read app.css
        final String css = read(context, APP_CSS);
        // Read error.html
        final String html = read(context, ERROR_HTML);
        // Format html with placeholders
        return String.format(html, css, TextUtils.htmlEncode(failingUrl));
    }

    /**
     * Read asset by 'fileName'.
     *
     * @param context  Context.
     * @param fileName File name.
     * @return Content of asset by 'fileName'.
     */
    private static String read(@NonNull final Context context, @NonNull final String fileName) {
        try {
            // Get asset as input stream
            final InputStream inputStream = context.getAssets().open(fileName);
            // Read as string and return
            return IOUtils.toString(inputStream);
        } catch (Throwable t) {
            Log.e(TAG, t.getMessage());
        }
        // If failed, return empty string
        return StringUtils.EMPTY;
    }

}
