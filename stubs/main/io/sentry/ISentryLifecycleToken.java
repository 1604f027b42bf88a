// Stand-in for Sentry's ISentryLifecycleToken: closing it releases what acquired it.
package io.sentry;

public interface ISentryLifecycleToken extends AutoCloseable {
    @Override
    void close();
}
