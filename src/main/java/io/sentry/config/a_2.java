package io.sentry.config;

import timber.log.Timber;

/**
 * The app's merged helper class: the base of the version-check results
 * ({@code UpdateRequiredEvent}, {@code UpdateNotRequiredEvent}) and the WebView trace log.
 */
public abstract class a_2 {

    /** Trace log: one step of the WebView start and its detail. */
    public static void g(String step, String detail) {
        Timber.tag("AcmeWV").d("%s %s", step, detail);
    }

    /** Trace log: a formatted message. */
    public static void s(String format, Object... args) {
        Timber.tag("AcmeWV").d(format, args);
    }
}
