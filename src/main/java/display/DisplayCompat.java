package display;

import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Holds the API 34 dimension conversion apart, so older platforms never load it.
 */
public abstract class DisplayCompat {

    /** Pixels to sp, through the platform's (possibly non-linear) font scaling. */
    public static float convertDimension(float px, DisplayMetrics metrics) {
        return TypedValue.deriveDimension(TypedValue.COMPLEX_UNIT_SP, px, metrics);
    }
}
