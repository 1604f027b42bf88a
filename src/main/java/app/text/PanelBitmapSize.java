/*
 * Immutable value holding a bitmap's pixel width and height and a scale factor, compared field by
 * field.
 */
package app.text;

public final class PanelBitmapSize {
    public final int widthPx;
    public final int heightPx;
    public final float scale;

    /**
     * The argument order puts scale first, before width and height, though the fields list it
     * last.
     */
    public PanelBitmapSize(float scale, int widthPx, int heightPx) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.scale = scale;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PanelBitmapSize)) {
            return false;
        }
        PanelBitmapSize panelBitmapSize = (PanelBitmapSize) other;
        // Float.compare treats two NaN scales as equal and 0.0 and -0.0 as different.
        return this.widthPx == panelBitmapSize.widthPx && this.heightPx == panelBitmapSize.heightPx && Float.compare(this.scale, panelBitmapSize.scale) == 0;
    }

    @Override
    public final int hashCode() {
        // E.g. 2×3 gives (2·31 + 3)·31 = 2015, plus the raw float bits of the scale.
        return Float.floatToIntBits(this.scale) + ((this.heightPx + (this.widthPx * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "PanelBitmapSize(widthPx=" + this.widthPx + ", heightPx=" + this.heightPx + ", scale=" + this.scale + ")";
    }
}
