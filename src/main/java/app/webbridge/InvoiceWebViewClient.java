/*
 * Drives one PrintSession's offscreen page load toward either printing or release. onPageFinished
 * flips the session's shared finished flag and runs the print step only for the caller that
 * flipped it. A main-frame error or a renderer exit hands the session to the controller's release
 * instead. The session and controller are fixed at construction, so each client serves a single
 * session.
 */
package app.webbridge;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.sentry.InvoicePrintController;

import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

/**
 * WebViewClient for the offscreen invoice render. A finished page load triggers the print once;
 * a main-frame load error or a renderer exit is reported to the manager for the session.
 */
public final class InvoiceWebViewClient extends WebViewClient {

    public final PrintSession session;
    public final InvoicePrintController printManager;
    public InvoiceWebViewClient(InvoicePrintController printManager, PrintSession session) {
        super();
        this.session = session;
        this.printManager = printManager;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        PrintSession session = this.session;
        // The step is built on every call but is invoked only after winning the flag below.
        PrintStep onFinished = new PrintStep(2, this.printManager, session);
        // Only the first finished load is handled.
        if (!((AtomicBoolean) session.finished.value).compareAndSet(false, true)) {
            return;
        }
        onFinished.invoke();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
    }

    @Override
    // Sub-resource failures are ignored; only a main-frame failure ends the session.
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(error, "error");
        if (!request.isForMainFrame()) {
            return;
        }
        Timber.tag("BridgePrint");
        Timber.w("Invoice page failed to load: %s", error.getDescription());
        this.printManager.release(this.session);
    }

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(detail, "detail");
        Timber.tag("BridgePrint");
        Timber.e("Invoice WebView renderer exited (crashed=%s)", detail.didCrash());
        this.printManager.release(this.session);
        // Returning true tells the WebView that the app handled the renderer's exit, so the app
        // process is not killed along with it; the dead WebView must not be used again.
        return true;
    }
}
