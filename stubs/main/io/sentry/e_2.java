// Stand-in for Sentry's Breadcrumb (obfuscated e_2): p = level, f = data, d = message, g = category, e = type, a() = timestamp.
package io.sentry;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class e_2 {
    private final Date timestamp = new Date();
    public SentryLevel p;
    public final ConcurrentHashMap<String, Object> f = new ConcurrentHashMap<>();
    public String d;
    public String g;
    public String e;

    public Date a() {
        return (Date) timestamp.clone();
    }

    /** The breadcrumb as one JSON object, as the file queue stores it. */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("timestamp", DateUtils.getTimestamp(timestamp));
            json.putOpt("level", p == null ? null : p.name().toLowerCase(Locale.ROOT));
            json.putOpt("message", d);
            json.putOpt("category", g);
            json.putOpt("type", e);
            json.put("data", new JSONObject(f));
        } catch (org.json.JSONException ex) {
            throw new IllegalStateException(ex);
        }
        return json.toString();
    }
}
