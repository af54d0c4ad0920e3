/*
 * Stand-in for the app's server (kernel): its in-memory state. Each table is a list of rows (maps), first filled
 * from the seed files under stubs/server/seed; what one call writes, the next call reads.
 */
package stubserver;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class Db {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final Map<String, AtomicLong> counters = new LinkedHashMap<>();
    private final AtomicLong showIds = new AtomicLong(100000);

    /** The rows of [name], made empty on first use. */
    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row of [table] whose [field] equals [value] (compared as text), or null. */
    public Map<String, Object> find(String table, String field, Object value) {
        if (value == null) return null;
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(value).equals(String.valueOf(row.get(field)))) return row;
        }
        return null;
    }

    /** As [find], or an ApiError [code] "not found" when there is none. */
    public Map<String, Object> get(String table, String field, Object value, int code) {
        Map<String, Object> row = find(table, field, value);
        if (row == null) throw new ApiError(code, table + " " + value + " not found");
        return row;
    }

    public List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(value).equals(String.valueOf(row.get(field)))) out.add(row);
        }
        return out;
    }

    public Map<String, Object> insert(String table, Map<String, Object> row) {
        table(table).add(row);
        return row;
    }

    /** A new id: [prefix] and a number that grows per prefix, past the seed's. */
    public String newId(String prefix) {
        return prefix + counters.computeIfAbsent(prefix, k -> new AtomicLong(1000)).incrementAndGet();
    }

    /** A new numeric show id (the number users see). */
    public String newShowId() {
        return String.valueOf(showIds.incrementAndGet());
    }

    /** Loads classpath resource stubserver/seed/[name].json: each top-level list becomes (or joins) a table of that name. */
    @SuppressWarnings("unchecked")
    public void loadSeed(String name) {
        try (InputStream in = Db.class.getResourceAsStream("/stubserver/seed/" + name + ".json")) {
            if (in == null) return;
            Object seed = Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (Map.Entry<String, Object> e : ((Map<String, Object>) seed).entrySet()) {
                if (!(e.getValue() instanceof List)) continue;
                for (Object row : (List<Object>) e.getValue()) table(e.getKey()).add((Map<String, Object>) row);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new row from alternating keys and values. */
    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }
}
