// Stand-in for Sentry's SentryLevel (the Sentry SDK is not on the classpath; its copied internals use these stand-ins).
package io.sentry;

public enum SentryLevel {
    DEBUG, INFO, ERROR
}
