package app.widget.model;

import y4.c_2;

/**
 * Exposes the single serializer instance for CachedPricePoint.
 */
public final class CachedPricePointCompanion {
    public final c_2 serializer() {
        return CachedPricePointSerializer.INSTANCE;
    }
}
