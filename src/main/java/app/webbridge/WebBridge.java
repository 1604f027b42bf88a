/*
 * Routes JSON messages from the page to native actions. The page calls onMessage with a JSON
 * string, and dispatchMessage reads its type and switches on the string's hash, with each case
 * re-checking equals so a hash collision cannot trigger the wrong branch. Sharing text, copying,
 * printing and authentication work is posted to the UI thread. File sharing and the webview_loaded
 * callback are launched as coroutines in a lifecycle scope, while analytics and theme messages run
 * directly on the calling thread. The print controller built here is shared with the print tasks,
 * and dispose releases its remaining sessions.
 */
package app.webbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import com.galdetor.app.MainActivity;

import io.sentry.InvoicePrintController;

import ir.dorravo.analytics.MetrixAnalytics;
import ir.dorravo.analytics.messaging.RevenueCurrency;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;

import share.BridgeContext;

import kotlinx.coroutines.BuildersKt;

import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineStart;

import theme.ThemeUtils;

import timber.log.Timber;

public final class WebBridge {
    /**
     * Equal to the literal tag passed to Timber throughout dispatchMessage.
     */
    @Deprecated
    public static final String BRIDGE_TAG = "Bridge";
    public final MainActivity activity;
    /**
     * Run through WebViewLoadedContinuation when a webview_loaded message arrives.
     */
    public final Function0 onWebviewLoaded;
    public final BridgeContext shareHandler;
    public final InvoicePrintController printManager;

    public WebBridge(MainActivity activity, Function0 onWebviewLoaded) {
        this.activity = activity;
        this.onWebviewLoaded = onWebviewLoaded;
        // The share handler's host lifecycle scope is where share_file jobs are launched.
        this.shareHandler = new BridgeContext(20, activity);
        this.printManager = new InvoicePrintController(activity);
    }

    /**
     * Methods marked JavascriptInterface are called on a WebView background thread, not the UI
     * thread, which is why view work below goes through runOnUiThread.
     */
    @JavascriptInterface
    @SuppressLint({"HardwareIds", "NewApi"})
    public final void onMessage(String msg) {
        // Malformed JSON, a missing required key or any other Exception from a handler is logged
        // and swallowed, so a bad message never reaches the page as an error.
        try {
            this.dispatchMessage(new JSONObject(msg));
        } catch (Exception e) {
            Timber.tag("Bridge");
            Timber.e(e, "Bridge onMessage failed");
        }
    }

