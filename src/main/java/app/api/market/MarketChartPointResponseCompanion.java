/*
 * Hands out the single serializer instance that reads and writes MarketChartPointResponse.
 */
package app.api.market;

import kotlinx.serialization.KSerializer;

public final class MarketChartPointResponseCompanion {

    public final KSerializer serializer() {
        return MarketChartPointResponseSerializer.INSTANCE;
    }
}
