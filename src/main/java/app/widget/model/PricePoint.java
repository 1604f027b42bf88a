/*
 * Holds an immutable price sample made of a millisecond timestamp and a price, with value equality
 * over both fields; unlike CachedPricePoint, it carries no serializer.
 */
package app.widget.model;

public final class PricePoint {

    public final long timestampMillis;
    public final double price;

    public PricePoint(long timestampMillis, double price) {
        this.timestampMillis = timestampMillis;
        this.price = price;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PricePoint)) return false;
        PricePoint pricePoint = (PricePoint) obj;
        if (this.timestampMillis != pricePoint.timestampMillis) return false;
        // Double.compare makes NaN equal to NaN and separates 0.0 from -0.0, consistent with
        // doubleToLongBits in hashCode.
        return Double.compare(this.price, pricePoint.price) == 0;
    }

    @Override
    public final int hashCode() {
        long j = this.timestampMillis;
        long doubleToLongBits = Double.doubleToLongBits(this.price);
        // Folds the timestamp and the price bits into 32 bits each with the high-half XOR, then
        // combines them with the factor 31.
        return (((int) (j ^ (j >>> 32))) * 31) + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)));
    }

    @Override
    public final String toString() {
        return "PricePoint(timestampMillis=" + this.timestampMillis + ", price=" + this.price + ')';
    }
}
