package io.sentry.config;

import timber.log.Timber;

/**
 * The app's merged helper class: the base of the version-check results
 * ({@code UpdateRequiredEvent}, {@code UpdateNotRequiredEvent}) and the WebView trace log.
 */
public abstract class AppEvent {

    /** Trace log: one step of the WebView start and its detail. */
    public static void trace(String step, String detail) {
        // Both methods share one tag, so their lines filter together. Nothing is logged until a
        // Timber tree is planted.
        Timber.tag("AcmeWV").d("%s %s", step, detail);
    }

    /** Trace log: a formatted message. */
    public static void traceFormat(String format, Object... args) {
        Timber.tag("AcmeWV").d(format, args);
    }
}
