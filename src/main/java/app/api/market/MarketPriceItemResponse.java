/*
 * Holds one market price entry as read from JSON: a code, a price change as a double, an optional
 * double bubblePercent and four optional price strings. Its serializer fills it through the mask
 * constructor, where each unset bit restores a default.
 */
package app.api.market;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.Serializable;

@Serializable
public final class MarketPriceItemResponse {

    public static final MarketPriceItemResponseCompanion Companion = new MarketPriceItemResponseCompanion();
    public final String code;
    public final String price;
    /**
     * Kept as a boxed Double so that a missing value stays null instead of becoming 0.0.
     */
    public final Double bubblePercent;
    public final double priceChange24h;
    public final String max24hPrice;
    public final String min24hPrice;
    public final String priceAtInLast24h;

    /**
     * Bits follow the serialized element order, not the field order: 1 code, 2 price, 4
     * priceChange24h, 8 max24hPrice, 16 min24hPrice, 32 priceAtInLast24h, 64 bubblePercent. For
     * example, mask 5 keeps code and priceChange24h and sets every other field to null.
     */
    public MarketPriceItemResponse(int mask, String code, String price, double priceChange24h, String max24hPrice, String min24hPrice, String priceAtInLast24h, Double bubblePercent) {
        if ((mask & 1) == 0) {
            // A missing code becomes "", not null, and hashCode below relies on that.
            this.code = "";
        } else {
            this.code = code;
        }
        if ((mask & 2) == 0) {
            this.price = null;
        } else {
            this.price = price;
        }
        if ((mask & 4) == 0) {
            this.priceChange24h = 0.0d;
        } else {
            this.priceChange24h = priceChange24h;
        }
        if ((mask & 8) == 0) {
            this.max24hPrice = null;
        } else {
            this.max24hPrice = max24hPrice;
        }
        if ((mask & 16) == 0) {
            this.min24hPrice = null;
        } else {
            this.min24hPrice = min24hPrice;
        }
        if ((mask & 32) == 0) {
            this.priceAtInLast24h = null;
        } else {
            this.priceAtInLast24h = priceAtInLast24h;
        }
        if ((mask & 64) == 0) {
            this.bubblePercent = null;
        } else {
            this.bubblePercent = bubblePercent;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MarketPriceItemResponse)) {
            return false;
        }
        MarketPriceItemResponse marketPriceItemResponse = (MarketPriceItemResponse) obj;
        // Compares all seven fields. Intrinsics.areEqual handles nulls, and priceChange24h uses
        // Double.compare, so NaN equals NaN.
        if (!Intrinsics.areEqual(this.code, marketPriceItemResponse.code) || !Intrinsics.areEqual(this.price, marketPriceItemResponse.price) || Double.compare(this.priceChange24h, marketPriceItemResponse.priceChange24h) != 0 || !Intrinsics.areEqual(this.max24hPrice, marketPriceItemResponse.max24hPrice) || !Intrinsics.areEqual(this.min24hPrice, marketPriceItemResponse.min24hPrice) || !Intrinsics.areEqual(this.priceAtInLast24h, marketPriceItemResponse.priceAtInLast24h) || !Intrinsics.areEqual(this.bubblePercent, marketPriceItemResponse.bubblePercent)) {
            return false;
        }
        return true;
    }

    /**
     * Builds the usual 31-multiplier chain in constructor order, with 0 for each null field. Only
     * code is dereferenced without a null check.
     */
    public int hashCode() {
        int result = this.code.hashCode() * 31;
        String price = this.price;
        int bubbleHash = 0;
        int result2 = (result + (price == null ? 0 : price.hashCode())) * 31;
        long bits = Double.doubleToLongBits(this.priceChange24h);
        // Folds the 64-bit pattern of priceChange24h to 32 bits by XOR of its halves, the same
        // folding that Double.hashCode uses.
        int result3 = (int) (bits ^ (bits >>> 32));
        int result4 = (result2 + result3) * 31;
        String max24hPrice = this.max24hPrice;
        int result5 = (result4 + (max24hPrice == null ? 0 : max24hPrice.hashCode())) * 31;
        String min24hPrice = this.min24hPrice;
        int result6 = (result5 + (min24hPrice == null ? 0 : min24hPrice.hashCode())) * 31;
        String priceAtInLast24h = this.priceAtInLast24h;
        int result7 = (result6 + (priceAtInLast24h == null ? 0 : priceAtInLast24h.hashCode())) * 31;
        Double bubblePercent = this.bubblePercent;
        if (bubblePercent != null) {
            bubbleHash = bubblePercent.hashCode();
        }
        return result7 + bubbleHash;
    }

    public String toString() {
        return "MarketPriceItemResponse(code=" + this.code + ", price=" + this.price + ", priceChange24h=" + this.priceChange24h + ", max24hPrice=" + this.max24hPrice + ", min24hPrice=" + this.min24hPrice + ", priceAtInLast24h=" + this.priceAtInLast24h + ", bubblePercent=" + this.bubblePercent + ")";
    }
}
