// Stand-in for Sentry's Scopes (obfuscated t1_2): q() = getOptions().
package io.sentry;

public final class t1_2 {
    private final SentryOptions options;

    public t1_2(SentryOptions options) {
        this.options = options;
    }

    public SentryOptions q() {
        return options;
    }
}
