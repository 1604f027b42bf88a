/*
 * Tests MainActivity under Robolectric with WebPageStandIn shadowing the WebView. Covered are the
 * splash-to-page hand-off, deep links, the error view and retry, timeouts, the version check, back
 * navigation and teardown. setUp gives each test a fresh page state, paused frames, an online
 * network and a version URL that fails fast. The static helpers launch, launcher, await and shown
 * are shared with BridgeJobsTest, which calls this class's setUp too. Tests steer the page through
 * static WebPageStandIn flags (silent, unreachable) and read its loads list.
 */
package com.galdetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.update.UpdateAvailable;
import app.update.UpdateViewModel;
import app.update.VersionChecker;
import app.webbridge.PushRegistrar;
import app.webbridge.WebBridge;
import app.webbridge.WebViewManager;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standins.WebPageStandIn;

/**
 * The WebPageStandIn shadow replaces the WebView in every test here, so loads and bridge calls can
 * be observed and scripted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPageStandIn.class)
public class MainActivityTest {

    /**
     * This is the URL a plain launcher start is expected to load.
     */
    static final String HOME = "https://acme.example/home";

    @Before
    public void setUp() throws Exception {
        // The page state is static, so it must be cleared before each test or loads and flags
        // would carry over from the previous one.
        WebPageStandIn.reset();
        // Frames only when the test moves the clock (the endless splash pulse would move it on its own).
        ShadowChoreographer.setPaused(true);
        // Tests that need to be offline call connected(false) after this, replacing the online
        // default.
        connected(true);
        // No version-check server in these tests: a closed local port, so the check fails at once.
        try (ServerSocket socket = new ServerSocket(0)) {
            // Port 0 asks the OS for any free port. The try-with-resources closes the socket
            // before the app runs, so nothing listens there.
            System.setProperty("galdetor.version.baseUrl", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
    }

    /** The device's network has internet access, or none. */
    static void connected(boolean internet) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A new capabilities object is built on each call, so passing false leaves it empty and
        // replaces any earlier internet capability on the active network.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (internet) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    static ActivityController<MainActivity> launch(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible in order and returns the
        // controller, so callers can drive the later lifecycle or newIntent.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static Intent launcher() {
        // The explicit class makes the intent resolve to MainActivity while it still looks like a
        // launcher start.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /**
     * Each attempt checks the condition, then advances the main looper 16 ms and sleeps 5 ms of
     * real time. Up to 3000 attempts gives 48 s of app clock. A condition already true moves no
     * clock, and one never reached fails the test.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS); // one frame
            Thread.sleep(5);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    static boolean shown(MainActivity activity) {
        // The page counts as shown only once both hold, because the splash and the page are
        // switched separately.
        return activity.webView.getVisibility() == View.VISIBLE && activity.splash.getVisibility() == View.GONE;
    }

    @Test
    public void launchShowsSplashThenThePageOnceItReportsLoaded() throws Exception {
        MainActivity activity = launch(launcher()).get();
        assertEquals(View.VISIBLE, activity.splash.getVisibility());
        // The WebView starts INVISIBLE rather than GONE, so it can be laid out and load behind the
        // splash.
        assertEquals(View.INVISIBLE, activity.webView.getVisibility());
        assertEquals(activity.findViewById(R.id.web_host), activity.webView.getParent());
        assertFalse(activity.webViewReady);
        await(() -> shown(activity));
        // Exactly one load proves the home page was not loaded twice on the way to being shown.
        assertEquals(Arrays.asList(HOME), WebPageStandIn.loads);
        assertTrue(activity.webViewReady);
        assertTrue(activity.payloadBridge.ready);
        // online, so the version check ran (and, failing, let the app in)
        assertTrue(checker(activity).checkJob != null);
        // the page's console reaches the app's log, at its mapped priority
        shadowOf(activity.webView).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("price feed down", HOME + "/app.js", 12, ConsoleMessage.MessageLevel.WARNING));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("WebViewConsole");
        // Only the newest entry for the tag is checked, since earlier console lines may already be
        // logged.
        ShadowLog.LogItem logged = logs.get(logs.size() - 1);
        assertEquals(Log.WARN, logged.type);
        // The logged form is the message followed by the source and line number in parentheses.
        assertEquals("price feed down (" + HOME + "/app.js:12)", logged.msg);
        // the camera is granted to the web app's own origin, and denied to any other page
        List<String> answers = new ArrayList<>();
        // The first origin matches HOME's origin and the second does not, so each answer reflects
        // the origin check alone.
        for (String origin : new String[]{"https://acme.example/", "https://ads.example/"}) {
            // This anonymous request records which of grant or deny the app called, in call order.
            shadowOf(activity.webView).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
                public Uri getOrigin() { return Uri.parse(origin); }
                public String[] getResources() { return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}; }
                public void grant(String[] resources) { answers.add(origin + " granted"); }
                public void deny() { answers.add(origin + " denied"); }
            });
        }
        assertEquals(Arrays.asList("https://acme.example/ granted", "https://ads.example/ denied"), answers);
    }

    static VersionChecker checker(MainActivity activity) {
        // Reads the update manager's version checker through getValue, so tests can look at
        // checkJob and checkDone.
        return (VersionChecker) activity.updateManager.versionChecker.getValue();
    }

    static Intent view(String url) {
        // An ACTION_VIEW intent aimed explicitly at MainActivity, the same shape the tests use for
        // both launch and newIntent deep links.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    @Test
    public void deepLinkAtLaunchOpensInsteadOfHome() throws Exception {
        String offer = "https://acme.example/offers/7";
        MainActivity activity = launch(view(offer)).get();
        await(() -> shown(activity));
        // Only the offer URL is loaded, never HOME first.
        assertEquals(Arrays.asList(offer), WebPageStandIn.loads);
        // A null pendingDeeplink shows the launch link was consumed rather than left queued.
        assertNull(activity.pendingDeeplink);
    }

    @Test
    public void deepLinkByNewIntentWaitsForThePageAndWhileAnUpdateBlocks() throws Exception {
        String news = "https://acme.example/news";
        // With silent set, the page does not report itself loaded, so links that arrive later must
        // wait.
        WebPageStandIn.silent = true;
        ActivityController<MainActivity> controller = launch(launcher());
        MainActivity activity = controller.get();
        await(() -> WebPageStandIn.loads.contains(HOME));
        controller.newIntent(view(news));
        controller.newIntent(view("content://com.galdetor.app.widget/launch/5")); // a widget tap is no link
        // idle() runs what the intents posted without moving the clock, so no timeout can reveal
        // the page in the meantime.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(HOME), WebPageStandIn.loads);

        // This sends the page's loaded report by hand through the bridge; only after it does the
        // queued news link load.
        WebPageStandIn.callBridge(activity.webViewManager.bridge, "{\"type\":\"webview_loaded\"}");
        await(() -> WebPageStandIn.loads.contains(news));
        assertNull(activity.pendingDeeplink);

        UpdateViewModel update = activity.updateManager.getViewModel();
        // A forced update is in force, so the next link must be kept pending and not loaded.
        update.forceUpdate = true;
        update.updateFlow.setValue(new UpdateAvailable("2.0", null, "myket://details?id=x", "https://x", R.string.update_store_myket, true));
        controller.newIntent(view("https://acme.example/later"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://acme.example/later", activity.pendingDeeplink);
        // The loads list is unchanged since the news link, which shows the later link did not load
        // while the update blocks.
        assertEquals(Arrays.asList(HOME, news), WebPageStandIn.loads);
    }

    @Test
    public void mainFrameErrorShowsTheErrorViewAndRetryLoadsAgain() throws Exception {
        // With unreachable set, the main-frame load fails, which should bring up the connection
        // error view.
        WebPageStandIn.unreachable = true;
        MainActivity activity = launch(launcher()).get();
        View error = activity.findViewById(R.id.connection_error);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.webView.getVisibility());
        assertEquals(View.GONE, activity.splash.getVisibility());

        WebPageStandIn.unreachable = false;
        activity.findViewById(R.id.btnRetry).performClick();
        await(() -> shown(activity));
        assertEquals(View.GONE, error.getVisibility());
        // Two HOME loads: the failed first one and the retry.
        assertEquals(Arrays.asList(HOME, HOME), WebPageStandIn.loads);
    }

    @Test
    public void pageThatNeverReportsIsRevealedAfterFiveSeconds() throws Exception {
        WebPageStandIn.silent = true;
        MainActivity activity = launch(launcher()).get();
        // A non-null loadTimeoutJob marks the start of the five-second window, so the clock is
        // advanced from here.
        await(() -> activity.webViewManager.loadTimeoutJob != null); // the page finished loading
        // 4900 ms is still short of five seconds, so the splash must remain.
        shadowOf(Looper.getMainLooper()).idleFor(4900, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.splash.getVisibility());
        // Another 200 ms brings the total to 5100 ms, past the five-second timeout, so the page
        // must now be shown.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertTrue(shown(activity));
    }

    @Test
    public void aVersionCheckThatHangsDoesNotHoldTheSplash() throws Exception {
        // The socket is held open for the whole test, so the version check connects and then waits
        // with no answer.
        try (ServerSocket mute = new ServerSocket(0)) { // takes the connection, never answers
            System.setProperty("galdetor.version.baseUrl", "http://127.0.0.1:" + mute.getLocalPort() + "/");
            MainActivity activity = launch(launcher()).get();
            await(() -> shown(activity)); // after MainActivity.splashTimeoutMs
            // The check is still running when the page is shown, so the splash does not wait for
            // it.
            assertTrue(checker(activity).checkJob.isActive());
            assertEquals(Arrays.asList(HOME), WebPageStandIn.loads);
        }
    }

    @Test
    public void offlineAtStartSkipsTheVersionCheckAndEntersTheApp() throws Exception {
        connected(false);
        MainActivity activity = launch(launcher()).get();
        await(() -> shown(activity));
        // A null checkJob together with checkDone true means no check was started, yet the check
        // counts as done.
        assertNull(checker(activity).checkJob);
        assertTrue(checker(activity).checkDone);
        assertEquals(Arrays.asList(HOME), WebPageStandIn.loads);
    }

    @Test
    public void backOnlineAfterAFailedLoadLoadsAgain() throws Exception {
        connected(false);
        // Offline and unreachable together make the first load fail; going online while
        // unreachable is cleared should trigger a second load by itself, with no retry tap.
        WebPageStandIn.unreachable = true;
        MainActivity activity = launch(launcher()).get();
        await(() -> activity.findViewById(R.id.connection_error).getVisibility() == View.VISIBLE);
        WebPageStandIn.unreachable = false;
        connected(true);
        await(() -> shown(activity));
        assertEquals(Arrays.asList(HOME, HOME), WebPageStandIn.loads);
    }

    @Test
    public void backWalksThePageHistoryThenLeaves() throws Exception {
        MainActivity activity = launch(launcher()).get();
        await(() -> shown(activity));
        WebPageStandIn page = Shadow.extract(activity.webView);
        // navigate gives the page a history entry, so the first back should go back in the page
        // rather than leave.
        page.navigate("https://acme.example/prices");
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        // The count stays at 1: with no history left, the second back finishes the activity
        // instead of calling goBack.
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onDestroyTearsDownWhatTheActivityStarted() throws Exception {
        ActivityController<MainActivity> controller = launch(launcher());
        MainActivity activity = controller.get();
        await(() -> shown(activity));
        WebViewManager manager = activity.webViewManager;
        WebBridge bridge = manager.bridge;
        PushRegistrar registrar = activity.payloadBridge;
        // Fresh jobs with no parent are placed in the fields, so their cancellation after destroy
        // can be checked on known objects.
        Job registration = JobKt.Job(null);
        registrar.registrationJob = registration;
        manager.loadTimeoutJob = JobKt.Job(null);
        Job timeout = manager.loadTimeoutJob;
        // At least one SMS receiver must be registered before destroy, or the zero count after it
        // would prove nothing.
        assertTrue(smsReceivers() > 0);

        // Each check after destroy covers a separate piece of teardown. These are the SMS
        // receiver, the load timeout, the bridge and its print manager, the push registration and
        // readiness flags, and the static activity reference.
        controller.pause().stop().destroy();
        assertEquals(0, smsReceivers());
        assertTrue(timeout.isCancelled());
        assertNull(manager.bridge);
        assertTrue(bridge.printManager.disposed);
        assertTrue(registration.isCancelled());
        assertNull(registrar.registrationJob);
        assertFalse(registrar.ready);
        assertNull(registrar.webViewRef);
        assertFalse(activity.webViewReady);
        assertNull(MainActivity.activityRef);
    }

    static long smsReceivers() {
        // Counts the application's registered receivers whose filter includes the SMS_RETRIEVED
        // action, matched by its action string.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.intentFilter.hasAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")).count();
    }
}
