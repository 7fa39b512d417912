/*
 * Stand-in for the poultry business's JSON-RPC server, which can't be had here.
 * A plain Java HTTP server on a loopback port: POST <base>/Rest.aspx takes {id, method, params}
 * and answers {id, result} or {id, error:{code, message}}; a session is the EasyAuth cookie that
 * Login sets. Every answer is worked out from the records in stubs/server/data.json and the
 * call's input. GET /publish/app/publish.json serves the app's update file (reached through the
 * JVM's http.proxyHost/http.proxyPort settings pointed at this server).
 * Start: mvn -q compile exec:java -Dexec.args="PORT [DATA_FILE]"
 */
package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each POST body is handled by dispatch, which is synchronized, so calls run one at a time against
 * the shared data and sessions. Login and Logout are answered directly, and Login's random token
 * goes into the sessions map and an EasyAuth cookie. Every other method needs that cookie to map
 * to a user, or it fails with code 401, and a method with no registered Rpc fails with 404. Any
 * other RuntimeException becomes code 500 with its text. Relative dates in the data file are
 * resolved once, at load, against that day, and dates are written as "/Date(ms+0800)/" with +0800
 * whatever the machine's zone.
 */
public final class StubServer {
    public static final String DEFAULT_DATA = "stubs/server/data.json";
    static final String SESSION_COOKIE = "EasyAuth";
    static final ZoneId ZONE = ZoneId.systemDefault();
    private static final Pattern DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");
    private static final Pattern RELATIVE_DAY = Pattern.compile("today([+-]\\d+)?(?: (\\d\\d):(\\d\\d))?");

    /** One RPC method: params in, result out. */
    public interface Rpc {
        JsonElement call(Call call) throws RpcError;
    }

    /** An error answered as {code, message}. */
    public static final class RpcError extends Exception {
        final int code;

        public RpcError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call: the logged-in user's record (null for Login) and the positional params. */
    public static final class Call {
        public final JsonObject user;
        public final JsonArray params;

        Call(JsonObject user, JsonArray params) {
            this.user = user;
            this.params = params;
        }

        JsonElement at(int i) {
            return i < params.size() ? params.get(i) : JsonNull.INSTANCE;
        }

        public String str(int i) {
            JsonElement e = at(i);
            return e.isJsonNull() ? null : e.getAsString();
        }

        public long lng(int i) {
            JsonElement e = at(i);
            return e.isJsonNull() ? 0 : e.getAsLong();
        }

        public boolean bool(int i) {
            JsonElement e = at(i);
            return !e.isJsonNull() && e.getAsBoolean();
        }

        /** A datetime param as epoch ms, or null. */
        public Long date(int i) {
            return parseDate(at(i));
        }

        public JsonObject obj(int i) {
            JsonElement e = at(i);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        }
    }

    /** The records, changed by the calls that store something. */
    public final JsonObject data;
    private final Map<String, Rpc> rpcs = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private HttpServer http;

    public StubServer(JsonObject data) {
        this.data = data;
        rpcs.put("/MainSystem/MainSystem/Auth/Ping", c -> new JsonPrimitive(true));
        rpcs.put("/MainSystem/sbin/ObjectMeta/Get", c -> meta(c.str(0)));
        rpcs.put("/MainSystem/sbin/NamedValue/GetDefinition", c -> namedValues(c.str(0)));
        UserRpcs.register(this);
        ChoiceRpcs.register(this);
        ReportRpcs.register(this);
        DayProductRpcs.register(this);
        TransportRpcs.register(this);
        WeighRpcs.register(this);
        HatchDayRpcs.register(this);
        BreedPlanRpcs.register(this);
        CatchChickenRpcs.register(this);
    }

    /** Reads the data file; its relative dates ("today-3", "today+1 08:30") become dates. */
    public static JsonObject load(Path file) throws IOException {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return (JsonObject) resolveDates(new JsonParser().parse(r), LocalDate.now(ZONE));
        }
    }

