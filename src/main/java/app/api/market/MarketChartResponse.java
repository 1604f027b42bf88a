/*
 * Holds one chart series: a code and a list of MarketChartPointResponse items. Both may be missing
 * from the input, and they default to "" and an empty list.
 */
package app.api.market;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ArrayListSerializer;

import java.util.List;

@Serializable
public final class MarketChartResponse {

    public static final MarketChartResponseCompanion Companion = new MarketChartResponseCompanion();
    /**
     * Slot 1 holds the list serializer used for chart in both directions. Slot 0 stays null
     * because code is read and written with the string primitives directly.
     */
    public static final KSerializer[] childSerializers = {null, new ArrayListSerializer(MarketChartPointResponseSerializer.INSTANCE)};
    public final String code;
    public final List chart;

    /**
     * Bit 1 marks code as present and bit 2 marks chart. Mask 1 therefore leaves chart as the
     * shared empty list, whatever list is passed.
     */
    public MarketChartResponse(int mask, String code, List chart) {
        if ((mask & 1) == 0) {
            this.code = "";
        } else {
            this.code = code;
        }
        if ((mask & 2) == 0) {
            this.chart = EmptyList.INSTANCE;
        } else {
            this.chart = chart;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MarketChartResponse)) {
            return false;
        }
        MarketChartResponse marketChartResponse = (MarketChartResponse) obj;
        if (!Intrinsics.areEqual(this.code, marketChartResponse.code) || !Intrinsics.areEqual(this.chart, marketChartResponse.chart)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return (this.code.hashCode() * 31) + this.chart.hashCode();
    }

    public String toString() {
        return "MarketChartResponse(code=" + this.code + ", chart=" + this.chart + ")";
    }
}
