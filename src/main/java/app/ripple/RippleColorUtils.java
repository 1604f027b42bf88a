/*
 * Normalizes a ripple ColorStateList. A null input becomes a fully transparent list, and a
 * non-null input is returned unchanged. On older API levels it also logs a warning when the
 * default color is transparent but the enabled-and-pressed color is not.
 */
package app.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;

import android.util.Log;

public abstract class RippleColorUtils {

    public static final String TAG = RippleColorUtils.class.getSimpleName();

    public static final int[] enabledPressedState = new int[] {
            android.R.attr.state_enabled,
            android.R.attr.state_pressed
    };

    public static ColorStateList sanitizeRippleColor(ColorStateList rippleColor) {

        if (rippleColor != null) {

            // The check runs only up to API 27 (O_MR1); newer levels skip it.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {

                if (Color.alpha(rippleColor.getDefaultColor()) == 0 &&
                        Color.alpha(rippleColor.getColorForState(enabledPressedState, 0)) != 0) {

                    Log.w(
                            TAG,
                            "Use a non-transparent color for the default color as it will be used to finish ripple animations."
                    );

                }

            }

        } else {

            rippleColor = ColorStateList.valueOf(Color.TRANSPARENT);

        }

        return rippleColor;

    }
}
