/*
 * Returns the single serializer instance for MarketPriceItemResponse.
 */
package app.api.market;

import kotlinx.serialization.KSerializer;

public final class MarketPriceItemResponseCompanion {

    public final KSerializer serializer() {
        return MarketPriceItemResponseSerializer.INSTANCE;
    }
}
