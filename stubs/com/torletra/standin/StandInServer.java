package com.torletra.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the cloud-game backend, which can't be had here. A small HTTP server (the JDK's
 * com.sun.net.httpserver and Gson) on 127.0.0.1 that answers the app's REST endpoints (RestApi,
 * TogetherApi) and its WUP calls (WupApi, POSTed to the root path) from the JSON files in its data
 * folder, and keeps the state of one run in memory: SMS codes, logins, profile edits, check-ins,
 * rooms, messages read, orders (which stay unpaid). "{base}" in the data files becomes the
 * server's own URL, "{signal_port}" the port of the cloud-game signalling stand-in it starts
 * (CloudGameServer), and GET img/... answers a placeholder image (a dark one for banners, under the
 * home screen's white tab titles), so nothing points elsewhere.
 * <p>
 * Tests start it in-process with start(0) (a free port); from the command line:
 * {@code mvn -o -q compile exec:java -Dexec.mainClass=com.torletra.standin.StandInServer
 * -Dexec.classpathScope=compile -Dexec.args=8080}.
 */
public class StandInServer {
    public static final String DEFAULT_DATA_DIR = "stubs/com/torletra/standin/data";
    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private static final byte[] BANNER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGMwsJ8PAAGxAQ9ksrACAAAAAElFTkSuQmCC");
    static final Gson GSON = new Gson();

    private final HttpServer http;
    private final CloudGameServer cloudGame;
    private final List<PcHostServer> pcHosts = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    final Map<String, JsonObject> data = new HashMap<>();
    final Map<Long, JsonObject> users = new ConcurrentHashMap<>();
    final Map<String, Long> sessions = new ConcurrentHashMap<>();
    final Map<String, String[]> smsCodes = new ConcurrentHashMap<>();
    final Map<String, Object> state = new ConcurrentHashMap<>();
    /** The install-attribution reports received (platform, then the report's parameters). */
    final List<Map<String, String>> attributionReports = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * A request failure: errcode and errmsg in the body, with the given HTTP status.
     */
    static class Fail extends RuntimeException {
        final int errcode;
        final int httpStatus;

        Fail(int errcode, String errmsg) {
            this(errcode, errmsg, 200);
        }

        Fail(int errcode, String errmsg, int httpStatus) {
            super(errmsg);
            this.errcode = errcode;
            this.httpStatus = httpStatus;
        }
    }

    interface Handler {
        /**
         * A JsonElement is answered as JSON, a byte[] as binary.
         */
        Object handle(Ex ex) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/", -1);
            this.handler = handler;
        }
    }

    /**
     * One request: path and query parameters, the body, and the caller's login.
     */
    class Ex {
        final String method;
        final Map<String, String> path = new HashMap<>();
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final byte[] body;
        private JsonObject json;

        Ex(String method, String rawQuery, byte[] body) {
            this.method = method;
            this.body = body;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                    }
                }
            }
        }

        String p(String name) {
            return path.get(name);
        }

        String q(String name) {
            return query.get(name);
        }

        int qi(String name, int defaultValue) {
            String value = query.get(name);
            try {
                return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数不合法：" + name);
            }
        }

        JsonObject json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            }
            return json;
        }

        String s(String name) {
            JsonElement e = json().get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        long l(String name) {
            String value = s(name);
            try {
                return value.isEmpty() ? 0 : Long.parseLong(value);
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数不合法：" + name);
            }
        }

        String token() {
            String token = headers.get("x-auth-token");
            return token == null ? "" : token;
        }

        /**
         * The logged-in uid, or null. A token the server doesn't know is answered with HTTP 401.
         */
        Long uid() {
            String token = token();
            if (token.isEmpty()) {
                return null;
            }
            Long uid = sessions.get(token);
            if (uid == null || !users.containsKey(uid)) {
                throw new Fail(401, "登录已过期，请重新登录", 401);
            }
            return uid;
        }

        JsonObject user() {
            Long uid = uid();
            if (uid == null) {
                throw new Fail(401, "请先登录");
            }
            return users.get(uid);
        }
    }

    private StandInServer(int port, File dataDir) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        cloudGame = new CloudGameServer(this);
        for (File file : dataDir.listFiles((dir, name) -> name.endsWith(".json"))) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{base}", url())
                    .replace("{signal_port}", String.valueOf(cloudGame.port()));
            data.put(file.getName().replace(".json", ""), JsonParser.parseString(text).getAsJsonObject());
        }
        for (JsonElement user : data.get("users").getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("uid").getAsLong(), user.getAsJsonObject().deepCopy());
        }
        for (JsonElement machine : data.get("pchost").getAsJsonArray("machines")) {
            pcHosts.add(new PcHostServer(machine.getAsJsonObject()));
        }
        route("GET", "img/banner/**", ex -> BANNER_PNG);
        route("GET", "img/**", ex -> PLACEHOLDER_PNG);
        route("POST", "", ex -> WupApi.answer(this, ex.body));
        RestApi.register(this);
        TogetherApi.register(this);
        WebApi.register(this, dataDir);
        http.createContext("/", this::serve);
        http.start();
    }

    public static StandInServer start(int port) throws IOException {
        return start(port, new File(DEFAULT_DATA_DIR));
    }

    public static StandInServer start(int port, File dataDir) throws IOException {
        return new StandInServer(port, dataDir);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        cloudGame.stop();
        pcHosts.forEach(PcHostServer::stop);
    }

    /**
     * The cloud-game signalling stand-in this server's proxy lists point at.
     */
    public CloudGameServer cloudGame() {
        return cloudGame;
    }

    /**
     * The user's own PC hosts (data/pchost.json) the local-stream page finds.
     */
    public List<PcHostServer> pcHosts() {
        return pcHosts;
    }

    /**
     * The last SMS code sent to phone (what the user would read on the phone), or null.
     */
    public String smsCode(String phone) {
        String[] code = smsCodes.get(phone);
        return code == null ? null : code[0];
    }

    /**
     * The install-attribution reports received so far, each the report's parameters with its
     * "platform".
     */
    public List<Map<String, String>> attributionReports() {
        return attributionReports;
    }

    /**
     * The feedback reports received so far, each the report's fields with the sender's "uid".
     */
    public List<JsonObject> feedbackReports() {
        return stateList("feedback");
    }

    public JsonObject user(long uid) {
        return users.get(uid);
    }

    void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
        byte[] body = readAll(exchange.getRequestBody());
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
        }
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        Ex ex = new Ex(exchange.getRequestMethod(), exchange.getRequestURI().getRawQuery(), body);
        exchange.getRequestHeaders().forEach((name, values) -> ex.headers.put(name.toLowerCase(), values.get(0)));
        int status = 200;
        Object answer;
        try {
            // HEAD is answered as GET without the body
            Handler handler = match(head ? "GET" : exchange.getRequestMethod(), path.split("/", -1), ex);
            if (handler == null) {
                throw new Fail(404, "no such endpoint: " + exchange.getRequestMethod() + " /" + path, 404);
            }
            answer = handler.handle(ex);
        } catch (Fail fail) {
            status = fail.httpStatus;
            answer = o("errcode", fail.errcode, "errmsg", fail.getMessage());
        } catch (Exception e) {
            status = 500;
            answer = o("errcode", 500, "errmsg", String.valueOf(e));
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
        String type = answer instanceof byte[] ? (path.startsWith("img/") ? "image/png" : path.startsWith("web/") ? "text/html; charset=utf-8" : "application/multipart-formdata") : "application/json; charset=utf-8";
        exchange.getResponseHeaders().set("Content-Type", type);
        if (status == 200 && path.startsWith("files/")) {
            // the download files are served in byte ranges ("Range: bytes=start-[end]")
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            String range = ex.headers.get("range");
            if (range != null && range.startsWith("bytes=")) {
                String[] ends = range.substring(6).split("-", -1);
                int start = Integer.parseInt(ends[0]);
                int end = ends[1].isEmpty() ? out.length - 1 : Math.min(out.length - 1, Integer.parseInt(ends[1]));
                exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + out.length);
                out = java.util.Arrays.copyOfRange(out, start, end + 1);
                status = 206;
            }
        }
        if (head) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(out.length));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Handler match(String method, String[] parts, Ex ex) {
        for (Route route : routes) {
            if (!route.method.equals(method)) {
                continue;
            }
            boolean rest = route.parts[route.parts.length - 1].equals("**");
            if (rest ? parts.length < route.parts.length : parts.length != route.parts.length) {
                continue;
            }
            Map<String, String> params = new HashMap<>();
            boolean matched = true;
            for (int i = 0; i < route.parts.length && matched; i++) {
                String part = route.parts[i];
                if (part.equals("**")) {
                    break;
                } else if (part.startsWith("{")) {
                    params.put(part.substring(1, part.length() - 1), decode(parts[i]));
                } else {
                    matched = part.equals(parts[i]);
                }
            }
            if (matched) {
                ex.path.putAll(params);
                return route.handler;
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------- helpers for the APIs ----------

    /**
     * A JSON object from name/value pairs.
     */
    static JsonObject o(Object... nameValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            Object value = nameValues[i + 1];
            object.add((String) nameValues[i], value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        }
        return object;
    }

    /**
     * A successful answer: errcode 0 plus the given fields.
     */
    static JsonObject ok(Object... nameValues) {
        JsonObject object = o("errcode", 0, "errmsg", "ok");
        for (Map.Entry<String, JsonElement> entry : o(nameValues).entrySet()) {
            object.add(entry.getKey(), entry.getValue());
        }
        return object;
    }

    JsonArray array(String file, String name) {
        return data.get(file).getAsJsonArray(name);
    }

    JsonObject object(String file, String name) {
        return data.get(file).getAsJsonObject(name);
    }

    /** A game of the catalogue, or one a user installed by its link (RestApi's games/install_game_by_url). */
    public JsonObject game(long id) {
        for (JsonElement game : array("games", "games")) {
            if (game.getAsJsonObject().get("id").getAsLong() == id) {
                return game.getAsJsonObject();
            }
        }
        for (Object game : stateList("url_games")) {
            if (((JsonObject) game).get("id").getAsLong() == id) {
                return (JsonObject) game;
            }
        }
        return null;
    }

    /**
     * One page (page numbers from 1) of a list.
     */
    static JsonArray page(List<JsonElement> all, int page, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(page - 1, 0) * size;
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static List<JsonElement> list(JsonArray array) {
        List<JsonElement> out = new ArrayList<>();
        array.forEach(out::add);
        return out;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A list kept in the run's state under key, made on first use.
     */
    @SuppressWarnings("unchecked")
    <T> List<T> stateList(String key) {
        return (List<T>) state.computeIfAbsent(key, k -> java.util.Collections.synchronizedList(new ArrayList<T>()));
    }

    @SuppressWarnings("unchecked")
    <K, V> Map<K, V> stateMap(String key) {
        return (Map<K, V>) state.computeIfAbsent(key, k -> new ConcurrentHashMap<K, V>());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataDir = new File(args.length > 1 ? args[1] : DEFAULT_DATA_DIR);
        StandInServer server = start(port, dataDir);
        System.out.println("stand-in server at " + server.url() + " (set -D" + "cloudgame.baseUrl=" + server.url() + ")");
    }
}
