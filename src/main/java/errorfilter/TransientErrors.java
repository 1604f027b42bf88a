/*
 * Defines constant filters for errors not worth reporting: message fragments, fully qualified
 * exception class names built from the class objects, and a pattern that finds an HTTP status code
 * in text.
 */
package errorfilter;

import kotlin.collections.SetsKt;

import kotlin.collections.CollectionsKt;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;

import javax.net.ssl.SSLException;

import kotlin.text.Regex;

public abstract class TransientErrors {
    public static final List ignoredMessages = CollectionsKt.listOf(new String[]{
            "ResizeObserver loop limit exceeded",
            "Network request failed",
            "net::ERR_INTERNET_DISCONNECTED",
            "net::ERR_NAME_NOT_RESOLVED",
            "net::ERR_CONNECTION_TIMED_OUT",
            "Unable to resolve host",
            "Software caused connection abort"
    });
    /**
     * Entries are full names such as java.net.UnknownHostException, not simple names.
     */
    public static final Set ignoredExceptionNames = SetsKt.setOf(new String[]{
            UnknownHostException.class.getName(),
            ConnectException.class.getName(),
            SocketTimeoutException.class.getName(),
            CancellationException.class.getName(),
            SSLException.class.getName()
    });
    public static final Regex httpStatusPattern;

    static {
        // Matches the word HTTP, then whitespace, then exactly three digits forming a whole word,
        // capturing the digits in group 1. HTTP 503 gives 503, while HTTP 5031 does not match.
        httpStatusPattern = new Regex("\\bHTTP\\s+(\\d{3})\\b");
    }
}
