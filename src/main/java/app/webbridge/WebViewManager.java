/*
 * Switches one WebView between a splash screen, an error view and the loaded page. The constructor
 * hides the WebView and registers the file chooser launcher. loadUrl resets the per-page flags and
 * the bridge callback registry, shows the splash with a pulsing logo, attaches the JavaScript
 * bridge once, installs fresh clients and starts loading. showContent then reveals the page at
 * most once per loadUrl, guarded by isPageLoaded and isPageError, and stops the splash through
 * hideSplash and resetSplashAnimation.
 */
package app.webbridge;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.animation.ObjectAnimator;
import android.net.Uri;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;

import animation.AnimationListener;

import com.galdetor.app.MainActivity;
import com.galdetor.app.webView.ConnectionErrorView;

import handlers.ResultHandler;

import kotlinx.coroutines.Job;

import theme.ThemeUtils;

import timber.log.Timber;

import kotlin.jvm.functions.Function0;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Manages WebView lifecycle: settings, client, loading state, and error/splash visibility.
 */
public final class WebViewManager {

    public final MainActivity activity;
    public final WebView webView;
    public final View splashView;
    public final ConnectionErrorView connectionErrorView;
    public final Function0 onWebViewReady;
    public final ImageView splashLogo;
    public final Function0 onSplashHidden;
    /**
     * The same object as activity; the bridge is built with this reference.
     */
    public final MainActivity hostActivity;
    /**
     * If either flag is true, showContent does nothing; loadUrl clears both.
     */
    public boolean isPageLoaded = false;
    public boolean isPageError   = false;
    public WebBridge bridge;
    public ValueCallback<Uri[]> filePathCallback;
    public AnimatorSet splashAnimator;
    public Job loadTimeoutJob;
    public final ActivityResultLauncher<Intent> fileChooserLauncher;

    private static final String WV_TAG = "AcmeWV";

    public WebViewManager(
        MainActivity activity,
        WebView webView,
        View splashView,
        ConnectionErrorView connectionErrorView,
        Function0 onWebViewReady,
        ImageView splashLogo,
        Function0 onSplashHidden
    ) {
        this.activity = activity;
        this.webView = webView;
        this.splashView = splashView;
        this.connectionErrorView = connectionErrorView;
        this.onWebViewReady = onWebViewReady;
        this.splashLogo = splashLogo;
        this.onSplashHidden = onSplashHidden;
        this.hostActivity = activity;

        // Force hidden state
        webView.setBackgroundColor(activity.getColor(2131099679));
        // INVISIBLE keeps the WebView laid out while hidden, and alpha 0 is the start point of the
        // fade in showContent.
        webView.setVisibility(View.INVISIBLE);
        webView.setAlpha(0f);
        io.sentry.config.AppEvent.trace("WebViewManager.init", "webview hidden under splash");

        // Registers the activity result launcher under a fresh request key
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        ResultHandler handler = new ResultHandler(5, this);
        // registerForActivityResult must be called before the activity reaches STARTED, so this
        // manager has to be built during activity creation.
        this.fileChooserLauncher = activity.registerForActivityResult(contract, handler);
    }

    public final void hideSplash() {
        // Stopping the pulse first restores the logo to normal scale and alpha, so the next
        // loadUrl shows it at rest.
        resetSplashAnimation();
        splashLogo.setVisibility(View.GONE);
        splashView.setAlpha(0f);
        splashView.setVisibility(View.GONE);
        onSplashHidden.invoke();
        Timber.tag(WV_TAG);
        Timber.d("[hideSplash] splash GONE logo GONE");
    }

