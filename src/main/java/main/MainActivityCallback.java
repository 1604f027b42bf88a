package main;

import com.galdetor.app.MainActivity;

import config.ActivityCallback;

import connectivity.OnlineState;

import io.sentry.config.AppEvent;

import kotlin.Unit;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import app.webbridge.WebViewManager;

/**
 * MainActivity's callbacks, by kind: 0 hands an OTP code to the page; 1 reacts to a connection
 * change; 2 marks the page loaded; 3 notes the splash gone; 4 enters the app after the version
 * check.
 */
public final class MainActivityCallback implements ActivityCallback {

    public final MainActivity activity;
    public final int kind;

    public MainActivityCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        MainActivity activity = this.activity;
        switch (kind) {
            case 2:
                // The page sent webview_loaded: it can take payloads now, and a link that came
                // in meanwhile opens unless an update blocks.
                activity.webViewReady = true;
                activity.payloadBridge.ready = true;
                activity.payloadBridge.injectBridge();
                activity.payloadBridge.flush();
                // A null or blank link starts no load. Without an update manager, nothing blocks.
                String link = activity.pendingDeeplink;
                if (link != null && !StringsKt.isBlank(link)
                        && (activity.updateManager == null || !activity.updateManager.isBlocking())) {
                    activity.startWebViewLoad();
                }
                break;
            case 3:
                // Only traced. No other state changes.
                AppEvent.trace("MainActivity.splashHidden", "");
                break;
            default:
                // Entering the app happens once, however often the version check reports back.
                if (!activity.webViewLoadStarted) {
                    activity.startWebViewLoad();
                }
                break;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Unit invoke(Object value) {
        MainActivity activity = this.activity;
        if (kind == 0) {
            if (activity.webView != null) {
                // JSONObject.quote turns the code into a quoted JS string, for example 123456
                // becomes "123456". Optional chaining skips the call when the page has no handler.
                String script = "window?.onOtpReceived?.(" + JSONObject.quote(String.valueOf(value)) + ")";
                // Posted, so the script runs on the view's thread. Without a web view, the code is
                // dropped.
                activity.webView.post(new io.sentry.cache.UiThreadTask(activity.webView, 6, script));
            }
        } else {
            // Back online after a failed load: load again.
            WebViewManager manager = activity.webViewManager;
            // Every change is traced, even one that starts no load.
            AppEvent.trace("MainActivity.connection", "state=" + value);
            // Only a change to OnlineState, after a page error, loads again.
            if (value instanceof OnlineState && manager != null && manager.isPageError) {
                activity.startWebViewLoad();
            }
        }
        return Unit.INSTANCE;
    }
}
