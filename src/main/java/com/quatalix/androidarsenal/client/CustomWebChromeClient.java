package com.quatalix.androidarsenal.client;

import android.support.annotation.NonNull;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quatalix.androidarsenal.MainActivity;

/**
 * Custom web chrome client.
 */

public class CustomWebChromeClient extends WebChromeClient {

    // Main activity
    private final MainActivity activity;

    /**
     * Constructor.
     *
     * @param activity Main activity.
     */
    public CustomWebChromeClient(@NonNull final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(@NonNull final WebView view, int newProgress) {
        // Set progress
        activity.getProgressBar().setProgress(newProgress);
        // Call super
        super.onProgressChanged(view, newProgress);
    }

}
