// Stand-in for Sentry's AutoClosableReentrantLock: acquire locks it, the returned token unlocks on close.
package io.sentry.util;

import java.util.concurrent.locks.ReentrantLock;

import io.sentry.ISentryLifecycleToken;

public final class AutoClosableReentrantLock extends ReentrantLock {
    public ISentryLifecycleToken acquire() {
        lock();
        return this::unlock;
    }
}
