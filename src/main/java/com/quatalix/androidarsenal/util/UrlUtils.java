package com.quatalix.androidarsenal.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Locale;

/**
 * URL utils.
 *
 */
public final class UrlUtils {

    /**
     * About blank URL.
     */
    private static final String ABOUT_BLANK = "about:blank";

    /**
     * Android Arsenal site domain.
     */
    private static final String QUATALIX = "android-arsenal.com";

    /**
     * GitHub login path.
     */
    private static final String GITHUB_LOGIN = "github.com/login";

    /**
     * HTTP scheme.
     */
    private static final String HTTP = "http://";

    /**
     * HTTPS scheme.
     */
    private static final String HTTPS = "https://";

    /**
     * URL to Android Arsenal.
     */
    public static final String SITE_URL = HTTPS + QUATALIX;

    // Prevent instantiation
    private UrlUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * Determines if 'url' is an internal URL.
     *
     * @param url URL.
     * @return True if 'url' is an internal URL, false otherwise.
     */
    public static boolean isInternalUrl(@NonNull final String url) {
        return startsWithIgnoreCaseAny(url,
                http(QUATALIX), https(QUATALIX),
                http(GITHUB_LOGIN), https(GITHUB_LOGIN));
    }

    /**
     * Determines if 'url' is about blank.
     *
     * @param url URL.
     * @return True if 'url' is about blank, false otherwise.
     */
    static boolean isBlankUrl(@Nullable final String url) {
        return (null == url) ||
                url.trim().isEmpty() ||
                ABOUT_BLANK.equalsIgnoreCase(url);
    }

    /**
     * Combine 'domain' with HTTP scheme.
     *
     * @param domain For which combine with HTTP scheme.
     * @return Combined domain with HTTP scheme.
     */
    private static String http(@NonNull final String domain) {
        return HTTP + domain;
    }

    /**
     * Combine 'domain' with HTTPS scheme.
     *
     * @param domain For which combine with HTTPS scheme.
     * @return Combined domain with HTTPS scheme.
     */
    private static String https(@NonNull final String domain) {
        return HTTPS + domain;
    }

    /**
     * Determines if any 'value' starts with any 'prefix' by ignoring case.
     *
     * @param value    Value to check.
     * @param prefixes Prefix patterns.
     * @return True in case 'value' starts with any 'prefix' by ignoring case, false otherwise.
     */
    private static boolean startsWithIgnoreCaseAny(@Nullable final String value, @NonNull final String... prefixes) {
        // If 'value' initially has value
        if (value != null) {
            // Check if 'value' starts with any 'prefix'
            for (final String prefix : prefixes) {
                // Get current locale
                final Locale locale = Locale.getDefault();
                // Format with current locale
                final String start = value.toLowerCase(locale);
                final String compare = prefix.toLowerCase(locale);
                // If match
                if (start.startsWith(compare)) {
                    // Return true.
                    return true;
                }
            }
        }
        // Return false
        return false;
    }

}
