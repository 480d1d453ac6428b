package com.standin.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the game's outside servers, which can't be had: the login/pay SDK's game server
 * (https://api.sdk-service.example/SDKV2/*.do and /Pay/Notify/googleiap.do), its tracker
 * (https://api.tracker.example/SDKV2/track.do), and, through extensions, the payment servers of
 * com.lanrevan. An in-memory HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1.
 *
 * start() (or start(appId, appKey)) binds a free loopback port, sets the system property
 * "sdk.server" to http://127.0.0.1:PORT (the project's HTTP helpers put it in place of each URL's
 * scheme, host and port) and returns the server; stop() ends it and leaves the property pointing at its closed port, so that
 * a request sent after it fails on this machine.
 *
 * Each request goes to the route registered for its path (an unknown path answers HTTP 404). Its
 * parameters come from the query string and a form-urlencoded body, so GET and POST both work. A
 * route returns a String (sent as it is) or any other object (sent as JSON through Gson).
 *
 * Extension point (the com.lanrevan payment endpoints): write a class in this package that
 * implements StandInServer.Routes; its register(server) calls server.route(path, route) for each
 * endpoint and keeps that server's state in the class. Then add one line "new YourRoutes()," to
 * newExtensions() below. Helpers: Request.get(name), Request.params, Request.body, Request.exchange;
 * reply(code, message, data) for the SDK's {code,message,data} shape; md5 and sha1 (lowercase hex).
 * server.extension(YourRoutes.class) hands tests that instance.
 *
 * For tests: requests(path) lists the parameters each request to that path carried, in order;
 * failNext(path) makes the next request to that path answer HTTP 503 (a transport error to the
 * client); api is the SDK server's state (WeltarioApi: accounts, mailed codes, balances, products,
 * cards, orders, what init.do answers).
 */
public final class StandInServer {

    /** A set of endpoints, registered when the server starts. */
    public interface Routes {
        void register(StandInServer server);
    }

    /** Answers one request: a String is sent as it is, anything else as JSON. */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    public static final class Request {
        public final String path, method, body;
        public final Map<String, String> params;
        public final HttpExchange exchange;

        Request(String path, String method, String body, Map<String, String> params, HttpExchange exchange) {
            this.path = path;
            this.method = method;
            this.body = body;
            this.params = params;
            this.exchange = exchange;
        }

        public String get(String name) {
            return params.get(name);
        }
    }

    /** The game's own app id and key (MainGame). */
    public static final String APP_ID = "YOUR_APP_ID", APP_KEY = "YOUR_APP_KEY";

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private final Set<String> failing = new HashSet<>();
    private final List<Routes> extensions = new ArrayList<>();
    public final WeltarioApi api;

    /** The extensions, one line each: "new YourRoutes()," (a fresh set of them for each server). */
    private static Routes[] newExtensions() {
        return new Routes[] {
            new LanreVanRoutes(),
            new LanreVanPayRoutes(),
        };
    }

    private StandInServer(String appId, String appKey) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        api = new WeltarioApi(appId, appKey);
        api.register(this);
        for (Routes r : newExtensions()) {
            extensions.add(r);
            r.register(this);
        }
    }

    public static StandInServer start() {
        return start(APP_ID, APP_KEY);
    }

    public static StandInServer start(String appId, String appKey) {
        try {
            StandInServer s = new StandInServer(appId, appKey);
            s.http.start();
            System.setProperty("sdk.server", s.url());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized void route(String path, Route route) {
        routes.put(path, route);
    }

    public <T extends Routes> T extension(Class<T> type) {
        for (Routes r : extensions) {
            if (type.isInstance(r)) {
                return type.cast(r);
            }
        }
        return null;
    }

    public synchronized List<Map<String, String>> requests(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    public synchronized void failNext(String path) {
        failing.add(path);
    }

    public static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    public static String md5(String s) {
        return hex("MD5", s);
    }

    public static String sha1(String s) {
        return hex("SHA-1", s);
    }

    private static String hex(String algorithm, String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String out;
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.contains("form-urlencoded")) {
                parseForm(body, params);
            }
            synchronized (this) {
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(params);
                Route route = routes.get(path);
                if (failing.remove(path)) {
                    status = 503;
                    out = "unavailable";
                } else if (route == null) {
                    status = 404;
                    out = "no route for " + path;
                } else {
                    Object answer = route.answer(new Request(path, ex.getRequestMethod(), body, params, ex));
                    out = answer instanceof String ? (String) answer : GSON.toJson(answer);
                }
            }
        } catch (Exception e) {
            status = 500;
            out = e.toString();
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
