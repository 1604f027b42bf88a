// Stand-in for Sentry's Baggage: mutable until frozen, its sampleRate, set(key, value) sets an entry.
package io.sentry;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Baggage {
    public final Map<String, String> entries = new LinkedHashMap<>();
    public boolean mutable = true;
    public Double sampleRate;

    /** A null value removes the entry; a frozen baggage keeps its entries. */
    public void set(String key, String value) {
        if (!mutable) {
            return;
        }
        if (value == null) {
            entries.remove(key);
        } else {
            entries.put(key, value);
        }
    }
}
