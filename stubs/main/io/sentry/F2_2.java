// Stand-in for Sentry's SpanContext (obfuscated F2_2): a = trace id, b = span id.
package io.sentry;

import io.sentry.protocol.t_2;

public final class F2_2 {
    public final t_2 a;
    public final String b;

    public F2_2(t_2 traceId, String spanId) {
        a = traceId;
        b = spanId;
    }
}
