/*
 * Forwards view bounds and transition visibility changes to one implementation picked at class
 * load by SDK level: the API 29 variant on Android 10 and above, the base one otherwise. It also
 * defines a float property named translationAlpha.
 */
package app.transition;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils {
    public static ViewUtilsImpl impl;
    public static final TransitionProperty translationAlphaProperty;

    static {
        // Chosen once; every later call goes through this same instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            impl = new ViewUtilsApi29();
        } else {
            impl = new ViewUtilsImpl();
        }
        translationAlphaProperty = new TransitionProperty(Float.class,
                "translationAlpha", 5);
        new TransitionProperty(Rect.class, "clipBounds", 6);
    }

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        impl.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    public static void setTransitionVisibility(View view, int visibility) {
        impl.setTransitionVisibility(view, visibility);
    }
}
