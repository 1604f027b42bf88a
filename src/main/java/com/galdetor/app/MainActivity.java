/*
 * Hosts the app's single WebView screen. onCreate builds the WebView, binds it to the push/theme
 * bridge and wires the OTP, connection and web-view managers, each with its own
 * MainActivityCallback. Once that succeeds, it also creates the update manager, replays the cached
 * user id, posts a user-id listener task, launches StartupTask on a supervised scope and registers
 * the back-press callback. onStart arms SMS retrieval and runs any pending version check.
 * startWebViewLoad opens a pending deeplink or the home page, and onDestroy cancels jobs and
 * clears the state shared with the managers and the bridge.
 */
package com.galdetor.app;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.WebViewBackCallback;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwnerKt;

import com.galdetor.app.connectionManager.ConnectionManager;
import com.galdetor.app.otp.OtpManager;
import com.galdetor.app.updateManager.UpdateManager;
import com.galdetor.app.webView.ConnectionErrorView;

import connectivity.ConnectionState;
import connectivity.OfflineState;

import deeplink.DeeplinkResolver;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;

import io.sentry.config.AppEvent;

import java.lang.ref.WeakReference;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.text.StringsKt;

import listeners.OtpReceivedListener;

import main.CoroutineErrorHandler;
import main.MainActivityCallback;
import main.SplashExitListener;
import main.StartupTask;

import metrix.MetrixUserIdSink;

import metrixsync.MetrixUserIdSync;

import metrixtasks.UserIdListenerTask;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.CoroutineScopeKt;

import otpvm.OtpViewModel;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

import receivers.SmsBroadcastReceiver;

import sms.SmsRetrieverSession;


import theme.ThemeUtils;

import timber.log.Timber;

import app.update.VersionChecker;

import app.webbridge.PushRegistrar;
import app.webbridge.WebBridge;
import app.webbridge.WebViewManager;

public final class MainActivity extends AppCompatActivity {

    public final long splashTimeoutMs = 3000L;
    public String storeName;
    public WebViewManager webViewManager;
    public UpdateManager updateManager;
    public ConnectionManager connectionManager;
    public OtpManager otpManager;
    /**
     * Read by onNewIntent to decide whether a new deeplink loads immediately, and cleared in
     * onDestroy.
     */
    public boolean webViewReady;
    /**
     * Set by startWebViewLoad only after a WebViewManager exists, reported in onStart's trace, and
     * cleared in onDestroy.
     */
    public boolean webViewLoadStarted;
    /**
     * Filled from the launch intent or a later intent. startWebViewLoad consumes it (sets it to
     * null) only when it is not blank, so a blank value stays pending while the home page loads.
     */
    public String pendingDeeplink;
    public WebView webView;
    public RelativeLayout splash;
    public ImageView splashLogo;
    public long splashStartMs;
    /**
     * Final for the activity's whole life, so onDestroy clears its fields one by one instead of
     * replacing it.
     */
    public final PushRegistrar payloadBridge;

    /**
     * Registered only at the very end of onCreate, so it is never added when initialisation
     * returns early.
     */
    public final WebViewBackCallback backPressedCallback = new WebViewBackCallback(this);

    public MainActivity() {
        // appcompat saved-state provider and context-available listener
        // (both registered by AppCompatActivity's own constructor)
        // The bridge is created with the activity's lifecycle scope. It is final, so onDestroy
        // resets its fields rather than replacing it.
        payloadBridge = new PushRegistrar((LifecycleCoroutineScopeImpl) LifecycleOwnerKt.getLifecycleScope(this));
    }

