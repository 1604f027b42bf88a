// Stand-in for concurrent-futures' CallbackToFutureAdapter.Completer, whose future field is package-private there.
package futures;

public final class Completer {
    public CompleterFuture future = new CompleterFuture();

    public boolean set(Object value) {
        return future != null && future.result.complete(value);
    }

    public boolean setException(Throwable error) {
        return future != null && future.result.completeExceptionally(error);
    }
}
