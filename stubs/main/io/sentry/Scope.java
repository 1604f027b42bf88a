// Stand-in for the Sentry SDK's Scope: the tags and extras a report carries, the transaction and propagation context
// (trace id in first) the copied lambdas read, and its IWithTransaction and IWithPropagationContext callbacks.
package io.sentry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import common.ValueHolder;
import io.sentry.protocol.SentryId;

public final class Scope implements IScope {
    final Map<String, String> tags = new LinkedHashMap<>();
    final Map<String, String> extras = new LinkedHashMap<>();
    private ITransaction transaction;
    private final ValueHolder propagationContext = new ValueHolder();

    public Scope() {
        propagationContext.first = new SentryId(UUID.randomUUID());
    }

    @Override
    public void setTag(String key, String value) {
        tags.put(key, value);
    }

    @Override
    public void setExtra(String key, String value) {
        extras.put(key, value);
    }

    @Override
    public void withTransaction(IWithTransaction callback) {
        callback.accept(transaction);
    }

    @Override
    public ValueHolder withPropagationContext(IWithPropagationContext callback) {
        callback.accept(propagationContext);
        return propagationContext;
    }

    @Override
    public void clearTransaction() {
        transaction = null;
    }

    @Override
    public ValueHolder getPropagationContext() {
        return propagationContext;
    }

    @Override
    public SentryId getReplayId() {
        // This is always the empty id here, whereas Sentry's Scope returns the replay id last set
        // on it.
        return SentryId.EMPTY_ID;
    }

    @Override
    public void setTransaction(ITransaction transaction) {
        this.transaction = transaction;
    }

    public interface IWithTransaction {
        void accept(ITransaction transaction);
    }

    public interface IWithPropagationContext {
        void accept(ValueHolder propagationContext);
    }
}
