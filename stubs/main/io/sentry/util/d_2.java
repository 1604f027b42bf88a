// Stand-in for Sentry's LazyEvaluator.Evaluator (obfuscated d_2): i() computes the value.
package io.sentry.util;

public interface d_2 {
    Object i();
}