    private static JsonElement resolveDates(JsonElement e, LocalDate today) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> p : e.getAsJsonObject().entrySet()) {
                p.setValue(resolveDates(p.getValue(), today));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolveDates(a.get(i), today));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE_DAY.matcher(e.getAsString());
            if (m.matches()) {
                LocalDate day = today.plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
                long ms = midnight(day);
                if (m.group(2) != null) {
                    ms += (Integer.parseInt(m.group(2)) * 60L + Integer.parseInt(m.group(3))) * 60000L;
                }
                return date(ms);
            }
        }
        return e;
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with the data of the given file. */
    public static StubServer start(int port, Path dataFile) throws IOException {
        StubServer server = new StubServer(load(dataFile));
        server.listen(port);
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        StubServer server = start(port, Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA));
        System.out.println("stand-in server at " + server.baseUri());
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app's ServerUri setting points at. */
    public String baseUri() {
        return "http://127.0.0.1:" + port() + "/B3/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The users that hold a session now. */
    public synchronized List<String> sessionUsers() {
        return new ArrayList<>(sessions.values());
    }

    public void register(String method, Rpc rpc) {
        rpcs.put(method, rpc);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("GET".equals(ex.getRequestMethod()) && path.equals("/publish/app/publish.json")) {
            reply(ex, 200, data.getAsJsonObject("publish"));
        } else if ("POST".equals(ex.getRequestMethod()) && path.endsWith("/Rest.aspx")) {
            JsonObject req = new JsonParser().parse(readBody(ex.getRequestBody())).getAsJsonObject();
            reply(ex, 200, dispatch(ex, req));
        } else {
            reply(ex, 404, new JsonPrimitive("not found"));
        }
    }

    private synchronized JsonObject dispatch(HttpExchange ex, JsonObject req) {
        JsonObject res = new JsonObject();
        res.add("id", req.get("id"));
        String method = req.get("method").getAsString();
        JsonArray params = req.has("params") && req.get("params").isJsonArray()
                ? req.getAsJsonArray("params") : new JsonArray();
        String token = sessionToken(ex);
        try {
            JsonElement result;
            if (method.equals("/MainSystem/MainSystem/Auth/Login")) {
                Call call = new Call(null, params);
                JsonObject user = login(call.str(0), call.str(1));
                String newToken = UUID.randomUUID().toString();
                sessions.put(newToken, user.get("user").getAsString());
                ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + newToken + "; Path=/");
                result = new JsonPrimitive(true);
            } else if (method.equals("/MainSystem/MainSystem/Auth/Logout")) {
                sessions.remove(token);
                result = JsonNull.INSTANCE;
            } else {
                String username = token == null ? null : sessions.get(token);
                if (username == null) {
                    throw new RpcError(401, "未登录或登录已过期");
                }
                Rpc rpc = rpcs.get(method);
                if (rpc == null) {
                    throw new RpcError(404, "没有这个方法: " + method);
                }
                result = rpc.call(new Call(user(username), params));
            }
            res.add("result", result == null ? JsonNull.INSTANCE : result);
        } catch (RpcError e) {
            JsonObject err = new JsonObject();
            err.addProperty("code", e.code);
            err.addProperty("message", e.getMessage());
            res.add("error", err);
        } catch (RuntimeException e) {
            JsonObject err = new JsonObject();
            err.addProperty("code", 500);
            err.addProperty("message", String.valueOf(e));
            res.add("error", err);
        }
        return res;
    }

    private static String sessionToken(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String header : cookies) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(SESSION_COOKIE)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private JsonObject login(String username, String password) throws RpcError {
        JsonObject user = username == null ? null : user(username);
        if (user == null || !user.get("password").getAsString().equals(password)) {
            throw new RpcError(1, "用户名或密码错误");
        }
        return user;
    }

    /** The user record of that login name, or null. */
    public JsonObject user(String username) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("user").getAsString().equals(username)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Object meta: the data file lists each type's properties as name: type. */
    private JsonElement meta(String path) throws RpcError {
        JsonObject props = data.getAsJsonObject("metas").getAsJsonObject(path);
        if (props == null) {
            throw new RpcError(404, "没有这个类型: " + path);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> p : props.entrySet()) {
            JsonObject prop = new JsonObject();
            prop.addProperty("name", p.getKey());
            prop.addProperty("type", p.getValue().getAsString());
            list.add(prop);
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("name", path);
        meta.add("props", list);
        return meta;
    }

    private JsonElement namedValues(String idType) throws RpcError {
        JsonObject names = data.getAsJsonObject("namedvalues").getAsJsonObject(idType);
        if (names == null) {
            throw new RpcError(404, "没有这个枚举: " + idType);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> n : names.entrySet()) {
            JsonObject pair = new JsonObject();
            pair.addProperty("Value", Integer.parseInt(n.getKey()));
            pair.add("Name", n.getValue());
            list.add(pair);
        }
        return list;
    }

    // ---- helpers for the business methods ----

    /** The records of one table of the data file. */
    public JsonArray table(String name) {
        return data.getAsJsonArray(name);
    }

    /** The record of that ID in the table, or an error naming it. */
    public JsonObject find(String table, long id) throws RpcError {
        for (JsonElement e : table(table)) {
            if (e.getAsJsonObject().get("ID").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new RpcError(404, "找不到记录: " + table + " " + id);
    }

    /** Whether the batch is in its farm at that time: placed by then and not yet gone. */
    public static boolean inFarm(JsonObject batch, long ms) {
        return parseDate(batch.get("PlaceDate")) <= ms
                && !(batch.has("OutDate") && parseDate(batch.get("OutDate")) <= ms);
    }

    /** The farm's batch at that time, or null. */
    public JsonObject liveBatch(long farmId, long ms) {
        for (JsonElement e : table("batches")) {
            JsonObject batch = e.getAsJsonObject();
            if (batch.get("BreedFactory_ID").getAsLong() == farmId && inFarm(batch, ms)) {
                return batch;
            }
        }
        return null;
    }

    /** One more than the largest ID in the table. */
    public long nextId(String table) {
        long max = 0;
        for (JsonElement e : table(table)) {
            max = Math.max(max, e.getAsJsonObject().get("ID").getAsLong());
        }
        return max + 1;
    }

    public static JsonPrimitive date(long ms) {
        return new JsonPrimitive("/Date(" + ms + "+0800)/");
    }

    /** "/Date(ms+0800)/" as epoch ms; null for JSON null or absent. */
    public static Long parseDate(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        Matcher m = DATE.matcher(e.getAsString());
        if (!m.matches()) {
            throw new IllegalArgumentException("not a date: " + e);
        }
        return Long.parseLong(m.group(1));
    }

    /** The calendar day (in this machine's zone, the app's own) of an instant. */
    public static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZONE).toLocalDate();
    }

    /** Local midnight of a day, as epoch ms. */
    public static long midnight(LocalDate day) {
        return day.atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    /**
     * Sorts by the query's OrderBy and cuts out its page: PageSize rows from
     * PageSize * CurrentPageIndex on (absent values are the meta defaults: all rows, page 0).
     */
    public static JsonArray page(List<JsonObject> rows, JsonObject q) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        if (q.has("OrderBy")) {
            Comparator<JsonObject> order = null;
            for (JsonElement e : q.getAsJsonArray("OrderBy")) {
                String name = e.getAsJsonObject().get("Name").getAsString();
                boolean desc = e.getAsJsonObject().has("Desc") && e.getAsJsonObject().get("Desc").getAsBoolean();
                Comparator<JsonObject> by = Comparator.comparing(r -> sortKey(r.get(name)));
                by = desc ? by.reversed() : by;
                order = order == null ? by : order.thenComparing(by);
            }
            if (order != null) {
                sorted.sort(order);
            }
        }
        int size = q.has("PageSize") ? q.get("PageSize").getAsInt() : 0;
        int index = q.has("CurrentPageIndex") ? q.get("CurrentPageIndex").getAsInt() : 0;
        int from = size > 0 ? Math.min(sorted.size(), size * index) : 0;
        int to = size > 0 ? Math.min(sorted.size(), from + size) : sorted.size();
        JsonArray out = new JsonArray();
        for (JsonObject row : sorted.subList(from, to)) {
            out.add(row);
        }
        return out;
    }

    private static String sortKey(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return "";
        }
        Long ms = e.getAsString().startsWith("/Date(") ? parseDate(e) : null;
        if (ms != null) {
            return String.format("%020d", ms);
        }
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()
                ? String.format("%020.4f", e.getAsDouble()) : e.getAsString();
    }

    static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toString("UTF-8");
    }

    private static void reply(HttpExchange ex, int status, JsonElement body) throws IOException {
        // nulls are kept: a null result is {"result": null}, not a missing result
        byte[] bytes = new GsonBuilder().disableHtmlEscaping().serializeNulls().create().toJson(body)
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
