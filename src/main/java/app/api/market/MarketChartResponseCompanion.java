/*
 * Returns the single serializer instance that reads and writes MarketChartResponse.
 */
package app.api.market;

import kotlinx.serialization.KSerializer;

public final class MarketChartResponseCompanion {

    public final KSerializer serializer() {
        return MarketChartResponseSerializer.INSTANCE;
    }
}
