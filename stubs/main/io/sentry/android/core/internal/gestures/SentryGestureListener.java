// Stand-in for sentry-android-core's SentryGestureListener: its activeTransaction (the active UI transaction).
package io.sentry.android.core.internal.gestures;

import io.sentry.ITransaction;

public final class SentryGestureListener {
    public volatile ITransaction activeTransaction;
}
