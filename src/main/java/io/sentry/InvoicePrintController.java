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
 */
public final class InvoicePrintController {

    /** How long the invoice HTML may take to load before the session is dropped. */
    public static final long LOAD_TIMEOUT_MS = 15_000L;

    /**
     * Once true, start does nothing and every session counts as inactive.
     */
    public boolean disposed;
    public final MainActivity activity;
    /** The main-thread handler that runs the sessions' timeouts and polls. */
    public final Handler handler;
    /** The live sessions by their WebView. */
    public final LinkedHashMap<WebView, PrintSession> sessions;

    public InvoicePrintController(MainActivity activity) {
        this.activity = activity;
        // Main looper, since the posted timeouts and polls use WebViews created on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.sessions = new LinkedHashMap<>();
    }

    /** Starts one print: loads the HTML offscreen; the page-finished callback goes on from there. */
    public final void start(PrintHtmlRequest request) {
        if (disposed) {
            return;
        }
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        PrintSession session = new PrintSession(LOAD_TIMEOUT_MS, request, webView);
        webView.setWebViewClient(new InvoiceWebViewClient(this, session));
        // Registered before loading starts, so the page callbacks, which check isActive, find the
        // session.
        sessions.put(webView, session);
        PrintTask timeout = new PrintTask(0, this, session);
        session.loadTimeout = timeout;
        // Posted before the load, so a load that never finishes still ends after 15 000 ms.
        handler.postDelayed(timeout, session.timeoutMillis);
        webView.loadDataWithBaseURL(request.baseUrl, request.html, "text/html", "UTF-8", null);
    }

    /** Ends a session once: drops its pending tasks and releases its WebView. */
    public final void release(PrintSession session) {
        // getAndSet makes release run once: a second call returns here, so the WebView is never
        // destroyed twice.
        if (((AtomicBoolean) session.stopped.value).getAndSet(true)) {
            return;
        }
        // Any of the four may still be unset. Removing all of them keeps stale polls from reaching
        // a destroyed WebView.
        for (Runnable task : new Runnable[]{session.loadTimeout, session.readinessPoll, session.readinessTimeout, session.statusPoll}) {
            if (task != null) {
                handler.removeCallbacks(task);
            }
        }
        sessions.remove(session.webView);
        session.webView.stopLoading();
        // Destroy comes last, because the WebView can't be used after it.
        session.webView.destroy();
    }

    /** Whether the session still runs. */
    public final boolean isActive(PrintSession session) {
        // A session must be in the map and not stopped; containsValue scans every live session.
        return !disposed && sessions.containsValue(session) && !((AtomicBoolean) session.stopped.value).get();
    }

    /** Opens the print dialog for the session, once. */
    public final void print(PrintSession session) {
        // A set printJob means the dialog is already open, so later polls or a passed deadline
        // can't print again.
        if (!isActive(session) || session.printJob != null) {
            return;
        }
        new PrintStep(0, this, session).invoke();
    }

    /** Asks the page whether its fonts are ready; prints when they are or when the deadline passed. */
    public final void checkFontsReady(PrintSession session, long deadline) {
        if (!isActive(session)) {
            return;
        }
        // The deadline uses the uptime clock, like the Handler. Once it passes, the invoice prints
        // even if the fonts aren't ready.
        if (SystemClock.uptimeMillis() >= deadline) {
            print(session);
            return;
        }
        // The result comes back as JSON text, "true" only when the flag is strictly true.
        session.webView.evaluateJavascript("window.__galdetorPrintFontsReady===true", new PrintReadyCallback(this, session, deadline));
    }
}
