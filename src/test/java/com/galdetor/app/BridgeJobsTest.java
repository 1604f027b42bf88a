package com.galdetor.app;

import static com.galdetor.app.MainActivityTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.webkit.ValueCallback;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import app.webbridge.PrintSession;
import app.webbridge.ShareError;
import app.webbridge.ShareFileFailed;
import app.webbridge.ShareFileHandler;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import kotlin.Unit;

import standins.PrintDialogStandIn;
import standins.WebPageStandIn;

/** The page's bridge jobs, each message sent as the page sends it: window.AndroidWebView.onMessage(json). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WebPageStandIn.class, PrintDialogStandIn.class})
public class BridgeJobsTest {

    static final String PRINT = "{\"type\":\"print_html\",\"html\":\"<p>Invoice 7</p>\",\"title\":\" Invoice 7 \",\"base_url\":\"https://acme.example/\"}";

    ActivityController<MainActivity> controller;
    MainActivity activity;
    Map<?, PrintSession> sessions;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        new MainActivityTest().setUp();
        PrintDialogStandIn.documents.clear();
        // FileProvider keeps the share folder's path from the last test; each test has its own cache folder
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        controller = MainActivityTest.launch(MainActivityTest.launcher());
        activity = controller.get();
        await(() -> MainActivityTest.shown(activity));
        sessions = (Map<?, PrintSession>) activity.webViewManager.bridge.printManager.sessions;
    }

    void send(String json) {
        WebPageStandIn page = Shadow.extract(activity.webView);
        WebPageStandIn.callBridge(page.getJavascriptInterface("AndroidWebView"), json);
    }

    /** What the share sheet that the app opened shares, or null when it opened none. */
    Intent shared() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertTrue(chooser == null || "Share".equals(chooser.getStringExtra(Intent.EXTRA_TITLE)));
        return chooser == null ? null : chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    Intent sharedFile(String json) throws Exception {
        send(json);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shared();
    }

    @Test
    public void shareTextOpensTheShareSheetWithTheTextAndTheUrlItLacks() throws Exception {
        send("{\"type\":\"share_text\",\"payload\":{\"text\":\"Gold is up \",\"url\":\"https://acme.example/p\",\"title\":\" Prices \"}}");
        Intent send = shared();
        assertEquals("text/plain", send.getType());
        assertEquals("Gold is up\nhttps://acme.example/p", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Prices", send.getStringExtra(Intent.EXTRA_SUBJECT));
        send("{\"type\":\"share_text\",\"payload\":{\"text\":\"See https://acme.example/p\",\"url\":\"https://acme.example/p\"}}");
        assertEquals("See https://acme.example/p", shared().getStringExtra(Intent.EXTRA_TEXT));
        send("{\"type\":\"share_text\",\"payload\":{\"text\":\"  \",\"url\":\"\"}}");
        assertNull(shared());
    }

    @Test
    public void copyToClipboardPutsTheTextOnTheClipboard() {
        send("{\"type\":\"copy_to_clipboard\",\"text\":\" 4415-2231 \"}");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("4415-2231", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareFileWritesTheBytesToTheCacheAndSharesThemByContentUri() throws Exception {
        Intent send = sharedFile("{\"type\":\"share_file\",\"payload\":{\"data\":\"data:application/pdf;base64,JVBERi0xLjQ=\","
                + "\"file_name\":\"invoice:7/2.PDF\",\"caption\":\"Your invoice\"}}");
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content://com.galdetor.app.fileprovider/shared/invoice_7_2.PDF", uri.toString());
        assertEquals(uri, send.getClipData().getItemAt(0).getUri());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("Your invoice", send.getStringExtra(Intent.EXTRA_TEXT));
        assertArrayEquals("%PDF-1.4".getBytes(), Files.readAllBytes(new File(activity.getCacheDir(), "shared/invoice_7_2.PDF").toPath()));

        send("{\"type\":\"share_file\",\"payload\":{\"data\":\"data:image/png;base64,iVBORw0KG\",\"file_name\":\"bad.png\"}}"); // cut short
        long until = SystemClock.uptimeMillis() + 1000;
        await(() -> SystemClock.uptimeMillis() > until);
        assertNull(shared());
        assertFalse(new File(activity.getCacheDir(), "shared/bad.png").exists());
    }

    @Test
    public void printHtmlHandsTheLoadedPageToThePrintDialogThenReleasesIt() throws Exception {
        send(PRINT);
        WebPageStandIn offscreen = Shadow.extract(sessions.values().iterator().next().webView);
        // the page loads; its fonts never report ready, so the readiness timeout (3 s) prints it
        await(() -> PrintDialogStandIn.documents.containsKey("Invoice 7"));
        assertEquals("<p>Invoice 7</p>", new String(PrintDialogStandIn.documents.get("Invoice 7")));
        assertEquals("https://acme.example/", offscreen.getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(sessions.isEmpty());
        assertTrue(offscreen.wasDestroyCalled());

        for (String bad : new String[]{"T\",\"base_url\":\"ftp://acme.example/", "T\",\"base_url\":\"https:///x", "T\\u0007\",\"base_url\":\"https://a.example/"}) {
            send("{\"type\":\"print_html\",\"html\":\"<p>x</p>\",\"title\":\"" + bad + "\"}");
        }
        assertTrue(sessions.isEmpty());
    }

    @Test
    public void sendThemeIsKeptInThePrefs() {
        send("{\"type\":\"send_theme\",\"payload\":\"dark\"}");
        assertEquals("dark", activity.getSharedPreferences("galdetor_prefs", 0).getString("app_theme", null));
    }

    @Test
    public void aFileSharedWithoutANameIsNamedForItsType() throws Exception {
        Intent send = sharedFile("{\"type\":\"share_file\",\"payload\":{\"data\":\"/9j/\\n4A==\",\"mime_type\":\"image/jpeg\"}}");
        assertEquals("content://com.galdetor.app.fileprovider/shared/acme_invitation.jpg",
                send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).toString());
    }

    @Test
    public void aShareFileThatCannotBeWrittenFails() throws Exception {
        assertTrue(new File(activity.getCacheDir(), "shared").createNewFile()); // a file where the folder goes
        assertEquals(new ShareFileFailed(ShareError.FILE_PREPARE),
                new ShareFileHandler(activity.webViewManager.bridge.shareHandler, "QUJD", "a.txt", null).invokeSuspend(Unit.INSTANCE));
    }

    @Test
    public void fontsReportedReadyPrintBeforeTheTimeout() throws Exception {
        send(PRINT);
        WebPageStandIn offscreen = Shadow.extract(sessions.values().iterator().next().webView);
        await(() -> offscreen.getLastEvaluatedJavascriptCallback() != null);
        long loaded = SystemClock.uptimeMillis();
        ValueCallback<String> probe = offscreen.getLastEvaluatedJavascriptCallback();
        probe.onReceiveValue("false"); // not yet: asked again 150 ms later
        await(() -> offscreen.getLastEvaluatedJavascriptCallback() != probe);
        offscreen.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        await(() -> PrintDialogStandIn.documents.containsKey("Invoice 7"));
        assertTrue(SystemClock.uptimeMillis() - loaded < 1000); // the readiness timeout is 3 s
    }

    @Test
    public void closingTheAppMidPrintReleasesTheOffscreenPage() throws Exception {
        send(PRINT);
        WebPageStandIn offscreen = Shadow.extract(sessions.values().iterator().next().webView);
        controller.pause().stop().destroy();
        assertTrue(sessions.isEmpty());
        assertTrue(offscreen.wasDestroyCalled());
    }
}
