// Stand-in for Sentry's DefaultCompositePerformanceCollector: samples collected per transaction, handed back by stop.
package io.sentry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DefaultCompositePerformanceCollector {
    public final Map<SentryTracer, List<Object>> collected = new ConcurrentHashMap<>();

    public void start(SentryTracer transaction) {
        // This samples nothing, unlike Sentry, which samples on a timer.
        collected.putIfAbsent(transaction, new ArrayList<>());
    }

    /** Stops collecting for the transaction and returns what was collected (null if it was never started). */
    public List<Object> stop(SentryTracer transaction) {
        return collected.remove(transaction);
    }
}
