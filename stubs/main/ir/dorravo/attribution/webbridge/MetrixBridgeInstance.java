// Stand-in for the attribution module's web bridge (not in the tree): sendUserId(bridge, callback, userId) calls the
// page's JavaScript callback with the user id.
package ir.dorravo.attribution.webbridge;

import android.webkit.WebView;

import org.json.JSONObject;

public final class MetrixBridgeInstance {
    public final WebView webView;

    public MetrixBridgeInstance(WebView webView) {
        this.webView = webView;
    }

    public static void sendUserId(MetrixBridgeInstance bridge, String callback, String userId) {
        String script = callback + "(" + JSONObject.quote(userId) + ");";
        bridge.webView.post(() -> bridge.webView.evaluateJavascript(script, null));
    }
}
