// Stand-in for Sentry's ILogger, under the obfuscated member names its callers use (p, d, m = log overloads).
package io.sentry;

public interface ILogger {
    void p(SentryLevel level, String message, Throwable throwable);

    void d(SentryLevel level, String message, Object... args);

    void m(SentryLevel level, Throwable throwable, String message, Object... args);
}
