/*
 * Holds one cached price sample, a millisecond timestamp and a price, as an immutable value.
 * kotlinx.serialization writes and reads it through CachedPricePointSerializer, which callers
 * reach through the static Companion. The serializer builds values with the seenMask constructor,
 * so a field missing from the input comes back as zero.
 */
package app.widget.model;

import kotlinx.serialization.Serializable;

@Serializable
public final class CachedPricePoint {
    public static final CachedPricePointCompanion Companion = new CachedPricePointCompanion();
    public final long timestampMillis;
    public final double price;

    // Fields whose bit is missing from seenMask keep their default values.
    public CachedPricePoint(int seenMask, long timestampMillis, double price) {
        // Bit 1 marks timestampMillis as read and bit 2 marks price; e.g. seenMask 2 yields
        // timestampMillis 0 with the given price.
        if ((seenMask & 1) == 0) {
            this.timestampMillis = 0L;
        } else {
            this.timestampMillis = timestampMillis;
        }
        if ((seenMask & 2) == 0) {
            this.price = 0.0D;
        } else {
            this.price = price;
        }
    }

    public CachedPricePoint(long timestampMillis, double price) {
        this.timestampMillis = timestampMillis;
        this.price = price;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CachedPricePoint)) return false;
        CachedPricePoint cachedPricePoint = (CachedPricePoint) obj;
        if (this.timestampMillis != cachedPricePoint.timestampMillis) return false;
        // Double.compare treats NaN as equal to itself and 0.0 as unequal to -0.0, which keeps
        // equals in step with the doubleToLongBits used by hashCode.
        return Double.compare(this.price, cachedPricePoint.price) == 0;
    }

    public final int hashCode() {
        long j = this.timestampMillis;
        long doubleToLongBits = Double.doubleToLongBits(this.price);
        return (((int) (j ^ (j >>> 32))) * 31) + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)));
    }

    public final String toString() {
        return "CachedPricePoint(timestampMillis=" + this.timestampMillis + ", price=" + this.price + ")";
    }
}
