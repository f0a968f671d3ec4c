package com.quatalix.androidarsenal.util;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * I/O utils.
 *
 */
final class IOUtils {

    /**
     * Default buffer size.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

    /**
     * Represents the end-of-file (or stream).
     */
    private static final int EOF = -1;

    /**
     * UTF-8 charset.
     */
    static final Charset UTF_8 = Charset.forName("UTF-8");

    // Prevent instantiation
    private IOUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * Converts input stream to a string.
     *
     * @param inputStream Input stream.
     * @return Input stream as string.
     * @throws IOException If error occurs while reading.
     */
    static String toString(@NonNull final InputStream inputStream) throws IOException {
        // Create string builder writer
        final StringBuilderWriter w = new StringBuilderWriter();
        // Create input stream reader
        final InputStreamReader r = new InputStreamReader(inputStream, UTF_8);
        // Buffered characters
        final char[] buffer = new char[DEFAULT_BUFFER_SIZE];
        // Number of chars read
        int numread = EOF;
        // Loop until done
        while (true) {
            // Read next chars
            numread = r.read(buffer);
            // If done
            if (EOF == numread) {
                // Exit loop
                break;
            }
            // Write chars to the writer
            w.write(buffer, 0, numread);
        }
        // Return as string
        return w.toString();
    }

}
