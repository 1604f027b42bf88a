/*
 * Holds two lookup tables of transient failures, one of message fragments and one of exception
 * class names, plus two predicates that test text against them. ErrorReporter calls
 * isTransientMessage on each throwable in a cause chain. isTransientExceptionName matches class
 * names by exact or dotted-suffix comparison.
 */
package errorfilter;

import kotlin.collections.SetsKt;

import java.util.Iterator;
import java.util.Set;

import kotlin.text.StringsKt;

public abstract class RecoverableErrors {
    /**
     * Fragments are matched case-insensitively as substrings, so TIMEOUT also matches a message
     * saying Read timeout.
     */
    public static final Set transientMessages = SetsKt.setOf(new String[]{
            "SERVICE_NOT_AVAILABLE",
            "NETWORK_ERROR",
            "TIMEOUT",
            "UNAVAILABLE",
            "DEADLINE_EXCEEDED",
            "FIS_AUTH_ERROR",
            "MISSING_INSTANCEID_SERVICE",
            "AUTHENTICATION_FAILED",
            "SSL handshake",
            "Handshake failed",
            "Trust anchor for certification path not found",
            "Hostname verification failed",
            "Certificate validation",
            "Chain validation failed",
            "Unable to resolve host",
            "Failed to connect",
            "Connection refused",
            "Software caused connection abort",
            "Connection reset",
            "Broken pipe",
            "was cancelled"
    });
    public static final Set transientExceptionNames = SetsKt.setOf(new String[]{
            "UnknownHostException",
            "ConnectException",
            "SocketTimeoutException",
            "SSLException",
            "SSLHandshakeException",
            "SSLPeerUnverifiedException",
            "SSLProtocolException",
            "CancellationException",
            "JobCancellationException"
    });

    // Matches either the simple name or a fully qualified name ending in it.
    public static boolean isTransientExceptionName(String name) {
        // Blank names return false. The suffix test is case-sensitive and requires a dot, so
        // java.net.ConnectException matches but MyConnectException does not.
        if (!StringsKt.isBlank(name)) {
            Set set = transientExceptionNames;
            if (set == null || !set.isEmpty()) {
                Iterator it = set.iterator();
                while (it.hasNext()) {
                    String knownName = (String) it.next();
                    if (name.equals(knownName) || StringsKt.endsWith(name, "." + knownName, false)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isTransientMessage(String message) {
        // A null message is treated as empty, which is blank, so the method returns false rather
        // than throwing.
        if (message == null) {
            message = "";
        }
        if (!StringsKt.isBlank(message)) {
            Set<String> set = transientMessages;
            if (set == null || !set.isEmpty()) {
                Iterator<String> it = set.iterator();
                while (it.hasNext()) {
                    // The true argument ignores case. For example, Connection reset by peer
                    // contains Connection reset and returns true.
                    if (StringsKt.contains(message, it.next(), true)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
