// Stand-in for the version-check server: a local HTTP server on 127.0.0.1 answering GET v1/app/version/?v=<version
// code> with the VersionCheckResponse JSON worked out from the release it is given, or with the error status it is given.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VersionServer {

    /** Store -> its fields in the answer: does it offer the update, and where. */
    private static final Map<String, String[]> STORES = Map.of(
            "myket", new String[]{"update_myket", "download_myket"},
            "cafebazaar", new String[]{"update_cafebazaar", "download_bazaar"},
            "google_play", new String[]{"update_google_play", "download_play"},
            "website", new String[]{"update_website", "download_direct"});

    private static VersionServer instance;

    private final HttpServer http;
    /** The version codes the app asked about, in order. */
    public final List<Integer> requests = new CopyOnWriteArrayList<>();
    private int latest;
    private int minimum;
    private final Map<String, String> offers = new TreeMap<>();
    private int errorStatus;

    /** The one server of this JVM; starting it points the app's version-check base URL setting at it. */
    public static synchronized VersionServer get() throws IOException {
        if (instance == null) {
            instance = new VersionServer();
        }
        System.setProperty("galdetor.version.baseUrl", "http://127.0.0.1:" + instance.http.getAddress().getPort() + "/");
        return instance;
    }

    private VersionServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/v1/app/version/", this::handle);
        http.start();
    }

    /** Forgets the release, the stores, the requests and the error status. */
    public synchronized VersionServer reset() {
        requests.clear();
        offers.clear();
        latest = minimum = errorStatus = 0;
        return this;
    }

    /** The latest version code, and the lowest one that may still run (below it the update is forced). */
    public synchronized VersionServer release(int latest, int minimum) {
        this.latest = latest;
        this.minimum = minimum;
        return this;
    }

    /** The store ("myket", "cafebazaar", "google_play" or "website") offers the release at url. */
    public synchronized VersionServer offer(String store, String url) {
        offers.put(store, url);
        return this;
    }

    /** Answers every request with this status (0: answer the check). */
    public synchronized VersionServer failWith(int status) {
        errorStatus = status;
        return this;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        int status = errorStatus == 0 ? 200 : errorStatus;
        StringBuilder body = new StringBuilder("{");
        if (query == null || !query.matches("v=\\d+")) {
            status = 400;
            body.append("\"error\":\"v expected\"");
        } else if (errorStatus != 0) {
            requests.add(Integer.parseInt(query.substring(2)));
            body.append("\"error\":").append(status);
        } else {
            int installed = Integer.parseInt(query.substring(2));
            requests.add(installed);
            body.append("\"current_version\":").append(latest)
                    .append(",\"app_force_update\":").append(installed < minimum)
                    .append(",\"app_prompt_update\":").append(installed < latest)
                    .append(",\"app_update_frequency\":0,\"app_update_rate\":0,\"apk_file\":null,\"store_apk_file\":null")
                    .append(",\"web_force_update\":false,\"web_prompt_update\":false");
            STORES.forEach((store, fields) -> body
                    .append(",\"").append(fields[0]).append("\":").append(offers.containsKey(store))
                    .append(",\"").append(fields[1]).append("\":\"").append(offers.getOrDefault(store, "")).append('"'));
        }
        byte[] bytes = body.append('}').toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
