// Stand-in for androidx.core's package-private CamUtils, as the copied ColorStateListParser calls it: sRGB
// linearization, the sRGB-to-XYZ matrix, gray of a given L*. Hands on to Material's public color utilities.
package app.async;

import com.google.android.material.color.utilities.ColorUtils;

public final class CamUtils {
    /** sRGB (D65) to CIE XYZ; row 1 gives relative luminance Y. */
    public static final float[][] rgbToXyz = {
            {0.41233895f, 0.35762064f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034478f},
    };

    private CamUtils() {
    }

    /** An 8-bit sRGB component, linearized to 0..100. */
    public static float linearized(int rgbComponent) {
        return (float) ColorUtils.linearized(rgbComponent);
    }

    public static int argbFromLstar(float lstar) {
        return ColorUtils.argbFromLstar(lstar);
    }
}
