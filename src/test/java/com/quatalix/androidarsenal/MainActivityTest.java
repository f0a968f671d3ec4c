/*
 * Drives the launcher activity through Robolectric and checks its drawer, dialogs, back key, link
 * routing, progress bar, load errors, cache clearing and state restore. Most tests call start(),
 * which launches the activity and dismisses the first-run dialog, so later dialog lookups see only
 * the dialog under test. Counts of shown dialogs still include that first-run dialog. click()
 * idles the main looper after each press, so work posted by a button has run before the test
 * asserts. The WebViewClient and WebChromeClient are read from the WebView's shadow and called
 * directly to stand for page events.
 */
package com.quatalix.androidarsenal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quatalix.androidarsenal.client.CustomWebChromeClient;
import com.quatalix.androidarsenal.client.CustomWebViewClient;
import com.quatalix.androidarsenal.util.UrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Start the app as the launcher does: the manifest's launcher activity for the app's package.
     */
    private static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        // The activity class comes from the package's launch intent rather than being named here,
        // so these tests follow whatever the manifest marks as launcher; setup() runs create,
        // start and resume.
        final Context context = RuntimeEnvironment.getApplication();
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        final Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup();
    }

    private static MainActivity start() throws ClassNotFoundException {
        // The cast assumes the launcher activity is MainActivity; any other launcher makes every
        // start() fail with ClassCastException.
        final MainActivity activity = (MainActivity) launch().get();
        // The first-run dialog of every new install
        click(ShadowDialog.getLatestDialog(), me.drakeet.materialdialog.R.id.btn_p);
        return activity;
    }

    private static void click(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        // Runs whatever the click posted to the main looper, such as a dismiss or a page load, so
        // the next assertion sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Run the drawer's animation: Robolectric draws no frames, so call computeScroll as each frame would.
     */
    private static void settle(DrawerLayout drawerLayout) {
        // Thirty frames of 20 ms give 600 ms of simulated time, so the drawer is fully open or
        // closed before the caller asserts its state.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawerLayout.computeScroll();
        }
    }

    private static ShadowWebView web(MainActivity activity) {
        return shadowOf(activity.getWebView());
    }

    private static void assertDialog(int titleId, Dialog dialog) {
        assertTrue(dialog.isShowing());
        assertEquals(dialog.getContext().getString(titleId), ((TextView) dialog.findViewById(me.drakeet.materialdialog.R.id.title)).getText().toString());
    }

    /**
     * Builds a minimal GET request for the request-taking overloads of the client; mainFrame
     * decides whether the client treats the URL as the page itself or as a sub-resource.
     */
    private static WebResourceRequest request(final String url, final boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void startShowsDrawerHiddenProgressAndHomePage() throws Exception {
        // Uses launch() rather than start(), so the first-run dialog is still up; the expectations
        // are a closed drawer, a progress bar that is GONE, and the site home page as the first
        // load.
        final MainActivity activity = (MainActivity) launch().get();
        assertNotNull(activity.findViewById(R.id.drawer));
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        assertEquals(View.GONE, activity.getProgressBar().getVisibility());
        assertEquals(UrlUtils.SITE_URL, web(activity).getLastLoadedUrl());
        assertTrue(web(activity).getWebViewClient() instanceof CustomWebViewClient);
        assertTrue(web(activity).getWebChromeClient() instanceof CustomWebChromeClient);
    }

    @Test
    public void cacheIsClearedAtStartAndDestroy() throws Exception {
        final File cache = RuntimeEnvironment.getApplication().getCacheDir();
        final File sub = new File(cache, "sub");
        // A non-empty sub-dir beside a file makes the check after launch prove that clearing
        // recurses into directories.
        assertTrue(sub.mkdirs() && new File(sub, "file").createNewFile() && new File(cache, "file").createNewFile());
        final ActivityController<? extends Activity> controller = launch();
        assertEquals(0, cache.list().length);
        // A file added after launch shows that destroy clears the cache again; isDirectory then
        // shows the dir itself is kept.
        assertTrue(new File(cache, "file").createNewFile());
        controller.pause().stop().destroy();
        assertTrue(cache.isDirectory());
        assertEquals(0, cache.list().length);
    }

    @Test
    public void firstRunDialogShowsOnceAndOkDismissesIt() throws Exception {
        launch();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertDialog(R.string.dialog_first_title, dialog);
        click(dialog, me.drakeet.materialdialog.R.id.btn_p);
        assertFalse(dialog.isShowing());
        // Both launches share the same application, so the choice recorded by the first OK carries
        // over; the shown-dialog count staying at 1 proves the second launch shows no first-run
        // dialog.
        launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void drawerItemsHomeShareExit() throws Exception {
        final MainActivity activity = start();
        final ViewGroup drawer = activity.findViewById(R.id.drawer);
        final DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        assertEquals(3, drawer.getChildCount());
        assertEquals("Home", ((TextView) drawer.getChildAt(0)).getText().toString());
        assertEquals("Share", ((TextView) drawer.getChildAt(1)).getText().toString());
        assertEquals("Exit", ((TextView) drawer.getChildAt(2)).getText().toString());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.menu_icon_size),
                ((TextView) drawer.getChildAt(0)).getCompoundDrawables()[0].getBounds().width());

        // Loading another page first means a click on Home has to load SITE_URL again for the
        // check at the end to pass.
        activity.getWebView().loadUrl(UrlUtils.SITE_URL + "/tag/1");
        drawerLayout.openDrawer(GravityCompat.START);
        settle(drawerLayout);
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
        drawer.getChildAt(0).performClick();
        settle(drawerLayout);
        assertEquals(UrlUtils.SITE_URL, web(activity).getLastLoadedUrl());
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));

        drawer.getChildAt(1).performClick();
        // The share item is expected to start a chooser that wraps a plain-text SEND intent
        // carrying the app name as subject and the site URL as text.
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(UrlUtils.SITE_URL, send.getStringExtra(Intent.EXTRA_TEXT));

        drawer.getChildAt(2).performClick();
        assertDialog(R.string.dialog_exit_title, ShadowDialog.getLatestDialog());
    }

    @Test
    public void exitDialogNoDismissesYesFinishes() throws Exception {
        final MainActivity activity = start();
        // With no web history, back is expected to open the exit dialog.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The negative button only dismisses; the activity must not be finishing.
        click(dialog, me.drakeet.materialdialog.R.id.btn_n);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(ShadowDialog.getLatestDialog(), me.drakeet.materialdialog.R.id.btn_p);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyClosesDrawerThenGoesBackThenAsksToExit() throws Exception {
        final MainActivity activity = start();
        final DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        final KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Two history entries make going back possible, so the second back key goes back once
        // instead of asking to exit.
        web(activity).pushEntryToHistory(UrlUtils.SITE_URL);
        web(activity).pushEntryToHistory(UrlUtils.SITE_URL + "/tag/1");
        drawerLayout.openDrawer(GravityCompat.START);
        settle(drawerLayout);
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        settle(drawerLayout);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        // While the drawer is open, back is consumed by closing it and leaves the history
        // untouched.
        assertEquals(0, web(activity).getGoBackInvocations());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, web(activity).getGoBackInvocations());
        // One shown dialog is only the first-run dialog, so going back opened no exit dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // With one history entry left, back no longer goes back and asks to exit instead.
        assertEquals(1, web(activity).getGoBackInvocations());
        assertDialog(R.string.dialog_exit_title, ShadowDialog.getLatestDialog());
    }

    @Test
    public void linksExitInWebViewOrOutside() throws Exception {
        final MainActivity activity = start();
        final WebView view = activity.getWebView();
        final WebViewClient client = web(activity).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(view, "file:///exit"));
        assertDialog(R.string.dialog_exit_title, ShadowDialog.getLatestDialog());

        // Site URLs and the GitHub login page stay in the WebView: the client returns true, loads
        // them itself and starts no activity.
        assertTrue(client.shouldOverrideUrlLoading(view, request(UrlUtils.SITE_URL + "/tag/1", true)));
        assertEquals(UrlUtils.SITE_URL + "/tag/1", web(activity).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(view, "https://github.com/login?return_to=x"));
        assertEquals("https://github.com/login?return_to=x", web(activity).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An outside link is handed to a VIEW intent, and the WebView keeps its last loaded URL.
        assertTrue(client.shouldOverrideUrlLoading(view, request("https://example.org/lib", true)));
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.org/lib"), intent.getData());
        assertEquals("https://github.com/login?return_to=x", web(activity).getLastLoadedUrl());

        // A link that no installed app opens
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity throw when no app resolves the intent; the
        // client is expected to catch that and keep the activity running.
        assertTrue(client.shouldOverrideUrlLoading(view, "market://details?id=x"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void progressBarShowsOnStartFollowsProgressAndHidesOnFinish() throws Exception {
        final MainActivity activity = start();
        final WebView view = activity.getWebView();
        web(activity).getWebViewClient().onPageStarted(view, UrlUtils.SITE_URL, null);
        assertEquals(View.VISIBLE, activity.getProgressBar().getVisibility());
        // At page start the bar is expected visible at 100 until the chrome client reports real
        // progress; page finish hides it and resets it to 0.
        assertEquals(100, activity.getProgressBar().getProgress());
        web(activity).getWebChromeClient().onProgressChanged(view, 42);
        assertEquals(42, activity.getProgressBar().getProgress());
        web(activity).getWebViewClient().onPageFinished(view, UrlUtils.SITE_URL);
        assertEquals(View.GONE, activity.getProgressBar().getVisibility());
        assertEquals(0, activity.getProgressBar().getProgress());
    }

    @Test
    public void loadErrorShowsErrorPageAndDialog() throws Exception {
        final MainActivity activity = start();
        // The ampersand and angle brackets check that the error page escapes the URL: & becomes
        // &amp;, < becomes &lt; and > becomes &gt;.
        final String failing = UrlUtils.SITE_URL + "/q?a=1&b=<2>";
        final boolean[] stopped = {false};
        // This subclass records stopLoading, since the client must stop the failing load before it
        // shows its error page.
        final WebView loading = new WebView(activity) {
            @Override
            public void stopLoading() {
                stopped[0] = true;
            }
        };
        final WebViewClient client = web(activity).getWebViewClient();

        // Uses the four-argument overload with an error code and the failing URL.
        client.onReceivedError(loading, WebViewClient.ERROR_TIMEOUT, "time-out", failing);
        assertTrue(stopped[0]);
        final ShadowWebView.LoadDataWithBaseURL page = web(activity).getLastLoadDataWithBaseURL();
        assertEquals("text/html", page.mimeType);
        assertTrue(page.data.contains("<style>body {"));
        assertTrue(page.data.contains(UrlUtils.SITE_URL + "/q?a=1&amp;b=&lt;2&gt;"));
        assertTrue(page.data.contains("href=\"file:///exit\""));
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertDialog(R.string.dialog_error_title, dialog);
        click(dialog, me.drakeet.materialdialog.R.id.btn_p);
        // The positive button retries by loading the failing URL again.
        assertEquals(failing, web(activity).getLastLoadedUrl());
        assertFalse(dialog.isShowing());

        final WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "host lookup"; }
        };
        client.onReceivedError(loading, request(UrlUtils.SITE_URL + "/image.png", false), error);
        // An error on a sub-resource (mainFrame false) is ignored: two dialogs means only the
        // first-run and first error dialogs, and no new load happened.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(failing, web(activity).getLastLoadedUrl());
        // A main-frame error through the request overload shows the error dialog again; its
        // negative button dismisses it without another load.
        client.onReceivedError(loading, request(failing, true), error);
        final Dialog second = ShadowDialog.getLatestDialog();
        assertDialog(R.string.dialog_error_title, second);
        click(second, me.drakeet.materialdialog.R.id.btn_n);
        assertFalse(second.isShowing());
        assertEquals(failing, web(activity).getLastLoadedUrl());
    }

    @Test
    public void webViewStateIsRestoredWhenRecreated() throws Exception {
        final ActivityController<? extends Activity> controller = launch();
        web((MainActivity) controller.get()).pushEntryToHistory(UrlUtils.SITE_URL + "/tag/1");
        // recreate() destroys the activity and builds a new one from its saved state, so a URL of
        // /tag/1 rather than SITE_URL shows the WebView's history was restored instead of loading
        // the home page.
        controller.recreate();
        final WebView webView = ((MainActivity) controller.get()).getWebView();
        assertEquals(UrlUtils.SITE_URL + "/tag/1", webView.getUrl());
    }

}
