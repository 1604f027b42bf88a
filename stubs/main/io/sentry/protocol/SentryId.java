// Stand-in for Sentry's SentryId: 32 hex digits; EMPTY_ID is the empty id.
package io.sentry.protocol;

import java.util.UUID;

public final class SentryId {
    public static final SentryId EMPTY_ID = new SentryId(new UUID(0, 0));

    private final String id;

    public SentryId(UUID uuid) {
        id = uuid.toString().replace("-", "");
    }

    @Override
    public String toString() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SentryId && id.equals(((SentryId) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
