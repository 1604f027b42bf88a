package app.api.market;

/**
 * Gives access to the serializer for MarketChartResponse.
 */
public final class MarketChartResponseCompanion {

    public final y4.c_2 serializer() {
        return MarketChartResponseSerializer.INSTANCE;
    }
}
