package io.sentry.cache;

import android.webkit.WebView;

import app.webbridge.PrintHtmlRequest;
import app.webbridge.WebBridge;

/** Bridge work run on the UI thread: kind 4 starts a print, kind 6 evaluates a script in the page. */
public final class UiThreadTask implements Runnable {

    public final Object target;
    public final int kind;
    public final Object argument;

    public UiThreadTask(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void run() {
        // Any kind other than 4 is run as a script. target and argument must match the kind, or
        // the casts throw.
        if (kind == 4) {
            ((WebBridge) target).printManager.start((PrintHtmlRequest) argument);
        } else {
            ((WebView) target).evaluateJavascript((String) argument, null);
        }
    }
}
