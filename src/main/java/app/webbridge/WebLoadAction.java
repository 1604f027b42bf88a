package app.webbridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one [WebViewManager] action: mode 0 handles the bridge's webview-loaded signal, any other
 * mode retries the WebView load after an error.
 */
public final class WebLoadAction implements Function0 {

    public final int mode;
    public final WebViewManager loader;

    public WebLoadAction(WebViewManager loader, int mode) {
        this.mode = mode;
        this.loader = loader;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                WebViewManager loader = this.loader;
                io.sentry.config.AppEvent.trace("webview_loaded bridge", "isPageLoaded=" + loader.isPageLoaded + " isPageError=" + loader.isPageError);
                // Neither a finished load nor an error was reported yet.
                if (!loader.isPageLoaded && !loader.isPageError) {
                    // showContent runs only when nothing was reported yet. onWebViewReady below
                    // runs in every case.
                    loader.showContent();
                }
                loader.onWebViewReady.invoke();
                return Unit.INSTANCE;
            }
            default:
                io.sentry.config.AppEvent.trace("errorRetry \u2192 startWebViewLoad", "");
                // Any mode other than 0 restarts the load, whatever the current page state.
                this.loader.hostActivity.startWebViewLoad();
                return Unit.INSTANCE;
        }
    }
}
