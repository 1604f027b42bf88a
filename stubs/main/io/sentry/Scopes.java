// Stand-in for Sentry's Scopes: getOptions().
package io.sentry;

public final class Scopes {
    private final SentryOptions options;

    public Scopes(SentryOptions options) {
        this.options = options;
    }

    public SentryOptions getOptions() {
        return options;
    }
}
