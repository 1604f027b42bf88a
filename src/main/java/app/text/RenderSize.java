/*
 * Immutable render width and height in pixels, equal when both dimensions match.
 */
package app.text;

public final class RenderSize {
    public final int widthPx;
    public final int heightPx;

    public RenderSize(int widthPx, int heightPx) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RenderSize)) {
            return false;
        }
        RenderSize renderSize = (RenderSize) other;
        // There is no tolerance: sizes that differ by one pixel are unequal.
        return this.widthPx == renderSize.widthPx && this.heightPx == renderSize.heightPx;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 × width + height, e.g. 100×50 gives 3150.
        return (this.widthPx * 31) + this.heightPx;
    }

    @Override
    public final String toString() {
        return "RenderSize(widthPx=" + this.widthPx + ", heightPx=" + this.heightPx + ")";
    }
}
