package androidx.fragment.app;

import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;

import com.galdetor.app.MainActivity;

/** MainActivity's back handling: back walks the page's history, and leaves the app at its start. */
public final class WebViewBackCallback extends OnBackPressedCallback {

    public final MainActivity activity;

    public WebViewBackCallback(MainActivity activity) {
        // Enabled from the start, so every back press reaches this callback first.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        WebView webView = activity.webView;
        // A missing web view is treated like one with no history, so the press goes on to the
        // system.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        // Let the system handle this press (leave), then take the next ones again.
        setEnabled(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        setEnabled(true);
    }
}
