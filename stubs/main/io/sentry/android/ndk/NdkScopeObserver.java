// Stand-in for sentry-android-ndk's NdkScopeObserver: its options and nativeScope.
package io.sentry.android.ndk;

import io.sentry.SentryOptions;
import io.sentry.ndk.NativeScope;

public final class NdkScopeObserver {
    public final SentryOptions options;
    public final NativeScope nativeScope;

    public NdkScopeObserver(SentryOptions options, NativeScope nativeScope) {
        this.options = options;
        this.nativeScope = nativeScope;
    }
}
