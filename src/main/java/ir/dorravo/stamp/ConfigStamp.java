/*
 * Dynamic stamp named "config". Each call to collectStampData returns a one-entry map with
 * "timestamp" read from TimeKt.nowMillis, so every collection gets the current time.
 */
package ir.dorravo.stamp;

import ir.dorravo.internal.messaging.stamp.MapStamp;
import ir.dorravo.utils.common.TimeKt;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class ConfigStamp extends MapStamp.Dynamic {
    public static final ConfigStamp INSTANCE = new ConfigStamp();
    public static final String NAME;

    static {
        NAME = "config";
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Map<String, Object> collectStampData() {
        Long timestamp = TimeKt.nowMillis();
        // The map has exactly one key.
        return MapsKt.mapOf(new Pair<>("timestamp", timestamp));
    }
}
