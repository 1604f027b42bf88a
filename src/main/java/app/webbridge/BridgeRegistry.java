/*
 * Two process-wide statics shared across threads: an atomic integer starting at zero and a
 * concurrent map.
 */
package app.webbridge;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BridgeRegistry {
    public static final AtomicInteger nextId = new AtomicInteger(0);
    public static final ConcurrentHashMap callbacks = new ConcurrentHashMap<>();
}
