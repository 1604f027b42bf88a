package app.webbridge;

import android.animation.AnimatorSet;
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

import tasks.CancellableJob;

import theme.ThemeUtils;

import timber.log.Timber;

import ui.UiAction;

/**
 * Manages WebView lifecycle: settings, client, loading state, and error/splash visibility.
 */
public final class WebViewManager {

    public final MainActivity activity;
    public final WebView webView;
    public final View splashView;
    public final ConnectionErrorView connectionErrorView;
    public final UiAction onRetry;
    public final ImageView splashLogo;
    public final UiAction onSplashHidden;
    public final MainActivity hostActivity;
    public boolean isPageLoaded = false;
    public boolean isPageError   = false;
    public WebBridge bridge;
    public ValueCallback<Uri[]> filePathCallback;
    public AnimatorSet splashAnimator;
    public CancellableJob loadTimeoutJob;
    public final androidx.activity.result.c_2 resultLauncher;

    private static final String WV_TAG = "AcmeWV";

    public WebViewManager(
        MainActivity activity,
        WebView webView,
        View splashView,
        ConnectionErrorView connectionErrorView,
        UiAction onRetry,
        ImageView splashLogo,
        UiAction onSplashHidden
    ) {
        this.activity = activity;
        this.webView = webView;
        this.splashView = splashView;
        this.connectionErrorView = connectionErrorView;
        this.onRetry = onRetry;
        this.splashLogo = splashLogo;
        this.onSplashHidden = onSplashHidden;
        this.hostActivity = activity;

        // Force hidden state
        webView.setBackgroundColor(activity.getColor(2131099679));
        webView.setVisibility(View.INVISIBLE);
        webView.setAlpha(0f);
        io.sentry.config.a_2.g("WebViewManager.init", "webview hidden under splash");

        // Registers the activity result launcher under a fresh request key
        androidx.fragment.app.D_2 contract = new androidx.fragment.app.D_2(2);
        ResultHandler handler = new ResultHandler(5, this);
        String key = "activity_rq#" + activity.q.getAndIncrement();
        this.resultLauncher = activity.r.c(key, activity, contract, handler);
    }

    public final void hideSplash() {
        resetSplashAnimation();
        splashLogo.setVisibility(View.GONE);
        splashView.setAlpha(0f);
        splashView.setVisibility(View.GONE);
        onSplashHidden.invoke();
        Timber.a.k(WV_TAG);
        Timber.a.a("[hideSplash] splash GONE logo GONE");
    }

    public final void showContent() {
        // Cancel the pending load job.
        if (loadTimeoutJob != null) loadTimeoutJob.cancel(null);
        loadTimeoutJob = null;

        if (isPageLoaded || isPageError) {
            Timber.a.k(WV_TAG);
            Timber.a.a("[showContent] skip isPageLoaded=%s isPageError=%s",
                    isPageLoaded, isPageError);
            return;
        }
        isPageLoaded = true;

        connectionErrorView.setVisibility(View.GONE);
        hideSplash();

        // Make WebView visible + animate fade
        webView.setVisibility(View.VISIBLE);
        webView.bringToFront();
        webView.animate()
                .alpha(1f)
                .setDuration(150)
                .start();

        io.sentry.config.a_2.g("showContent",
                "webview VISIBLE splashGone=" + (splashView.getVisibility() == View.GONE)
                        + " url=" + webView.getUrl()
        );
    }

    // ── Public API ────────────────────────────────────────────────────

    public final void loadPage(String url) {
        // Cancel any pending load job.
        if (loadTimeoutJob != null) loadTimeoutJob.cancel(null);
        loadTimeoutJob = null;
        isPageLoaded = false;
        isPageError  = false;
        SessionCounters.counters.clear();
        SessionCounters.total.set(0);
        Timber.a.k(WV_TAG);
        Timber.a.a("[%s] session counters reset", "HttpCache");

        // Initial state: WebView hidden, splash visible
        webView.setAlpha(0f);
        webView.setVisibility(View.INVISIBLE);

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

        io.sentry.config.a_2.s("[WebViewManager.configWebClient] bridgeAttached=%s", bridge != null);

        ThemeUtils.applyWebViewTheme(webView, true);

        if (this.bridge == null) {
            this.bridge = new WebBridge(hostActivity, new WebViewReadyCallback(this, 0));
            webView.addJavascriptInterface(bridge, "AndroidWebView");
            io.sentry.config.a_2.g("WebViewManager.bridgeAttached", "AndroidWebView");
        }

        webView.setWebChromeClient(new ChromeClient(this));
        webView.setWebViewClient(new ViewClient(this));

        if (url == null) {url = "https://acme.example/home";}

        Timber.a.k("WebViewConsole");
        Timber.a.d("loadUrl %s", url);
        io.sentry.config.a_2.g("WebViewManager.loadUrl",
                "url=" + url + " splashVisible=" + (splashView.getVisibility() == View.VISIBLE));
        webView.loadUrl(url);
    }

    // ── Helpers ───────────────────────────────────────────────────────

    public final void resetSplashAnimation() {
        if (splashAnimator != null) splashAnimator.cancel();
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
