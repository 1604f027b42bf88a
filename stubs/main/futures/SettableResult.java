// Stand-in for firebase-common's package-private DelegatingScheduledFuture.Completer.
package futures;

public interface SettableResult {
    void set(Object value);

    void setException(Throwable error);
}
