// Stand-in for sentry-android-core's AnrIntegration: isClosed, the startLock and startAnrWatchdog.
package io.sentry.android.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import io.sentry.SentryLevel;
import io.sentry.util.AutoClosableReentrantLock;

public final class AnrIntegration {
    public final AutoClosableReentrantLock startLock = new AutoClosableReentrantLock();
    public volatile boolean isClosed;
    public Thread watchdog;

    /** Starts, once, a daemon thread that logs when the main thread leaves a posted tick unanswered for the ANR timeout. */
    public void startAnrWatchdog(SentryAndroidOptions options) {
        if (watchdog != null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        watchdog = new Thread(() -> {
            AtomicBoolean answered = new AtomicBoolean();
            while (!isClosed) {
                answered.set(false);
                main.post(() -> answered.set(true));
                try {
                    Thread.sleep(options.getAnrTimeoutIntervalMillis());
                } catch (InterruptedException e) {
                    return;
                }
                // Only logged here, while Sentry's watchdog reports an ANR event.
                if (!answered.get()) {
                    options.getLogger().log(SentryLevel.INFO, "Application Not Responding for at least %d ms.",
                            options.getAnrTimeoutIntervalMillis());
                }
            }
        }, "|ANR-WatchDog|");
        watchdog.setDaemon(true);
        watchdog.start();
    }
}
