/*
 * Handles WebView browser events for a WebViewManager. Console output from the page goes to the
 * log at a priority matching its level. Permission requests are granted when the origin matches an
 * entry in DeeplinkResolver.links and denied otherwise. File picking runs through the manager's
 * launcher, with the page's callback kept on the manager while the chooser is open. At most one
 * callback is pending, because a new request first completes the old one with null.
 */
package app.webbridge;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import deeplink.DeeplinkResolver;

import kotlin.NoWhenBranchMatchedException;

import timber.log.Timber;

public final class AppChromeClient extends WebChromeClient {
    public final WebViewManager host;

    public AppChromeClient(WebViewManager webViewManager) {
        this.host = webViewManager;
    }

    @Override // android.webkit.WebChromeClient
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        int priority;
        ConsoleMessage.MessageLevel messageLevel = consoleMessage.messageLevel();
        if (messageLevel == null) {
            throw new NoWhenBranchMatchedException();
        }
        // Console levels are mapped to Android log priorities.
        switch (MessageLevelMap.$SwitchMap$android$webkit$ConsoleMessage$MessageLevel[messageLevel.ordinal()]) {
            // Indexes come from MessageLevelMap: ERROR gives 1 and Log.ERROR, LOG gives 4 and
            // Log.INFO, TIP gives 5 and Log.VERBOSE.
            case 1:
                priority = Log.ERROR;
                break;
            case 2:
                priority = Log.WARN;
                break;
            case 3:
                priority = Log.DEBUG;
                break;
            case 4:
                priority = Log.INFO;
                break;
            case 5:
                priority = Log.VERBOSE;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        Timber.tag("WebViewConsole");
        Timber.log(priority, "%s (%s:%d)", consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber());
        // Returning true tells WebView the client has handled the message.
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public void onPermissionRequest(PermissionRequest permissionRequest) {
        // Only the web app's own origin is granted what it asks for; any other page is denied.
        Uri origin = permissionRequest.getOrigin();
        for (String link : DeeplinkResolver.links) {
            Uri app = Uri.parse(link);
            // Only scheme and host are compared, so any path or port on a matching host passes,
            // while http and https of the same host do not match each other.
            if (app.getScheme().equals(origin.getScheme()) && app.getHost().equals(origin.getHost())) {
                // Grants every requested resource at once, never a subset.
                permissionRequest.grant(permissionRequest.getResources());
                return;
            }
        }
        permissionRequest.deny();
    }

    @Override // android.webkit.WebChromeClient
    public boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        WebViewManager manager = this.host;
        ValueCallback previous = manager.filePathCallback;
        // An earlier chooser that never answered is completed with null so its page is not left
        // waiting.
        if (previous != null) {
            previous.onReceiveValue(null);
        }
        manager.filePathCallback = valueCallback;
        try {
            Intent chooserIntent = fileChooserParams.createIntent();
            manager.fileChooserLauncher.launch(chooserIntent);
            return true;
        } catch (Throwable e) {
            // When the intent cannot be built or launched, the stored callback is dropped;
            // returning false tells WebView this client will not call it.
            manager.filePathCallback = null;
            return false;
        }
    }
}
