package app.api.market;

/**
 * Gives access to the serializer for MarketPriceItemResponse.
 */
public final class MarketPriceItemResponseCompanion {

    public final y4.c_2 serializer() {
        return MarketPriceItemResponseSerializer.INSTANCE;
    }
}
