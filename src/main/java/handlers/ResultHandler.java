/*
 * Hands the file chooser's activity result to the page's pending file callback, which the manager
 * holds. The callback is read and cleared before it is called, so it answers once. parseResult
 * gives null for a cancelled pick, which tells the page no file was chosen.
 */
package handlers;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.webbridge.WebViewManager;

/** Result of the page's file chooser (kind 5): hands the picked files, or none, back to the page. */
public final class ResultHandler implements ActivityResultCallback<ActivityResult> {

    public final int kind;
    public final WebViewManager manager;

    public ResultHandler(int kind, WebViewManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        ValueCallback<Uri[]> callback = manager.filePathCallback;
        manager.filePathCallback = null;
        if (callback != null) {
            callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.getResultCode(), result.getData()));
        }
    }
}
