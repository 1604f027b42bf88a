// Stand-in for Sentry's ISentryExecutorService: close(timeoutMillis).
package io.sentry;

public interface ISentryExecutorService {
    void close(long timeoutMillis);
}
