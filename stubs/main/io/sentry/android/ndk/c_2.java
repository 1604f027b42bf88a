// Stand-in for sentry-android-ndk's NdkScopeObserver (obfuscated c_2): a = options, b = the native scope.
package io.sentry.android.ndk;

import io.sentry.SentryOptions;
import io.sentry.ndk.NativeScope;

public final class c_2 {
    public final SentryOptions a;
    public final NativeScope b;

    public c_2(SentryOptions options, NativeScope nativeScope) {
        a = options;
        b = nativeScope;
    }
}
