/*
 * Returns the single CachedWidgetPriceSnapshotSerializer instance to callers that go through the
 * Companion field.
 */
package app.widget.model;

import kotlinx.serialization.KSerializer;

public final class CachedWidgetPriceSnapshotCompanion {
    public final KSerializer<CachedWidgetPriceSnapshot> serializer() {
        return CachedWidgetPriceSnapshotSerializer.INSTANCE;
    }
}
