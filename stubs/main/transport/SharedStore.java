// Stand-in for firebase-messaging's token Store (not served): the registration tokens of this app instance, by scope.
package transport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SharedStore {
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
}
