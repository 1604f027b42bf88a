/*
 * Buffers the FCM token and the device id in fields, and pushes them to the page as bridge
 * messages whenever flush finds the bridge ready and a WebView reachable. The authentication and
 * permission setters feed recomputeEligibility, which updates the gate, flushes any held token,
 * and starts or cancels the token-fetch coroutine. deliver is the one path to the page; when a
 * delivery fails, the value stays pending for the next flush.
 */
package app.webbridge;

import android.view.View;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import app.logging.TokenRedactor;

import bridge.BridgeMessage;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Locale;

import lambda.MetrixPushTokenSetter;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import timber.log.Timber;

/**
 * Holds the FCM token and the Metrix id until the bridge is ready, then delivers them to the
 * WebView. The FCM token is only delivered while the user is eligible: authenticated and with
 * notification permission granted. Also sends the session payloads (version code, market UTM).
 */
public final class PushRegistrar {

    /**
     * Held weakly so that the registrar does not keep a WebView alive; a null or cleared reference
     * means deliver cannot reach the page.
     */
    public WeakReference webViewRef;
    public boolean ready;
    public boolean authenticated;
    public boolean notificationPermitted;
    /**
     * Cached AND of authenticated and notificationPermitted, changed only by recomputeEligibility.
     */
    public boolean eligible;
    /**
     * The latest non-blank token not yet delivered; it is cleared only after a deliver call that
     * found a WebView.
     */
    public String pendingFcmToken;
    public String pendingMetrixId;
    public String lastMetrixId;
    /**
     * The token-fetch coroutine; requestPushRegistration cancels the old job before storing a new
     * one.
     */
    public Job registrationJob;
    public final LifecycleCoroutineScopeImpl scope;
    public final int appVersionCode;
    public final String store;
    public final Function1 tokenRequest;
    public final Function1 metrixTokenSetter;

    public PushRegistrar(LifecycleCoroutineScopeImpl scope) {
        FcmTokenRequest tokenRequest = new FcmTokenRequest(1, null);
        MetrixPushTokenSetter metrixTokenSetter = new MetrixPushTokenSetter(5);
        this.scope = scope;
        this.appVersionCode = 21;
        this.store = "myket";
        this.tokenRequest = tokenRequest;
        this.metrixTokenSetter = metrixTokenSetter;
    }

    public final boolean deliver(BridgeMessage message) {
        String payload = message.script();
        Reference ref = this.webViewRef;
        View view;
        boolean delivered;
        if (ref != null && (view = (WebView) ref.get()) != null) {
            // The script runs later on the view's thread, so true means only that it was posted,
            // not that the page handled it.
            view.post(new io.sentry.cache.UiThreadTask(view, 6, payload));
            delivered = true;
        } else {
            delivered = false;
        }
        if (delivered) {
            Timber.tag(message.logTag());
            Timber.d("delivered %s", message.describe());
            return delivered;
        }
        Timber.tag(message.logTag());
        Timber.w("deliver deferred \u2014 no WebView target for %s", message.describe());
        return delivered;
    }

    public final void flush() {
        if (ready) {
            String token = this.pendingFcmToken;
            if (token != null) {
                // A closed gate keeps the token pending, and recomputeEligibility flushes again
                // once the gate opens.
                if (!eligible) {
                    Timber.tag("webapp-fcm");
                    Timber.d("flush: FCM held \u2014 gate closed");
                } else if (deliver(new FcmTokenMessage(token))) {
                    this.pendingFcmToken = null;
                }
            }
            String metrixId = pendingMetrixId;
            if (metrixId != null) {
                // The same id is never delivered twice in a row.
                if (metrixId.equals(lastMetrixId)) {
                    // This is the last step of flush, so returning skips nothing else; with
                    // lastMetrixId a1 and a pending a1, the pending value is cleared without a
                    // delivery.
                    pendingMetrixId = null;
                    return;
                }
                // If no WebView is reachable, the id stays pending and lastMetrixId is unchanged.
                if (deliver(new MetrixIdMessage(metrixId))) {
                    lastMetrixId = metrixId;
                    pendingMetrixId = null;
                }
            }
        }
    }

