// Stand-in for Sentry's LazyEvaluator: getValue, computed once by its evaluator.
package io.sentry.util;

public final class LazyEvaluator {
    private final d_2 evaluator;
    private Object value;
    private boolean evaluated;

    public LazyEvaluator(d_2 evaluator) {
        this.evaluator = evaluator;
    }

    public synchronized Object getValue() {
        if (!evaluated) {
            value = evaluator.i();
            evaluated = true;
        }
        return value;
    }
}
