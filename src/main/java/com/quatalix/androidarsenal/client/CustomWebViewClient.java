package com.quatalix.androidarsenal.client;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.quatalix.androidarsenal.MainActivity;
import com.quatalix.androidarsenal.util.AssetUtils;
import com.quatalix.androidarsenal.util.DialogUtils;
import com.quatalix.androidarsenal.util.UrlUtils;
import com.quatalix.androidarsenal.util.WebViewUtils;

/**
 * Custom web view client.
 */
public class CustomWebViewClient extends WebViewClient {

    // URL for exit app
    private static final String URL_EXIT = "file:///exit";

    // Main activity
    private final MainActivity activity;

    /**
     * Constructor.
     *
     * @param activity Main activity.
     */
    public CustomWebViewClient(@NonNull final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(@NonNull final WebView view, @NonNull final String url) {
        return shouldOverrideUrlLoadingImpl(view, Uri.parse(url));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public boolean shouldOverrideUrlLoading(@NonNull final WebView view, @NonNull final WebResourceRequest request) {
        return shouldOverrideUrlLoadingImpl(view, request.getUrl());
    }

    @Override
    public void onPageStarted(@NonNull final WebView view, @NonNull final String url, @Nullable final Bitmap favicon) {
        // Get progress bar
        final ProgressBar progressBar = activity.getProgressBar();
        // Show progress bar
        progressBar.setVisibility(View.VISIBLE);
        // Set progress to full
        progressBar.setProgress(100);
        // Call super
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(@NonNull final WebView view, @NonNull final String url) {
        // Hide progress bar
        hideProgressBar();
        // Call super
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(@NonNull final WebView view, final int errorCode, @NonNull final String description, @NonNull final String failingUrl) {
        onReceivedErrorImpl(view, errorCode, failingUrl);
    }

    @Override
    public void onReceivedError(@NonNull final WebView view, @NonNull final WebResourceRequest request, @NonNull final WebResourceError error) {
        // Only errors of the page itself replace the page, not those of its resources
        if (!request.isForMainFrame()) {
            return;
        }
        onReceivedErrorImpl(view, error.getErrorCode(), request.getUrl().toString());
    }

    /**
     * Hide progress bar.
     */
    private void hideProgressBar() {
        // Get progress bar
        final ProgressBar progressBar = activity.getProgressBar();
        // Hide progress bar
        progressBar.setVisibility(View.GONE);
        // Reset progress
        progressBar.setProgress(0);
    }

    /**
     * Implementation for override URL loading.
     *
     * @param view       Web view.
     * @param requestUri URL.
     * @return True if URL has been consumed, false otherwise.
     */
    private boolean shouldOverrideUrlLoadingImpl(@NonNull final WebView view, @NonNull final Uri requestUri) {
        // Parse to URL
        final String url = requestUri.toString();
        // If must exit
        if (URL_EXIT.equalsIgnoreCase(url)) {
            // Show exit dialog
            DialogUtils.showExitDialog(activity);
        }
        // We should not override url loading
        else if (!UrlUtils.isInternalUrl(url)) {
            // Create view intent
            final Intent intent = new Intent(Intent.ACTION_VIEW, requestUri);
            try {
                // Start activity (e.g. chrome web browser)
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app opens the URL: ignore
            }
        }
        // We should do a hard redirect
        else {
            // Load URL
            view.loadUrl(url);
        }
        // URL has been consumed
        return true;
    }

    /**
     * Implementation for 'on received error' handling.
     *
     * @param view   Web view.
     * @param code   Error code.
     * @param failingUrl Failing URL.
     */
    private void onReceivedErrorImpl(@NonNull final WebView view, int code, @NonNull final String failingUrl) {
        // On timeout stop loading
        if (code == WebViewClient.ERROR_TIMEOUT) {
            // Stop loading
            view.stopLoading();
        }
        // Read error HTML asset and format with CSS and failing URL
        final String data = AssetUtils.readErrorAsset(activity, failingUrl);
        // Get web view from activity
        final WebView webView = activity.getWebView();
        // Load data into web view
        WebViewUtils.loadData(webView, data);
        // Show network error dialog
        DialogUtils.showNetworkErrorDialog(activity, new Runnable() {
            @Override
            public void run() {
                // Handle 'repeat' button click
                webView.loadUrl(failingUrl);
            }
        });
    }

}
