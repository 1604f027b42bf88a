/*
 * Drives the WebViewManager's load state from WebView navigation events. A page start cancels any
 * pending timeout job and clears the error flag. A page finish while neither loaded nor failed
 * replaces that job with a ContentFallbackJob in the activity's lifecycle scope. A main-frame
 * error sets the error flag, cancels the job, hides the splash and swaps the WebView for the
 * connection error view with a retry action. isPageLoaded, isPageError and loadTimeoutJob live on
 * the manager and are shared by these handlers.
 */
package app.webbridge;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.LifecycleOwnerKt;

import com.galdetor.app.webView.ConnectionErrorView;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;

import timber.log.Timber;

/** Tracks page loading of the managed WebView and shows the error view on main-frame failures. */
public final class AppWebViewClient extends WebViewClient {

    public final WebViewManager host;

    public AppWebViewClient(WebViewManager webViewManager) {
        this.host = webViewManager;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        io.sentry.config.AppEvent.trace(
                "onPageFinished",
                "url=" + url + " isPageLoaded=" + host.isPageLoaded + " isPageError=" + host.isPageError
        );

        // A finish that arrives after the page is marked loaded or failed schedules nothing, so a
        // failed load does not trigger the fallback.
        if (!host.isPageLoaded && !host.isPageError) {
            io.sentry.config.AppEvent.traceFormat("[onPageFinished] non-local → scheduleContentFallback()");

            Job job = host.loadTimeoutJob;
            // The old job is cancelled first so it does not keep running alongside the
            // replacement.
            if (job != null) {
                job.cancel(null);
            }

            // lifecycleScope ties the job to the activity, so it is cancelled when the activity is
            // destroyed.
            host.loadTimeoutJob = BuildersKt.launch(
                    LifecycleOwnerKt.getLifecycleScope(host.activity),
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    new ContentFallbackJob(host, null)
            );
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Job job = host.loadTimeoutJob;
        if (job != null) {
            job.cancel(null);
        }
        // Clearing the field as well as cancelling the job leaves no stale job, and resetting
        // isPageError lets the next finish schedule a fallback again.
        host.loadTimeoutJob = null;
        host.isPageError = false;
        io.sentry.config.AppEvent.trace("onPageStarted", "url=".concat(url));
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Failures of subresources such as images or scripts only get a debug log; the page stays
        // on screen.
        if (!request.isForMainFrame()) {
            Timber.tag("AppWV");
            Timber.d(
                    "[onReceivedError] ignored subresource code=%s url=%s",
                    error.getErrorCode(), request.getUrl()
            );
            return;
        }

        Timber.tag("WebViewConsole");
        Timber.e(
                "main-frame error code=%s desc=%s url=%s",
                error.getErrorCode(), error.getDescription(), request.getUrl()
        );
        Timber.tag("AppWV");
        Timber.e(
                "[onReceivedError] MAIN FRAME code=%s desc=%s url=%s",
                error.getErrorCode(), error.getDescription(), request.getUrl()
        );

        WebViewManager manager = host;
        Timber.tag("AppWV");
        Timber.e("[toErrorState] showing connection error UI");
        // Set before the job is cancelled, so a later onPageFinished for this failed load skips
        // the fallback.
        manager.isPageError = true;
        Job job = manager.loadTimeoutJob;
        if (job != null) {
            job.cancel(null);
        }
        manager.hideSplash();
        manager.webView.setVisibility(View.GONE);
        WebLoadAction retry = new WebLoadAction(manager, 1);
        ConnectionErrorView errorView = manager.connectionErrorView;
        // The retry action is attached before the view is shown, so the visible error view always
        // has a handler.
        errorView.setOnRetry(retry);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Requests are never intercepted.
        return null;
    }
}
