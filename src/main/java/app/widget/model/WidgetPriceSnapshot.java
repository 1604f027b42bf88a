/*
 * Holds live price state for one Metal: the current price, the change as a percent and as an
 * amount, a direction flag and a list of points, with value equality over all six fields.
 * copy$default builds a changed copy. For each field, a set mask bit keeps the original's value
 * and a clear bit takes the passed value. metal always comes from the original snapshot.
 */
package app.widget.model;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class WidgetPriceSnapshot {
    public final Metal metal;
    public final double currentPrice;
    public final double changePercent;
    public final double changeAmount;
    public final boolean isPositive;
    public final List points;

    public WidgetPriceSnapshot(Metal metal, double currentPrice, double changePercent, double changeAmount, boolean isPositive, List points) {
        // A null metal throws here, before any field is set.
        Intrinsics.checkNotNullParameter(metal, "metal");
        this.metal = metal;
        this.currentPrice = currentPrice;
        this.changePercent = changePercent;
        this.changeAmount = changeAmount;
        this.isPositive = isPositive;
        this.points = points;
    }

    // Each set bit in mask takes that value from the original snapshot instead.
    public static WidgetPriceSnapshot copy$default(WidgetPriceSnapshot widgetPriceSnapshot, double currentPrice, double changePercent, double changeAmount, boolean isPositive, ArrayList points, int mask) {
        // list starts as the passed points and is replaced by the original's list when bit 32 is
        // set.
        List list = points;
        // Bit 2 maps to currentPrice, 4 to changePercent, 8 to changeAmount, 16 to isPositive and
        // 32 to points; e.g. mask 60 with a new currentPrice changes only the price.
        if ((mask & 2) != 0) {
            currentPrice = widgetPriceSnapshot.currentPrice;
        }
        if ((mask & 4) != 0) {
            changePercent = widgetPriceSnapshot.changePercent;
        }
        if ((mask & 8) != 0) {
            changeAmount = widgetPriceSnapshot.changeAmount;
        }
        if ((mask & 16) != 0) {
            isPositive = widgetPriceSnapshot.isPositive;
        }
        if ((mask & 32) != 0) {
            list = widgetPriceSnapshot.points;
        }
        Intrinsics.checkNotNullParameter(widgetPriceSnapshot.metal, "metal");
        return new WidgetPriceSnapshot(widgetPriceSnapshot.metal, currentPrice, changePercent, changeAmount, isPositive, list);
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof WidgetPriceSnapshot)) return false;
        WidgetPriceSnapshot widgetPriceSnapshot = (WidgetPriceSnapshot) obj;
        // metal is compared by reference with !=, not through equals.
        if (this.metal != widgetPriceSnapshot.metal) return false;
        if (Double.compare(this.currentPrice, widgetPriceSnapshot.currentPrice) != 0) return false;
        if (Double.compare(this.changePercent, widgetPriceSnapshot.changePercent) != 0) return false;
        if (Double.compare(this.changeAmount, widgetPriceSnapshot.changeAmount) != 0) return false;
        if (this.isPositive != widgetPriceSnapshot.isPositive) return false;
        return Intrinsics.areEqual(this.points, widgetPriceSnapshot.points);
    }

    public final int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(this.currentPrice);
        long doubleToLongBits2 = Double.doubleToLongBits(this.changePercent);
        long doubleToLongBits3 = Double.doubleToLongBits(this.changeAmount);
        // points is added last without a multiplier, after metal and the other fields have been
        // folded in with the factor 31.
        return this.points.hashCode() + (((((((((this.metal.hashCode() * 31) + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31) + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32)))) * 31) + ((int) (doubleToLongBits3 ^ (doubleToLongBits3 >>> 32)))) * 31) + (this.isPositive ? 1231 : 1237)) * 31);
    }

    public final String toString() {
        return "WidgetPriceSnapshot(metal=" + this.metal + ", currentPrice=" + this.currentPrice + ", changePercent=" + this.changePercent + ", changeAmount=" + this.changeAmount + ", isPositive=" + this.isPositive + ", points=" + this.points + ')';
    }
}
