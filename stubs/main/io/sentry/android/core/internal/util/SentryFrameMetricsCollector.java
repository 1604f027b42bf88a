// Stand-in for sentry-android-core's SentryFrameMetricsCollector: its choreographer.
package io.sentry.android.core.internal.util;

import android.view.Choreographer;

public final class SentryFrameMetricsCollector {
    public volatile Choreographer choreographer;
}
