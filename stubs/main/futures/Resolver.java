// Stand-in for concurrent-futures' CallbackToFutureAdapter.Resolver, taking the stand-in Completer.
package futures;

public interface Resolver {
    Object attachCompleter(Completer completer);
}
