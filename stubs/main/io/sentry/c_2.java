// Stand-in for Sentry's Baggage (obfuscated c_2): f = still mutable, c = sample rate, d(key, value) = set an entry.
package io.sentry;

import java.util.LinkedHashMap;
import java.util.Map;

public final class c_2 {
    public final Map<String, String> entries = new LinkedHashMap<>();
    public boolean f = true;
    public Double c;

    /** A null value removes the entry; a frozen baggage keeps its entries. */
    public void d(String key, String value) {
        if (!f) {
            return;
        }
        if (value == null) {
            entries.remove(key);
        } else {
            entries.put(key, value);
        }
    }
}
