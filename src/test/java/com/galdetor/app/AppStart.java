/*
 * Runs the whole app once under Robolectric and prints what it did, without asserting anything.
 * start() calls four steps in a fixed order. servers() sets up the local servers and the analytics
 * field. device() sets up WorkManager, the network and paused frames. activity() runs
 * MainActivity, and widgets() places widgets and reads the analytics field. The app's clock moves
 * only through run(), and screenshots and widget PNGs are written under target.
 */
package com.galdetor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.galdetor.app.widget.provider.LargePriceWidgetProvider;
import com.galdetor.app.widget.provider.MediumPriceWidgetProvider;
import com.galdetor.app.widget.provider.SmallGoldWidgetProvider;
import com.galdetor.app.widget.provider.SmallSilverWidgetProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import analyticsstub.AnalyticsServer;
import host.HomeScreen;
import ir.dorravo.initializer.MetrixInitProvider;
import server.MarketApiServer;
import server.VersionServer;
import standins.WebPageStandIn;

/**
 * The start: runs the app in Robolectric as a device would (README, "Start"). Not part of the test run:
 * {@code mvn -B -o test -Dtest=AppStart}. It plays the host's part only and prints what the app did.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPageStandIn.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * The order matters: the servers and properties must exist before the app starts, and
     * widgets() reads the analytics field that servers() sets.
     */
    @Test
    public void start() throws Exception {
        servers();
        device();
        activity();
        widgets();
    }

    /** The local stand-in servers, and the settings that point the app at them. */
    void servers() throws Exception {
        // The version-check server, whose latest release is the installed version: no update, the app goes on.
        Context app = RuntimeEnvironment.getApplication();
        // The installed versionCode comes from the package manager, so the version server's answer
        // always matches whatever build runs.
        int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        VersionServer.get().reset().release(installed, installed);
        System.out.println("[start] galdetor.version.baseUrl=" + System.getProperty("galdetor.version.baseUrl"));
        // The market API serves what the start gives it: today's gold and silver prices and a day of chart points.
        MarketApiServer market = MarketApiServer.get().price("GOLD_IRT", "4250000", 1.8).price("SILVER_IRT", "52400", -0.6);
        // Each chart point is stamped relative to one reading of the wall clock, so every point
        // lies within the past 24 hours.
        long now = System.currentTimeMillis();
        // The loop takes hour = 24, 22, ..., 0, which gives 13 points per metal, one every two
        // hours.
        for (int hour = 24; hour >= 0; hour -= 2) {
            // For example, hour 24 gives 4175000, hour 22 gives 4175000 + 6000 + 18000 = 4199000,
            // and hour 0 gives 4247000. The ramp plus the hour % 4 term makes a zigzag that rises
            // toward now.
            market.chartPoint("1d", "GOLD_IRT", String.valueOf(4175000 + 3000 * (24 - hour) + 9000 * (hour % 4)), now - hour * 3_600_000L);
            // Silver falls by 20 per hour toward now, with a 150 * (hour % 6) wobble. For example,
            // hour 24 gives 52800, hour 22 gives 52800 - 40 + 600 = 53360, and hour 0 gives 52320.
            market.chartPoint("1d", "SILVER_IRT", String.valueOf(52800 - 20 * (24 - hour) + 150 * (hour % 6)), now - hour * 3_600_000L);
        }
        System.out.println("[start] galdetor.market.baseUrl=" + System.getProperty("galdetor.market.baseUrl"));
        analytics = new AnalyticsServer();
        // The property is set before the activity and the workers start, so the app reads this
        // server's address.
        System.setProperty("galdetor.analytics.baseUrl", analytics.getBaseUrl());
        System.out.println("[start] galdetor.analytics.baseUrl=" + analytics.getBaseUrl());
    }

    /**
     * This field is set in servers() and read at the end of widgets(); it stays null if servers()
     * has not run.
     */
    private AnalyticsServer analytics;

    /** The device: online, drawing a frame whenever its clock moves on; the system starts WorkManager and the providers. */
    void device() {
        // With a SynchronousExecutor, enqueued work runs on the thread that enqueues it instead of
        // on a pool.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // Creates the provider and calls its onCreate, as the system does for declared providers
        // at process start.
        Robolectric.setupContentProvider(MetrixInitProvider.class);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Only the internet capability is added, so the app sees the active network as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // With frames paused, the app's animations advance only when run() moves the main looper's
        // clock.
        ShadowChoreographer.setPaused(true);
    }

    /** The launcher starts MainActivity; the user looks at it for a while, then leaves. */
    void activity() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher);
        // This chain walks the same lifecycle steps the system runs for a launch, ending with the
        // window visible.
        MainActivity activity = controller.create().start().postCreate(null).resume().visible().get();
        System.out.println("[start] MainActivity created, started, resumed");
        // One 16 ms frame lets the first layout and draw happen before the splash screenshot.
        run(16);
        screenshot(activity, "start-splash.png");
        run(2000);
        // The SMS arrives after the page has had 2000 ms to load, and the following 100 ms lets
        // the receiver handle it.
        sms("Your Acme code: 482913\nFA+9qCX9VSu");
        run(100);
        System.out.println("[start] splash " + (activity.splash.getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + ", page " + (activity.webView.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        System.out.println("[start] URLs loaded: " + WebPageStandIn.loads);
        System.out.println("[start] scripts sent to the page: " + WebPageStandIn.scripts);
        screenshot(activity, "start-activity.png");
        controller.pause().stop().destroy();
        System.out.println("[start] MainActivity paused, stopped, destroyed");
    }

    /** The user places one widget of each kind on the home screen; WorkManager runs the refresh workers. */
    void widgets() throws Exception {
        HomeScreen home = new HomeScreen(RuntimeEnvironment.getApplication());
        // Each place call returns a widget id and takes a width and height. The id order must
        // match names and the panel choice below: two small widgets first, then medium, then
        // large.
        int[] ids = {home.place(SmallGoldWidgetProvider.class, 160, 110), home.place(SmallSilverWidgetProvider.class, 160, 110),
                home.place(MediumPriceWidgetProvider.class, 320, 110), home.place(LargePriceWidgetProvider.class, 320, 250)};
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        for (String work : new String[]{"widget_price_refresh_immediate", "widget_chart_refresh_immediate",
                "widget_price_refresh_periodic", "widget_chart_refresh_periodic"}) {
            // Each unique work name must already be enqueued by the placements. Immediate work is
            // awaited until it finishes. Periodic work never reaches a finished state, so it is
            // waited on only while RUNNING. The wait is at most 500 × 20 ms = 10 s of real time.
            for (int i = 0; i < 500 && (work.endsWith("immediate") ? !workManager.getWorkInfosForUniqueWork(work).get().get(0).getState().isFinished()
                    : workManager.getWorkInfosForUniqueWork(work).get().get(0).getState() == WorkInfo.State.RUNNING); i++) {
                Thread.sleep(20);
            }
            WorkInfo info = workManager.getWorkInfosForUniqueWork(work).get().get(0);
            System.out.println("[start] " + work + ": " + info.getState());
        }
        HomeScreen.idle();
        String[] names = {"small-gold", "small-silver", "medium", "large"};
        for (int i = 0; i < ids.length; i++) {
            View view = home.view(ids[i]);
            // The two small widgets show a single panel_image; the medium and large ones are read
            // through panel_gold.
            View panel = view.findViewById(i < 2 ? R.id.panel_image : R.id.panel_gold);
            File file = new File("target", "widget-" + names[i] + ".png");
            home.savePng(ids[i], file);
            System.out.println("[start] widget " + names[i] + ": " + panel.getContentDescription() + " -> " + file);
        }
        System.out.println("[start] analytics server: " + analytics.getCaptures().size() + " user-id captures, "
                + analytics.getParcels().size() + " parcels");
    }

    /** The device's part: Play services hands the app an SMS that carries its hash (SMS Retriever). */
    static void sms(String message) {
        // The status and message extras are set on the SMS_RETRIEVED intent, and the broadcast is
        // sent under SmsRetriever.SEND_PERMISSION.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message), SmsRetriever.SEND_PERMISSION);
        // Newlines are replaced so the message prints on one line.
        System.out.println("[start] SMS_RETRIEVED delivered: " + message.replace('\n', ' '));
    }

    /** Lets the app run for {@code millis} of its clock, a frame at a time. */
    static void run(long millis) throws InterruptedException {
        // The loop rounds up to whole 16 ms frames. run(16) is one frame, run(100) is 7 frames
        // (112 ms of clock), and run(2000) is 125 frames.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            // A 5 ms real sleep per frame lets the app's background threads, such as network
            // calls, make progress between frames.
            Thread.sleep(5);
        }
    }

    /**
     * Draws the activity's whole decor view into an ARGB_8888 bitmap and saves it as a PNG under
     * target, which must already exist.
     */
    static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Math.max(…, 1) keeps both sizes at least 1, because createBitmap rejects a zero width or
        // height before layout has sized the view.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
