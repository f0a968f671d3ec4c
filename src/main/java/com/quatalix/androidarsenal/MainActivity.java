package com.quatalix.androidarsenal;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.quatalix.androidarsenal.client.CustomWebChromeClient;
import com.quatalix.androidarsenal.client.CustomWebViewClient;
import com.quatalix.androidarsenal.util.CacheUtils;
import com.quatalix.androidarsenal.util.DialogUtils;
import com.quatalix.androidarsenal.util.DrawerUtils;
import com.quatalix.androidarsenal.util.IconUtils;
import com.quatalix.androidarsenal.util.UrlUtils;
import com.quatalix.androidarsenal.util.WebViewUtils;
import com.heinrichreimersoftware.materialdrawer.DrawerView;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Main activity.
 *
 */
public class MainActivity extends AppCompatActivity {

    // Drawer layout
    private DrawerLayout mDrawerLayout;
    // Progress bar
    private ProgressBar mProgressBar;
    // Web view
    private WebView mWebView;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Pressed back button
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                // If drawer is open
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    // Close drawer
                    closeMenu();
                }
                // If we can go back in web view
                else if (WebViewUtils.canGoBack(mWebView)) {
                    // Go back
                    mWebView.goBack();
                }
                // We cannot go back in web view
                else {
                    // Show exit dialog
                    DialogUtils.showExitDialog(this);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Call super
        super.onCreate(savedInstanceState);
        // Set content view
        setContentView(R.layout.activity_main);
        // Clear cache
        CacheUtils.clear(this);
        // Init preferences
        initPreferences();
        // Initialize icon-ify module
        IconUtils.initializeIconify();
        // Find drawer layout
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Find drawer (navigation view)
        DrawerView drawer = findViewById(R.id.drawer);
        // Add menu items
        drawer.addItem(DrawerUtils.createHome(this));
        drawer.addItem(DrawerUtils.createShare(this));
        drawer.addItem(DrawerUtils.createClose(this));
        // Find progress bar
        mProgressBar = findViewById(R.id.progressBar);
        // Hide progress bar
        mProgressBar.setVisibility(View.GONE);
        // If we can restore state
        if ((savedInstanceState != null) && (mWebView != null)) {
            // Restore web-view state
            restoreWebView(savedInstanceState);
        }
        // We cant restore state
        else {
            // Find web view
            mWebView = findViewById(R.id.webview);
            // Configure web view
            WebViewUtils.configure(this, mWebView, new CustomWebViewClient(this), new CustomWebChromeClient(this));
            // Open home page
            openHomePage();
        }
        // Show first dialog if necessary
        DialogUtils.showFirstDialogIfNecessary(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save web view state into bundle
        mWebView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Restore state from bundle
        restoreWebView(bundle);
    }

    @Override
    protected void onDestroy() {
        // Clear cache
        CacheUtils.clear(this);
        // Call super
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Call super
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Open home page.
     */
    public void openHomePage() {
        // Load home page
        mWebView.loadUrl(UrlUtils.SITE_URL);
    }

    /**
     * Close menu.
     */
    public void closeMenu() {
        // Close drawer
        mDrawerLayout.closeDrawers();
    }

    /**
     * Restore web view state from bundle.
     *
     * @param bundle Bundle.
     */
    private void restoreWebView(@NonNull final Bundle bundle) {
        try {
            // Restore web view state
            mWebView.restoreState(bundle);
        } catch (Throwable t) {
            // Ignore
        }
    }

    /**
     * Init preference manager (a simple SharedPreferences wrapper).
     */
    private void initPreferences() {
        // Create preference builder
        new Prefs.Builder()
                // Set calling context (= this activity)
                .setContext(this)
                // Build
                .build();
    }

}
