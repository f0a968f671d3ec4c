/*
 * Gathers every character written to it in one StringBuilder, and toString returns all of it so
 * far; IOUtils.toString writes each chunk read from a stream into it. Append calls return this for
 * chaining. Close and flush do nothing, so writes after close still append.
 */
package com.quatalix.androidarsenal.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.io.Writer;

/**
 * Writer which use string builder.
 */
class StringBuilderWriter extends Writer implements Serializable {

    // String builder
    private final StringBuilder builder;

    /**
     * Create a new string builder writer using the default initial string-builder's size.
     */
    StringBuilderWriter() {
        this.builder = new StringBuilder();
    }

    @Override
    @NonNull
    public Writer append(final char value) {
        builder.append(value);
        return this;
    }

    @Override
    @NonNull
    public Writer append(@Nullable final CharSequence value) {
        // A null value becomes the four letters "null", as StringBuilder does, whereas write skips
        // null.
        builder.append(value);
        return this;
    }

    @Override
    @NonNull
    public Writer append(@Nullable final CharSequence value, final int start, final int end) {
        builder.append(value, start, end);
        return this;
    }

    @Override
    public void close() {
        // No need to close.
    }

    @Override
    public void flush() {
        // No need to flush
    }

    @Override
    public void write(@Nullable final String value) {
        if (value != null) {
            builder.append(value);
        }
    }

    @Override
    public void write(@Nullable final char[] value, final int offset, final int length) {
        if (value != null) {
            // A bad offset or length makes StringBuilder throw IndexOutOfBoundsException.
            builder.append(value, offset, length);
        }
    }

    @Override
    @NonNull
    public String toString() {
        return builder.toString();
    }

}
