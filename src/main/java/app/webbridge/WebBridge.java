package app.webbridge;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.webkit.JavascriptInterface;

import androidx.lifecycle.I_2;

import callbacks.Action;

import com.galdetor.app.MainActivity;

import io.sentry.F1_2;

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

import permissions.PermissionSupport;

import share.BridgeContext;

import tasks.Launcher;

import text.StringOps;
import text.StringPrefix;

import theme.ThemeUtils;

import timber.log.Timber;

public final class WebBridge {
    @Deprecated
    public static final String BRIDGE_TAG = "Bridge";
    public final MainActivity activity;
    public final Action onWebviewLoaded;
    public final BridgeContext shareHandler;
    public final F1_2 printManager;

    public WebBridge(MainActivity activity, Action onWebviewLoaded) {
        this.activity = activity;
        this.onWebviewLoaded = onWebviewLoaded;
        this.shareHandler = new BridgeContext(20, activity);
        this.printManager = new F1_2(activity);
    }

    @JavascriptInterface
    @SuppressLint({"HardwareIds", "NewApi"})
    public final void onMessage(String msg) {
        try {
            this.dispatchMessage(new JSONObject(msg));
        } catch (Exception e) {
            Timber.a.k("Bridge");
            Timber.a.c(e, "Bridge onMessage failed");
        }
    }

