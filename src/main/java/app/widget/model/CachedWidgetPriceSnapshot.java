/*
 * Holds cached widget price state: the current price, the change as a percent and as an amount, a
 * direction flag, a list of CachedPricePoint samples and an update time in milliseconds.
 * kotlinx.serialization reads and writes it through CachedWidgetPriceSnapshotSerializer. That
 * serializer builds values with the seenMask constructor, so absent fields take defaults: zero for
 * numbers, true for isPositive and an empty list for points. The static childSerializers array
 * supplies the list serializer for points at index 4, which the serializer uses for both decoding
 * and encoding. Equality and hashing cover all six fields, with doubles compared through
 * Double.compare.
 */
package app.widget.model;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ArrayListSerializer;

@Serializable
public final class CachedWidgetPriceSnapshot {
    public static final CachedWidgetPriceSnapshotCompanion Companion = new CachedWidgetPriceSnapshotCompanion();
    /**
     * Only slot 4 is filled, with a list serializer of CachedPricePoint; the other slots stay null
     * because the serializer encodes those primitives directly.
     */
    public static final KSerializer[] childSerializers = new KSerializer[]{null, null, null, null, new ArrayListSerializer(CachedPricePointSerializer.INSTANCE), null};
    public final double currentPrice;
    public final double changePercent;
    public final double changeAmount;
    public final boolean isPositive;
    public final List points;
    public final long updatedAtMillis;

    /**
     * Takes all six values directly and stores the points list exactly as passed.
     */
    public CachedWidgetPriceSnapshot(double currentPrice, double changePercent, double changeAmount, boolean isPositive, ArrayList points, long updatedAtMillis) {
        this.currentPrice = currentPrice;
        this.changePercent = changePercent;
        this.changeAmount = changeAmount;
        this.isPositive = isPositive;
        this.points = points;
        this.updatedAtMillis = updatedAtMillis;
    }

    // Fields whose bit is missing from seenMask keep their default values.
    public CachedWidgetPriceSnapshot(int seenMask, double currentPrice, double changePercent, double changeAmount, boolean isPositive, List points, long updatedAtMillis) {
        // Bits 1, 2, 4, 8, 16 and 32 follow element indices 0 to 5; e.g. seenMask 17 keeps
        // currentPrice and points and defaults the rest, leaving isPositive true.
        if ((seenMask & 1) == 0) {
            this.currentPrice = 0.0D;
        } else {
            this.currentPrice = currentPrice;
        }
        if ((seenMask & 2) == 0) {
            this.changePercent = 0.0D;
        } else {
            this.changePercent = changePercent;
        }
        if ((seenMask & 4) == 0) {
            this.changeAmount = 0.0D;
        } else {
            this.changeAmount = changeAmount;
        }
        if ((seenMask & 8) == 0) {
            // isPositive defaults to true, which is why the serializer skips it only when it is
            // true.
            this.isPositive = true;
        } else {
            this.isPositive = isPositive;
        }
        if ((seenMask & 16) == 0) {
            // An absent points element becomes EmptyList.INSTANCE rather than null, so hashCode's
            // points.hashCode() has a value to use.
            this.points = EmptyList.INSTANCE;
        } else {
            this.points = points;
        }
        if ((seenMask & 32) == 0) {
            this.updatedAtMillis = 0L;
        } else {
            this.updatedAtMillis = updatedAtMillis;
        }
    }

    /**
     * The serializer, for Kotlin callers that name it on the class.
     */
    public static KSerializer<CachedWidgetPriceSnapshot> serializer() {
        // Delegates to Companion, so both routes return the same serializer INSTANCE.
        return Companion.serializer();
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CachedWidgetPriceSnapshot)) return false;
        CachedWidgetPriceSnapshot cachedWidgetPriceSnapshot = (CachedWidgetPriceSnapshot) obj;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, in step
        // with the doubleToLongBits used in hashCode.
        if (Double.compare(this.currentPrice, cachedWidgetPriceSnapshot.currentPrice) != 0) return false;
        if (Double.compare(changePercent, cachedWidgetPriceSnapshot.changePercent) != 0) return false;
        if (Double.compare(changeAmount, cachedWidgetPriceSnapshot.changeAmount) != 0) return false;
        if (isPositive != cachedWidgetPriceSnapshot.isPositive) return false;
        if (!Intrinsics.areEqual(points, cachedWidgetPriceSnapshot.points)) return false;
        return updatedAtMillis == cachedWidgetPriceSnapshot.updatedAtMillis;
    }

    public final int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(this.currentPrice);
        long doubleToLongBits2 = Double.doubleToLongBits(this.changePercent);
        long doubleToLongBits3 = Double.doubleToLongBits(this.changeAmount);
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false; each field is
        // folded in with the usual multiply-by-31 step, in declaration order.
        int hashCode = (((((((((int) (doubleToLongBits ^ (doubleToLongBits >>> 32))) * 31)
                + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32))))
                * 31) + ((int) (doubleToLongBits3 ^ (doubleToLongBits3 >>> 32))))
                * 31) + (this.isPositive ? 1231 : 1237))
                * 31) + this.points.hashCode();
        long j = this.updatedAtMillis;
        return (hashCode * 31) + ((int) (j ^ (j >>> 32)));
    }

    public final String toString() {
        double price = this.currentPrice;
        double percent = this.changePercent;
        double amount = this.changeAmount;
        boolean positive = this.isPositive;

        StringBuilder sb = new StringBuilder();
        sb.append("CachedWidgetPriceSnapshot(currentPrice=");
        sb.append(price);
        sb.append(", changePercent=");
        sb.append(percent);
        sb.append(", changeAmount=");
        sb.append(amount);
        sb.append(", isPositive=");
        sb.append(positive);
        sb.append(", points=");
        sb.append(this.points);
        sb.append(", updatedAtMillis=");
        sb.append(this.updatedAtMillis);
        sb.append(')');
        return sb.toString();
    }
}
