// Stand-in for Sentry's ISentryExecutorService (obfuscated b0_2): f(timeoutMillis) = close.
package io.sentry;

public interface b0_2 {
    void f(long timeoutMillis);
}
