/*
 * Carries one chart point as it is read from JSON, with price as text and created_at as a number.
 * Its serializer builds it through the mask constructor.
 */
package app.api.market;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.Serializable;

@Serializable
public final class MarketChartPointResponse {

    public static final MarketChartPointResponseCompanion Companion = new MarketChartPointResponseCompanion();
    public final double createdAt;
    public final String price;

    /**
     * Bit 1 of mask marks price as present and bit 2 marks createdAt. An unset bit replaces the
     * argument with "" or 0.0, so mask 2 with a null price gives price "".
     */
    public MarketChartPointResponse(int mask, String price, double createdAt) {
        if ((mask & 1) == 0) {
            this.price = "";
        } else {
            this.price = price;
        }
        if ((mask & 2) == 0) {
            this.createdAt = 0.0d;
        } else {
            this.createdAt = createdAt;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MarketChartPointResponse)) {
            return false;
        }
        MarketChartPointResponse marketChartPointResponse = (MarketChartPointResponse) obj;
        if (!Intrinsics.areEqual(this.price, marketChartPointResponse.price) || Double.compare(this.createdAt, marketChartPointResponse.createdAt) != 0) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Assumes price is non-null, which holds for the "" default and for strings from
        // decodeStringElement.
        int result = this.price.hashCode() * 31;
        long bits = Double.doubleToLongBits(this.createdAt);
        return result + (int) (bits ^ (bits >>> 32));
    }

    public String toString() {
        return "MarketChartPointResponse(price=" + this.price + ", createdAt=" + this.createdAt + ")";
    }
}
