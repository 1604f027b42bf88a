/*
 * Two static helpers that forward to platform and CoordinatorLayout calls. One asks the
 * accessibility manager how long content should stay visible; the other records styleable
 * attribute data against the layout's default style attribute.
 */
package app.transition;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class BehaviorCompat {
    public static int recommendedTimeoutMillis(AccessibilityManager accessibilityManager, int originalTimeout) {
        // Returns originalTimeout adjusted for the user's accessibility settings; the flags
        // declare that the content holds both icons and text.
        return accessibilityManager.getRecommendedTimeoutMillis(originalTimeout,
                AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
    }

    public static void saveAttributeData(CoordinatorLayout coordinatorLayout, Context context,
                                         int[] attrs, AttributeSet attributeSet, TypedArray typedArray) {
        coordinatorLayout.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, androidx.coordinatorlayout.R.attr.coordinatorLayoutStyle, 0);
    }
}
