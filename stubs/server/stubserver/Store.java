// Test/dev stand-in for the app's server: the in-memory store behind the stub endpoints.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/** Tables of JSONObject rows keyed by id; every row gets id, createTime and updateTime. */
public class Store {
    private final Map<String, Map<Long, JSONObject>> tables = new LinkedHashMap<>();
    private long nextId = 1;

    public synchronized JSONObject insert(String table, JSONObject row) {
        long now = System.currentTimeMillis();
        row.put("id", nextId++);
        row.putIfAbsent("createTime", now);
        row.put("updateTime", now);
        tables.computeIfAbsent(table, k -> new LinkedHashMap<>()).put(row.getLong("id"), row);
        return row;
    }

    public synchronized void clear() {
        tables.clear();
    }

    public synchronized JSONObject get(String table, Object id) {
        if (id == null || id.toString().isEmpty()) return null;
        try {
            return tables.getOrDefault(table, Map.of()).get(Long.valueOf(id.toString()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public synchronized JSONObject remove(String table, Object id) {
        JSONObject row = get(table, id);
        if (row != null) tables.get(table).remove(row.getLong("id"));
        return row;
    }

    /** Matching rows, newest first. */
    public synchronized List<JSONObject> find(String table, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : tables.getOrDefault(table, Map.of()).values()) if (p.test(row)) out.add(row);
        out.sort(Comparator.comparing((JSONObject r) -> r.getLong("id")).reversed());
        return out;
    }

    public JSONObject first(String table, Predicate<JSONObject> p) {
        List<JSONObject> rows = find(table, p);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Row field equals the value (compared as text); a null value matches everything. */
    public static Predicate<JSONObject> eq(String field, Object value) {
        return r -> value == null || Objects.equals(r.getString(field), value.toString());
    }

    public static void touch(JSONObject row) {
        row.put("updateTime", System.currentTimeMillis());
    }
}
