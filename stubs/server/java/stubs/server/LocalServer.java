// Local replacement server (stubs/server): a small working stand-in for the servers that the app and
// its VPN SDK call (gateway, token refresh, TV/web login, the SDK's configuration files and API),
// on the JDK's com.sun.net.httpserver, answering from stubs/server/data.json. Not the product's server.
// start() serves on 127.0.0.1 (port stub.server.port, 0 or unset = a free one) and points the
// settings that the app reads its server addresses from at itself.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LocalServer {
    /** The settings that hold the servers' addresses (system properties), and their paths here. */
    static final Map<String, String> ADDRESSES = new LinkedHashMap<>();
    static {
        ADDRESSES.put("stub.native.gatewayBaseUrl", "/gateway/");
        ADDRESSES.put("stub.native.fusionAuthBaseUrl", "/auth/");
        ADDRESSES.put("app.minerel.tvLoginBaseUrl", "/");
        ADDRESSES.put("com.lorrovia.sdk.configBaseUrl", "/cdn/");
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One call's answer: the HTTP status and the JSON body (null: none). */
    record Reply(int status, Object json) {}

    interface Route {
        Reply handle(Request request) throws Exception;
    }

    /** One call: its method, path, the last path segment of a "/*" route, and its parameters. */
    static final class Request {
        final HttpExchange exchange;
        final String tail;
        final Map<String, String> params = new HashMap<>();
        JsonObject json = new JsonObject();

        Request(HttpExchange exchange, String tail) {
            this.exchange = exchange;
            this.tail = tail;
        }

        /**
         * The first of the named parameters that was sent; snake_case and camelCase spellings of
         * one name are the same.
         */
        String param(String... names) {
            for (String name : names) {
                if (params.containsKey(key(name))) return params.get(key(name));
            }
            return null;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    /** {"header":{codeName: code, "message": message}, "body": body}; body may be null. */
    static Map<String, Object> envelope(String codeName, int code, String message, Object body) {
        Map<String, Object> header = new HashMap<>();
        header.put(codeName, code);
        header.put("message", message);
        Map<String, Object> envelope = new HashMap<>();
        envelope.put("header", header);
        envelope.put("body", body);
        return envelope;
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> previous = new HashMap<>();
    final Data data;

    private LocalServer(HttpServer http, Data data) {
        this.http = http;
        this.data = data;
    }

    /** Starts the server and sets the address settings to it; stop() puts them back. */
    public static LocalServer start() throws IOException {
        int port = Integer.getInteger("stub.server.port", 0);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        LocalServer server = new LocalServer(http, Data.load());
        new Gateway(server).register();
        new Sdk(server).register();
        http.createContext("/", server::serve);
        http.start();
        for (Map.Entry<String, String> address : ADDRESSES.entrySet()) {
            server.previous.put(address.getKey(), System.getProperty(address.getKey()));
            System.setProperty(address.getKey(), server.url(address.getValue()));
        }
        return server;
    }

    public void stop() {
        http.stop(0);
        previous.forEach((name, value) -> {
            if (value == null) System.clearProperty(name); else System.setProperty(name, value);
        });
    }

    /** This server's address with the given path, e.g. url("/gateway/"). */
    /** The tickets received so far, each the JSON it was sent with (what the tests read). */
    public java.util.List<com.google.gson.JsonObject> tickets() {
        synchronized (data) {
            return new java.util.ArrayList<>(data.tickets);
        }
    }

    /** The push tokens registered so far, by owner (what the tests read). */
    public java.util.Map<String, String> deviceTokens() {
        synchronized (data) {
            return new java.util.HashMap<>(data.deviceTokens);
        }
    }

    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    /** New tokens of a user, as a sign-in gives them (the AccessToken JSON, not encrypted): a test's signed-in user. */
    public String signIn(String username) {
        return data.tokenJson(username);
    }

    /** Registers a purchase token as one the store confirms; the server refuses any other. */
    public void registerPurchase(String purchaseToken) {
        synchronized (data) {
            data.purchases.add(purchaseToken);
        }
    }

    /** Adds a route; a path ending in "/*" takes one more segment (Request.tail). */
    void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try (exchange) {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Route route = routes.get(method + " " + path);
            String tail = null;
            int slash = path.lastIndexOf('/');
            if (route == null && slash > 0) {
                route = routes.get(method + " " + path.substring(0, slash) + "/*");
                tail = path.substring(slash + 1);
            }
            Reply reply;
            if (route == null) {
                reply = new Reply(404, null);
            } else {
                Request request = new Request(exchange, tail);
                readParams(request);
                reply = route.handle(request);
            }
            send(exchange, reply);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, new Reply(500, null));
        }
    }

    private static void readParams(Request request) throws IOException {
        HttpExchange exchange = request.exchange;
        addForm(request, exchange.getRequestURI().getRawQuery());
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json") && !body.isBlank()) {
            JsonElement parsed = JsonParser.parseString(body);
            if (parsed.isJsonObject()) {
                request.json = parsed.getAsJsonObject();
                for (Map.Entry<String, JsonElement> field : request.json.entrySet()) {
                    JsonElement value = field.getValue();
                    if (!value.isJsonNull()) {
                        request.params.put(key(field.getKey()),
                                value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                }
            }
        } else if (type.contains("form")) {
            addForm(request, body);
        }
    }

    private static void addForm(Request request, String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            request.params.put(key(URLDecoder.decode(name, StandardCharsets.UTF_8)),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String key(String name) {
        return name.replace("_", "").toLowerCase();
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        byte[] body = reply.json() == null ? new byte[0]
                : (reply.json() instanceof String text ? text : GSON.toJson(reply.json()))
                        .getBytes(StandardCharsets.UTF_8);
        boolean html = reply.json() instanceof String text && text.startsWith("<");
        exchange.getResponseHeaders().set("Content-Type",
                (html ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(reply.status(), body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Runs the server until the process ends (the start command's use). */
    public static void main(String[] args) throws Exception {
        LocalServer server = start();
        System.out.println("Local replacement server at " + server.url("/"));
        Thread.currentThread().join();
    }
}
