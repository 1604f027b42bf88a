/*
 * Holds one chart sample as a millisecond timestamp and a price, with equality and hashing based
 * on those two values.
 */
package app.api.market;

public final class MarketChartPoint {

    public final long timestampMillis;
    public final double price;

    public MarketChartPoint(long timestampMillis, double price) {
        this.timestampMillis = timestampMillis;
        this.price = price;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MarketChartPoint)) {
            return false;
        }
        MarketChartPoint other = (MarketChartPoint) o;
        if (this.timestampMillis != other.timestampMillis) {
            return false;
        }
        // Double.compare makes two NaN prices equal and keeps 0.0 and -0.0 apart, which agrees
        // with the bit-based hash below.
        return Double.compare(this.price, other.price) == 0;
    }

    @Override
    public final int hashCode() {
        long bits = Double.doubleToLongBits(this.price);
        // Each 64-bit value is folded to 32 bits by XOR of its halves, then the two are combined
        // as timestamp * 31 + price bits.
        return (int) (this.timestampMillis ^ (this.timestampMillis >>> 32)) * 31 + (int) ((bits >>> 32) ^ bits);
    }

    @Override
    public final String toString() {
        return "MarketChartPoint(timestampMillis=" + this.timestampMillis + ", price=" + this.price + ")";
    }
}
