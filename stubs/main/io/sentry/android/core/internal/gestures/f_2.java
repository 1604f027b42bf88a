// Stand-in for sentry-android-core's SentryGestureListener (obfuscated f_2): e = the active UI transaction.
package io.sentry.android.core.internal.gestures;

import io.sentry.h0_2;

public final class f_2 {
    public volatile h0_2 e;
}
