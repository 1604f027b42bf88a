package com.galdetor.app;

import A.f_2;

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

import androidx.fragment.app.z_2;
import androidx.lifecycle.I_2;

import com.galdetor.app.connectionManager.ConnectionManager;
import com.galdetor.app.otp.OtpManager;
import com.galdetor.app.updateManager.UpdateManager;
import com.galdetor.app.webView.ConnectionErrorView;

import connectivity.ConnectionState;
import connectivity.OfflineState;

import deeplink.DeeplinkResolver;

import f.g;
import f.h_2;
import f.i_2;

import io.sentry.config.a_2;

import java.lang.ref.WeakReference;
import java.util.List;

import l.s_2;

import l4.n_2;

import listeners.OtpReceivedListener;

import main.CoroutineErrorHandler;
import main.InjectedFunction;
import main.SplashExitListener;
import main.StartupTask;

import metrix.MetrixSdkWrapper;

import metrixsync.MetrixUserIdSync;

import metrixtasks.UserIdReplayTask;

import o4.D_2;
import o4.a0_2;
import o4.h0_2;
import o4.w_2;

import otpvm.OtpViewModel;

import r4.B_2;
import r4.K_2;

import receivers.SmsBroadcastReceiver;

import sms.SmsRetrieverSession;

import t4.c_2;

import theme.ThemeUtils;

import timber.log.Timber;

import app.update.VersionChecker2;

import app.webbridge.PushRegistrar;
import app.webbridge.WebBridge;
import app.webbridge.WebViewManager;

public final class MainActivity extends i_2 {

    public final long splashTimeoutMs = 3000L;
    public String storeName;
    public WebViewManager webViewManager;
    public UpdateManager updateManager;
    public ConnectionManager connectionManager;
    public OtpManager otpManager;
    public boolean webViewReady;
    public boolean webViewLoadStarted;
    public String pendingDeeplink;
    public WebView webView;
    public RelativeLayout splash;
    public ImageView splashLogo;
    public long splashStartMs;
    public final PushRegistrar payloadBridge;

    public final z_2 backPressedCallback = new z_2(this);

    /**
     * Registration happens in the constructor, before onCreate, so the saved-state and context
     * listeners are in place when the superclass restores state.
     */
    public MainActivity() {
        // appcompat saved-state provider and context-available listener
        ((s_2) e.c).e("androidx:appcompat", new g(this));
        h(new h_2(this));
        // The bridge is created with the activity's lifecycle scope. It is final, so onDestroy
        // resets its fields rather than replacing it.
        payloadBridge = new PushRegistrar(I_2.b(this));
    }

