package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.GZIPOutputStream;

/**
 * The answers' envelopes as the app reads them (notes: model.md section 7.1).
 */
public final class Envelopes {

    private Envelopes() {
    }

    /** A JSON string literal whose content is the JSON (read with JsonParser().parse(body).getAsString()). */
    public static String wrapped(JsonElement json) {
        return new JsonPrimitive(json.toString()).toString();
    }

    /** Base64 (no line breaks) of the gzipped UTF-8 JSON. */
    public static String compressed(JsonElement json) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bytes);
            gzip.write(json.toString().getBytes(StandardCharsets.UTF_8));
            gzip.close();
            return Base64.getEncoder().encodeToString(bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The module syncs' answer: wrapped {ResponseCode:1, SyncData:"b64gz of payload"}. */
    public static String syncResponse(JsonElement payload) {
        JsonObject response = new JsonObject();
        response.addProperty("ResponseCode", 1);
        response.addProperty("SyncData", compressed(payload));
        return wrapped(response);
    }

    /** The compressed syncs' plain answer: {Status:1, CompressedResult:"b64gz of [payload]"}. */
    public static String compressedResult(JsonObject payload) {
        JsonArray array = new JsonArray();
        array.add(payload);
        JsonObject response = new JsonObject();
        response.addProperty("Status", 1);
        response.addProperty("CompressedResult", compressed(array));
        return response.toString();
    }

    /**
     * "SyncDetail": [{DatabaseID, LastSyncdate}] with a sync date handed out now. Call it before
     * reading the rows ({@link #changed}), so that a row posted meanwhile comes in the next sync.
     */
    public static JsonArray syncDetail(Call call) {
        JsonObject date = new JsonObject();
        date.addProperty("DatabaseID", call.integer("DatabaseID"));
        date.addProperty("LastSyncdate", call.store.issueSyncDate());
        JsonArray detail = new JsonArray();
        detail.add(date);
        return detail;
    }

    /** The rows as the app reads them: copies without the "_" bookkeeping keys. */
    public static JsonArray rows(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> e : row.entrySet()) {
                if (!e.getKey().startsWith("_")) {
                    copy.add(e.getKey(), e.getValue());
                }
            }
            array.add(copy);
        }
        return array;
    }

    /** The call's student's rows of the table changed after the call's LastSyncdate, ready to send. */
    public static JsonArray changed(Call call, String table) {
        return rows(call.store.changedAfter(table, call.lastSyncDate(), forStudent(call.studentId())));
    }

    /** Rows for the student: "_Student" equal to it, or no "_Student" at all. */
    public static Predicate<JsonObject> forStudent(int studentId) {
        return row -> !row.has("_Student") || row.get("_Student").getAsInt() == studentId;
    }

    /** {ResponseCode, key: value}: the plain answer of most posts. */
    public static JsonObject responseCode(int code, String key, String value) {
        JsonObject response = new JsonObject();
        response.addProperty("ResponseCode", code);
        if (key != null) {
            response.addProperty(key, value);
        }
        return response;
    }
}
