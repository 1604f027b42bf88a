// Stand-in for sentry-android-core's SentryFrameMetricsCollector (obfuscated p_2): q = its Choreographer.
package io.sentry.android.core.internal.util;

import android.view.Choreographer;

public final class p_2 {
    public volatile Choreographer q;
}
