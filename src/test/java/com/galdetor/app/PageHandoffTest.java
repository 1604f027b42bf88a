/*
 * Checks, under Robolectric with the WebView shadowed by WebPageStandIn, which JavaScript calls
 * MainActivity hands to its page: OTP codes taken from SMS_RETRIEVED broadcasts, the Firebase push
 * token once the page reports a logged-in user, the version code and market once the page reports
 * it has loaded, and the analytics user id. Each test launches the activity through
 * MainActivityTest's static helpers and drives it with broadcasts or JSON messages passed to the
 * page bridge. It then waits for the recorded scripts and checks them. The two tests that start
 * the analytics SDK also start a local AnalyticsServer, which is closed after the test.
 */
package com.galdetor.app;

import static com.galdetor.app.MainActivityTest.await;
import static com.galdetor.app.MainActivityTest.launch;
import static com.galdetor.app.MainActivityTest.launcher;
import static com.galdetor.app.MainActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.FirebaseMessaging;

import analyticsstub.AnalyticsServer;
import ir.dorravo.initializer.MetrixInitProvider;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import standins.WebPageStandIn;

/** What the app hands to the page: OTP codes from SMS, the push token after login, the session payloads, the analytics id. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPageStandIn.class)
public class PageHandoffTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by startAnalytics and left null in the other tests, which is why stopServer checks
     * it before closing.
     */
    AnalyticsServer server;

    @Before
    public void setUp() throws Exception {
        // Runs MainActivityTest's setUp on a throwaway instance, so these tests get the same
        // preparation without extending that class.
        new MainActivityTest().setUp();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.close();
        }
    }

    /** The analytics SDK started as the process start does, against the local analytics server. */
    void startAnalytics() {
        server = new AnalyticsServer();
        // The property is set before the provider below starts the SDK, the same order
        // AnalyticsSdkTest uses.
        System.setProperty("galdetor.analytics.baseUrl", server.getBaseUrl());
        // A zero userIdCaptureInitialDelay lets the user id capture begin at once; commit writes
        // synchronously, so the value is stored before the provider starts the SDK.
        app.getSharedPreferences("metrix_config", 0).edit().putLong("userIdCaptureInitialDelay", 0L).commit();
        Robolectric.setupContentProvider(MetrixInitProvider.class);
    }

    static List<String> scripts(String function) {
        // Keeps, in recorded order, only the scripts whose text contains the function name, so
        // each assertion sees the calls to that one page function.
        return WebPageStandIn.scripts.stream().filter(s -> s.contains(function)).collect(Collectors.toList());
    }

    /** Play services hands an SMS_RETRIEVED broadcast to the app. */
    void sms(int status, String message) {
        // The status goes in as a Status parcelable and the text as the message extra, the two
        // extras the SmsRetriever contract defines.
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, new Status(status))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message), SmsRetriever.SEND_PERMISSION);
    }

    /** A few frames pass: what the app posted to the page has run. */
    static void frames() {
        // Moves the main looper's clock forward by 300 ms and runs what comes due; tests call it
        // after an await so that any further scripts can appear before the exact list is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static void login(MainActivity activity, boolean authenticated) {
        // Sends the page's authentication message the way the page would, then idles the main
        // looper so that work posted by the bridge runs before the caller checks.
        WebPageStandIn.callBridge(activity.webViewManager.bridge,
                "{\"type\":\"notify_user_is_authenticated\",\"is_authenticated\":" + authenticated + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String token() {
        // getResult reads the finished token task; it is called only after the token script has
        // been awaited, so the task is already done.
        return "window?.onFcmTokenReceived?.(\"" + FirebaseMessaging.getInstance().getToken().getResult() + "\")";
    }

    @Test
    public void smsCodeReachesThePageAndTimeoutsOrTextsWithoutACodeDoNot() throws Exception {
        MainActivity activity = launch(launcher()).get();
        await(() -> shown(activity));
        sms(CommonStatusCodes.TIMEOUT, "Your Acme code: 111111"); // whatever a timeout carries, it is no SMS
        // A successful SMS whose text the test expects to give no code.
        sms(CommonStatusCodes.SUCCESS, "Acme: call 02188776655 for help");
        sms(CommonStatusCodes.SUCCESS, "Your Acme code: 482913\nFA+9qCX9VSu");
        // The test waits for the first OTP script and then lets frames pass, so a late script from
        // the other two broadcasts would show up; the list must hold exactly the one code.
        await(() -> !scripts("onOtpReceived").isEmpty());
        frames();
        assertEquals(Arrays.asList("window?.onOtpReceived?.(\"482913\")"), scripts("onOtpReceived"));
    }

    @Test
    public void loginAsksForNotificationsThenHandsTheTokenToThePageAndAnalytics() throws Exception {
        startAnalytics();
        ActivityController<MainActivity> controller = launch(launcher());
        MainActivity activity = controller.get();
        await(() -> shown(activity));
        login(activity, true);
        // The permission is not granted in this test, so logging in makes the activity ask for it,
        // and the request code is checked as is.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(106, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.POST_NOTIFICATIONS), Arrays.asList(request.requestedPermissions));
        // No token goes to the page while the permission answer is still pending.
        assertTrue(scripts("onFcmTokenReceived").isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The test answers the request itself: it grants the permission, then delivers the result
        // with 0, which is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(106, request.requestedPermissions, new int[]{0});
        await(() -> !scripts("onFcmTokenReceived").isEmpty());
        frames();
        assertEquals(Arrays.asList(token()), scripts("onFcmTokenReceived"));
        String sent = FirebaseMessaging.getInstance().getToken().getResult();
        // The same token must also reach the analytics server, so the wait scans every parcel's
        // messages for an fcmToken entry that carries it.
        await(() -> server.getParcels().stream().flatMap(p -> ((List<Map<?, ?>>) p.get("messages")).stream())
                .anyMatch(m -> "fcmToken".equals(m.get("type")) && sent.equals(m.get("token"))));
        controller.pause().stop().destroy(); // the SDK's later news does not reach the next test's page
    }

    @Test
    public void tokenWaitsForThePageAndLogoutClosesTheGateUntilTheNextLogin() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // With silent set, this test sends webview_loaded itself further down.
        WebPageStandIn.silent = true;
        MainActivity activity = launch(launcher()).get();
        await(() -> WebPageStandIn.loads.contains(MainActivityTest.HOME));
        login(activity, true);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // The token is held in payloadBridge.pendingFcmToken while the page has not reported
        // loaded, and no script runs yet.
        await(() -> activity.payloadBridge.pendingFcmToken != null);
        assertTrue(scripts("onFcmTokenReceived").isEmpty());
        // The page's webview_loaded message releases the held token to the page.
        WebPageStandIn.callBridge(activity.webViewManager.bridge, "{\"type\":\"webview_loaded\"}");
        await(() -> !scripts("onFcmTokenReceived").isEmpty());
        frames();
        assertEquals(Arrays.asList(token()), scripts("onFcmTokenReceived"));

        login(activity, false);
        // Logging out clears eligible and drops the registration job.
        assertTrue(!activity.payloadBridge.eligible && activity.payloadBridge.registrationJob == null);
        login(activity, true);
        // Logging in again hands the token over a second time, which brings the count to 2.
        await(() -> scripts("onFcmTokenReceived").size() == 2);
    }

    @Test
    public void versionCodeAndMarketGoToThePageOnceItReportsLoaded() throws Exception {
        WebPageStandIn.silent = true;
        MainActivity activity = launch(launcher()).get();
        await(() -> WebPageStandIn.loads.contains(MainActivityTest.HOME));
        frames();
        // Before webview_loaded nothing has been run in the page, even after frames pass.
        assertEquals(Collections.emptyList(), WebPageStandIn.scripts);
        WebPageStandIn.callBridge(activity.webViewManager.bridge, "{\"type\":\"webview_loaded\"}");
        await(() -> scripts("setMarketUtm").size() > 0);
        frames();
        // Each value reaches the page exactly once after the loaded message.
        assertEquals(Arrays.asList("window?.setAppVersionCode?.(21)"), scripts("setAppVersionCode"));
        assertEquals(Arrays.asList("window?.setMarketUtm?.(\"myket\")"), scripts("setMarketUtm"));
    }

    @Test
    public void analyticsUserIdReachesThePageOnceAndIsCachedForTheNextStart() throws Exception {
        startAnalytics();
        ActivityController<MainActivity> first = launch(launcher());
        await(() -> shown(first.get()) && !scripts("onMetrixIDReceived").isEmpty());
        frames();
        // The id is read from the app's galdetor_metrix preferences, so the test checks that it
        // was cached there and that the page got that same value.
        String id = app.getSharedPreferences("galdetor_metrix", 0).getString("user_id", null);
        List<String> once = Arrays.asList("window?.onMetrixIDReceived?.(\"" + id + "\")");
        assertEquals(once, scripts("onMetrixIDReceived"));
        first.pause().stop().destroy();

        // The recorded scripts are reset so that the second start is compared on its own against
        // the single expected call.
        WebPageStandIn.reset();
        boolean[] told = {false};
        MainActivity next = launch(launcher()).get();
        shadowOf(Looper.getMainLooper()).idle(); // the activity's SDK listener goes in first
        // This listener only signals that the SDK has delivered the id on this start; the wait
        // needs both that signal and the shown page before the scripts are compared.
        ir.dorravo.analytics.MetrixAnalytics.setUserIdListener(userId -> told[0] = true);
        await(() -> shown(next) && told[0]);
        frames();
        // On the second start the page again gets exactly one call, with the id cached by the
        // first start.
        assertEquals(once, scripts("onMetrixIDReceived"));
    }
}
