/*
 * Stand-in for the app's backend server: the HTTP API that app.api.KitchenApi, app.api.VideoApi,
 * app.net.core.api.DeviceApi and app.dove.api.ServiceConfigApi declare, which cannot be had here.
 * A small working replacement on 127.0.0.1 (JDK HttpServer + Gson): an in-memory store seeded from
 * seed.json beside this class's resources, answers in the BaseResp envelope (code, msg, data; 200 is
 * success) with the app's page shape (records, total, size, current, pages), a phone-code log-in that
 * issues the token later calls must carry (without it: HTTP 401, code 401), and the handlers of
 * Routes doing the work (stored posts, comments, likes, collections, devices, reports, uploads ...).
 * The WeChat and image-recognition calls are plain stand-ins that compute their answers from the
 * request. Tests and the start command start it and set the setting tt.baseUrl to baseUrl().
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class BackendStandIn implements AutoCloseable {

    /** The setting (a system property) that gives the MQTT broker port ServiceConfigApi hands out. */
    public static final String MQTT_PORT_SETTING = "tt.mqttPort";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    final Store store;
    /** access token -> user id */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** phone -> the last code sent to it */
    final Map<String, String> phoneCodes = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();

    private BackendStandIn(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
        Routes.register(this);
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        server.start();
    }

    /**
     * Starts on 127.0.0.1 with the shipped seed data: on the port an earlier stand-in of this run had (the app's
     * repositories keep the Retrofit services they made first, as the address never changes on a phone), else a free one.
     */
    public static BackendStandIn start() throws IOException {
        BackendStandIn standIn;
        try {
            standIn = start(Integer.getInteger(PORT_SETTING, 0));
        } catch (BindException e) {
            standIn = start(0);
        }
        System.setProperty(PORT_SETTING, String.valueOf(standIn.port()));
        return standIn;
    }

    private static final String PORT_SETTING = "tt.backendPort";

    public static BackendStandIn start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        return new BackendStandIn(server, Store.seeded("http://127.0.0.1:" + server.getAddress().getPort() + "/api/"));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** What the setting tt.baseUrl is set to: the base URL of the app's API on this stand-in. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** A user's membership; every user starts as "not a member". */
    public void setMember(String userId, boolean member) {
        JsonObject user = store.find("users", "id", userId);
        if (user != null) user.addProperty("isMember", member);
    }

    /** The moderator's verdict on a post under review (status 2): passed goes on the shelf (3), else not passed (1). */
    public void review(String postId, boolean passed) {
        JsonObject post = store.find("posts", "id", postId);
        if (post != null && post.get("status").getAsInt() == 2) post.addProperty("status", passed ? 3 : 1);
    }

    /** The last log-in code sent to a phone and not used yet (the text message a phone would get), or null. */
    public String codeSentTo(String phone) {
        return phoneCodes.get(phone);
    }

    /** The rows of one of the store's tables as JSON, for a test that checks what a call stored. */
    public List<String> rows(String table) {
        List<String> out = new ArrayList<>();
        for (JsonObject row : store.all(table)) out.add(row.toString());
        return out;
    }

    /** Adds a row (JSON) to one of the store's tables, for a test that needs more rows than the seed has. */
    public void addRow(String table, String json) {
        store.add(table, JsonParser.parseString(json).getAsJsonObject());
    }

    @Override
    public void close() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Runs the stand-in alone: {@code java standin.backend.BackendStandIn [port]}. */
    public static void main(String[] args) throws IOException {
        BackendStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[backend stand-in] " + standIn.baseUrl());
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final class Route {
        final boolean login;
        final Handler handler;

        Route(boolean login, Handler handler) {
            this.login = login;
            this.handler = handler;
        }
    }

    /** A path (below /api/) that anyone may call. */
    void open(String method, String path, Handler handler) {
        routes.put(method + " " + path, new Route(false, handler));
    }

    /** A path that needs a logged-in user. */
    void user(String method, String path, Handler handler) {
        routes.put(method + " " + path, new Route(true, handler));
    }

    /** An answer outside the BaseResp envelope (token, WeChat and recognition calls). */
    static final class Raw {
        final Object body;

        Raw(Object body) {
            this.body = body;
        }
    }

    /** A refused call: the HTTP status and the envelope's code and msg. */
    static final class Refused extends Exception {
        final int status;
        final int code;

        Refused(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    static Refused notLoggedIn() {
        return new Refused(401, 401, "请先登录");
    }

    static Refused badRequest(String msg) {
        return new Refused(200, 400, msg);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/api/")) path = path.substring(5);
            else if (path.startsWith("/")) path = path.substring(1);
            if ((exchange.getRequestMethod().equals("GET") || exchange.getRequestMethod().equals("HEAD")) && path.startsWith("files/")) {
                serveFile(exchange, path.substring(6));
                return;
            }
            Route route = routes.get(exchange.getRequestMethod() + " " + path);
            if (route == null) {
                write(exchange, 404, envelope(404, "no such path: " + path, JsonNull.INSTANCE));
                return;
            }
            Call call = new Call(this, exchange, path);
            if (route.login && call.userId == null) throw notLoggedIn();
            Object answer = route.handler.handle(call);
            if (answer instanceof Raw) write(exchange, 200, GSON.toJsonTree(((Raw) answer).body));
            else write(exchange, 200, envelope(200, "操作成功", answer == null ? JsonNull.INSTANCE : GSON.toJsonTree(answer)));
        } catch (Refused refused) {
            write(exchange, refused.status, envelope(refused.code, refused.getMessage(), JsonNull.INSTANCE));
        } catch (Exception e) {
            write(exchange, 500, envelope(500, String.valueOf(e), JsonNull.INSTANCE));
        } finally {
            exchange.close();
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("success", code == 200);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static void write(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serveFile(HttpExchange exchange, String idAndName) throws IOException {
        String id = idAndName.contains("/") ? idAndName.substring(0, idAndName.indexOf('/')) : idAndName;
        byte[] bytes = store.files.get(id);
        if (bytes == null && store.pictures.contains(id)) bytes = store.files.computeIfAbsent(id, Store::placeholder);
        if (bytes == null) {
            write(exchange, 404, envelope(404, "no such file", JsonNull.INSTANCE));
            return;
        }
        if (exchange.getRequestMethod().equals("HEAD")) {
            // the length alone, as a file server tells a downloader that asks before it fetches
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    // ---------------------------------------------------------------- one call

    /** One request: its query, JSON body or multipart file, and the user its token names. */
    static final class Call {
        final BackendStandIn server;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final JsonObject body;
        final String userId;
        final String token;
        byte[] file;
        String fileName;

        Call(BackendStandIn server, HttpExchange exchange, String path) throws IOException {
            this.server = server;
            this.path = path;
            parseForm(exchange.getRequestURI().getRawQuery(), query);
            byte[] raw = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            JsonObject json = new JsonObject();
            if (type.startsWith("multipart/")) {
                parseMultipart(raw, type);
            } else if (type.contains("x-www-form-urlencoded")) {
                parseForm(new String(raw, StandardCharsets.UTF_8), query);
            } else if (raw.length > 0) {
                JsonElement parsed = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (parsed.isJsonObject()) json = parsed.getAsJsonObject();
            }
            body = json;
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null) auth = exchange.getRequestHeaders().getFirst("Blade-Auth");
            String t = auth == null ? null : auth.trim();
            if (t != null && t.toLowerCase(Locale.ROOT).startsWith("bearer ")) t = t.substring(7).trim();
            token = t;
            userId = t == null ? null : server.sessions.get(t);
        }

        /** The first non-empty value among the keys, from the query, then the JSON body. */
        String str(String... keys) {
            for (String key : keys) {
                String v = query.get(key);
                if (v != null && !v.isEmpty()) return v;
                JsonElement e = body.get(key);
                if (e != null && !e.isJsonNull()) {
                    String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
                    if (!s.isEmpty()) return s;
                }
            }
            return null;
        }

        String need(String key) throws Refused {
            String v = str(key);
            if (v == null) throw badRequest("缺少参数 " + key);
            return v;
        }

        int num(String key, int def) {
            String v = str(key);
            try {
                return v == null ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean flag(String key) {
            String v = str(key);
            return "true".equalsIgnoreCase(v) || "1".equals(v);
        }

        String user() throws Refused {
            if (userId == null) throw notLoggedIn();
            return userId;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }

        private static void parseForm(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                into.put(k, v);
            }
        }

        /** Keeps the first file part, and the text parts as query values. */
        private void parseMultipart(byte[] raw, String type) {
            int b = type.indexOf("boundary=");
            if (b < 0) return;
            String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            byte[] sep = boundary.getBytes(StandardCharsets.ISO_8859_1);
            List<Integer> marks = new ArrayList<>();
            for (int i = 0; i + sep.length <= raw.length; i++) {
                int j = 0;
                while (j < sep.length && raw[i + j] == sep[j]) j++;
                if (j == sep.length) marks.add(i);
            }
            for (int m = 0; m + 1 < marks.size(); m++) {
                int start = marks.get(m) + sep.length + 2;
                int end = marks.get(m + 1) - 2;
                String part = new String(raw, start, Math.max(0, end - start), StandardCharsets.ISO_8859_1);
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String headers = part.substring(0, split);
                int dataStart = start + split + 4;
                byte[] data = java.util.Arrays.copyOfRange(raw, dataStart, Math.max(dataStart, end));
                String name = headerValue(headers, "name");
                String filename = headerValue(headers, "filename");
                if (filename != null && file == null) {
                    file = data;
                    fileName = new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                } else if (name != null) {
                    query.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
        }

        private static String headerValue(String headers, String key) {
            String marker = key + "=\"";
            int i = headers.indexOf("; " + marker);
            if (i < 0) return null;
            i += marker.length() + 2;
            int end = headers.indexOf('"', i);
            return end < 0 ? null : headers.substring(i, end);
        }
    }

    // ---------------------------------------------------------------- the store

    /** Tables of JSON records, seeded from seed.json; every change stays in memory. */
    static final class Store {
        final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
        final Map<String, JsonObject> objects = new LinkedHashMap<>();
        final Map<String, byte[]> files = new ConcurrentHashMap<>();
        /** The seed's pictures (files/<name>): plain placeholders, each made the first time it is asked for. */
        final Set<String> pictures = new HashSet<>();
        private final AtomicLong ids = new AtomicLong(5000);

        /** The seed, its files/ addresses on this stand-in (baseUrl). */
        static Store seeded(String baseUrl) throws IOException {
            Store store = new Store();
            try (InputStream in = BackendStandIn.class.getResourceAsStream("seed.json")) {
                if (in == null) throw new IOException("seed.json is not on the class path");
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                for (Matcher m = Pattern.compile("\"files/([^\"#]+)").matcher(text); m.find(); ) store.pictures.add(m.group(1));
                JsonObject seed = JsonParser.parseString(text.replace("\"files/", "\"" + baseUrl + "files/")).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                    if (e.getValue().isJsonArray()) {
                        List<JsonObject> rows = new ArrayList<>();
                        for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
                        store.tables.put(e.getKey(), rows);
                    } else {
                        store.objects.put(e.getKey(), e.getValue().getAsJsonObject());
                    }
                }
            }
            return store;
        }

        synchronized List<JsonObject> all(String table) {
            return new ArrayList<>(tables.computeIfAbsent(table, k -> new ArrayList<>()));
        }

        synchronized List<JsonObject> where(String table, Predicate<JsonObject> test) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : tables.computeIfAbsent(table, k -> new ArrayList<>())) if (test.test(row)) out.add(row);
            return out;
        }

        synchronized JsonObject find(String table, String key, String value) {
            if (value == null) return null;
            for (JsonObject row : tables.computeIfAbsent(table, k -> new ArrayList<>())) {
                if (value.equals(text(row, key))) return row;
            }
            return null;
        }

        synchronized JsonObject add(String table, JsonObject row) {
            if (!row.has("id")) row.addProperty("id", newId());
            tables.computeIfAbsent(table, k -> new ArrayList<>()).add(row);
            return row;
        }

        synchronized int remove(String table, Predicate<JsonObject> test) {
            List<JsonObject> rows = tables.computeIfAbsent(table, k -> new ArrayList<>());
            int before = rows.size();
            rows.removeIf(test);
            return before - rows.size();
        }

        String newId() {
            return String.valueOf(ids.incrementAndGet());
        }

        /** A small plain PNG, of one colour that its name gives. */
        static byte[] placeholder(String name) {
            BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), 0x808080 | (name.hashCode() & 0x7f7f7f));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double number(JsonObject o, String key) {
        try {
            String t = text(o, key);
            return t == null ? 0 : Double.parseDouble(t);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean hasInList(JsonObject o, String key, String value) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray() || value == null) return false;
        for (JsonElement item : e.getAsJsonArray()) if (value.equals(item.getAsString())) return true;
        return false;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement item : items) a.add(item);
        return a;
    }

    /** One page of items in the app's page shape: records, total, size, current, pages. */
    static JsonObject page(List<? extends JsonElement> items, int current, int size) {
        int cur = Math.max(1, current);
        int sz = Math.max(1, size);
        int from = Math.min(items.size(), (cur - 1) * sz);
        int to = Math.min(items.size(), from + sz);
        JsonObject p = new JsonObject();
        p.add("records", array(items.subList(from, to)));
        p.addProperty("total", items.size());
        p.addProperty("size", sz);
        p.addProperty("current", cur);
        p.addProperty("pages", (items.size() + sz - 1) / sz);
        p.addProperty("searchCount", true);
        return p;
    }
}
