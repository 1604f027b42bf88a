// Stand-in for Sentry's IScope (obfuscated W_2): x = withTransaction, v = withPropagationContext, t = clearTransaction,
// F = getPropagationContext, i = getReplayId.
package io.sentry;

import common.ValueHolder;
import io.sentry.protocol.t_2;

public interface W_2 {
    void x(n1_2 callback);

    ValueHolder v(l1_2 callback);

    void t();

    ValueHolder F();

    t_2 i();

    void setTransaction(h0_2 transaction);
}
