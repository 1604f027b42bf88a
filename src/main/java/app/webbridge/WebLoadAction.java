package app.webbridge;

/**
 * Runs one [WebViewManager] action: mode 0 handles the bridge's webview-loaded signal, any other
 * mode retries the WebView load after an error.
 */
public final class WebLoadAction implements c4.a_2 {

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
                io.sentry.config.a_2.g("webview_loaded bridge", "isPageLoaded=" + loader.isPageLoaded + " isPageError=" + loader.isPageError);
                // Neither a finished load nor an error was reported yet.
                if (!loader.isPageLoaded && !loader.isPageError) {
                    // onPageLoaded runs only when nothing was reported yet. loadedCallback below
                    // runs in every case.
                    loader.onPageLoaded();
                }
                loader.loadedCallback.invoke();
                return O3.w_2.a;
            }
            default:
                io.sentry.config.a_2.g("errorRetry \u2192 startWebViewLoad", "");
                // Any mode other than 0 restarts the load, whatever the current page state.
                this.loader.loadController.startWebViewLoad();
                return O3.w_2.a;
        }
    }
}
