// Stand-in for Sentry's Scope.IWithTransaction (obfuscated n1_2): e(transaction) = accept.
package io.sentry;

public interface n1_2 {
    void e(h0_2 transaction);
}
