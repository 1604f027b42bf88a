// Stand-in for Sentry's JsonSerializer: maps and envelope items written as JSON with Android's org.json.
package io.sentry;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

public final class JsonSerializer implements ISerializer {
    @Override
    public String serialize(Map<String, Object> map) {
        return new JSONObject(map).toString();
    }

    /** One JSON line for the header, then one per item. */
    @Override
    public void serialize(SentryEnvelope envelope, OutputStream stream) throws IOException {
        StringBuilder out = new StringBuilder(new JSONObject(envelope.header).toString());
        for (Map<String, Object> item : envelope.items) {
            out.append('\n').append(new JSONObject(item));
        }
        stream.write(out.append('\n').toString().getBytes(StandardCharsets.UTF_8));
    }
}
