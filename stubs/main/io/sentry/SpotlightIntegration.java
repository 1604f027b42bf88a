// Stand-in for Sentry's SpotlightIntegration: its options and logger, createConnection opens the POST connection,
// closeAndDisconnect closes it.
package io.sentry;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class SpotlightIntegration {
    public SentryOptions options;
    public ILogger logger;

    public SpotlightIntegration(SentryOptions options) {
        this.options = options;
        this.logger = options.getLogger();
    }

    public static HttpURLConnection createConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/x-sentry-envelope");
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("Connection", "close");
        connection.connect();
        return connection;
    }

    public static void closeAndDisconnect(HttpURLConnection connection) {
        try (InputStream ignored = connection.getInputStream()) {
            // the body is not needed; reading it only releases the connection
        } catch (IOException ignored) {
            // an error response has no body to release
        } finally {
            connection.disconnect();
        }
    }
}
