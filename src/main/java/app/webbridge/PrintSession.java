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
    public final PrintHtmlRequest config;
    public final WebView webView;
    // Guards the one-time page-finished callback.
    public final ValueHolder finished;
    public PrintJob printJob;
    public final ValueHolder stopped;
    public PrintTask pendingRequest;
    public io.sentry.android.core.A_2 timeoutTask;
    public PrintTask checkTask;
    public PrintTask retryTask;
    /**
     * finished and stopped are new for each session, so flags from one print request never affect
     * another.
     */
    public PrintSession(long timeoutMillis, PrintHtmlRequest config, WebView webView) {
        ValueHolder finished = new ValueHolder(19);
        ValueHolder stopped = new ValueHolder(19);
        this.timeoutMillis = timeoutMillis;
        this.config = config;
        this.webView = webView;
        this.finished = finished;
        this.stopped = stopped;
        // The print job and all task fields start null.
        this.printJob = null;
        this.pendingRequest = null;
        this.timeoutTask = null;
        this.checkTask = null;
        this.retryTask = null;
    }
}
