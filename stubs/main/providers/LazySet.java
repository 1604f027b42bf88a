// Stand-in for Firebase components' package-private LazySet: providers queue in pendingProviders until the set's
// values are first built.
package providers;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazySet {
    public volatile Set values;
    public final Set pendingProviders = ConcurrentHashMap.newKeySet();
}
