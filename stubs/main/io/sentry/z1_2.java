// Stand-in for the Sentry SDK's static entry (obfuscated z1_2; the tracker can't be had here): i = withScope runs the
// callback on a fresh scope, and captureException reports (logs) the throwable with that scope's tags and extras.
package io.sentry;

import java.util.LinkedHashMap;
import java.util.Map;

import timber.log.Timber;

public final class z1_2 {
    private static Scope current = new Scope();

    private z1_2() {
    }

    public static synchronized void i(ScopeCallback callback) {
        Scope outer = current;
        current = new Scope();
        try {
            callback.run(current);
        } finally {
            current = outer;
        }
    }

    public static synchronized void captureException(Throwable throwable) {
        Timber.tag("Sentry").e(throwable, "captured %s %s", current.tags, current.extras);
    }

    private static final class Scope implements IScope {
        final Map<String, String> tags = new LinkedHashMap<>();
        final Map<String, String> extras = new LinkedHashMap<>();

        @Override
        public void setTag(String key, String value) {
            tags.put(key, value);
        }

        @Override
        public void setExtra(String key, String value) {
            extras.put(key, value);
        }
    }
}
