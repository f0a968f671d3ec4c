package com.quatalix.androidarsenal.model;

/**
 * MIME type.
 *
 */
public enum MimeType {

    /**
     * Plain text.
     */
    TEXT_PLAIN("text/plain"),

    /**
     * HTML.
     */
    TEXT_HTML("text/html");

    // MIME type code
    private final String code;

    /**
     * Constructor.
     *
     * @param code MIME type code.
     */
    MimeType(final String code) {
        this.code = code;
    }

    /**
     * Get MIME type code.
     *
     * @return MIME type code (e.g. text/plain).
     */
    public String getCode() {
        return code;
    }

}