    public final void recomputeEligibility() {
        boolean allowed;
        if (authenticated && notificationPermitted) {
            allowed = true;
        } else {
            allowed = false;
        }
        boolean was = this.eligible;
        this.eligible = allowed;
        Timber.tag("webapp-fcm");
        Timber.d("eligibility: auth=%s permission=%s \u2192 allowed=%s (was=%s)", authenticated, notificationPermitted, allowed, was);
        // Flushing before registering lets a token that is already held go out as soon as the gate
        // opens.
        flush();
        // Only a change from false to true starts a fetch: with auth true, permission going from
        // false to true gives allowed true and was false, while a repeat call with both still true
        // starts nothing.
        if (allowed && !was) {
            requestPushRegistration();
            return;
        }
        // Closing the gate cancels any fetch still running and drops the job reference.
        if (!allowed) {
            Job job = this.registrationJob;
            if (job != null) {
                job.cancel(null);
            }
            this.registrationJob = null;
        }
    }

    public final void consider(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        if (StringsKt.isBlank(token)) {
            Timber.tag("webapp-fcm");
            Timber.d("onFcmToken: blank ignored");
            return;
        }
        // A newer token replaces any earlier one still pending, so only the latest is delivered.
        pendingFcmToken = token;
        Timber.tag("webapp-fcm");
        Timber.d("onFcmToken: held %s (ready=%s allowed=%s)", TokenRedactor.mask(token), ready, eligible);
        flush();
    }

    public final void sendUtm() {
        if (!ready) {
            return;
        }
        // The version code is sent first, whatever store matches below.
        deliver(new VersionCodeMessage(appVersionCode));
        String store = this.store;
        Intrinsics.checkNotNullParameter(store, "store");
        // Locale.ROOT keeps lowercasing independent of the device language, and trimming drops
        // surrounding spaces, so case or padding differences still match.
        String lower = store.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
        String normalized = StringsKt.trim(lower).toString();
        String utm;
        switch (normalized) {
            case "myket":
                utm = "myket";
                break;
            case "google play":
                utm = "google_play";
                break;
            case "cafebazaar":
            case "website":
                utm = "bazaar";
                break;
            default:
                utm = null;
                break;
        }
        // An unmatched store sends no UTM and is only logged; with the store fixed in the
        // constructor, the first case applies.
        if (utm != null) {
            deliver(new MarketUtmMessage(utm));
            return;
        }
        Timber.tag("webapp-payload");
        Timber.d("session: no utm for store=%s", store);
    }

    public final void requestPushRegistration() {
        if (!eligible) {
            return;
        }
        Job job = this.registrationJob;
        if (job != null) {
            job.cancel(null);
        }
        Timber.tag("webapp-fcm");
        Timber.d("requestPushRegistration: fetching FCM token");
        PushRegistrationTask task = new PushRegistrationTask(this, null);
        // Launched in the lifecycle scope, so the fetch is also cancelled when that lifecycle
        // ends.
        this.registrationJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
    }

    public final void setAuthenticated(boolean authenticated) {
        // An unchanged value returns early, so there is no log line and no eligibility recompute.
        if (this.authenticated == authenticated) {
            return;
        }
        this.authenticated = authenticated;
        Timber.tag("webapp-fcm");
        Timber.d("setAuthenticated: %s", authenticated);
        recomputeEligibility();
    }

    public final void setNotificationsGranted(boolean granted) {
        if (this.notificationPermitted == granted) {
            return;
        }
        this.notificationPermitted = granted;
        Timber.tag("webapp-fcm");
        Timber.d("setNotificationPermissionGranted: %s", granted);
        recomputeEligibility();
    }

    // What the page was handed in this activity's life: MainActivity resets these in onDestroy so
    // that a recreated activity hands permission, token and theme over again.
    public boolean permissionDelivered;
    public boolean tokenDelivered;
    public boolean themeDelivered;
    public String pendingPermission;
    public String pendingTheme;

    /** Sends the session payloads (version code and market UTM); like sendUtm, only once ready. */
    public final void injectBridge() {
        sendUtm();
    }

    /** Holds the app's current theme for the page (no page function takes it yet). */
    public final void updateTheme(String theme) {
        this.pendingTheme = theme;
    }
}