    public final void dispatchMessage(JSONObject message) throws JSONException {
        String type = message.getString("type");
        if (type != null) {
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
                        JSONObject payload = nestedData != null ? nestedData : message;

                        String mimeType = StringOps.trim(payload.optString("mime_type", "")).toString();
                        String fileName = StringOps.trim(payload.optString("file_name", "")).toString();
                        if (StringOps.isBlank(fileName)) {
                            if (StringPrefix.matches(mimeType, "application/pdf")) {
                                fileName = "acme_document.pdf";
                            } else {
                                fileName = "acme_invitation.png";
                            }
                        }
                        // Replace characters that are not allowed in file names
                        Pattern pattern = Pattern.compile("[\\\\/:*?\"<>|]");
                        String safeName = pattern.matcher(fileName).replaceAll("_");
                        safeName = StringOps.take(128, safeName);

                        if (!StringOps.containsChar(mimeType, '/')) {
                            String ext = StringOps.extensionOf(safeName, "").toLowerCase(Locale.ROOT);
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

                        String data = StringOps.trim(payload.optString("data", "")).toString();
                        if (StringOps.isBlank(data)) {
                            Timber.a.k("Bridge_Share_Handler");
                            Timber.a.h("shareFile: empty payload data");
                            return;
                        }

                        String title = BridgeContext.extractTitle(payload);
                        String caption = StringOps.trim(payload.optString("caption", "")).toString();
                        if (StringOps.isBlank(caption)) {
                            caption = null;
                        }

                        Timber.a.k("Bridge_Share_Handler");
                        Timber.a.a("shareFile fileName=%s mimeType=%s title=%s caption=%s", safeName, mimeType,
                                title == null ? "(none)" : title, caption != null ? caption : "(none)");
                        Launcher.launch(I_2.b((MainActivity) bridgeContext.host), null, null,
                                new ShareFileJob(bridgeContext, data, safeName, mimeType, title, caption, null), 3);
                    }
                    break;
                case -1622873799:
                    if (type.equals("send_metrix_revenue")) {
                        String key = message.getString("key");
                        double amount = message.getDouble("amount");
                        String currency = message.optString("currency", "IRR");
                        RevenueCurrency revenueCurrency = Objects.equals(currency, "USD") ? RevenueCurrency.USD : (Objects.equals(currency, "EUR") ? RevenueCurrency.EUR : RevenueCurrency.IRR);
                        Timber.a.k("acme-metrix");
                        Timber.a.a("send_metrix_revenue slug=%s amount=%s %s", key, amount, currency);
                        MetrixAnalytics.newRevenueByName(key, amount, revenueCurrency);
                    }
                    break;
                case -404256420:
                    if (type.equals("copy_to_clipboard")) {
                        this.activity.runOnUiThread(new BridgeActionTask(this, message, 1));
                    }
                    break;
                case 101070603:
                    if (type.equals("webview_loaded")) {
                        Timber.a.k("AcmeWV");
                        Timber.a.d("[Bridge] webview_loaded received");
                        Launcher.launch(I_2.b(this.activity), null, null, new WebViewLoadedContinuation(this, null), 3);
                    }
                    break;
                case 138523133:
                    if (type.equals("print_html")) {
                        Object rawHtml = message.opt("html");
                        Object rawTitle = message.opt("title");
                        Object rawBaseUrl = message.opt("base_url");
                        PrintHtmlRequest request = null;
                        String html = rawHtml instanceof String ? (String) rawHtml : null;
                        if (html != null) {
                            String title = rawTitle instanceof String ? (String) rawTitle : null;
                            if (title != null) {
                                String cleanTitle = StringOps.trim(title).toString();
                                String baseUrl = rawBaseUrl instanceof String ? (String) rawBaseUrl : null;
                                if (baseUrl != null) {
                                    String cleanBaseUrl = StringOps.trim(baseUrl).toString();
                                    if (!StringOps.isBlank(html)
                                            && html.length() <= 5_242_880
                                            && !StringOps.isBlank(cleanTitle)
                                            && cleanTitle.length() <= 256) {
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
                                                validBaseUrl = (StringPrefix.matches(uri.getScheme(), "https")
                                                        || StringPrefix.matches(uri.getScheme(), "http"))
                                                        && (host = uri.getHost()) != null
                                                        && !StringOps.isBlank(host);
                                            } catch (Throwable e) {
                                                validBaseUrl = false;
                                            }
                                            if (validBaseUrl) {
                                                request = new PrintHtmlRequest(html, cleanTitle, cleanBaseUrl);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (request == null) {
                            Timber.a.k("Bridge");
                            Timber.a.h("Ignored malformed print_html message");
                        } else {
                            activity.runOnUiThread(new io.sentry.cache.g(this, 4, request));
                        }
                    }
                    break;
                case 828236370:
                    if (type.equals("send_theme")) {
                        String payloadx = message.getString("payload");
                        SharedPreferences sharedPreferences = this.activity.getSharedPreferences("galdetor_prefs", 0);
                        if (sharedPreferences != null) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("app_theme", payloadx);
                            editor.commit();
                        }
                    }
                    break;
                case 1249230891:
                    if (type.equals("send_metrix_event_by_name")) {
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

                        Timber.a.k("acme-metrix");
                        Timber.a.a("send_metrix_event_by_name name=%s attrs=%d", key, attributes.size());
                        MetrixAnalytics.newEventByName(key, attributes);
                    }
                    break;
                case 1403433816:
                    if (type.equals("notify_user_is_authenticated")) {
                        boolean isAuthenticated = message.optBoolean("is_authenticated", true);
                        ThemeUtils.authenticated = isAuthenticated;
                        Timber.a.k("Bridge");
                        Timber.a.a("User authenticated=%s", isAuthenticated);
                        if (isAuthenticated) {
                            MainActivity host = this.activity;
                            if (ThemeUtils.authenticated) {
                                host.payloadBridge.setPushEnabled(true);
                                if (Build.VERSION.SDK_INT < 33 || PermissionSupport.checkSelfPermission(host, "android.permission.POST_NOTIFICATIONS") == 0) {
                                    host.payloadBridge.setPushRegistered(true);
                                } else if (Build.VERSION.SDK_INT >= 33 && PermissionSupport.checkSelfPermission(host, "android.permission.POST_NOTIFICATIONS") != 0) {
                                    PermissionSupport.requestPermissions(host, new String[]{"android.permission.POST_NOTIFICATIONS"}, 106);
                                }
                            }
                        }
                    }
                    break;
                case 1613609719:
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

                        Timber.a.k("acme-metrix");
                        Timber.a.a("send_metrix_event key=%s attrs=%d", key, attributes.size());
                        MetrixAnalytics.newEvent(key, attributes);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    public final void dispose() {
        F1_2 manager = this.printManager;
        manager.a = true;
        for (PrintSession session : new ArrayList<PrintSession>(((LinkedHashMap) manager.e).values())) {
            if (!((AtomicBoolean) session.doneFlag.value).get()) {
                manager.q(session);
            }
        }
    }
}
