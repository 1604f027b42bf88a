// Stand-in for Sentry's Breadcrumb: its level, data, message, category, type and getTimestamp().
package io.sentry;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class Breadcrumb {
    private final Date timestamp = new Date();
    public SentryLevel level;
    public final ConcurrentHashMap<String, Object> data = new ConcurrentHashMap<>();
    public String message;
    public String category;
    public String type;

    public Date getTimestamp() {
        return (Date) timestamp.clone();
    }

    /** The breadcrumb as one JSON object, as the file queue stores it. */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("timestamp", DateUtils.getTimestamp(timestamp));
            json.putOpt("level", level == null ? null : level.name().toLowerCase(Locale.ROOT));
            json.putOpt("message", message);
            json.putOpt("category", category);
            json.putOpt("type", type);
            json.put("data", new JSONObject(data));
        } catch (org.json.JSONException ex) {
            throw new IllegalStateException(ex);
        }
        return json.toString();
    }
}
