// Stand-in for Sentry's LazyEvaluator: getValue, computed once by its Evaluator (evaluate() computes the value).
package io.sentry.util;

public final class LazyEvaluator {
    private final Evaluator evaluator;
    private Object value;
    private boolean evaluated;

    public LazyEvaluator(Evaluator evaluator) {
        this.evaluator = evaluator;
    }

    public synchronized Object getValue() {
        if (!evaluated) {
            value = evaluator.evaluate();
            evaluated = true;
        }
        return value;
    }

    public interface Evaluator {
        Object evaluate();
    }
}
