// Stand-in for Sentry's vendored Gson JsonReader (obfuscated a_2): C0 = nextInt, B0 = nextDouble, D0 = nextLong,
// handed on to Gson's JsonReader; an I/O failure is rethrown unchecked.
package io.sentry.vendor.gson.stream;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;

public final class a_2 {
    private final JsonReader reader;

    public a_2(Reader in) {
        reader = new JsonReader(in);
    }

    public int C0() {
        try {
            return reader.nextInt();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public double B0() {
        try {
            return reader.nextDouble();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public long D0() {
        try {
            return reader.nextLong();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
