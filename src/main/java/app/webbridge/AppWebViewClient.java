package app.webbridge;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.I_2;

import com.galdetor.app.webView.ConnectionErrorView;

import coroutines.Coroutines;
import coroutines.TaskHandle;

import java.util.concurrent.ConcurrentHashMap;

import logging.LogForest;

import timber.log.Timber;

/** Tracks page loading of the managed WebView and shows the error view on main-frame failures. */
public final class AppWebViewClient extends WebViewClient {

    public final WebViewManager host;

    public AppWebViewClient(WebViewManager webViewManager) {
        this.host = webViewManager;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        io.sentry.config.a_2.g(
                "onPageFinished",
                "url=" + url + " isPageLoaded=" + host.isPageLoaded + " isPageError=" + host.isPageError
        );

        if (!host.isPageLoaded && !host.isPageError) {
            io.sentry.config.a_2.s("[onPageFinished] non-local → scheduleContentFallback()");

            TaskHandle jobs = host.loadTimeoutJob;
            if (jobs != null) {
                jobs.cancel(null);
            }

            host.loadTimeoutJob = Coroutines.launch(
                    I_2.b(host.activity),
                    null,
                    null,
                    new ContentFallbackJob(host, null),
                    3
            );
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        TaskHandle jobs = host.loadTimeoutJob;
        if (jobs != null) {
            jobs.cancel(null);
        }
        host.loadTimeoutJob = null;
        host.isPageError = false;
        io.sentry.config.a_2.g("onPageStarted", "url=".concat(url));
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (!request.isForMainFrame()) {
            LogForest forest = Timber.a;
            forest.tag("AppWV");
            forest.debug(
                    "[onReceivedError] ignored subresource code=%s url=%s",
                    error.getErrorCode(), request.getUrl()
            );
            return;
        }

        LogForest forest = Timber.a;
        forest.tag("WebViewConsole");
        forest.error(
                "main-frame error code=%s desc=%s url=%s",
                error.getErrorCode(), error.getDescription(), request.getUrl()
        );
        forest.tag("AppWV");
        forest.error(
                "[onReceivedError] MAIN FRAME code=%s desc=%s url=%s",
                error.getErrorCode(), error.getDescription(), request.getUrl()
        );

        WebViewManager manager = host;
        forest.tag("AppWV");
        forest.error("[toErrorState] showing connection error UI");
        manager.isPageError = true;
        TaskHandle jobs = manager.loadTimeoutJob;
        if (jobs != null) {
            jobs.cancel(null);
        }
        manager.hideLoading();
        manager.webView.setVisibility(View.GONE);
        WebViewManagerAction retry = new WebViewManagerAction(manager, 1);
        ConnectionErrorView errorView = manager.connectionErrorView;
        errorView.setOnRetry(retry);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        ConcurrentHashMap callbacks = BridgeRegistry.callbacks;
        // Requests are never intercepted.
        return null;
    }
}
