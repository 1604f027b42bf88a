// Stand-in for Sentry's vendored Gson JsonReader: nextInt, nextDouble and nextLong, handed on to Gson's JsonReader;
// an I/O failure is rethrown unchecked.
package io.sentry.vendor.gson.stream;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;

public final class JsonReader {
    private final com.google.gson.stream.JsonReader reader;

    public JsonReader(Reader in) {
        reader = new com.google.gson.stream.JsonReader(in);
    }

    public int nextInt() {
        try {
            return reader.nextInt();
        } catch (IOException e) {
            // Sentry's vendored reader throws the checked IOException.
            throw new UncheckedIOException(e);
        }
    }

    public double nextDouble() {
        try {
            return reader.nextDouble();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public long nextLong() {
        try {
            return reader.nextLong();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
