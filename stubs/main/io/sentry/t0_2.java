// Stand-in for Sentry's ScopeCallback (obfuscated t0_2): c(scope) = run.
package io.sentry;

public interface t0_2 {
    void c(W_2 scope);
}
