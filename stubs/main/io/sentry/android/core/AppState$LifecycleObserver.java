// Stand-in for sentry-android-core's AppState.LifecycleObserver, under the binary name its callers spell: tracks foreground and background.
package io.sentry.android.core;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class AppState$LifecycleObserver implements DefaultLifecycleObserver {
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
