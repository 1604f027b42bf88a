// Stand-in for sentry-android-core's AppState (obfuscated E_2): g(logger) = add its lifecycle observer to the process lifecycle.
package io.sentry.android.core;

import androidx.lifecycle.ProcessLifecycleOwner;

import io.sentry.ILogger;
import io.sentry.SentryLevel;

public final class E_2 {
    public volatile AppState$LifecycleObserver lifecycleObserver;

    /** Main thread only, as the process lifecycle requires. */
    public void g(ILogger logger) {
        if (lifecycleObserver != null) {
            return;
        }
        try {
            lifecycleObserver = new AppState$LifecycleObserver();
            ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
        } catch (Throwable t) {
            lifecycleObserver = null;
            logger.log(SentryLevel.ERROR, "AppState could not register the lifecycle observer.", t);
        }
    }
}
