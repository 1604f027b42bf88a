/*
 * Drives MainActivity's version check against VersionServer and checks what follows from each
 * answer. With no newer release the app enters its home page once. An optional update shows a
 * dialog that "later" closes, while a forced update keeps the dialog up and holds incoming deep
 * links. Server failures retry on VersionChecker's delay table and still let the app in. Each test
 * clears the page recorder and the server, pauses the choreographer and reads the installed
 * version code. Further tests cover which app or browser the store button opens, the removal of
 * downloaded APKs on finish, and VersionRepository.resolveUpdate on its own.
 */
package com.galdetor.app;

import static com.galdetor.app.MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.update.UpdateInfo;
import app.update.UpdateNotRequiredEvent;
import app.update.UpdateRequiredEvent;
import app.update.VersionChecker;
import com.galdetor.app.api.VersionCheckResponse;
import data.VersionRepository;
import server.VersionServer;
import standins.WebPageStandIn;

/** The version check against the version-server stand-in, and the update dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPageStandIn.class)
public class UpdateFlowTest {

    static final String MYKET_PAGE = "https://myket.ir/app/com.galdetor.app";
    final Application app = RuntimeEnvironment.getApplication();
    VersionServer server;
    /**
     * The app's own versionCode, read in setUp; each test sets the server's release numbers
     * relative to it.
     */
    int installed;

    @Before
    public void setUp() throws Exception {
        WebPageStandIn.reset();
        ShadowChoreographer.setPaused(true);
        connected(true);
        // The server is obtained through VersionServer.get rather than built here, so it is reset
        // before each test.
        server = VersionServer.get().reset();
        installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
    }

    /** Runs the main thread's work, without moving its clock, until the condition holds. */
    static void settle(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 2000 rounds of idling with 5 ms real sleeps, about ten seconds in all.
        // Background threads get time to finish while the looper clock stays put, so the waiting
        // itself fires no delayed retries.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The condition is checked once more so that running out of rounds fails with a message
        // instead of returning quietly.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    static Dialog dialog(MainActivity activity) throws InterruptedException {
        settle(() -> activity.updateManager.dialog != null);
        // updateManager.dialog wraps the shown dialog, and its dialog field is cast to the
        // platform Dialog.
        Dialog dialog = (Dialog) activity.updateManager.dialog.dialog;
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void noUpdateEntersTheAppOnceAfterTheCheckAtFirstStart() throws Exception {
        // Both numbers equal the installed code, so neither an optional nor a forced update
        // applies.
        server.release(installed, installed);
        ActivityController<MainActivity> controller = launch(launcher());
        MainActivity activity = controller.get();
        await(() -> shown(activity));
        // Going to the background and coming back must neither check again nor load home a second
        // time, as the next asserts show.
        controller.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(21), server.requests); // the installed version code
        assertEquals(Arrays.asList(HOME), WebPageStandIn.loads);
        assertNull(activity.updateManager.dialog);
    }

    @Test
    public void optionalUpdateShowsVersionAndStoreThenLaterLetsTheAppGoOn() throws Exception {
        // One version above the installed code, with the second number unchanged, makes the update
        // optional.
        server.release(installed + 1, installed).offer("myket", MYKET_PAGE);
        MainActivity activity = launch(launcher()).get();
        Dialog dialog = dialog(activity);
        // The message carries the offered version, installed + 1; for example it shows 22 when 21
        // is installed.
        assertEquals(activity.getString(R.string.update_message, String.valueOf(installed + 1)),
                ((TextView) dialog.findViewById(R.id.update_message)).getText().toString());
        assertEquals("Open in Myket", ((TextView) dialog.findViewById(R.id.update_store)).getText().toString());
        dialog.findViewById(R.id.update_later).performClick();
        // The dialog reference is cleared after "later", and only then does the app go on to its
        // home page.
        settle(() -> activity.updateManager.dialog == null);
        assertFalse(dialog.isShowing());
        await(() -> shown(activity));
        assertEquals(Arrays.asList(HOME), WebPageStandIn.loads);
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndHoldsTheApp() throws Exception {
        // Both numbers above the installed code make the update forced.
        server.release(installed + 1, installed + 1).offer("myket", MYKET_PAGE);
        ActivityController<MainActivity> controller = launch(launcher());
        MainActivity activity = controller.get();
        Dialog dialog = dialog(activity);
        // A forced dialog has no "later" button, and the back press below must not close it.
        assertEquals(View.GONE, dialog.findViewById(R.id.update_later).getVisibility());
        dialog.onBackPressed();
        // A deep link that arrives while the update is forced is kept in pendingDeeplink and is
        // not loaded.
        controller.newIntent(view("https://acme.example/news"));
        Thread.sleep(3500); // past the splash's longest stay
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals("https://acme.example/news", activity.pendingDeeplink);
        // "update" goes to the store; the prompt is back when the user returns
        dialog.findViewById(R.id.update_now).performClick();
        assertEquals(MYKET_PAGE, shadowOf(app).getNextStartedActivity().getDataString());
        controller.pause().stop().start().resume();
        // Coming back from the store shows a new dialog object, and home is never loaded.
        assertTrue(dialog(activity) != dialog);
        assertEquals(Collections.emptyList(), WebPageStandIn.loads);
    }

    /**
     * Registers a resolvable activity for a VIEW intent of the link aimed at that package, so the
     * app sees that store as installed.
     */
    void install(String pkg, String deepLink) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Details";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).setPackage(pkg), info);
    }

    @Test
    public void storeButtonOpensTheStoreAppTheSchemeNamesElseTheBrowser() throws Exception {
        server.release(installed + 1, installed).offer("myket", MYKET_PAGE);
        MainActivity activity = launch(launcher()).get();
        View store = dialog(activity).findViewById(R.id.update_store);
        store.performClick(); // no Myket on the device
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(MYKET_PAGE, browser.getDataString());
        // With no store app, the page link opens through a selector with CATEGORY_BROWSABLE, which
        // limits the choice to browsers.
        assertTrue(browser.getSelector().hasCategory(Intent.CATEGORY_BROWSABLE));
        install("ir.mservices.market", "myket://details?id=com.galdetor.app");
        store.performClick();
        // Once an app resolves the scheme link, the intent is aimed at that app's package.
        assertEquals("ir.mservices.market", shadowOf(app).getNextStartedActivity().getPackage());
        String[][] stores = {{"bazaar", "com.farsitel.bazaar"}, {"market", "com.android.vending"}};
        for (String[] s : stores) {
            install(s[1], s[0] + "://details?id=x");
            // openStore is called directly with a scheme link and a web fallback, and each scheme
            // must pick its own store package.
            activity.updateManager.getViewModel().openStore(s[0] + "://details?id=x", "https://x");
            assertEquals(s[1], shadowOf(app).getNextStartedActivity().getPackage());
        }
    }

    @Test
    public void serverFailureEntersOnceAndRetriesOnTheTableOnly() throws Exception {
        // Every version request fails with HTTP 500.
        server.failWith(500);
        MainActivity activity = launch(launcher()).get();
        // The first request fails and a retry job is scheduled.
        settle(() -> server.requests.size() == 1 && checker(activity).retryJob != null);
        for (int i = 0; i < 3; i++) {
            // For each of the first three delays, 1 ms before the delay no new request has gone
            // out and at the delay exactly one more has; for i = 0 the count stays 1 until the
            // first delay passes, then becomes 2.
            shadowOf(Looper.getMainLooper()).idleFor(VersionChecker.RETRY_DELAYS_MS[i] - 1, TimeUnit.MILLISECONDS);
            assertEquals(i + 1, server.requests.size());
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
            int asked = i + 2;
            settle(() -> server.requests.size() == asked && !checker(activity).checkJob.isActive());
        }
        settle(() -> !checker(activity).retryJob.isActive()); // the table is done, and no new round starts
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MINUTES);
        // One first request plus three retries makes 4, even a minute later, and the failure still
        // lets the app load home once.
        assertEquals(4, server.requests.size());
        assertEquals(Arrays.asList(HOME), WebPageStandIn.loads);
    }

    @Test
    public void apkDownloadsAreRemovedWhenTheActivityFinishes() throws Exception {
        server.release(installed, installed);
        ActivityController<MainActivity> controller = launch(launcher());
        File downloads = controller.get().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File[] files = {new File(downloads, "update.apk"), new File(downloads, "OLD.APK"),
                new File(downloads, "notes.txt"), new File(downloads, "apk")};
        for (File file : files) {
            assertTrue(file.createNewFile());
        }
        controller.get().finish();
        controller.pause().stop().destroy();
        // Files ending in .apk are deleted whatever the letter case, while a text file and a file
        // named apk with no extension stay.
        assertFalse(files[0].exists() || files[1].exists());
        assertTrue(files[2].exists() && files[3].exists());
    }

    static Object resolve(String store, boolean force, boolean prompt, boolean inMyket, String apk, String storeApk) {
        // Only the store, force, prompt, in-store flag and the two APK names vary between cases;
        // every other response field is fixed, with version 9.
        return new VersionRepository("com.galdetor.app", store).resolveUpdate(new VersionCheckResponse(9, force, prompt,
                0, 0, "https://acme.example/app.apk", "", "", MYKET_PAGE, inMyket, true, true, true, apk, storeApk, false, false));
    }

    static UpdateRequiredEvent update(String apk, String link, String page, int button, boolean force) {
        // Builds the expected event for version 9 to match the responses that resolve builds.
        return new UpdateRequiredEvent(new UpdateInfo("9", apk, link, page, button, force));
    }

    @Test
    public void anUpdateIsRequiredWhenAskedForAndOfferedInTheAppsStore() {
        String link = "myket://details?id=com.galdetor.app";
        int myket = R.string.update_store_myket;
        // Forced with no regular APK: the event takes the store APK name.
        assertEquals(update("s.apk", link, MYKET_PAGE, myket, true), resolve("myket", true, false, true, null, "s.apk"));
        // Prompted but not forced: the regular APK is used and force is false.
        assertEquals(update("a.apk", link, MYKET_PAGE, myket, false), resolve("myket", false, true, true, "a.apk", "s.apk"));
        // Neither forced nor prompted, so no update is required.
        assertSame(UpdateNotRequiredEvent.INSTANCE, resolve("myket", false, false, true, null, null));
        // When the app is not offered in its build's store, no update is required even when
        // forced.
        assertSame(UpdateNotRequiredEvent.INSTANCE, resolve("myket", true, true, false, null, null));
        // A website build gets the update with no APK, an empty link, the download URL as its page
        // and the web button label.
        assertEquals(update(null, "", "https://acme.example/app.apk", R.string.update_store_web, true),
                resolve("website", true, true, false, null, null));
    }
}
