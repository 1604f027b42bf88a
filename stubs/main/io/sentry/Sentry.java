// Stand-in for the Sentry SDK's static entry (the tracker can't be had here): withScope runs the callback on a fresh
// scope, and captureException reports (logs) the throwable with that scope's tags and extras.
package io.sentry;

import timber.log.Timber;

public final class Sentry {
    private static Scope current = new Scope();

    private Sentry() {
    }

    public static synchronized void withScope(ScopeCallback callback) {
        Scope outer = current;
        // Starts empty, while Sentry's withScope clones the current scope.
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
}
