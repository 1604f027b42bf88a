// Stand-in for Sentry's SentryTracer (obfuscated B2_2): a transaction with a name.
package io.sentry;

public final class B2_2 implements h0_2 {
    public final String name;

    public B2_2(String name) {
        this.name = name;
    }
}
