package compat;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * Holds the API 27 uniform auto-size call apart, so older platforms never load it.
 */
public abstract class AutoSizeCompat {

    /** Auto-sizes the text between the two sizes in sp, in steps of 1 sp. */
    public static void setUniformSizes(TextView textView, int minSp, int maxSp) {
        textView.setAutoSizeTextTypeUniformWithConfiguration(minSp, maxSp, 1, TypedValue.COMPLEX_UNIT_SP);
    }
}
