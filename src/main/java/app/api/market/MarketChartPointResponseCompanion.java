package app.api.market;

/**
 * Gives access to the serializer for MarketChartPointResponse.
 */
public final class MarketChartPointResponseCompanion {

    public final y4.c_2 serializer() {
        return MarketChartPointResponseSerializer.INSTANCE;
    }
}
