package app.webbridge;

import android.print.PrintJob;
import android.webkit.WebView;

import holder.ValueHolder;

/**
 * State of one invoice print request: its offscreen WebView, the print job and the tasks still
 * pending for it.
 */
public final class PrintSession {

    public final long timeoutMillis;
    public final PrintHtmlRequest request;
    public final WebView webView;
    // Guards the one-time page-finished callback.
    public final ValueHolder finished;
    public PrintJob printJob;
    public final ValueHolder stopped;
    public PrintTask loadTimeout;
    public io.sentry.android.core.FontsReadyPoll readinessPoll;
    public PrintTask readinessTimeout;
    public PrintTask statusPoll;
    /**
     * finished and stopped are new for each session, so flags from one print request never affect
     * another.
     */
    public PrintSession(long timeoutMillis, PrintHtmlRequest request, WebView webView) {
        ValueHolder finished = new ValueHolder(19);
        ValueHolder stopped = new ValueHolder(19);
        this.timeoutMillis = timeoutMillis;
        this.request = request;
        this.webView = webView;
        this.finished = finished;
        this.stopped = stopped;
        // The print job and all task fields start null.
        this.printJob = null;
        this.loadTimeout = null;
        this.readinessPoll = null;
        this.readinessTimeout = null;
        this.statusPoll = null;
    }
}
