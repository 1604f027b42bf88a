// Stand-in for the remote web app that the WebView shows (Robolectric's WebView renders nothing): each page the app
// loads runs as the web app would. It starts and finishes loading, and once its script runs (only with JavaScript on)
// it tells the app through the bridge object the app added as window.AndroidWebView: {"type":"webview_loaded"}. It
// records every page loaded and every script the app evaluates. When unreachable is set, the site can't be
// reached: main-frame load error. HTML loaded with a base URL starts and finishes loading; nothing renders, so its
// print document is one page holding that HTML.
package standins;

import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(WebView.class)
public class WebPageStandIn extends ShadowWebView {

    public static final List<String> loads = new CopyOnWriteArrayList<>();
    public static final List<String> scripts = new CopyOnWriteArrayList<>();
    /** The site does not answer (no network, no DNS). */
    public static volatile boolean unreachable;
    /** The page is served but its script never calls the bridge. */
    public static volatile boolean silent;

    @RealObject
    private WebView page;

    public static void reset() {
        loads.clear();
        scripts.clear();
        unreachable = false;
        silent = false;
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        loads.add(url);
        new Handler(Looper.getMainLooper()).post(() -> open(url));
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        new Handler(Looper.getMainLooper()).post(() -> {
            WebViewClient client = getWebViewClient();
            if (client != null) {
                client.onPageStarted(page, baseUrl, null);
                client.onPageFinished(page, baseUrl);
            }
        });
    }

    @Implementation
    protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
        // Unlike WebView, which prints the rendered page as PDF, this adapter writes the raw HTML
        // bytes of the last loadDataWithBaseURL call.
        byte[] document = getLastLoadDataWithBaseURL().data.getBytes();
        return new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal signal,
                    LayoutResultCallback callback, Bundle extras) {
                // Always one page, whatever the attributes, where WebView lays the page out for
                // the given paper size.
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(documentName).setPageCount(1).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal signal,
                    WriteResultCallback callback) {
                try {
                    // The requested page range and the cancellation signal are ignored here.
                    new FileOutputStream(destination.getFileDescriptor()).write(document);
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (IOException e) {
                    callback.onWriteFailed(e.toString());
                }
            }
        };
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        scripts.add(script);
    }

    /** The user follows a link inside the page. */
    public void navigate(String url) {
        loads.add(url);
        open(url);
    }

    private void open(String url) {
        WebViewClient client = getWebViewClient();
        if (client == null) {
            return;
        }
        client.onPageStarted(page, url, null);
        if (unreachable) {
            client.onReceivedError(page, mainFrame(url), hostLookupError());
            client.onPageFinished(page, url);
            return;
        }
        pushEntryToHistory(url);
        client.onPageFinished(page, url);
        Object bridge = getJavascriptInterface("AndroidWebView");
        if (!silent && bridge != null && page.getSettings().getJavaScriptEnabled()) {
            callBridge(bridge, "{\"type\":\"webview_loaded\"}");
        }
    }

    /** window.AndroidWebView.onMessage(json), as the page's script calls it: only @JavascriptInterface methods. */
    public static void callBridge(Object bridge, String json) {
        try {
            Method onMessage = bridge.getClass().getMethod("onMessage", String.class);
            if (onMessage.isAnnotationPresent(JavascriptInterface.class)) {
                onMessage.invoke(bridge, json);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static WebResourceRequest mainFrame(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static WebResourceError hostLookupError() {
        return new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
    }
}
