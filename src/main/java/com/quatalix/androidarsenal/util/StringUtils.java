package com.quatalix.androidarsenal.util;

import android.support.annotation.Nullable;

/**
 * Like Apache string utils.
 *
 */
final class StringUtils {

    /**
     * The empty string "".
     */
    static final String EMPTY = "";

    // Prevent instantiation
    private StringUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * Trims given 'value'. If 'value' becomes empty, null is returned.
     *
     * @param value Value to trim.
     * @return Trimmed string.
     */
    static String trimToNull(@Nullable final String value) {
        // Value initially has string
        if (value != null) {
            // Trim value
            final String result = value.trim();
            // Value is not become empty
            if (!result.isEmpty()) {
                // Return validated value
                return result;
            }
        }
        // Return null instead in any other case
        return null;
    }

}
