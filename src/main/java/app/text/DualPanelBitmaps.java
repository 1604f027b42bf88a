/*
 * Holds a gold and a silver bitmap as one immutable value compared by content: equals checks both
 * fields with null-aware equality, and hashCode mixes the two hashes.
 */
package app.text;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class DualPanelBitmaps {
    public final Bitmap gold;
    public final Bitmap silver;

    public DualPanelBitmaps(Bitmap gold, Bitmap silver) {
        this.gold = gold;
        this.silver = silver;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DualPanelBitmaps)) {
            return false;
        }
        DualPanelBitmaps dualPanelBitmaps = (DualPanelBitmaps) other;
        return Intrinsics.areEqual(this.gold, dualPanelBitmaps.gold) && Intrinsics.areEqual(this.silver, dualPanelBitmaps.silver);
    }

    @Override
    public final int hashCode() {
        // Combined as 31 × gold hash + silver hash, e.g. hashes 2 and 5 give 67.
        return this.silver.hashCode() + (this.gold.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "DualPanelBitmaps(gold=" + this.gold + ", silver=" + this.silver + ")";
    }
}
