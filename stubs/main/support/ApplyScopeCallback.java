// Stand-in for sentry-android-core's SentryGestureListener scope lambda (kind 3, startTracing, with applyScope
// inlined): binds the gesture's transaction to the scope unless the scope already has one.
package support;

import io.sentry.IScope;
import io.sentry.ITransaction;
import io.sentry.Scope;

public final class ApplyScopeCallback implements Scope.IWithTransaction {
    public final Object listener;
    public final IScope scope;
    public final ITransaction transaction;
    public final int kind;

    public ApplyScopeCallback(Object listener, IScope scope, ITransaction transaction, int kind) {
        this.listener = listener;
        this.scope = scope;
        this.transaction = transaction;
        this.kind = kind;
    }

    @Override
    public void accept(ITransaction current) {
        if (current == null) {
            scope.setTransaction(transaction);
        }
    }
}
