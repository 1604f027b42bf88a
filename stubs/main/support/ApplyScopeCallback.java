// Stand-in for sentry-android-core's SentryGestureListener scope lambda (kind 3, startTracing, with applyScope
// inlined): binds the gesture's transaction to the scope unless the scope already has one.
package support;

import io.sentry.W_2;
import io.sentry.h0_2;
import io.sentry.n1_2;

public final class ApplyScopeCallback implements n1_2 {
    public final Object listener;
    public final W_2 scope;
    public final h0_2 transaction;
    public final int kind;

    public ApplyScopeCallback(Object listener, W_2 scope, h0_2 transaction, int kind) {
        this.listener = listener;
        this.scope = scope;
        this.transaction = transaction;
        this.kind = kind;
    }

    @Override
    public void e(h0_2 current) {
        if (current == null) {
            scope.setTransaction(transaction);
        }
    }
}
