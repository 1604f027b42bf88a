package theme;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's theme and login state shared by the WebView host and the bridge, and the WebView
 * settings that the page needs.
 */
public final class ThemeUtils {

    /** Whether the page last reported a logged-in user (notify_user_is_authenticated). */
    public static boolean authenticated;

    /** The app's theme, handed to the payload bridge when the WebView is created; nothing sets it yet. */
    public static String current;

    private ThemeUtils() {
    }

    /**
     * Enables JavaScript and DOM storage, which the page and its bridge need, and lets the
     * WebView darken the page in dark mode when {@code followNightMode} is set.
     */
    public static void applyWebViewTheme(WebView webView, boolean followNightMode) {
        WebSettings settings = webView.getSettings();
        // Without these, the page's scripts and its local storage do not work.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // setAlgorithmicDarkeningAllowed exists only from API 33. Older devices keep the WebView's
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            settings.setAlgorithmicDarkeningAllowed(followNightMode);
        }
    }
}
