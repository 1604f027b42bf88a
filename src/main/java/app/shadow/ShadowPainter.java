/*
 * Sets up the colors and paints for drawing a shadow: three black shades whose alpha falls from 68
 * to 20 to 0, a shadow paint preset to the darkest shade, a transparent paint, and a dithered fill
 * paint for corners. The edge paint starts as a copy of the corner paint. The static color and
 * position arrays are shared by all instances. Corner stops sit at 0, 0, 0.5 and 1, and edge stops
 * at 0, 0.5 and 1.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    public static final int[] cornerColors;
    public static final float[] cornerPositions;
    public static final int[] shadowColors;
    public static final float[] shadowPositions;
    public final Paint cornerPaint;
    public final int shadowEndColor;
    public final Paint edgePaint;
    public final int shadowMiddleColor;
    public final Path shadowPath = new Path();
    public final Paint shadowPaint;
    public final int shadowStartColor;
    public final Paint transparentPaint;

    static {
        // Lengths match the position arrays below, four corner stops and three shadow stops; both
        // color arrays start with every entry 0.
        cornerColors = new int[4];
        shadowColors = new int[3];
        shadowPositions = new float[]{0.0f, 0.5f, 1.0f};
        cornerPositions = new float[]{0.0f, 0.0f, 0.5f, 1.0f};
    }

    public ShadowPainter() {
        int startColor = ColorUtils.setAlphaComponent(Color.BLACK, 68);
        this.shadowStartColor = startColor;
        this.shadowMiddleColor = ColorUtils.setAlphaComponent(Color.BLACK, 20);
        this.shadowEndColor = ColorUtils.setAlphaComponent(Color.BLACK, 0);
        Paint shadow = new Paint();
        this.shadowPaint = shadow;
        shadow.setColor(startColor);
        Paint transparent = new Paint();
        this.transparentPaint = transparent;
        transparent.setColor(Color.TRANSPARENT);
        Paint corner = new Paint(Paint.DITHER_FLAG);
        this.cornerPaint = corner;
        corner.setStyle(Paint.Style.FILL);
        // The Paint copy constructor gives the edge paint the corner paint's dither flag and fill
        // style, but the two remain separate objects afterwards.
        this.edgePaint = new Paint(corner);
    }
}
