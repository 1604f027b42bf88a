// Stand-in for the completer firebase-common's scheduled executor hands to a task: completes its future.
package executors;

import java.util.concurrent.CompletableFuture;

import futures.SettableResult;

public final class PendingResult implements SettableResult {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    @Override
    public void set(Object value) {
        future.complete(value);
    }

    @Override
    public void setException(Throwable error) {
        future.completeExceptionally(error);
    }
}
