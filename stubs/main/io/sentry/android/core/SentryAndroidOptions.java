// Stand-in for sentry-android-core's SentryAndroidOptions.
package io.sentry.android.core;

import io.sentry.SentryOptions;

public class SentryAndroidOptions extends SentryOptions {
    /**
     * This is fixed, whereas Sentry lets setAnrTimeoutIntervalMillis change it.
     */
    private final long anrTimeoutIntervalMillis = 5000;

    public long getAnrTimeoutIntervalMillis() { return anrTimeoutIntervalMillis; }
}