    public final void showContent() {
        // Cancel the pending load job.
        if (loadTimeoutJob != null) loadTimeoutJob.cancel(null);
        loadTimeoutJob = null;

        // For example, two calls after one loadUrl show the content on the first and only log a
        // skip on the second.
        if (isPageLoaded || isPageError) {
            Timber.tag(WV_TAG);
            Timber.d("[showContent] skip isPageLoaded=%s isPageError=%s",
                    isPageLoaded, isPageError);
            return;
        }
        isPageLoaded = true;

        connectionErrorView.setVisibility(View.GONE);
        // The error view and splash are gone before the WebView fades from alpha 0 to 1 over 150
        // ms.
        hideSplash();

        // Make WebView visible + animate fade
        webView.setVisibility(View.VISIBLE);
        webView.bringToFront();
        webView.animate()
                .alpha(1f)
                .setDuration(150)
                .start();

        io.sentry.config.AppEvent.trace("showContent",
                "webview VISIBLE splashGone=" + (splashView.getVisibility() == View.GONE)
                        + " url=" + webView.getUrl()
        );
    }

    // ── Public API ────────────────────────────────────────────────────

    public final void loadUrl(String url) {
        // Cancel any pending load job.
        if (loadTimeoutJob != null) loadTimeoutJob.cancel(null);
        loadTimeoutJob = null;
        isPageLoaded = false;
        isPageError  = false;
        // Callbacks registered by the previous page are dropped, and ids restart at 0.
        BridgeRegistry.callbacks.clear();
        BridgeRegistry.nextId.set(0);
        Timber.tag(WV_TAG);
        Timber.d("[%s] session counters reset", "HttpCache");

        // Initial state: WebView hidden, splash visible
        webView.setAlpha(0f);
        webView.setVisibility(View.INVISIBLE);

        // Without this, a fade still running on the splash would override the forced alpha of 1.
        splashView.animate().cancel();
        splashView.setAlpha(1f);
        splashView.setVisibility(View.VISIBLE);
        splashLogo.setVisibility(View.VISIBLE);
        splashView.bringToFront();

        // Start logo animation
        if (splashAnimator == null || !splashAnimator.isRunning()) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(splashLogo, View.SCALE_X, 1f, 1.08f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(splashLogo, View.SCALE_Y, 1f, 1.08f, 1f);
            ObjectAnimator fade   = ObjectAnimator.ofFloat(splashLogo, View.ALPHA, 1f, 0.7f, 1f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleX, scaleY, fade);
            animatorSet.setDuration(1500);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.addListener(new AnimationListener(this, 2, animatorSet));
            animatorSet.start();
            splashAnimator = animatorSet;
        }

        connectionErrorView.setVisibility(View.GONE);

        io.sentry.config.AppEvent.traceFormat("[WebViewManager.configWebClient] bridgeAttached=%s", bridge != null);

        ThemeUtils.applyWebViewTheme(webView, true);

        // The bridge is created and added once per manager under the name AndroidWebView. Adding
        // it before loadUrl matters because an injected object only appears to JavaScript after
        // the next page load.
        if (this.bridge == null) {
            this.bridge = new WebBridge(hostActivity, new WebLoadAction(this, 0));
            webView.addJavascriptInterface(bridge, "AndroidWebView");
            io.sentry.config.AppEvent.trace("WebViewManager.bridgeAttached", "AndroidWebView");
        }

        // Fresh client instances are installed on every load.
        webView.setWebChromeClient(new AppChromeClient(this));
        webView.setWebViewClient(new AppWebViewClient(this));

        // A null URL falls back to the home page.
        if (url == null) {url = "https://acme.example/home";}

        Timber.tag("WebViewConsole");
        Timber.i("loadUrl %s", url);
        io.sentry.config.AppEvent.trace("WebViewManager.loadUrl",
                "url=" + url + " splashVisible=" + (splashView.getVisibility() == View.VISIBLE));
        webView.loadUrl(url);
    }

    // ── Helpers ───────────────────────────────────────────────────────

    public final void resetSplashAnimation() {
        if (splashAnimator != null) splashAnimator.cancel();
        // Clearing the field lets the running check in loadUrl start a new pulse.
        splashAnimator = null;
        splashView.animate().cancel();
        splashLogo.animate().cancel();
        splashLogo.setScaleX(1f);
        splashLogo.setScaleY(1f);
        splashLogo.setAlpha(1f);
        splashLogo.setTranslationX(0f);
        splashLogo.setTranslationY(0f);
    }
}
