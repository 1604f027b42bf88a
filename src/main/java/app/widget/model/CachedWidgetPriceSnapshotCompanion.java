package app.widget.model;

import y4.c_2;

/**
 * Exposes the single serializer instance for CachedWidgetPriceSnapshot.
 */
public final class CachedWidgetPriceSnapshotCompanion {
    public final c_2 serializer() {
        return CachedWidgetPriceSnapshotSerializer.INSTANCE;
    }
}
