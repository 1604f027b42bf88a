// Stand-in for Sentry's SentryId (obfuscated t_2): 32 hex digits; b = the empty id.
package io.sentry.protocol;

import java.util.UUID;

public final class t_2 {
    public static final t_2 b = new t_2(new UUID(0, 0));

    private final String id;

    public t_2(UUID uuid) {
        id = uuid.toString().replace("-", "");
    }

    @Override
    public String toString() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof t_2 && id.equals(((t_2) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
