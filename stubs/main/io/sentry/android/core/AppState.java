// Stand-in for sentry-android-core's AppState: addObserverInternal(logger) adds its LifecycleObserver, which tracks
// foreground and background, to the process lifecycle.
package io.sentry.android.core;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import io.sentry.ILogger;
import io.sentry.SentryLevel;

public final class AppState {
    public volatile LifecycleObserver lifecycleObserver;

    /** Main thread only, as the process lifecycle requires. */
    public void addObserverInternal(ILogger logger) {
        if (lifecycleObserver != null) {
            return;
        }
        try {
            lifecycleObserver = new LifecycleObserver();
            ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
        } catch (Throwable t) {
            lifecycleObserver = null;
            logger.log(SentryLevel.ERROR, "AppState could not register the lifecycle observer.", t);
        }
    }

    public static final class LifecycleObserver implements DefaultLifecycleObserver {
        public volatile Boolean inBackground;

        @Override
        public void onStart(LifecycleOwner owner) {
            inBackground = false;
        }

        @Override
        public void onStop(LifecycleOwner owner) {
            inBackground = true;
        }
    }
}
