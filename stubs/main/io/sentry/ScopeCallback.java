// Stand-in for the Sentry SDK's ScopeCallback (the tracker can't be had here).
package io.sentry;

public interface ScopeCallback {
    void run(IScope scope);
}
