// Stand-in for Sentry's performance collector (obfuscated o_2): samples collected per transaction, handed back by e() when it stops.
package io.sentry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class o_2 {
    public final Map<B2_2, List<Object>> collected = new ConcurrentHashMap<>();

    public void start(B2_2 transaction) {
        collected.putIfAbsent(transaction, new ArrayList<>());
    }

    /** Stops collecting for the transaction and returns what was collected (null if it was never started). */
    public List<Object> e(B2_2 transaction) {
        return collected.remove(transaction);
    }
}
