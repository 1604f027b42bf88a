package io.sentry;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;

import com.galdetor.app.MainActivity;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.webbridge.InvoiceWebViewClient;
import app.webbridge.PrintHtmlRequest;
import app.webbridge.PrintStep;
import app.webbridge.PrintTask;
import app.webbridge.PrintReadyCallback;
import app.webbridge.PrintSession;

/**
 * The invoice print controller of the page bridge: renders the page's HTML in an offscreen WebView,
 * waits for its web fonts, hands it to the system print dialog and releases each session once.
 * {@code a}: disposed; {@code b}: the activity; {@code c}: the main-thread handler;
 * {@code e}: the live sessions by their WebView.
 */
public final class F1_2 {

    /** How long the invoice HTML may take to load before the session is dropped. */
    public static final long LOAD_TIMEOUT_MS = 15_000L;

    public boolean a;
    public final Object b;
    public final Object c;
    public final Object e;

    public F1_2(MainActivity activity) {
        this.b = activity;
        this.c = new Handler(Looper.getMainLooper());
        this.e = new LinkedHashMap<WebView, PrintSession>();
    }

    @SuppressWarnings("unchecked")
    private LinkedHashMap<WebView, PrintSession> sessions() {
        return (LinkedHashMap<WebView, PrintSession>) e;
    }

    /** Starts one print: loads the HTML offscreen; the page-finished callback goes on from there. */
    public final void start(PrintHtmlRequest request) {
        if (a) {
            return;
        }
        WebView webView = new WebView((MainActivity) b);
        webView.getSettings().setJavaScriptEnabled(true);
        PrintSession session = new PrintSession(LOAD_TIMEOUT_MS, request, webView);
        webView.setWebViewClient(new InvoiceWebViewClient(this, session));
        sessions().put(webView, session);
        PrintTask timeout = new PrintTask(0, this, session);
        session.loadTimeout = timeout;
        ((Handler) c).postDelayed(timeout, session.timeoutMillis);
        webView.loadDataWithBaseURL(request.baseUrl, request.html, "text/html", "UTF-8", null);
    }

    /** Ends a session once: drops its pending tasks and releases its WebView. */
    public final void q(PrintSession session) {
        if (((AtomicBoolean) session.stopped.value).getAndSet(true)) {
            return;
        }
        Handler handler = (Handler) c;
        for (Runnable task : new Runnable[]{session.loadTimeout, session.readinessPoll, session.readinessTimeout, session.statusPoll}) {
            if (task != null) {
                handler.removeCallbacks(task);
            }
        }
        sessions().remove(session.webView);
        session.webView.stopLoading();
        session.webView.destroy();
    }

    /** Whether the session still runs. */
    public final boolean u(PrintSession session) {
        return !a && sessions().containsValue(session) && !((AtomicBoolean) session.stopped.value).get();
    }

    /** Opens the print dialog for the session, once. */
    public final void r(PrintSession session) {
        if (!u(session) || session.printJob != null) {
            return;
        }
        new PrintStep(0, this, session).invoke();
    }

    /** Asks the page whether its fonts are ready; prints when they are or when the deadline passed. */
    public final void v(PrintSession session, long deadline) {
        if (!u(session)) {
            return;
        }
        if (SystemClock.uptimeMillis() >= deadline) {
            r(session);
            return;
        }
        session.webView.evaluateJavascript("window.__galdetorPrintFontsReady===true", new PrintReadyCallback(this, session, deadline));
    }
}
