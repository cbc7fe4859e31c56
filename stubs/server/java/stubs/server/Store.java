package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The server's data: every stubs/server/data/NAME.json (an array of rows) is the table NAME, and the
 * rows the app posts are added to these tables in memory (a fresh server starts from the seed again).
 *
 * Rows are the JSON the app reads, plus bookkeeping keys starting with "_", which
 * {@link Envelopes#rows} leaves out: "_Changed" (when the row last changed, "yyyy-MM-dd HH:mm:ss";
 * seed rows without it count as old) and, by convention, "_Student" (the student a row is for;
 * rows without it are for every student).
 */
public class Store {

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String SEED_TIME = "2000-01-01 00:00:00";

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private long lastIssued, lastTouched;

    public Store(File dataDir) {
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("no seed data in " + dataDir.getAbsolutePath());
        }
        for (File file : files) {
            try {
                JsonArray rows = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()),
                        StandardCharsets.UTF_8)).getAsJsonArray();
                List<JsonObject> table = new ArrayList<>();
                for (JsonElement row : rows) {
                    table.add(row.getAsJsonObject());
                }
                tables.put(file.getName().substring(0, file.getName().length() - 5), table);
            } catch (IOException | RuntimeException e) {
                throw new IllegalStateException("bad seed file " + file, e);
            }
        }
    }

    /** A copy of the table's row list (the rows themselves are shared; change them under the store's lock and {@link #touch}). */
    public synchronized List<JsonObject> rows(String table) {
        return new ArrayList<>(table(table));
    }

    /** The first row whose key has that value (compared as text), or null. */
    public synchronized JsonObject find(String table, String key, Object value) {
        for (JsonObject row : table(table)) {
            if (row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsString().equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** Rows matching the filter. */
    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (filter.test(row)) {
                found.add(row);
            }
        }
        return found;
    }

    /** Adds a posted row, stamped as changed now; returns it. */
    public synchronized JsonObject add(String table, JsonObject row) {
        touch(row);
        table(table).add(row);
        return row;
    }

    public synchronized boolean remove(String table, Predicate<JsonObject> filter) {
        return table(table).removeIf(filter);
    }

    /** Stamps a row as changed now, after every sync date handed out so far. */
    public synchronized void touch(JsonObject row) {
        lastTouched = Math.max(System.currentTimeMillis() / 1000 * 1000, lastIssued + 1000);
        row.addProperty("_Changed", format(lastTouched));
    }

    /** Rows of the table changed after the sync date (all rows when it is empty) that pass the filter. */
    public synchronized List<JsonObject> changedAfter(String table, String lastSyncDate, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            String changed = row.has("_Changed") ? row.get("_Changed").getAsString() : SEED_TIME;
            if ((lastSyncDate == null || lastSyncDate.isEmpty() || changed.compareTo(lastSyncDate) > 0)
                    && filter.test(row)) {
                found.add(row);
            }
        }
        return found;
    }

    /** The sync date to hand out now (never before the last change): rows changed later than it come in the next sync. */
    public synchronized String issueSyncDate() {
        lastIssued = Math.max(System.currentTimeMillis() / 1000 * 1000, lastTouched);
        return format(lastIssued);
    }

    /** Now, in the server's date format. */
    public String now() {
        return format(System.currentTimeMillis());
    }

    /** The next free number for the key in the table (1 + the highest). */
    public synchronized int nextId(String table, String key) {
        int max = 0;
        for (JsonObject row : table(table)) {
            if (row.has(key)) {
                max = Math.max(max, row.get(key).getAsInt());
            }
        }
        return max + 1;
    }

    private List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private static String format(long millis) {
        return new SimpleDateFormat(DATE_FORMAT).format(new Date(millis));
    }
}