    // region lifecycle
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSplashScreen exists only from API 31, so older devices skip the custom exit listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            getSplashScreen().setOnExitAnimationListener(new SplashExitListener());
        }

        // Static weak reference, set before the layout is inflated and cleared in onDestroy, so
        // holders never keep a destroyed activity alive.
        activityRef = new WeakReference<>(this);
        setContentView(R.layout.layout_main);

        // The SupervisorJob replaces the lifecycle Job in the combined context and has no parent.
        // A failing child therefore does not cancel its siblings, and coroutines in this scope are
        // not cancelled automatically with the lifecycle.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(
                LifecycleOwnerKt.getLifecycleScope(this).getCoroutineContext().plus(
                        new CoroutineErrorHandler(CoroutineExceptionHandler.Key)
                ).plus(SupervisorKt.SupervisorJob(null))
        );

        // Any failure while reading the intent becomes a null deeplink, so a malformed intent
        // falls back to the home page instead of aborting onCreate.
        try {
            pendingDeeplink = DeeplinkResolver.extract(getIntent());
        } catch (Throwable t) {
            pendingDeeplink = null;
        }
        Timber.tag("main-activity-log").d("onCreate pendingDeeplink=%s", pendingDeeplink != null ? pendingDeeplink : "(none)");
        // The "(none)" placeholder is only for the trace; pendingDeeplink itself stays null.
        String deeplink = pendingDeeplink != null ? pendingDeeplink : "(none)";

        AppEvent.trace("MainActivity.onCreate", "pendingDeeplink=" + deeplink + " BASE_URL=https://acme.example/home");

        // Any throwable here is logged and onCreate returns early. The update manager, user-id
        // sync, StartupTask and back callback are then never set up, which is why later methods
        // null-check the managers.
        try {
            splash = findViewById(R.id.splash_host);
            splashLogo = findViewById(R.id.splash_logo);
            LinearLayout webHost = findViewById(R.id.web_host);
            WebView wv;
            // Logged under both tags, then rethrown so the outer catch aborts the rest of
            // initialisation.
            try {
                wv = new WebView(this);
                wv.setId(View.generateViewId());
                // Height 0 with weight 1 makes the WebView take all remaining vertical space in
                // the LinearLayout host.
                LinearLayout.LayoutParams wvLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
                webHost.addView(wv, wvLp);
            } catch (Exception e) {
                Timber.tag("main-activity-log");
                Timber.e(e, "Failed to create WebView");
                Timber.tag("AcmeWV");
                Timber.e(e, "[MainActivity] Failed to create WebView", new Object[0]);
                throw e;
            }
            webView = wv;
            // A weak reference, so the bridge does not keep the WebView alive; onDestroy nulls it
            // as well.
            payloadBridge.webViewRef = new WeakReference<>(wv);
            Timber.tag("acme-payload").d("attach: WebView bound");
            // If the bridge became ready before the WebView existed, it is injected and flushed
            // now instead of waiting for a later trigger.
            if (payloadBridge.ready) {
                payloadBridge.injectBridge();
                payloadBridge.flush();
            }
            payloadBridge.updateTheme(ThemeUtils.current);
            // Below API 33 notifications need no runtime grant, so the value is true without a
            // check; from API 33 it reflects the POST_NOTIFICATIONS permission.
            boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
            payloadBridge.setNotificationsGranted(granted);
            AppEvent.trace("MainActivity.WebViewCreated", "");
            // Each manager receives its own MainActivityCallback with a distinct int argument: 0
            // here, 1 to 4 below.
            this.otpManager = new OtpManager(this, new MainActivityCallback(this, 0));
            // The OTP manager observes the lifecycle from here. The connection manager is added as
            // an observer only after this block succeeds, through its activity's lifecycle.
            getLifecycle().addObserver(this.otpManager);
            this.connectionManager = new ConnectionManager(this, new MainActivityCallback(this, 1));
            WebView webViewLocal = webView;
            // Thrown inside the try, so it ends in the outer catch like any other init failure.
            if (webViewLocal == null) {
                throw new IllegalArgumentException("web_view not found");
            }
            // Cast to ConnectionErrorView. A view of another type throws ClassCastException, which
            // the outer catch handles.
            View connectionError = findViewById(R.id.connection_error);
            this.webViewManager = new WebViewManager(
                    this,
                    webViewLocal,
                    splash,
                    (ConnectionErrorView) connectionError,
                    new MainActivityCallback(this, 2),
                    splashLogo,
                    new MainActivityCallback(this, 3)
            );
            AppEvent.trace("MainActivity.WebViewManagerReady", "");
            // storeName is set only after every manager in this block was built, so a non-null
            // value implies init succeeded.
            this.storeName = getString(R.string.main_store_name);
            Timber.tag("main-activity-log").d("init OK storeName=%s", storeName);
            AppEvent.trace("MainActivity.initOK", "storeName=" + this.storeName);
        } catch (Throwable t) {
            Timber.tag("main-activity-log");
            Timber.e(t, "onCreate init failed");
            Timber.tag("AcmeWV");
            Timber.e(t, "[MainActivity] onCreate init failed", new Object[0]);
            return;
        }
        String packageName = getPackageName();
        // Created outside the try, so it exists only when the WebView and the other managers were
        // built.
        this.updateManager = new UpdateManager(this, packageName, new MainActivityCallback(this, 4));
        UpdateManager updateManager = this.updateManager;
        if (updateManager != null)
            getLifecycle().addObserver(updateManager);
        AppEvent.trace("MainActivity.UpdateManagerObserving", "");
        ConnectionManager connectionManager = this.connectionManager;
        if (connectionManager != null) {
            connectionManager.activity.getLifecycle().addObserver(connectionManager);
        }
        // The sink is shared by the immediate replay below and the posted listener task.
        MetrixUserIdSink userIdSink = new MetrixUserIdSink(6, this);
        android.content.SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences(
                "galdetor_metrix", android.content.Context.MODE_PRIVATE);
        // Mutable holder passed to both the immediate push and the posted task, so both see the
        // same last user id.
        Ref.ObjectRef lastUserId = new Ref.ObjectRef();
        String cached = sharedPrefs.getString("user_id", null);
        // Only a cached user id that is not blank is replayed immediately. The
        // posted task below runs on the next main-loop pass with the same shared holder.
        if (cached != null && !StringsKt.isBlank(cached)) {
            MetrixUserIdSync.push(lastUserId, sharedPrefs, userIdSink, cached, "replaying cached userId");
        }
        new android.os.Handler(Looper.getMainLooper()).post(new UserIdListenerTask(lastUserId, sharedPrefs, userIdSink, 7));
        // Runs on the Default dispatcher; exceptions go to the CoroutineErrorHandler added to the
        // scope above.
        BuildersKt.launch(scope, Dispatchers.getDefault(), CoroutineStart.DEFAULT, new StartupTask(this, null));
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);
    }

    @Override
    public final void onDestroy() {
        // Stops the OTP view model's retrieval before the activity goes away.
        OtpManager otpMgr = this.otpManager;
        if (otpMgr != null) {
            ((OtpViewModel) otpMgr.viewModel.getValue()).stop();
        }
        WebViewManager webViewMgr = this.webViewManager;
        if (webViewMgr != null) {
            AppEvent.trace("WebViewManager.dispose", "");
            // The load-timeout job is cancelled before the splash animation is reset, so the
            // timeout cannot run against torn-down views.
            Job timeoutJob = webViewMgr.loadTimeoutJob;
            if (timeoutJob != null) {
                timeoutJob.cancel(null);
            }
            webViewMgr.resetSplashAnimation();
            WebBridge webBridge = webViewMgr.bridge;
            if (webBridge != null) {
                webBridge.dispose();
            }
            // Nulled after dispose so later calls through the manager find no bridge.
            webViewMgr.bridge = null;
        }
        activityRef = null;
        this.webViewReady = false;
        this.webViewLoadStarted = false;
        PushRegistrar registrar = this.payloadBridge;
        // Cancels any running registration and clears every delivered flag, pending payload and
        // the WebView reference, so nothing held by the bridge outlives this activity.
        Job deliveryJob = registrar.registrationJob;
        if (deliveryJob != null) {
            deliveryJob.cancel(null);
        }
        registrar.registrationJob = null;
        registrar.ready = false;
        registrar.permissionDelivered = false;
        registrar.tokenDelivered = false;
        registrar.themeDelivered = false;
        registrar.pendingPermission = null;
        registrar.pendingFcmToken = null;
        registrar.pendingTheme = null;
        registrar.webViewRef = null;
        Timber.tag("acme-payload").d("clear");
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        OtpManager otpMgr = this.otpManager;
        if (otpMgr != null) {
            OtpViewModel viewModel = (OtpViewModel) otpMgr.viewModel.getValue();
            // The SMS session is created lazily, once per view model, and reused across later
            // onStart calls.
            if (viewModel.smsSession == null) {
                Context context = viewModel.appContext;
                OtpReceivedListener onOtpReceived = new OtpReceivedListener(viewModel);
                SmsRetrieverSession newSession = new SmsRetrieverSession(0);
                newSession.context = context;
                newSession.listener = onOtpReceived;
                newSession.receiver = new SmsBroadcastReceiver();
                viewModel.smsSession = newSession;
            }
            SmsRetrieverSession session = viewModel.smsSession;
            if (session != null) {
                // When already listening, only the retriever restarts; the receiver is not
                // registered a second time.
                if (session.listening) {
                    Timber.tag("acme-otp-retriever").d("Already listening — restarting SMS Retriever");
                    session.startRetriever();
                } else {
                    OtpReceivedListener listener = (OtpReceivedListener) session.listener;
                    SmsBroadcastReceiver receiver = (SmsBroadcastReceiver) session.receiver;
                    // The listener is attached before registration, so even the first broadcast
                    // reaches it.
                    receiver.listener = listener;
                    Timber.tag("acme-otp-receiver").d("Listener %s", "set");
                    // The SEND permission passed below limits senders of this broadcast to holders
                    // of that permission.
                    IntentFilter intentFilter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
                    int sdkInt = Build.VERSION.SDK_INT;
                    Context receiverContext = (Context) session.context;
                    // API 33 and higher require an explicit export flag. RECEIVER_EXPORTED lets
                    // the broadcast arrive from outside this app.
                    if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                        ContextCompat.registerReceiver(receiverContext, receiver, intentFilter, "com.google.android.gms.auth.api.phone.permission.SEND", null, ContextCompat.RECEIVER_EXPORTED);
                    } else if (sdkInt >= Build.VERSION_CODES.O) {
                        ContextCompat.registerReceiver(receiverContext, receiver, intentFilter, "com.google.android.gms.auth.api.phone.permission.SEND", null, ContextCompat.RECEIVER_EXPORTED);
                    } else {
                        // Before API 26 the plain Context.registerReceiver overload is used, with
                        // the same broadcast permission.
                        receiverContext.registerReceiver(receiver, intentFilter, "com.google.android.gms.auth.api.phone.permission.SEND", null);
                    }
                    // Marked listening before the retriever starts, so the next onStart takes the
                    // restart branch instead.
                    session.listening = true;
                    Timber.tag("acme-otp-retriever").d("Broadcast receiver registered");
                    session.startRetriever();
                }
            }
            Timber.tag("acme-otp-vm").d("OTP listener started");
        }
        UpdateManager updateMgr = this.updateManager;
        if (updateMgr != null) {
            ConnectionManager connMgr = this.connectionManager;
            if (connMgr != null) {
                // Taken from the current value of the connection state flow at this moment; later
                // changes are not observed here.
                boolean offline = connMgr.monitor.stateFlow.getValue() instanceof OfflineState;
                ConnectionState state = connMgr.monitor.stateFlow.getValue();
                boolean loadStarted = this.webViewLoadStarted;
                AppEvent.trace("MainActivity.onStart", "offline=" + offline + " connectionState=" + state + " webViewLoadStarted=" + loadStarted);
                // checkOnStartPending and startCheckPending are one-shot flags, each cleared
                // before acting, so this path runs a check at most once per time they are set.
                if (updateMgr.checkOnStartPending) {
                    updateMgr.checkOnStartPending = false;
                    VersionChecker vc = (VersionChecker) updateMgr.versionChecker.getValue();
                    if (vc.startCheckPending) {
                        vc.startCheckPending = false;
                        // Skipped when a check already finished or the skip condition returns
                        // true.
                        if (!vc.checkDone && !((Boolean) vc.skipCheckCondition.invoke()).booleanValue()) {
                            // While offline, the check is marked done, any job is cancelled and
                            // the app proceeds at once instead of waiting for the network.
                            if (offline) {
                                Timber.tag("VersionChecker").d("Version check skipped: offline at onStart — proceeding to app");
                                Timber.tag("AcmeWV").i("[VersionChecker] offline → onProceedToApp()");
                                vc.checkDone = true;
                                Job checkJob = vc.checkJob;
                                if (checkJob != null) checkJob.cancel(null);
                                vc.checkJob = null;
                                vc.proceedCallback.invoke();
                            } else {
                                Timber.tag("AcmeWV").i("[VersionChecker] checkOnStart → check()");
                                vc.startCheck();
                            }
                        }
                    }
                }
            } else {
                // Reached when the update manager exists but the connection manager does not, for
                // example after a failed onCreate.
                Timber.tag("AcmeWV").w("[MainActivity.onStart] skipped check — updateReady=%s connectionReady=%s", new Object[]{Boolean.valueOf(this.updateManager != null), Boolean.valueOf(this.connectionManager != null)});
            }
        } else {
            Timber.tag("AcmeWV").w("[MainActivity.onStart] skipped check — updateReady=%s connectionReady=%s", new Object[]{Boolean.valueOf(this.updateManager != null), Boolean.valueOf(this.connectionManager != null)});
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent.
        setIntent(intent);
        String deeplinkNew = DeeplinkResolver.extract(intent);
        // An intent without a deeplink leaves the previous pending deeplink untouched.
        if (deeplinkNew == null) return;
        pendingDeeplink = deeplinkNew;
        Timber.tag("main-activity-log").d("onNewIntent deeplink=%s webViewReady=%s", deeplinkNew, this.webViewReady);
        if (this.webViewManager == null) return;
        UpdateManager updMgr = this.updateManager;
        boolean updateBlocked = updMgr != null && updMgr.isBlocking();
        // The deeplink loads at once only when the web view is ready and no update blocks.
        // Otherwise it stays pending for a later startWebViewLoad.
        if (!updateBlocked && this.webViewReady) {
            startWebViewLoad();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        WebView wv = this.webView;
        if (wv != null) {
            // The WebView's state is written into the same bundle as the activity state.
            wv.saveState(outState);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 106) return;
        // Only a grant is forwarded. A denial or an empty result array (for example a cancelled
        // request) leaves the bridge's previous value unchanged.
        boolean granted = !(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            this.payloadBridge.setNotificationsGranted(true);
        }
    }

    // endregion

    // region functions
    public final void startWebViewLoad() {
        Boolean managerReady = this.webViewManager != null;
        // Always TRUE; it only fills the hostConfirmed slot of the trace.
        Boolean hostReady = Boolean.TRUE;
        String deeplink = this.pendingDeeplink != null ? this.pendingDeeplink : "(none)";
        AppEvent.traceFormat("[startWebViewLoad] managerReady=%s hostConfirmed=%s pendingDeeplink=%s", managerReady, hostReady, deeplink);

        WebViewManager mgr = this.webViewManager;
        if (mgr == null) {
            Timber.tag("main-activity-log").w("startWebViewLoad skipped: webViewManager not initialized");
            Timber.tag("AcmeWV").e("[startWebViewLoad] skipped: webViewManager not initialized", new Object[0]);
            return;
        }
        // Set before loading, whichever URL is chosen.
        this.webViewLoadStarted = true;

        String deeplinkCurrent = this.pendingDeeplink;
        String target = deeplinkCurrent != null ? deeplinkCurrent : "https://acme.example/home";
        Timber.tag("main-activity-log").d("startWebViewLoad url=%s", target);
        AppEvent.trace("startWebViewLoad", "url=" + target + " activeBase=https://acme.example/home buildBase=https://acme.example/home");
        // The trace target and the loaded URL can differ. For a pending "  ", the trace shows "
        // ", but the home page loads and the blank value stays pending.
        if (deeplinkCurrent != null && !StringsKt.isBlank(deeplinkCurrent)) {
            mgr.loadUrl(deeplinkCurrent);
            // Cleared only after a successful hand-off, so the next call loads the home page.
            this.pendingDeeplink = null;
        } else {
            mgr.loadUrl("https://acme.example/home");
        }
    }
    // endregion

    public static volatile WeakReference activityRef;
}
