/*
 * Checks ErrorReporter.reportThrowable through the lines it logs under the Sentry tag. A real
 * failure is logged once, with its target, its detail and its message. A cause chain ending in
 * UnknownHostException, a connection reset and any report made once the build fingerprint names an
 * emulator add no line.
 */
package errorfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.UnknownHostException;

@RunWith(RobolectricTestRunner.class)
public class ErrorReporterTest {

    @Test
    public void reportsRealFailuresButNotTransientNetworkOnesNorOnEmulators() {
        ErrorReporter.reportThrowable(new IllegalStateException("price table corrupt"), ReportTarget.APP, "startup");
        assertEquals(1, ShadowLog.getLogsForTag("Sentry").size());
        String report = ShadowLog.getLogsForTag("Sentry").get(0).msg;
        assertTrue(report, report.startsWith("captured {target=APP} {detail=startup}"));
        assertTrue(report, report.contains("price table corrupt"));

        ErrorReporter.reportThrowable(new RuntimeException("load failed", new IOException("wrapped", new UnknownHostException("acme.example"))), ReportTarget.WEB, null);
        ErrorReporter.reportThrowable(new IOException("Connection reset by peer"), ReportTarget.APP, null);
        // The fingerprint is set only after the network cases, so the last report is kept out by
        // the emulator check alone.
        ShadowBuild.setFingerprint("google/sdk_gphone64_arm64/emu64a:15/AE3A/1:user/release-keys");
        ErrorReporter.reportThrowable(new IllegalStateException("price table corrupt"), ReportTarget.APP, "startup");
        assertEquals(1, ShadowLog.getLogsForTag("Sentry").size());
    }
}
