package stubs.server.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import stubs.server.Area;
import stubs.server.Call;
import stubs.server.StubServer;

/**
 * Likes and comments on gallery albums (GalleryMaster) and on their images (GalleryDetail).
 * Tables: GalleryMasterLikes / GalleryDetailLikes (one row per student and album/image, ID,
 * IsSoftDelete for an unlike), GalleryMasterComments / GalleryDetailComments, and the counts
 * MasterLikeComments / DetailLikeComments (TotalLikes, TotalComments per album/image and
 * DatabaseID), which the gallery sync hands back. Each post answers Status 1 with the row's ID
 * in Result ("[id]"), or Status 0 with a Message.
 */
public class GalleryMethods implements Area {

    @Override
    public void register(StubServer server) {
        server.method("PostGalleryMasterLike", call -> like(call, "GalleryMasterID", "GalleryMasterLikes", "MasterLikeComments"));
        server.method("PostGalleryDetailLike", call -> like(call, "GalleryDetailID", "GalleryDetailLikes", "DetailLikeComments"));
        server.method("PostGalleryMasterComment", call -> comment(call, "GalleryMasterID", "GalleryMasterComments", "MasterLikeComments"));
        server.method("PostGalleryDetailComment", call -> comment(call, "GalleryDetailID", "GalleryDetailComments", "DetailLikeComments"));
    }

    /**
     * A like (IsSoftDelete false) or an unlike (true) of the student's: the row with the posted ID
     * (the student's earlier like of it) is updated, otherwise a new row is added.
     */
    private String like(Call call, String key, String table, String countTable) {
        int itemId = call.integer(key);
        int studentId = call.integer("StudentMasterID");
        if (itemId <= 0 || studentId <= 0) {
            return status(0, null, "Invalid request.");
        }
        boolean softDelete = Boolean.parseBoolean(call.str("IsSoftDelete"));
        JsonObject row = call.integer("ID") > 0 ? call.store.find(table, "ID", call.integer("ID")) : null;
        if (row == null) {
            row = new JsonObject();
            row.addProperty("ID", nextId(call, table));
            row.addProperty(key, itemId);
            row.addProperty("StudentMasterID", studentId);
            row.addProperty("_Student", studentId);
            row.addProperty("DatabaseID", call.integer("DatabaseID"));
            row.addProperty("CreatedDate", isoNow(call));
            fill(call, row, softDelete);
            call.store.add(table, row);
        } else {
            synchronized (call.store) {
                fill(call, row, softDelete);
                call.store.touch(row);
            }
        }
        long likes = call.store.where(table, r -> r.get(key).getAsInt() == itemId
                && r.get("DatabaseID").getAsInt() == call.integer("DatabaseID")
                && !r.get("IsSoftDelete").getAsBoolean()).size();
        counts(call, countTable, key, itemId).addProperty("TotalLikes", likes);
        return status(1, row.get("ID").getAsInt(), "");
    }

    private static void fill(Call call, JsonObject row, boolean softDelete) {
        row.addProperty("StudentName", call.str("StudentName"));
        row.addProperty("EnrollmentNo", call.str("EnrollmentNo"));
        row.addProperty("IsSoftDelete", softDelete);
        row.addProperty("UpdatedDate", isoNow(call));
    }

    /** A new comment of the student's; an empty one is refused. */
    private String comment(Call call, String key, String table, String countTable) {
        int itemId = call.integer(key);
        String text = call.str("Comment");
        if (itemId <= 0 || call.integer("StudentMasterID") <= 0 || text == null || text.trim().isEmpty()) {
            return status(0, null, "Invalid request.");
        }
        JsonObject row = new JsonObject();
        row.addProperty("ID", nextId(call, table));
        row.addProperty(key, itemId);
        row.addProperty("StudentMasterID", call.integer("StudentMasterID"));
        row.addProperty("_Student", call.integer("StudentMasterID"));
        row.addProperty("StudentName", call.str("StudentName"));
        row.addProperty("EnrollmentNo", call.str("EnrollmentNo"));
        row.addProperty("Comment", text);
        row.addProperty("CreatedDate", isoNow(call));
        row.addProperty("UpdatedDate", isoNow(call));
        row.addProperty("DatabaseID", call.integer("DatabaseID"));
        call.store.add(table, row);
        long comments = call.store.where(table, r -> r.get(key).getAsInt() == itemId
                && r.get("DatabaseID").getAsInt() == call.integer("DatabaseID")).size();
        counts(call, countTable, key, itemId).addProperty("TotalComments", comments);
        return status(1, row.get("ID").getAsInt(), "");
    }

    /** The count row of the album/image (added when missing), stamped as changed so the next sync sends it. */
    private static JsonObject counts(Call call, String countTable, String key, int itemId) {
        synchronized (call.store) {
            List<JsonObject> found = call.store.where(countTable, r -> r.get(key).getAsInt() == itemId
                    && r.get("DatabaseID").getAsInt() == call.integer("DatabaseID"));
            JsonObject row;
            if (found.isEmpty()) {
                row = new JsonObject();
                row.addProperty("DatabaseID", call.integer("DatabaseID"));
                row.addProperty(key, itemId);
                row.addProperty("TotalLikes", 0);
                row.addProperty("TotalComments", 0);
                call.store.add(countTable, row);
            } else {
                row = found.get(0);
                call.store.touch(row);
            }
            return row;
        }
    }

    private static int nextId(Call call, String table) {
        int max = 0;
        for (JsonObject row : call.store.rows(table)) {
            max = Math.max(max, row.get("ID").getAsInt());
        }
        return max + 1;
    }

    private static String isoNow(Call call) {
        return call.store.now().replace(' ', 'T');
    }

    private static String status(int status, Integer id, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", status);
        JsonArray result = new JsonArray();
        if (id != null) {
            result.add(id);
        }
        answer.add("Result", result);
        answer.addProperty("Message", message);
        return answer.toString();
    }
}
