package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/** One request to a web method: its JSON body, GET query parameters, and the server's store. */
public class Call {

    public final String method;
    public final JsonObject body;
    public final Store store;
    private final String query;

    public Call(String method, String query, JsonObject body, Store store) {
        this.method = method;
        this.query = query;
        this.body = body;
        this.store = store;
    }

    /** The body's value for the key as text, or null. */
    public String str(String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null
                : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The body's value for the key as a number (0 when missing or not a number). */
    public int integer(String key) {
        try {
            return Integer.parseInt(str(key).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** A GET query parameter, or null. */
    public String query(String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                try {
                    return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    /** The student a sync is for: "StudentID" in the module syncs, "StudentMasterID" in the compressed ones. */
    public int studentId() {
        return body.has("StudentID") ? integer("StudentID") : integer("StudentMasterID");
    }

    /** The last sync date sent ("LastSyncdate" or "LastSyncDate"); empty for a first sync. */
    public String lastSyncDate() {
        String date = body.has("LastSyncdate") ? str("LastSyncdate") : str("LastSyncDate");
        return date == null ? "" : date;
    }
}