    public final void dispatchMessage(JSONObject message) throws JSONException {
        // getString throws JSONException when type is absent, which onMessage then logs.
        String type = message.getString("type");
        if (type != null) {
            // Unknown types fall through to default and are ignored.
            switch (type.hashCode()) {
                case -1787969139:
                    if (type.equals("share_text")) {
                        this.activity.runOnUiThread(new BridgeActionTask(this, message, 0));
                    }
                    break;

                case -1788382756:
                    if (type.equals("share_file")) {
                        BridgeContext bridgeContext = this.shareHandler;
                        JSONObject nestedData = message.optJSONObject("payload");
                        // The share fields may sit inside a payload object or directly on the
                        // message; the nested object wins when present.
                        JSONObject payload = nestedData != null ? nestedData : message;

                        // Both values are trimmed first, so a name made only of spaces is treated
                        // as missing.
                        String mimeType = StringsKt.trim(payload.optString("mime_type", "")).toString();
                        String fileName = StringsKt.trim(payload.optString("file_name", "")).toString();
                        if (StringsKt.isBlank(fileName)) {
                            // The match ignores case, so a blank name with APPLICATION/PDF becomes
                            // acme_document.pdf.
                            if (StringsKt.equals(mimeType, "application/pdf", true)) {
                                fileName = "acme_document.pdf";
                            } else {
                                fileName = "acme_invitation.png";
                                // The default name's extension follows the MIME type (png when it has none).
                                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                                if (extension != null) fileName = "acme_invitation." + extension;
                            }
                        }
                        // Replace characters that are not allowed in file names
                        Pattern pattern = Pattern.compile("[\\\\/:*?\"<>|]");
                        // Each of the nine characters \ / : * ? " < > | becomes an underscore, so
                        // a/b:c.pdf becomes a_b_c.pdf.
                        String safeName = pattern.matcher(fileName).replaceAll("_");
                        // Truncation to 128 chars happens after replacement and can cut off the
                        // extension, which then changes the MIME fallback below.
                        safeName = StringsKt.take(safeName, 128);

                        // The fallback only applies when mimeType has no slash, such as a blank
                        // one. The lowercased text after the last dot picks the type, so Photo.JPG
                        // gives image/jpeg and a name without a dot gives
                        // application/octet-stream. A blank name with a blank MIME type ends up as
                        // acme_invitation.png with image/png.
                        if (!StringsKt.contains(mimeType, '/', false)) {
                            String ext = StringsKt.substringAfterLast(safeName, '.', "").toLowerCase(Locale.ROOT);
                            switch (ext) {
                                case "gif":
                                    mimeType = "image/gif";
                                    break;
                                case "jpg":
                                    mimeType = "image/jpeg";
                                    break;
                                case "pdf":
                                    mimeType = "application/pdf";
                                    break;
                                case "png":
                                    mimeType = "image/png";
                                    break;
                                case "jpeg":
                                    mimeType = "image/jpeg";
                                    break;
                                case "webp":
                                    mimeType = "image/webp";
                                    break;
                                default:
                                    mimeType = "application/octet-stream";
                                    break;
                            }
                        }

                        String data = StringsKt.trim(payload.optString("data", "")).toString();
                        // Blank data stops the share here, before any coroutine is launched.
                        if (StringsKt.isBlank(data)) {
                            Timber.tag("Bridge_Share_Handler");
                            Timber.w("shareFile: empty payload data");
                            return;
                        }

                        String title = BridgeContext.extractTitle(payload);
                        String caption = StringsKt.trim(payload.optString("caption", "")).toString();
                        // A blank caption is passed on as null.
                        if (StringsKt.isBlank(caption)) {
                            caption = null;
                        }

                        Timber.tag("Bridge_Share_Handler");
                        // A missing title or caption is logged as (none).
                        Timber.d("shareFile fileName=%s mimeType=%s title=%s caption=%s", safeName, mimeType,
                                title == null ? "(none)" : title, caption != null ? caption : "(none)");
                        // lifecycleScope cancels the job when the host's lifecycle is destroyed.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(bridgeContext.host), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new ShareFileJob(bridgeContext, data, safeName, mimeType, title, caption, null));
                    }
                    break;
                case -1622873799:
                    if (type.equals("send_metrix_revenue")) {
                        // key and amount are required and throw if missing; currency defaults to
                        // IRR.
                        String key = message.getString("key");
                        double amount = message.getDouble("amount");
                        String currency = message.optString("currency", "IRR");
                        // Matching is case-sensitive: USD and EUR map to their constants, and
                        // anything else, including usd, is recorded as IRR.
                        RevenueCurrency revenueCurrency = Objects.equals(currency, "USD") ? RevenueCurrency.USD : (Objects.equals(currency, "EUR") ? RevenueCurrency.EUR : RevenueCurrency.IRR);
                        Timber.tag("acme-metrix");
                        Timber.d("send_metrix_revenue slug=%s amount=%s %s", key, amount, currency);
                        MetrixAnalytics.newRevenueByName(key, amount, revenueCurrency);
                    }
                    break;
                case -404256420:
                    if (type.equals("copy_to_clipboard")) {
                        // copy_to_clipboard uses the same task type as share_text, selected by
                        // mode 1.
                        this.activity.runOnUiThread(new BridgeActionTask(this, message, 1));
                    }
                    break;
                case 101070603:
                    if (type.equals("webview_loaded")) {
                        Timber.tag("AcmeWV");
                        Timber.i("[Bridge] webview_loaded received");
                        // lifecycleScope dispatches on the main thread, so onWebviewLoaded runs
                        // there rather than on the bridge thread.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WebViewLoadedContinuation(this, null));
                    }
                    break;
                case 138523133:
                    if (type.equals("print_html")) {
                        // If html, title or base_url is absent or not a JSON string, request stays
                        // null.
                        Object rawHtml = message.opt("html");
                        Object rawTitle = message.opt("title");
                        Object rawBaseUrl = message.opt("base_url");
                        PrintHtmlRequest request = null;
                        String html = rawHtml instanceof String ? (String) rawHtml : null;
                        if (html != null) {
                            String title = rawTitle instanceof String ? (String) rawTitle : null;
                            if (title != null) {
                                String cleanTitle = StringsKt.trim(title).toString();
                                String baseUrl = rawBaseUrl instanceof String ? (String) rawBaseUrl : null;
                                if (baseUrl != null) {
                                    String cleanBaseUrl = StringsKt.trim(baseUrl).toString();
                                    // html is checked untrimmed and may hold at most 5,242,880
                                    // chars (5 × 1024 × 1024); the trimmed title must be non-blank
                                    // and at most 256 chars.
                                    if (!StringsKt.isBlank(html)
                                            && html.length() <= 5_242_880
                                            && !StringsKt.isBlank(cleanTitle)
                                            && cleanTitle.length() <= 256) {
                                        // Trimming only removes outer whitespace, so a tab or
                                        // newline inside the title still rejects the request.
                                        boolean hasControlChar = false;
                                        for (int i = 0; i < cleanTitle.length(); i++) {
                                            if (Character.isISOControl(cleanTitle.charAt(i))) {
                                                hasControlChar = true;
                                                break;
                                            }
                                        }
                                        if (!hasControlChar) {
                                            // Only http(s) base URLs with a host are accepted
                                            boolean validBaseUrl;
                                            try {
                                                URI uri = new URI(cleanBaseUrl);
                                                String host;
                                                validBaseUrl = (StringsKt.equals(uri.getScheme(), "https", true)
                                                        || StringsKt.equals(uri.getScheme(), "http", true))
                                                        && (host = uri.getHost()) != null
                                                        && !StringsKt.isBlank(host);
                                            } catch (Throwable e) {
                                                validBaseUrl = false;
                                            }
                                            if (validBaseUrl) {
                                                // The stored title and base URL are the trimmed
                                                // forms, while html keeps its original whitespace.
                                                request = new PrintHtmlRequest(html, cleanTitle, cleanBaseUrl);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Every failed check ends here with the same warning, without saying which
                        // check failed.
                        if (request == null) {
                            Timber.tag("Bridge");
                            Timber.w("Ignored malformed print_html message");
                        } else {
                            // Printing starts from the UI thread.
                            activity.runOnUiThread(new io.sentry.cache.UiThreadTask(this, 4, request));
                        }
                    }
                    break;
                case 828236370:
                    if (type.equals("send_theme")) {
                        // The payload string is stored unchanged under app_theme.
                        String theme = message.getString("payload");
                        SharedPreferences sharedPreferences = this.activity.getSharedPreferences("galdetor_prefs", Context.MODE_PRIVATE);
                        if (sharedPreferences != null) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("app_theme", theme);
                            // commit writes synchronously on the bridge thread, and its boolean
                            // result is not checked.
                            editor.commit();
                        }
                    }
                    break;
                case 1249230891:
                    if (type.equals("send_metrix_event_by_name")) {
                        String key = message.getString("key");
                        // Without attributes the event is sent with an empty map. With them, each
                        // value is read through getString into a LinkedHashMap that keeps the JSON
                        // key order, and an attributes value that is not an object throws.
                        Map<String, String> attributes = Collections.emptyMap();
                        if (message.has("attributes")) {
                            JSONObject jsonAttrs = message.getJSONObject("attributes");
                            Iterator<String> keys = jsonAttrs.keys();
                            attributes = new LinkedHashMap<>();
                            while (keys.hasNext()) {
                                String name = keys.next();
                                attributes.put(name, jsonAttrs.getString(name));
                            }
                        }

                        Timber.tag("acme-metrix");
                        // Only the attribute count is logged, not the values.
                        Timber.d("send_metrix_event_by_name name=%s attrs=%d", key, attributes.size());
                        MetrixAnalytics.newEventByName(key, attributes);
                    }
                    break;
                case 1403433816:
                    if (type.equals("notify_user_is_authenticated")) {
                        // On the UI thread, as the payload bridge and the permission request expect.
                        this.activity.runOnUiThread(() -> {
                            // A message without is_authenticated counts as authenticated.
                            boolean isAuthenticated = message.optBoolean("is_authenticated", true);
                            // The shared flag is written before either branch runs.
                            ThemeUtils.authenticated = isAuthenticated;
                            Timber.tag("Bridge");
                            Timber.d("User authenticated=%s", isAuthenticated);
                            // Logging out closes the push gate, so the next login registers again.
                            if (!isAuthenticated) this.activity.payloadBridge.setAuthenticated(false);
                            if (isAuthenticated) {
                                MainActivity host = this.activity;
                                if (ThemeUtils.authenticated) {
                                    host.payloadBridge.setAuthenticated(true);
                                    // Below API 33 notifications need no runtime permission, so
                                    // they are marked granted. On 33 and up the permission is
                                    // requested with request code 106 unless already held, and the
                                    // answer arrives in the activity's permission result callback.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(host, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                                        host.payloadBridge.setNotificationsGranted(true);
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(host, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(host, new String[]{"android.permission.POST_NOTIFICATIONS"}, 106);
                                    }
                                }
                            }
                        });
                    }
                    break;
                case 1613609719:
                    // send_metrix_event differs from send_metrix_event_by_name only in calling
                    // newEvent instead of newEventByName.
                    if (type.equals("send_metrix_event")) {
                        String key = message.getString("key");
                        Map<String, String> attributes = Collections.emptyMap();
                        if (message.has("attributes")) {
                            JSONObject jsonAttrs = message.getJSONObject("attributes");
                            Iterator<String> keys = jsonAttrs.keys();
                            attributes = new LinkedHashMap<>();
                            while (keys.hasNext()) {
                                String name = keys.next();
                                attributes.put(name, jsonAttrs.getString(name));
                            }
                        }

                        Timber.tag("acme-metrix");
                        Timber.d("send_metrix_event key=%s attrs=%d", key, attributes.size());
                        MetrixAnalytics.newEvent(key, attributes);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    public final void dispose() {
        InvoicePrintController manager = this.printManager;
        // The disposed flag is set before any session is released.
        manager.disposed = true;
        // Iterating a copy of the session values lets release change the sessions map during the
        // loop.
        for (PrintSession session : new ArrayList<PrintSession>(manager.sessions.values())) {
            // Sessions whose stopped flag is already set are skipped.
            if (!((AtomicBoolean) session.stopped.value).get()) {
                manager.release(session);
            }
        }
    }
}
