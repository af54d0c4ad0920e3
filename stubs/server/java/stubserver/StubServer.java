/*
 * Stand-in for the app's own server (the API under /api/v1 that core/network's Retrofit interfaces call): an
 * in-memory server on this machine, started from the seed files under stubs/server/seed. This kernel serves HTTP on
 * a free loopback port (the JDK's HttpServer), routes by method and path (literal segments before {vars}), answers in
 * the app's envelope {"code","msg","data"} (code 0 is success), maps the bearer token to its user (HTTP 401 for a
 * call that needs a user and has none), replays the first answer to a repeated Idempotency-Key, and holds the shared
 * services the parts use: the tables (Db), sessions and the wallet. The parts register their routes as Modules.
 *
 * Start alone: java -cp <classpath> stubserver.StubServer [port]; in a JVM: StubServer.start() gives the base URL.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {
    public static final String PREFIX = "/api/v1";

    public final Db db = new Db();
    public final Sessions sessions = new Sessions(db);
    public final Wallet wallet = new Wallet(db);
    /** Where the server tells a room of a change (the yd.*.v1 custom messages); set where the IM runs in this process. */
    public volatile RoomEvents roomEvents = (roomId, sender, json) -> { };

    /** Run once the server has its address (origin() and baseUrl() answer), before it serves: for seed rows that name URLs of this server. */
    public final List<Runnable> onStart = new ArrayList<>();

    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> replays = new LinkedHashMap<>();
    private HttpServer http;
    private String origin;

    /** Sends [json] (a map) into the IM group of room [roomId] as [sender]. */
    public interface RoomEvents {
        void send(String roomId, String sender, Object json);
    }

    public StubServer() {
        sessions.register(this);
        for (Module m : new Module[] {
                new stubserver.accounts.Accounts(), new stubserver.rooms.Rooms(), new stubserver.play.PlayModes(),
                new stubserver.economy.Economy(), new stubserver.content.Content()}) {
            m.register(this);
        }
    }

    /** A route under /api/v1: [pattern] like /rooms/{roomId}/seats; its handler reads the vars by name. */
    public void api(String method, String pattern, Handler handler) {
        routes.add(new Route(method, PREFIX + pattern, handler));
    }

    /** A route outside /api/v1 (uploads, web pages), whose handler returns a Raw answer. */
    public void raw(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** The scheme, host and port, e.g. http://127.0.0.1:41234. */
    public String origin() {
        return origin;
    }

    /** The base URL the app's voice.api.base_url takes. */
    public String baseUrl() {
        return origin + PREFIX + "/";
    }

    /** A new server with its seed, on [port] (0: a free one) of the loopback address. */
    public static StubServer start(int port) {
        StubServer server = new StubServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.http.createContext("/", server::serve);
        server.origin = "http://127.0.0.1:" + server.http.getAddress().getPort();
        for (Runnable r : server.onStart) r.run();
        server.http.start();
        return server;
    }

    public static StubServer start() {
        return start(0);
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] rawBody = ex.getRequestBody().readAllBytes();
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        synchronized (this) {
            String token = ex.getRequestHeaders().getFirst("Authorization");
            String userId = token != null && token.startsWith("Bearer ") ? sessions.userOf(token.substring(7).trim()) : null;
            String key = ex.getRequestHeaders().getFirst("Idempotency-Key");
            String replayKey = key == null ? null : userId + " " + method + " " + path + " " + key;
            if (replayKey != null && replays.containsKey(replayKey)) {
                out = replays.get(replayKey);
            } else {
                Route route = match(method, path);
                Object answer;
                try {
                    if (route == null) throw new ApiError(40400, "not here");
                    Map<String, String> vars = route.vars(path);
                    String text = new String(rawBody, StandardCharsets.UTF_8);
                    boolean json = text.trim().startsWith("{") || text.trim().startsWith("[");
                    Call call = new Call(this, method, path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path,
                            vars, query, json ? Json.parse(text) : null, rawBody, ex.getRequestHeaders(), userId);
                    Object data = route.handler.handle(call);
                    answer = data instanceof Raw ? data : data instanceof Said ? envelope(0, ((Said) data).msg, ((Said) data).data) : envelope(0, "", data);
                } catch (Call.Unauthorized e) {
                    answer = new Raw(401, type, Json.write(envelope(80011, "unauthorized", null)).getBytes(StandardCharsets.UTF_8));
                } catch (ApiError e) {
                    answer = envelope(e.code, e.getMessage() == null ? "" : e.getMessage(), null);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    answer = envelope(50000, "server error: " + e, null);
                }
                if (answer instanceof Raw) {
                    Raw raw = (Raw) answer;
                    status = raw.status;
                    type = raw.contentType;
                    out = raw.body;
                } else {
                    out = Json.write(answer).getBytes(StandardCharsets.UTF_8);
                    if (replayKey != null) replays.put(replayKey, replayOf(answer, out));
                }
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A success answer whose envelope carries the word [msg], where the app shows the server's word (e.g. 兑换成功). */
    public static final class Said {
        final String msg;
        final Object data;

        public Said(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        if (data != null) m.put("data", Json.copy(data));
        return m;
    }

    /** What a repeated key gets: the first answer, saying so where its data has a "replayed" flag (SendGiftResult). */
    @SuppressWarnings("unchecked")
    private static byte[] replayOf(Object answer, byte[] out) {
        Object data = answer instanceof Map ? ((Map<String, Object>) answer).get("data") : null;
        if (!(data instanceof Map) || !((Map<String, Object>) data).containsKey("replayed")) return out;
        ((Map<String, Object>) data).put("replayed", true);
        return Json.write(answer).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            q.put(k, v);
        }
        return q;
    }

    /** The route for [method] and [path]; where several match, the one with a literal segment first where they differ. */
    private Route match(String method, String path) {
        String[] segs = path.split("/", -1);
        Route best = null;
        for (Route r : routes) {
            if (!r.method.equals(method) || r.segs.length != segs.length) continue;
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) ok = r.isVar(i) || r.segs[i].equals(segs[i]);
            if (ok && (best == null || r.moreLiteralThan(best))) best = r;
        }
        return best;
    }

    private static final class Route {
        final String method;
        final String[] segs;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segs = pattern.split("/", -1);
            this.handler = handler;
        }

        boolean isVar(int i) {
            return segs[i].startsWith("{") && segs[i].endsWith("}");
        }

        boolean moreLiteralThan(Route other) {
            for (int i = 0; i < segs.length; i++) {
                if (isVar(i) != other.isVar(i)) return !isVar(i);
            }
            return false;
        }

        Map<String, String> vars(String path) {
            String[] parts = path.split("/", -1);
            Map<String, String> v = new LinkedHashMap<>();
            for (int i = 0; i < segs.length; i++) {
                if (isVar(i)) v.put(segs[i].substring(1, segs[i].length() - 1), URLDecoder.decode(parts[i], StandardCharsets.UTF_8));
            }
            return v;
        }
    }
}
