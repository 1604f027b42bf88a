// Stand-in for concurrent-futures' package-private SafeFuture behind a Completer: listeners run once it completes.
package futures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class CompleterFuture {
    final CompletableFuture<Object> result = new CompletableFuture<>();

    public void addListener(Runnable listener, Executor executor) {
        result.whenCompleteAsync((value, error) -> listener.run(), executor);
    }
}
