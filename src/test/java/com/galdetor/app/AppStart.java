package com.galdetor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import standins.WebPageStandIn;

/**
 * The start: runs the app in Robolectric as a device would (README, "Start"). Not part of the test run:
 * {@code mvn -B -o test -Dtest=AppStart}. It plays the host's part only and prints what the app did.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPageStandIn.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        servers();
        device();
        activity();
    }

    /** The local stand-in servers, and the settings that point the app at them. */
    void servers() throws IOException {
        // No version-check server stand-in yet: a free local port, so the check fails and the app goes on.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("galdetor.version.baseUrl", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
        System.out.println("[start] galdetor.version.baseUrl=" + System.getProperty("galdetor.version.baseUrl"));
    }

    /** The device: online, and drawing a frame whenever its clock moves on. */
    void device() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        ShadowChoreographer.setPaused(true);
    }

    /** The launcher starts MainActivity; the user looks at it for a while, then leaves. */
    void activity() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher);
        MainActivity activity = controller.create().start().postCreate(null).resume().visible().get();
        System.out.println("[start] MainActivity created, started, resumed");
        run(16);
        screenshot(activity, "start-splash.png");
        run(2000);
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

    /** The device's part: Play services hands the app an SMS that carries its hash (SMS Retriever). */
    static void sms(String message) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message), SmsRetriever.SEND_PERMISSION);
        System.out.println("[start] SMS_RETRIEVED delivered: " + message.replace('\n', ' '));
    }

    /** Lets the app run for {@code millis} of its clock, a frame at a time. */
    static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
