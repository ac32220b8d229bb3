package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stub backend's in-memory records: named tables of JSON objects, filled from the seed file's
 * top-level arrays. Each row has an int "id" (given in the seed, or the next free one on insert).
 */
public class Store {

    /** Rows a page, where the request names no size. */
    public static final int PAGE_SIZE = 10;

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

    public static Store load(Path seed) throws IOException {
        Store store = new Store();
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                store.insert(e.getKey(), row.getAsJsonObject());
            }
        }
        return store;
    }

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds the row, giving it the next id unless it has one. */
    public JsonObject insert(String table, JsonObject row) {
        List<JsonObject> rows = table(table);
        if (!row.has("id")) {
            int max = 0;
            for (JsonObject r : rows) {
                max = Math.max(max, r.get("id").getAsInt());
            }
            row.addProperty("id", max + 1);
        }
        rows.add(row);
        return row;
    }

    public JsonObject byId(String table, Object id) {
        return first(table, "id", id);
    }

    /** Rows whose field, as text, equals value (as text). */
    public List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : table(table)) {
            if (r.has(field) && !r.get(field).isJsonNull() && text(r.get(field)).equals(String.valueOf(value))) {
                found.add(r);
            }
        }
        return found;
    }

    public JsonObject first(String table, String field, Object value) {
        List<JsonObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public void remove(String table, JsonObject row) {
        table(table).remove(row);
    }

    public static String text(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The field as text; "" when it is missing or null. */
    public static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : text(e);
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    public static List<JsonObject> reversed(List<JsonObject> rows) {
        List<JsonObject> list = new ArrayList<>();
        rows.forEach(r -> list.add(0, r));
        return list;
    }

    /** The rows of the page (the first is 1), size a page. */
    public static JsonArray slice(List<JsonObject> rows, int page, int size) {
        int from = Math.min((page - 1) * size, rows.size());
        return array(rows.subList(from, Math.min(from + size, rows.size())));
    }

    /** data {pagesize, count, list} of the page. */
    public static JsonObject page(List<JsonObject> rows, int page, int size) {
        JsonObject data = new JsonObject();
        data.addProperty("pagesize", size);
        data.addProperty("count", rows.size());
        data.add("list", slice(rows, page, size));
        return data;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Now in Unix seconds, as the message and goods records keep their times. */
    public static String time() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String money(double value) {
        return String.format("%.2f", value);
    }
}
