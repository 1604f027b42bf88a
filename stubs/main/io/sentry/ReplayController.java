// Stand-in for Sentry's ReplayController; SentryOptions hands out one that records nothing.
package io.sentry;

public interface ReplayController {
}
