// Stand-in for the Sentry SDK's IScope: the members the error reporter sets (tag, extra) and those the copied Sentry
// lambdas use (transaction, propagation context, replay id).
package io.sentry;

import common.ValueHolder;
import io.sentry.protocol.SentryId;

public interface IScope {
    void setTag(String key, String value);

    void setExtra(String key, String value);

    void withTransaction(Scope.IWithTransaction callback);

    ValueHolder withPropagationContext(Scope.IWithPropagationContext callback);

    void clearTransaction();

    ValueHolder getPropagationContext();

    SentryId getReplayId();

    void setTransaction(ITransaction transaction);
}
