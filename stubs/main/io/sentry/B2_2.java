// Stand-in for Sentry's SentryTracer (obfuscated B2_2): a transaction.
package io.sentry;

public final class B2_2 implements h0_2 {
}
