package com.quatalix.androidarsenal.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatalix.androidarsenal.model.MimeType;

import java.io.File;

/**
 * Web view utils.
 *
 */
public final class WebViewUtils {

    // Prevent instantiation
    private WebViewUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * Load data into 'webView'.
     *
     * @param webView Web view.
     * @param data    Data to load.
     */
    public static void loadData(@NonNull final WebView webView, @NonNull final String data) {
        // Load data
        webView.loadDataWithBaseURL(AssetUtils.FILE_ANDROID_ASSET, data, MimeType.TEXT_HTML.getCode(), IOUtils.UTF_8.displayName(), null);
    }

    /**
     * Configure 'webView' for-use.
     *
     * @param context          Context.
     * @param webView          Web view.
     * @param client           Web view client.
     * @param chromeClient     Web chrome client.
     */
    public static void configure(@NonNull final Context context, @NonNull final WebView webView, @NonNull final WebViewClient client, @NonNull final WebChromeClient chromeClient) {
        // Get web settings
        final WebSettings settings = webView.getSettings();
        // Configure web settings
        configureWebSettings(context, settings);
        // Set web view client
        webView.setWebViewClient(client);
        // Set web chrome client
        webView.setWebChromeClient(chromeClient);
        // Enable scrollbar fading
        webView.setScrollbarFadingEnabled(true);
        // Set network available
        webView.setNetworkAvailable(true);
        // Set background color
        webView.setBackgroundColor(Color.parseColor("#f5f5f5"));
    }

    /**
     * Get if we can go back in 'webView'.
     *
     * @param webView Web view.
     * @return If we can go back in 'webView'.
     */
    public static boolean canGoBack(@NonNull final WebView webView) {
        // Get if the WebView has back history item
        final boolean hasHistoryItem = webView.canGoBack();
        // WebView can go back with back history item
        if (hasHistoryItem) {
            // Get previous URL
            final String previousUrl = getPreviousUrl(webView);
            // Get current URL
            final String currentUrl = webView.getUrl();
            // Go back if neither previous nor current URL is a blank URL
            return !UrlUtils.isBlankUrl(previousUrl) && !UrlUtils.isBlankUrl(currentUrl);
        }
        // Otherwise don't go back in history
        return false;
    }

    /**
     * Configure web settings.
     *
     * @param context  Context.
     * @param settings Web settings.
     */
    private static void configureWebSettings(@NonNull final Context context, @NonNull final WebSettings settings) {
        // Set JavaScript enabled
        settings.setJavaScriptEnabled(true);
        // JavaScript can open windows automatically
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Set app cache enabled
        settings.setAppCacheEnabled(true);
        // Disable builtin zoom controls
        settings.setBuiltInZoomControls(false);
        // Disable support zoom
        settings.setSupportZoom(false);
        // Disable use wide view port
        settings.setUseWideViewPort(false);
        // Support multiple windows
        settings.setSupportMultipleWindows(true);
        // Do not block network images
        settings.setBlockNetworkImage(false);
        // Do not block network loads
        settings.setBlockNetworkLoads(false);
        // Load images automatically
        settings.setLoadsImagesAutomatically(true);
        //noinspection deprecation
        // If Android 4.3 or lower
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Disable save password (it keeps passwords in plain text)
            settings.setSavePassword(false);
        }
        // Get cache dir
        final File cacheDir = context.getCacheDir();
        // If cache dir exists
        if (cacheDir != null) {
            // Get absolute path and trim to null
            final String absolutePath = StringUtils.trimToNull(cacheDir.getAbsolutePath());
            // We have an absolute path
            if (absolutePath != null) {
                // Set app cache dir path
                settings.setAppCachePath(absolutePath);
                // Set app cache enabled
                settings.setAppCacheEnabled(true);
                // Set cache mode default
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            }
        }
    }

    /**
     * Get previous URL.
     *
     * @param webView Web view.
     * @return Previous URL.
     */
    private static String getPreviousUrl(@NonNull final WebView webView) {
        try {
            // Copy back forward list from web view
            final WebBackForwardList history = webView.copyBackForwardList();
            // Get current index
            final int currentIndex = history.getCurrentIndex();
            // Return index minus one
            return history.getItemAtIndex(currentIndex - 1).getUrl();
        } catch (Throwable t) {
            // Ignore
        }
        // Default value
        return null;
    }

}
