// Stand-in for Sentry's ISentryLifecycleToken (obfuscated p_2): closing it releases what acquired it.
package io.sentry;

public interface p_2 extends AutoCloseable {
    @Override
    void close();
}
