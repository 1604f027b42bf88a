/*
 * Filters throwables before sending them to Sentry. reportThrowable drops the report on emulators,
 * or when the throwable or any of its causes matches a transient type or a RecoverableErrors
 * message. Otherwise it reports the original throwable with the given target and detail.
 */
package errorfilter;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import io.sentry.ReportScopeCallback;
import io.sentry.Sentry;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import javax.net.ssl.SSLException;

public final class ErrorReporter {
    // Reports the throwable unless running on an emulator or any cause in the chain is a transient network failure.
    public static void reportThrowable(Throwable throwable, ReportTarget reportTarget, String detail) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        if (EmulatorDetector.isEmulator()) {
            return;
        }
        Throwable current = throwable;
        // Walks the cause chain until getCause returns null. For example, an IllegalStateException
        // wrapping a SocketTimeoutException is dropped at the second link.
        while (true) {
            if (current == null) {
                break;
            } else if (RecoverableErrors.isTransientMessage(current.getMessage())) {
                return;
            } else {
                if (current instanceof CancellationException || current instanceof UnknownHostException || current instanceof ConnectException || current instanceof SocketTimeoutException || current instanceof SSLException) {
                    return;
                }
                if ((current instanceof IOException) && RecoverableErrors.isTransientMessage(current.getMessage())) {
                    return;
                }
                current = current.getCause();
            }
        }
        // The outermost throwable is reported, not the last cause the loop visited.
        Sentry.withScope(new ReportScopeCallback(reportTarget, detail, MapsKt.emptyMap(), throwable, 1));
    }
}
