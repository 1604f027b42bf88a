package typography;

import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * Holds the line-height call apart from its callers.
 */
public abstract class TextViewLineHeight {

    /** Sets the distance between baselines, in pixels. */
    public static void setBaselineHeight(TextView textView, int px) {
        TextViewCompat.setLineHeight(textView, px);
    }
}
