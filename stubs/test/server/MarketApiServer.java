// Stand-in for the market backend (https://backend.example/): a local HTTP server on 127.0.0.1 answering
// GET v1/prc/prices/?v=2 and GET v1/prc/charts/{timeFrame}/?v=2 with JSON arrays built from the data it is given,
// or with the error status it is told to answer.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MarketApiServer {

    private static MarketApiServer instance;

    private final HttpServer http;
    /** Price items as JSON objects, in the order given. */
    private final List<String> prices = new ArrayList<>();
    /** Time frame -> code -> chart points as JSON objects. */
    private final Map<String, Map<String, List<String>>> charts = new LinkedHashMap<>();
    private int errorStatus;

    /** The one server of this JVM; starting it points the app's market base URL setting at it. */
    public static synchronized MarketApiServer get() throws IOException {
        if (instance == null) {
            instance = new MarketApiServer();
            System.setProperty("galdetor.market.baseUrl", instance.baseUrl());
        }
        return instance;
    }

    private MarketApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Forgets all data and the error status. */
    public synchronized MarketApiServer reset() {
        prices.clear();
        charts.clear();
        errorStatus = 0;
        return this;
    }

    /** Answers every request with this status (0: serve the data). */
    public synchronized MarketApiServer failWith(int status) {
        errorStatus = status;
        return this;
    }

    /** Adds a price item: price as the server sends it (text), change24h a signed percent. */
    public synchronized MarketApiServer price(String code, String price, double change24h) {
        prices.add("{\"code\":" + quote(code) + ",\"price\":" + quote(price) + ",\"price_change_24h\":" + change24h + "}");
        return this;
    }

    /** Adds a point to the chart of code in timeFrame; createdAt is epoch seconds or milliseconds. */
    public synchronized MarketApiServer chartPoint(String timeFrame, String code, String price, double createdAt) {
        charts.computeIfAbsent(timeFrame, k -> new LinkedHashMap<>()).computeIfAbsent(code, k -> new ArrayList<>())
                .add("{\"price\":" + quote(price) + ",\"created_at\":" + createdAt + "}");
        return this;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = null;
        int status = 200;
        if (errorStatus != 0) {
            status = errorStatus;
            body = "{\"error\":" + status + "}";
        } else if (!"v=2".equals(exchange.getRequestURI().getQuery())) {
            status = 400;
            body = "{\"error\":\"v=2 expected\"}";
        } else if (path.equals("/v1/prc/prices/")) {
            body = "[" + String.join(",", prices) + "]";
        } else if (path.startsWith("/v1/prc/charts/") && path.endsWith("/")) {
            String timeFrame = path.substring("/v1/prc/charts/".length(), path.length() - 1);
            List<String> series = new ArrayList<>();
            charts.getOrDefault(timeFrame, Map.of()).forEach((code, points) ->
                    series.add("{\"code\":" + quote(code) + ",\"chart\":[" + String.join(",", points) + "]}"));
            body = "[" + String.join(",", series) + "]";
        } else {
            status = 404;
            body = "{}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
