/*
 * Checks three helpers under Robolectric: UrlUtils.isInternalUrl's matching of scheme, host and
 * path, WebViewUtils.canGoBack's refusal around blank history entries, and IOUtils.toString on
 * long multi-byte input.
 */
package com.quatalix.androidarsenal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void internalUrlsAreTheSiteAndGitHubLoginOverHttpOrHttpsInAnyCase() {
        // Scheme and host match in any case; on GitHub only the login path counts, and the site
        // URL inside another site's query string does not make that URL internal.
        assertTrue(UrlUtils.isInternalUrl("http://android-arsenal.com/tag/1"));
        assertTrue(UrlUtils.isInternalUrl("HTTPS://Android-Arsenal.com"));
        assertTrue(UrlUtils.isInternalUrl("http://github.com/login"));
        assertTrue(UrlUtils.isInternalUrl("https://GitHub.com/Login?return_to=x"));
        assertFalse(UrlUtils.isInternalUrl("https://github.com/user/repo"));
        assertFalse(UrlUtils.isInternalUrl("https://example.org/?u=https://android-arsenal.com"));
    }

    @Test
    public void canGoBackRefusesWhenPreviousOrCurrentUrlIsBlank() {
        final WebView blankCurrent = new WebView(RuntimeEnvironment.getApplication());
        shadowOf(blankCurrent).pushEntryToHistory(UrlUtils.SITE_URL);
        // about:blank as the current entry counts as blank, and so does a whitespace-only previous
        // entry below.
        shadowOf(blankCurrent).pushEntryToHistory("about:blank");
        assertFalse(WebViewUtils.canGoBack(blankCurrent));

        final WebView blankPrevious = new WebView(RuntimeEnvironment.getApplication());
        shadowOf(blankPrevious).pushEntryToHistory(" ");
        shadowOf(blankPrevious).pushEntryToHistory(UrlUtils.SITE_URL);
        assertFalse(WebViewUtils.canGoBack(blankPrevious));
    }

    @Test
    public void toStringReadsStreamsLongerThanItsBuffer() throws Exception {
        final StringBuilder text = new StringBuilder();
        // Each round adds one digit byte and the two-byte UTF-8 é, giving 9000 bytes, so the
        // stream spans several reads; the equality also requires toString to decode the bytes as
        // UTF-8.
        for (int i = 0; i < 3000; i++) {
            text.append(i % 10).append('\u00e9');
        }
        final byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
        assertEquals(text.toString(), IOUtils.toString(new ByteArrayInputStream(bytes)));
    }

}
