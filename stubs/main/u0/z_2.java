// Stand-in for the outlined API 29 accessibility helper the copied Snackbar calls: a = the accessibility-adjusted
// timeout of a snackbar holding text and icons.
package u0;

import android.view.accessibility.AccessibilityManager;

public final class z_2 {
    private z_2() {
    }

    public static int a(AccessibilityManager manager, int timeoutMillis) {
        return manager.getRecommendedTimeoutMillis(timeoutMillis,
                AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
    }
}
