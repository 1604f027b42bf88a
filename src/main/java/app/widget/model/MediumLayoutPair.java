/*
 * Carries a gold Bitmap and a silver Bitmap as one WidgetContent value and compares both bitmaps
 * for equality and hashing.
 */
package app.widget.model;

import android.graphics.Bitmap;

import app.common.WidgetContent;
import kotlin.jvm.internal.Intrinsics;

public final class MediumLayoutPair extends WidgetContent {
    public final Bitmap gold;
    public final Bitmap silver;

    public MediumLayoutPair(Bitmap gold, Bitmap silver) {
        // Passes 0 to the WidgetContent constructor, as LargeLayoutPair and SmallLayout do.
        super(0);
        this.gold = gold;
        this.silver = silver;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MediumLayoutPair)) return false;
        MediumLayoutPair mediumLayoutPair = (MediumLayoutPair) obj;
        if (!Intrinsics.areEqual(this.gold, mediumLayoutPair.gold)) return false;
        return Intrinsics.areEqual(this.silver, mediumLayoutPair.silver);
    }

    public final int hashCode() {
        // Combines the hashes as gold times 31 plus silver, matching the order that equals uses.
        return this.silver.hashCode() + (this.gold.hashCode() * 31);
    }

    public final String toString() {
        return "Medium(gold=" + this.gold + ", silver=" + this.silver + ')';
    }
}
