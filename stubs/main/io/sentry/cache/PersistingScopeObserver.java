// Stand-in for Sentry's PersistingScopeObserver: each scope value is kept as a JSON file in <cache dir>/scope;
// its options, the lazy breadcrumbsQueue, store and delete.
package io.sentry.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.cache.tape.ObjectQueue;
import io.sentry.util.LazyEvaluator;

public final class PersistingScopeObserver {
    public final SentryOptions options;
    public final LazyEvaluator breadcrumbsQueue;

    public PersistingScopeObserver(SentryOptions options) {
        this.options = options;
        breadcrumbsQueue = new LazyEvaluator(() -> new ObjectQueue(new File(scopeDir(), "breadcrumbs.json")));
    }

    private File scopeDir() {
        String cacheDir = options.getCacheDirPath();
        return cacheDir == null ? null : new File(cacheDir, "scope");
    }

    /**
     * Serializes with org.json in this stub, whereas Sentry's observer writes entities through the
     * options' JSON serializer.
     */
    public void store(Object value, String fileName) {
        File dir = scopeDir();
        if (dir == null) {
            return;
        }
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(toJson(value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            options.getLogger().log(SentryLevel.ERROR, "Error persisting entity: " + fileName, e);
        }
    }

    public void delete(String fileName) {
        File dir = scopeDir();
        if (dir != null) {
            new File(dir, fileName).delete();
        }
    }

    private static String toJson(Object value) {
        if (value instanceof Map) {
            return new JSONObject((Map) value).toString();
        }
        if (value instanceof Collection) {
            return new JSONArray((Collection) value).toString();
        }
        if (value instanceof Enum) {
            return JSONObject.quote(((Enum) value).name().toLowerCase(Locale.ROOT));
        }
        return JSONObject.quote(String.valueOf(value));
    }
}
