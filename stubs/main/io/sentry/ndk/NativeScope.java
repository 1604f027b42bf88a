// Stand-in for sentry-native-ndk's NativeScope: the native scope (no native code here) kept in memory.
package io.sentry.ndk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NativeScope {
    public static final Map<String, String> EXTRAS = new ConcurrentHashMap<>();
    /** Each entry: level, message, category, type, timestamp, data. */
    public static final List<String[]> BREADCRUMBS = Collections.synchronizedList(new ArrayList<>());
    /** Trace id and span id, once set. */
    public static volatile String[] trace;

    public NativeScope() {
    }

    public static void nativeRemoveExtra(String key) {
        EXTRAS.remove(key);
    }

    public static void nativeAddBreadcrumb(String level, String message, String category, String type,
                                           String timestamp, String data) {
        BREADCRUMBS.add(new String[]{level, message, category, type, timestamp, data});
    }

    public static void nativeSetTrace(String traceId, String spanId) {
        trace = new String[]{traceId, spanId};
    }
}
