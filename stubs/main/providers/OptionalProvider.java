// Stand-in for Firebase components' package-private OptionalProvider: delegate = the provider once set (UNSET before),
// handler = who waits for it.
package providers;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class OptionalProvider {
    public static final Provider UNSET = () -> null;

    public volatile Provider delegate = UNSET;
    public Deferred.DeferredHandler handler;

    public OptionalProvider(Deferred.DeferredHandler handler) {
        this.handler = handler;
    }
}
