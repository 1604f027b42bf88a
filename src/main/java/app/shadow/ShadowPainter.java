package app.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    public static final int[] cornerColors;
    public static final float[] cornerPositions;
    public static final int[] shadowColors;
    public static final float[] shadowPositions;
    public final Paint cornerPaint;
    public final int endAlpha;
    public final Paint edgePaint;
    public final int midAlpha;
    public final Path shadowPath = new Path();
    public final Paint shadowPaint;
    public final int startAlpha;
    public final Paint transparentPaint;

    static {
        int[] cornerArray = new int[4];
        cornerColors = cornerArray;
        int[] shadowArray = new int[3];
        shadowColors = shadowArray;
        shadowPositions = new float[]{0.0f, 0.5f, 1.0f};
        cornerPositions = new float[]{0.0f, 0.0f, 0.5f, 1.0f};
    }

    public ShadowPainter() {
        int startColor = ColorUtils.setAlphaComponent(-16777216, 68);
        this.startAlpha = startColor;
        this.midAlpha = ColorUtils.setAlphaComponent(-16777216, 20);
        int endColor = ColorUtils.setAlphaComponent(-16777216, 0);
        this.endAlpha = endColor;
        Paint shadow = new Paint();
        this.shadowPaint = shadow;
        shadow.setColor(startColor);
        Paint transparent = new Paint();
        this.transparentPaint = transparent;
        transparent.setColor(0);
        Paint corner = new Paint(4);
        this.cornerPaint = corner;
        corner.setStyle(Paint.Style.FILL);
        this.edgePaint = new Paint(corner);
    }
}
