// Stand-in for Sentry's SentryTracer: a transaction.
package io.sentry;

public final class SentryTracer implements ITransaction {
}
