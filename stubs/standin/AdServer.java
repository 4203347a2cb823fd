/*
 * Serves every ad request from files in a local data folder through a loopback HTTP server, where
 * the ad services it stands in for answer over the network. The Kika list is picked only by the
 * obj_id found in the "req" parameter, falling back to kika/default.json. A missing file gives an
 * empty 404. A click link simply answers 302 to its "to" parameter. Uploaded log lines are kept in
 * memory for logEntries(), and a body that is not JSON with an "act" string gets 400.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the ad servers (the real ad service is not rebuilt): a small HTTP server on
 * 127.0.0.1 that answers from the run's ad data folder, the system property "ad.data" or
 * stubs/addata. Text answers replace "{server}" with this server's base URL. Each endpoint is a
 * handler registered under its path: the Kika ad list, images and click links; the ad library's
 * configuration (config.json) and log upload; and the DU, AdMob and Facebook stand-ins' ads
 * (du|admob|facebook/UNIT.json, none for no fill).
 */
public final class AdServer {
    public static final String PLACEHOLDER = "{server}";
    private static final Pattern OBJ_ID = Pattern.compile("\"obj_id\"\\s*:\\s*\"([\\w-]+)\"");
    private static final List<String> LOG = new ArrayList<>();
    private static HttpServer server;
    private static String baseUrl;

    private AdServer() {
    }

    /**
     * Starts the server once, on the port of "ad.server.port" or a free one, and sets
     * "ad.server.url" to its base URL unless that is already set.
     */
    public static synchronized String start() {
        if(server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("ad.server.port", 0)), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            register("/list", AdServer::kikaList);
            register("/img/", exchange -> sendFile(exchange, "img/" + new File(exchange.getRequestURI().getPath()).getName(), "image/png"));
            register("/click", AdServer::redirect);
            register("/adStrategyInfo/", exchange -> sendText(exchange, readText("config.json"), "application/json"));
            register("/adLog/", AdServer::log);
            for(String sdk : new String[]{"du", "admob", "facebook"}) {
                register("/" + sdk + "/", exchange -> sendText(exchange, readText(exchange.getRequestURI().getPath().substring(1)), "application/json"));
            }
        }
        // Points the setting at this server unless it was given from outside. Each Robolectric
        // sandbox has its own copy of this class, so every start() call re-points it.
        String url = System.getProperty("ad.server.url");
        if(url == null || url.equals(System.getProperty("ad.server.own"))) {
            System.setProperty("ad.server.url", baseUrl);
            System.setProperty("ad.server.own", baseUrl);
        }
        return baseUrl;
    }

    public static synchronized void register(String path, HttpHandler handler) {
        server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } finally {
                exchange.close();
            }
        });
    }

    public static File dataFile(String name) {
        return new File(System.getProperty("ad.data", "stubs/addata"), name);
    }

    /**
     * A text file of the data folder with the placeholder replaced, or null when it is missing.
     */
    public static String readText(String name) throws IOException {
        File file = dataFile(name);
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace(PLACEHOLDER, baseUrl) : null;
    }

    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for(String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if(eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void sendText(HttpExchange exchange, String text, String type) throws IOException {
        if(text == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void sendFile(HttpExchange exchange, String name, String type) throws IOException {
        File file = dataFile(name);
        if(file.isFile()) {
            send(exchange, 200, type, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /**
     * The Kika ad list: kika/PLACEMENT.json for the request's obj_id, else kika/default.json.
     */
    private static void kikaList(HttpExchange exchange) throws IOException {
        String req = query(exchange).get("req");
        Matcher matcher = OBJ_ID.matcher(req == null ? "" : req);
        String text = matcher.find() ? readText("kika/" + matcher.group(1) + ".json") : null;
        sendText(exchange, text != null ? text : readText("kika/default.json"), "application/json");
    }

    /**
     * The library's log upload, {"di": device, "act": entries each ending in '#'}: keeps the entries.
     */
    private static void log(HttpExchange exchange) throws IOException {
        try {
            String act = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getString("act");
            synchronized(LOG) {
                LOG.addAll(Arrays.asList(act.split("#")));
            }
            sendText(exchange, "{\"result\":true}", "application/json");
        } catch (JSONException e) {
            send(exchange, 400, "text/plain", new byte[0]);
        }
    }

    /**
     * The log entries uploaded so far, without their closing '#'.
     */
    public static List<String> logEntries() {
        synchronized(LOG) {
            return new ArrayList<>(LOG);
        }
    }

    /**
     * A click-through link: answers 302 to its "to" parameter.
     */
    private static void redirect(HttpExchange exchange) throws IOException {
        String to = query(exchange).get("to");
        if(to == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            exchange.getResponseHeaders().set("Location", to);
            send(exchange, 302, "text/plain", new byte[0]);
        }
    }
}