    // region lifecycle
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The splash exit listener exists only on API 31 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            getSplashScreen().setOnExitAnimationListener(new SplashExitListener());
        }

        activityRef = new WeakReference<>(this);
        setContentView(R.layout.layout_main);

        c_2 scope = w_2.a(
                I_2.b(this).b.R(
                        new CoroutineErrorHandler(o4.s_2.a)
                ).R(new h0_2())
        );

        // Resolving the link must not abort onCreate. Any failure leaves no pending deeplink, and
        // the default home URL loads instead.
        try {
            // reads the resolver's link list before resolving the intent
            List links = DeeplinkResolver.links;
            pendingDeeplink = DeeplinkResolver.extract(getIntent());
        } catch (Throwable t) {
            pendingDeeplink = null;
        }
        Timber.a.k("main-activity-log").a("onCreate pendingDeeplink=%s", pendingDeeplink != null ? pendingDeeplink : "(none)");
        String deeplink = pendingDeeplink != null ? pendingDeeplink : "(none)";

        a_2.g("MainActivity.onCreate", "pendingDeeplink=" + deeplink + " BASE_URL=https://acme.example/home");

        try {
            splash = findViewById(R.id.splash_host);
            splashLogo = findViewById(R.id.splash_logo);
            LinearLayout l = findViewById(R.id.web_host);
            WebView wv;
            try {
                wv = new WebView(this);
                wv.setId(View.generateViewId());
                LinearLayout.LayoutParams wvLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
                l.addView(wv, wvLp);
            } catch (Exception e) {
                Timber.a.k("main-activity-log");
                Timber.a.c(e, "Failed to create WebView");
                Timber.a.k("AcmeWV");
                Timber.a.c(e, "[MainActivity] Failed to create WebView", new Object[0]);
                throw e;
            }
            webView = wv;
            // The bridge holds the WebView only weakly, so it does not keep a destroyed activity's
            // view alive.
            payloadBridge.webViewRef = new WeakReference<>(wv);
            Timber.a.k("acme-payload").a("attach: WebView bound");
            // Payloads queued before the WebView existed are delivered now, but only when the
            // bridge is already active. Otherwise they wait in the bridge.
            if (payloadBridge.active) {
                payloadBridge.injectBridge();
                payloadBridge.flush();
            }
            payloadBridge.updateTheme(ThemeUtils.current);
            // Below API 33, notifications need no runtime permission and count as granted.
            boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    || f_2.a(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
            payloadBridge.setNotificationsGranted(granted);
            a_2.g("MainActivity.WebViewCreated", "");
            this.otpManager = new OtpManager(this, new InjectedFunction(this, 0));
            d.a(this.otpManager);
            this.connectionManager = new ConnectionManager(this, new InjectedFunction(this, 1));
            WebView webViewLocal = webView;
            // Defensive check. The WebView is assigned just above, and a failed construction
            // rethrows into the outer catch.
            if (webViewLocal == null) {
                throw new IllegalArgumentException("web_view not found");
            }
            View findViewById = findViewById(R.id.connection_error);
            this.webViewManager = new WebViewManager(
                    this,
                    webViewLocal,
                    splash,
                    (ConnectionErrorView) findViewById,
                    new InjectedFunction(this, 2),
                    splashLogo,
                    new InjectedFunction(this, 3)
            );
            a_2.g("MainActivity.WebViewManagerReady", "");
            String hardcodedStore = getString(R.string.main_store_name);
            this.storeName = hardcodedStore;
            Timber.a.k("main-activity-log").a("init OK storeName=%s", storeName);
            a_2.g("MainActivity.initOK", "storeName=" + this.storeName);
        } catch (Throwable t) {
            Timber.a.k("main-activity-log");
            Timber.a.c(t, "onCreate init failed");
            Timber.a.k("AcmeWV");
            Timber.a.c(t, "[MainActivity] onCreate init failed", new Object[0]);
            return;
        }
        String strings_packageName = getPackageName();
        this.updateManager = new UpdateManager(this, strings_packageName, new InjectedFunction(this, 4));
        UpdateManager uManager = this.updateManager;
        if (uManager != null)
            d.a(uManager);
        a_2.g("MainActivity.UpdateManagerObserving", "");
        ConnectionManager connectionManager = this.connectionManager;
        if (connectionManager != null) {
            // The connection manager is observed here, after the update manager, and only when
            // setup reached this point.
            connectionManager.activity.d.a(connectionManager);
        }
        MetrixSdkWrapper metrix = new MetrixSdkWrapper(6, this);
        android.content.SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences(
                "galdetor_metrix", android.content.Context.MODE_PRIVATE);
        d4.s_2 pendingUserId = new d4.s_2();
        String cached = sharedPrefs.getString("user_id", null);
        // Only a cached user id that n_2.x0 rejects (not blank) is replayed immediately. The
        // posted task below runs on the next main-loop pass with the same shared holder.
        if (cached != null && !n_2.x0(cached)) {
            MetrixUserIdSync.push(pendingUserId, sharedPrefs, metrix, cached, "replaying cached userId");
        }
        new android.os.Handler(Looper.getMainLooper()).post(new UserIdReplayTask(pendingUserId, sharedPrefs, metrix, 7));
        // Startup work runs on the scope built above, whose coroutine error handler catches
        // failures instead of letting them crash the process.
        w_2.k(scope, D_2.a, null, new StartupTask(this, null), 2);
        i().a(this, this.backPressedCallback);
    }

    @Override
    public final void onDestroy() {
        OtpManager otpMgr = this.otpManager;
        if (otpMgr != null) {
            ((OtpViewModel) otpMgr.viewModel.getValue()).stop();
        }
        WebViewManager webViewMgr = this.webViewManager;
        if (webViewMgr != null) {
            a_2.g("WebViewManager.dispose", "");
            // The load timeout is cancelled first so it cannot fire against a manager that is
            // being torn down.
            a0_2 timeoutJob = webViewMgr.loadTimeoutJob;
            if (timeoutJob != null) {
                timeoutJob.g(null);
            }
            webViewMgr.resetSplashAnimation();
            WebBridge webBridge = webViewMgr.bridge;
            if (webBridge != null) {
                webBridge.dispose();
            }
            webViewMgr.bridge = null;
        }
        // The static reference is cleared so that outside code holding it stops reaching this
        // instance.
        activityRef = null;
        this.webViewReady = false;
        this.webViewLoadStarted = false;
        // Every delivery flag and pending payload is reset, so a recreated activity delivers
        // permission, token and theme again from scratch.
        PushRegistrar registrar = this.payloadBridge;
        a0_2 deliveryJob = registrar.deliveryJob;
        if (deliveryJob != null) {
            deliveryJob.g(null);
        }
        registrar.deliveryJob = null;
        registrar.active = false;
        registrar.permissionDelivered = false;
        registrar.tokenDelivered = false;
        registrar.themeDelivered = false;
        registrar.pendingPermission = null;
        registrar.pendingToken = null;
        registrar.pendingTheme = null;
        registrar.webViewRef = null;
        Timber.a.k("acme-payload").a("clear");
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        OtpManager otpMgr = this.otpManager;
        if (otpMgr != null) {
            OtpViewModel viewModel = (OtpViewModel) otpMgr.viewModel.getValue();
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
                // A session that is already listening only restarts the retriever. Registering the
                // receiver again would give it a second registration.
                if (session.listening) {
                    Timber.a.k("acme-otp-retriever").a("Already listening — restarting SMS Retriever");
                    session.startRetriever();
                } else {
                    OtpReceivedListener listener = (OtpReceivedListener) session.listener;
                    SmsBroadcastReceiver receiver = (SmsBroadcastReceiver) session.receiver;
                    receiver.listener = listener;
                    Timber.a.k("acme-otp-receiver").a("Listener %s", "set");
                    IntentFilter intentFilter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
                    int sdkInt = Build.VERSION.SDK_INT;
                    Context receiverContext = (Context) session.context;
                    // From API 33 onward, receivers must be registered with an exported or
                    // not-exported flag, so a helper is used on new platforms. Before API 26, the
                    // permission-guarded platform call is used directly.
                    if (sdkInt >= 33) {
                        B.b_2.f(receiverContext, receiver, intentFilter);
                    } else if (sdkInt >= 26) {
                        B.b_2.e(receiverContext, receiver, intentFilter);
                    } else {
                        receiverContext.registerReceiver(receiver, intentFilter, "com.google.android.gms.auth.api.phone.permission.SEND", null);
                    }
                    // The listening flag is set before the retriever starts, so the next onStart
                    // takes the restart branch.
                    session.listening = true;
                    Timber.a.k("acme-otp-retriever").a("Broadcast receiver registered");
                    session.startRetriever();
                }
            }
            Timber.a.k("acme-otp-vm").a("OTP listener started");
        }
        UpdateManager updateMgr = this.updateManager;
        if (updateMgr != null) {
            ConnectionManager connMgr = this.connectionManager;
            if (connMgr != null) {
                // The connection state is read once here to decide whether the version check runs
                // or is bypassed. It is read again below only for the log line, so the two reads
                // can differ if the state changes in between.
                boolean offline = (ConnectionState) ((K_2) ((B_2) connMgr.monitor.stateFlow).a).h() instanceof OfflineState;
                ConnectionManager connMgr2 = this.connectionManager;
                ConnectionState state = (ConnectionState) ((K_2) ((B_2) connMgr2.monitor.stateFlow).a).h();
                boolean loadStarted = this.webViewLoadStarted;
                a_2.g("MainActivity.onStart", "offline=" + offline + " connectionState=" + state + " webViewLoadStarted=" + loadStarted);
                UpdateManager updMgr = this.updateManager;
                // Both pending flags are cleared before acting, so the version check runs at most
                // once across repeated onStart calls.
                if (updMgr.checkOnStartPending) {
                    updMgr.checkOnStartPending = false;
                    VersionChecker2 vc = (VersionChecker2) updMgr.versionChecker.getValue();
                    if (vc.startCheckPending) {
                        vc.startCheckPending = false;
                        // When already proceeded or told to skip, the check is dropped silently.
                        // The flag is already cleared, so it is not retried.
                        if (!vc.proceeded && !((Boolean) vc.skipCheck.invoke()).booleanValue()) {
                            // Offline at start means the app is entered directly. Any running
                            // check job is cancelled first so it cannot call onProceedToApp a
                            // second time.
                            if (offline) {
                                Timber.a.k("VersionChecker").a("Version check skipped: offline at onStart — proceeding to app");
                                Timber.a.k("AcmeWV").d("[VersionChecker] offline → onProceedToApp()");
                                vc.proceeded = true;
                                a0_2 checkJob = vc.checkJob;
                                if (checkJob != null) checkJob.g(null);
                                vc.checkJob = null;
                                vc.onProceedToApp.invoke();
                            } else {
                                Timber.a.k("AcmeWV").d("[VersionChecker] checkOnStart → check()");
                                vc.check();
                            }
                        }
                    }
                }
            } else {
                Timber.a.k("AcmeWV").h("[MainActivity.onStart] skipped check — updateReady=%s connectionReady=%s", new Object[]{Boolean.valueOf(this.updateManager != null), Boolean.valueOf(this.connectionManager != null)});
            }
        } else {
            Timber.a.k("AcmeWV").h("[MainActivity.onStart] skipped check — updateReady=%s connectionReady=%s", new Object[]{Boolean.valueOf(this.updateManager != null), Boolean.valueOf(this.connectionManager != null)});
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one, so later getIntent calls see the latest link.
        setIntent(intent);
        String deeplinkNew = DeeplinkResolver.extract(intent);
        // An intent without a link keeps any earlier pending deeplink.
        if (deeplinkNew == null) return;
        pendingDeeplink = deeplinkNew;
        Timber.a.k("main-activity-log").a("onNewIntent deeplink=%s webViewReady=%s", deeplinkNew, this.webViewReady);
        if (this.webViewManager == null) return;
        UpdateManager updMgr = this.updateManager;
        boolean updateBlocked = updMgr != null && updMgr.isBlocking();
        // While an update blocks, or before the WebView is ready, the link stays pending and is
        // loaded later by whoever calls startWebViewLoad.
        if (!updateBlocked && this.webViewReady) {
            startWebViewLoad();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        WebView wv = this.webView;
        if (wv != null) {
            // The WebView history goes into the same bundle, but it is never restored in onCreate.
            wv.saveState(outState);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 106 is handled here; any other code is left to the superclass call
        // above.
        if (requestCode != 106) return;
        // An empty result array counts as not granted, since a cancelled request delivers no
        // entries. Zero is PackageManager.PERMISSION_GRANTED. A denial is not forwarded, so the
        // bridge keeps whatever value onCreate computed.
        boolean granted = !(grantResults.length == 0) && grantResults[0] == 0;
        if (granted) {
            this.payloadBridge.setNotificationsGranted(true);
        }
    }

    // endregion

    // region functions
    public final void startWebViewLoad() {
        Boolean managerReady = this.webViewManager != null;
        Boolean hostReady = Boolean.TRUE;
        String deeplink = this.pendingDeeplink != null ? this.pendingDeeplink : "(none)";
        a_2.s("[startWebViewLoad] managerReady=%s hostConfirmed=%s pendingDeeplink=%s", managerReady, hostReady, deeplink);

        WebViewManager mgr = this.webViewManager;
        if (mgr == null) {
            Timber.a.k("main-activity-log").h("startWebViewLoad skipped: webViewManager not initialized");
            Timber.a.k("AcmeWV").b("[startWebViewLoad] skipped: webViewManager not initialized", new Object[0]);
            return;
        }
        this.webViewLoadStarted = true;

        String deeplinkCurrent = this.pendingDeeplink;
        String target = deeplinkCurrent != null ? deeplinkCurrent : "https://acme.example/home";
        Timber.a.k("main-activity-log").a("startWebViewLoad url=%s", target);
        a_2.g("startWebViewLoad", "url=" + target + " activeBase=https://acme.example/home buildBase=https://acme.example/home");
        // A null or blank deeplink falls through to home. A blank link is not cleared, so it stays
        // pending.
        if (deeplinkCurrent != null && !n_2.x0(deeplinkCurrent)) {
            WebViewManager mgr2 = this.webViewManager;
            mgr2.loadUrl(deeplinkCurrent);
            this.pendingDeeplink = null;
        } else {
            WebViewManager mgr3 = this.webViewManager;
            mgr3.loadUrl("https://acme.example/home");
        }
    }
    // endregion

    public static volatile WeakReference activityRef;
}
