/*
 * Returns the shared CachedPricePointSerializer instance to callers that go through the Companion
 * field.
 */
package app.widget.model;

import kotlinx.serialization.KSerializer;

public final class CachedPricePointCompanion {
    public final KSerializer serializer() {
        return CachedPricePointSerializer.INSTANCE;
    }
}
