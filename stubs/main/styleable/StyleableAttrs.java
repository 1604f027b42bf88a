// Stand-in for androidx.core's R.styleable.ColorStateListItem in the platform's order (android:color, android:alpha,
// android:lStar, app alpha, app lStar): the build's own copy of that styleable has no framework lStar (aapt v1).
package styleable;

public final class StyleableAttrs {
    public static final int[] COLOR_STATE_LIST_ITEM = {
            android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar,
            androidx.core.R.attr.alpha, androidx.core.R.attr.lStar,
    };

    private StyleableAttrs() {
    }
}
