// Stand-in for Sentry's JsonObjectReader: its jsonReader, the JSON reader underneath.
package io.sentry;

import java.io.Reader;

import io.sentry.vendor.gson.stream.JsonReader;

public final class JsonObjectReader {
    public final JsonReader jsonReader;

    public JsonObjectReader(Reader in) {
        jsonReader = new JsonReader(in);
    }
}
