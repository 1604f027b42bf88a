package compat;

import android.widget.TextView;

/**
 * Holds the API 27 auto-size call apart, so older platforms never load it.
 */
public abstract class TextViewApi27 {

    /** Turns auto-sizing off, so a size set afterwards stays. */
    public static void disableAutoSize(TextView textView) {
        textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
    }
}
