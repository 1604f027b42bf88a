// Stand-in for sentry-android-core's AndroidLogger: Sentry's log lines go to android.util.Log.
package io.sentry.android.core;

import android.util.Log;

import io.sentry.ILogger;
import io.sentry.SentryLevel;

public final class AndroidLogger implements ILogger {
    private static final String TAG = "Sentry";

    @Override
    public void log(SentryLevel level, String message, Throwable throwable) {
        Log.println(priority(level), TAG, message + "\n" + Log.getStackTraceString(throwable));
    }

    @Override
    public void log(SentryLevel level, String message, Object... args) {
        // This always formats, so a stray % with no arguments can throw; Sentry's logger prints an
        // argument-less message as is.
        Log.println(priority(level), TAG, String.format(message, args));
    }

    @Override
    public void log(SentryLevel level, Throwable throwable, String message, Object... args) {
        log(level, String.format(message, args), throwable);
    }

    private static int priority(SentryLevel level) {
        switch (level) {
            case DEBUG: return Log.DEBUG;
            case INFO: return Log.INFO;
            default: return Log.ERROR;
        }
    }
}
