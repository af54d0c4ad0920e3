/* Stand-in for the app's server (kernel): one request as a handler sees it. */
package stubserver;

import java.util.List;
import java.util.Map;

public final class Call {
    public final StubServer server;
    public final String method;
    /** The path below /api/v1, e.g. /rooms/r1/seats. */
    public final String path;
    public final Map<String, String> vars;
    public final Map<String, String> query;
    /** The parsed JSON body (a Map, a List, ...) or null. */
    public final Object body;
    public final byte[] rawBody;
    public final Map<String, List<String>> headers;
    /** The signed-in user the bearer token names, or null. */
    public final String userId;

    Call(StubServer server, String method, String path, Map<String, String> vars, Map<String, String> query,
         Object body, byte[] rawBody, Map<String, List<String>> headers, String userId) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.vars = vars;
        this.query = query;
        this.body = body;
        this.rawBody = rawBody;
        this.headers = headers;
        this.userId = userId;
    }

    /** The signed-in user; a call without a valid token is answered HTTP 401. */
    public String me() {
        if (userId == null) throw new Unauthorized();
        return userId;
    }

    public String var(String name) {
        return vars.get(name);
    }

    public String query(String name) {
        return query.get(name);
    }

    public int queryInt(String name, int fallback) {
        String v = query.get(name);
        if (v == null || v.isEmpty()) return fallback;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> json() {
        return body instanceof Map ? (Map<String, Object>) body : new java.util.LinkedHashMap<>();
    }

    public String str(String field) {
        Object v = json().get(field);
        return v == null ? null : String.valueOf(v);
    }

    public long num(String field, long fallback) {
        Object v = json().get(field);
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof String) {
            try {
                return Long.parseLong(((String) v).trim());
            } catch (NumberFormatException ignored) {
                return fallback;
            }
        }
        return fallback;
    }

    public boolean bool(String field) {
        Object v = json().get(field);
        return v instanceof Boolean ? (Boolean) v : v != null && "true".equals(String.valueOf(v));
    }

    /** A bad token or none where one is needed. */
    public static final class Unauthorized extends RuntimeException {}
}
