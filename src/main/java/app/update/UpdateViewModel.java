/*
 * Application-scoped view model holding the update state flow, the pending update info and force
 * flag, and a download tracker. openStore tries a store app chosen by the deep link's scheme, then
 * opens the web URL through a browser-only intent, then through any viewer. startDownload and the
 * StoreLinkHandler open method both end in openStore, so no APK is fetched here. onCleared cancels
 * the model's coroutines and any tracked download.
 */
package app.update;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Locale;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.FlowKt;

import kotlinx.coroutines.SupervisorKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import androidx.lifecycle.AndroidViewModel;

import timber.log.Timber;

public final class UpdateViewModel extends AndroidViewModel implements text.StoreLinkHandler {

    public final CoroutineScope scope;

    /**
     * Starts as UpdateIdle; other classes set UpdateAvailable or UpdateDismissed, and observers
     * read it through the read-only updateState.
     */
    public final MutableStateFlow updateFlow = StateFlowKt.MutableStateFlow(UpdateIdle.INSTANCE);

    public final StateFlow updateState = FlowKt.asStateFlow(updateFlow);

    public final Context appContext;

    public final DownloadTracker downloadTracker;

    /**
     * Set by UpdateResultHandler and null until an update is found; while null, the store and
     * download actions do nothing.
     */
    public UpdateInfo pendingInfo;

    /**
     * Copied from the latest UpdateInfo; while true, dismiss requests are ignored.
     */
    public boolean forceUpdate;


    public UpdateViewModel(Application app) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "app");

        Context context = app.getApplicationContext();
        this.appContext = context;

        Intrinsics.checkNotNullExpressionValue(context, "appContext");

        this.downloadTracker = new DownloadTracker(context);

        // The scope pairs a fresh root job with the main element, so cancelling it in onCleared() stops
        // only this model's work.
        this.scope = CoroutineScopeKt.CoroutineScope(

                SupervisorKt.SupervisorJob(null).plus(

                        Dispatchers.getMain()
                )
        );

    }

    @Override
    public final void onCleared() {

        CoroutineScopeKt.cancel(this.scope, null);

        DownloadTracker downloadTracker = this.downloadTracker;

        // Removes a download still tracked as active and marks none in progress with -1.
        if (downloadTracker.downloadId != -1L) {
            downloadTracker.downloadManager.remove(downloadTracker.downloadId);

            downloadTracker.downloadId = -1L;
        }

    }

    /// Main Function(s)

    public final void openStore(String deepLink, String webUrl) {

        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        Intrinsics.checkNotNullParameter(webUrl, "webUrl");

        Context appContext = this.appContext;

        Intrinsics.checkNotNullExpressionValue(appContext, "appContext");

        // 1. Try to launch the specific store app using the deepLink
        if (!StringsKt.isBlank(deepLink)) {
            String targetPackage = null;
            int schemeEnd = StringsKt.indexOf(deepLink, "://", 0, false);

            if (schemeEnd > 0) {
                String scheme = deepLink.substring(0, schemeEnd);

                Intrinsics.checkNotNullExpressionValue(scheme, "substring(...)");

                // Locale.ROOT keeps lowercasing stable under any device locale, so "MARKET" also
                // matches.
                String schemeLower = scheme.toLowerCase(Locale.ROOT);

                Intrinsics.checkNotNullExpressionValue(schemeLower, "toLowerCase(...)");

                // Only the three schemes below map to a store package; any other scheme gets no
                // direct launch.
                switch (schemeLower) {

                    case "bazaar":

                        targetPackage = "com.farsitel.bazaar";

                        break;

                    case "market":

                        targetPackage = "com.android.vending";

                        break;

                    case "myket":

                        targetPackage = "ir.mservices.market";

                        break;

                }

            }

            if (targetPackage != null) {

                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from
                // the application context.
                Intent storeIntent = new Intent("android.intent.action.VIEW", Uri.parse(deepLink))
                        .setPackage(targetPackage)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // resolveActivity returns null when the store app is absent or cannot handle the
                // link, and control then falls through to the browser.
                Intrinsics.checkNotNullExpressionValue(storeIntent, "addFlags(...)");

                // Check if the store app exists on the device
                if (appContext.getPackageManager().resolveActivity(storeIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        appContext.startActivity(storeIntent);

                        // A successful launch ends here; a failed one is logged and continues to
                        // the web URL.
                        return;
                    } catch (Exception e) {
                        // Log and proceed to the fallback
                        Timber.Forest tree = Timber.Forest;

                        tree.tag("StoreIntentLauncher");
                        tree.e(e, "launchStoreApp failed for package=%s url=%s", targetPackage, deepLink);
                    }
                }

            }

        }

        // 2. Fallback: Open the webUrl in a browser
        String safeWebUrl = StringsKt.trim(webUrl).toString();

        // Trimming first means a URL of only spaces counts as blank, and then nothing is opened.
        if (!StringsKt.isBlank(safeWebUrl)) {

            Uri uri = Uri.parse(safeWebUrl);

            // Primary intent restricted to browsable activities
            Intent browserIntent = new Intent("android.intent.action.VIEW", uri);
            browserIntent.addCategory("android.intent.category.BROWSABLE");
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Selector limits resolution to browsers handling this scheme
            Intent selector = new Intent("android.intent.action.VIEW");
            selector.addCategory("android.intent.category.BROWSABLE");
            // Keep only the scheme, defaulting to https
            String scheme = uri.getScheme();

            if (scheme == null) scheme = "https";

            // The selector carries only the scheme with an empty remainder, so only browsable
            // handlers for that scheme can resolve the intent, not other apps claiming the URL.
            selector.setData(android.net.Uri.fromParts(scheme, "", null));

            browserIntent.setSelector(selector);

            try {
                appContext.startActivity(browserIntent);
            } catch (Exception e) {
                // Log and retry without the selector
                Timber.Forest tree = Timber.Forest;

                tree.tag("StoreIntentLauncher");
                tree.w(e, "Browser-only intent failed, retrying without selector");

                try {

                    // The retry drops the BROWSABLE category and the selector, so any app that
                    // views this URI may take it.
                    Intent fallback = new Intent("android.intent.action.VIEW", uri);
                    fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(fallback);

                } catch (Exception e2) {
                    Timber.Forest fallbackTree = Timber.Forest;

                    fallbackTree.tag("StoreIntentLauncher");
                    fallbackTree.e(e2, "openInBrowserOnly failed for: ".concat(safeWebUrl));

                }

            }

        }

    }

    /**
     * Direct APK downloads are turned off. The URL is only null-checked, and the call logs a
     * warning and opens the pending update's store links instead; with no pending info it does
     * nothing.
     */
    public final void startDownload(String url) {

        Intrinsics.checkNotNullParameter(url, "url");

        Timber.Forest tree = Timber.Forest;

        tree.tag("UpdateViewModel");
        tree.w("startDownload blocked — direct APK install disabled for this flavor");

        UpdateInfo info = this.pendingInfo;

        if (info != null) openStore(info.storeDeepLink, info.storeWebUrl);

    }

    @Override
    public final void open(String deepLink, String webUrl) {
        // Entry point StoreLinkClickListener reaches through StoreLinkHandler; it behaves exactly
        // as openStore.
        openStore(deepLink, webUrl);
    }
}
