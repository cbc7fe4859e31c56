package stubs.server.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import stubs.server.Area;
import stubs.server.Call;
import stubs.server.Envelopes;
import stubs.server.StubServer;

/**
 * What the parent sends the school: a reply to a message (PostMessageReply), a chat message to a
 * teacher (PostStudentComposeMessage), a leave application (PostStudentLeaves) and a special
 * request (PostStudentSpecialRequest). Each is kept as a parentMessagesDetail row of the student
 * (chats also link the teacher in parentMessagesEmpDetail, attachments go to
 * parentMsgAttachDetail with their address in the bucket folder served under /files/), so it
 * comes back in the next message sync (PostSyncDataWithDateMessageData). Every post answers
 * {ResponseCode, ...}; an unknown student gets ResponseCode 0.
 */
public class MessageMethods implements Area {

    @Override
    public void register(StubServer server) {
        server.method("PostMessageReply", this::reply);
        server.method("PostStudentComposeMessage", this::compose);
        server.method("PostStudentLeaves", call -> request(call, "Leave"));
        server.method("PostStudentSpecialRequest", call -> request(call, "Special Request"));
    }

    /** StudentID, MessageID (the school's message), ParentMessage_RootMessageId, Title, Question. */
    private String reply(Call call) {
        if (!knownStudent(call) || blank(call.str("Question"))) {
            return Envelopes.responseCode(0, "Message", "Invalid request.").toString();
        }
        JsonObject row = parentMessage(call, "Reply", call.str("Title"), call.str("Question"));
        row.addProperty("ParentMessage_MessageID", call.integer("MessageID"));
        row.addProperty("RootID", call.integer("ParentMessage_RootMessageId"));
        call.store.add("parentMessagesDetail", row);
        return Envelopes.responseCode(1, "Message", "Reply posted.").toString();
    }

    /**
     * StudentID, EmpId, Msgtitle, MsgDis, MessageUniqueID (0 starts a new chat): answers the new
     * row's ParentMessageID, CreateDate, CreateTime (h:mma), MessageUniqueId, ParentMessageUpdatedOn.
     */
    private String compose(Call call) {
        if (!knownStudent(call) || blank(call.str("MsgDis")) || call.integer("EmpId") <= 0) {
            return Envelopes.responseCode(0, "Message", "Invalid request.").toString();
        }
        String uniqueId = call.str("MessageUniqueID");
        if (blank(uniqueId) || "0".equals(uniqueId)) {
            uniqueId = "" + (System.currentTimeMillis() / 1000);
        }
        JsonObject row = parentMessage(call, "Parent Message", call.str("Msgtitle"), call.str("MsgDis"));
        row.addProperty("ParentMessage_MessageUniqueID", uniqueId);
        call.store.add("parentMessagesDetail", row);
        JsonObject emp = new JsonObject();
        emp.addProperty("_Student", call.integer("StudentID"));
        emp.addProperty("ParentMessage_ID", call.store.nextId("parentMessagesEmpDetail", "ParentMessage_ID"));
        emp.addProperty("ParentMessage_EmpID", call.integer("EmpId"));
        emp.addProperty("ParentMessage_ParentMessageID", row.get("ParentMessageID").getAsInt());
        call.store.add("parentMessagesEmpDetail", emp);

        JsonObject response = Envelopes.responseCode(1, null, null);
        response.addProperty("ParentMessageID", row.get("ParentMessageID").getAsInt());
        response.addProperty("CreateDate", row.get("CreateDate").getAsString());
        response.addProperty("CreateTime", new SimpleDateFormat("h:mma").format(new Date()));
        response.addProperty("MessageUniqueId", uniqueId);
        response.addProperty("ParentMessageUpdatedOn", row.get("LeafUpdatedDate").getAsString() + ".000");
        return response.toString();
    }

    /**
     * A leave (FromDate, ToDate dd/MM/yyyy, Reason, Notes) or a special request (Notes), with the
     * files: File_Name, File_ActualName, File_Size, File_Base64String, each "" or an array (an
     * empty Base64 entry is a file already put in the bucket, configData's S3ParentAttachmentBucket
     * or S3AttachmentSpecialRequestBucket; an inline one is written there). Answers the text in
     * StudentLeaves.
     */
    private String request(Call call, String type) throws IOException {
        boolean leave = type.equals("Leave");
        if (!knownStudent(call) || (leave && (blank(call.str("FromDate")) || blank(call.str("ToDate"))))) {
            return Envelopes.responseCode(0, "StudentLeaves", "Invalid request.").toString();
        }
        JsonObject row = parentMessage(call, type, leave ? call.str("Reason") : type, call.str("Notes"));
        if (leave) {
            row.addProperty("ParentMessageReason", call.str("Reason"));
            row.addProperty("ParentMessages_FromDate", call.str("FromDate"));
            row.addProperty("ParentMessages_ToDate", call.str("ToDate"));
        }
        call.store.add("parentMessagesDetail", row);
        JsonElement names = call.body.get("File_Name");
        if (names != null && names.isJsonArray()) {
            JsonArray actual = call.body.getAsJsonArray("File_ActualName");
            JsonArray sizes = call.body.getAsJsonArray("File_Size");
            JsonArray contents = call.body.getAsJsonArray("File_Base64String");
            for (int i = 0; i < names.getAsJsonArray().size(); i++) {
                File stored = StubServer.bucketFile(call.store, leave ? "S3ParentAttachmentBucket" : "S3AttachmentSpecialRequestBucket",
                        leave ? "parent" : "special-request", names.getAsJsonArray().get(i).getAsString());
                if (!contents.get(i).getAsString().isEmpty()) {
                    stored.getParentFile().mkdirs();
                    Files.write(stored.toPath(), Base64.getMimeDecoder().decode(contents.get(i).getAsString()));
                }
                JsonObject file = new JsonObject();
                file.addProperty("_Student", call.integer("StudentID"));
                file.addProperty("ParentMessageAttachment_ID", call.store.nextId("parentMsgAttachDetail", "ParentMessageAttachment_ID"));
                file.addProperty("ParentMessageID", row.get("ParentMessageID").getAsInt());
                file.addProperty("ParentMessage_StudentID", call.integer("StudentID"));
                file.addProperty("ParentMessage_MessageType", type);
                file.addProperty("ChangedExamFileName", StubServer.address(call.store, stored));
                file.addProperty("ParentMessageAttachment_ActualName", actual.get(i).getAsString());
                file.addProperty("ParentMessageAttachment_FileSize", sizes.get(i).getAsString());
                file.addProperty("_Base64", contents.get(i).getAsString());
                call.store.add("parentMsgAttachDetail", file);
            }
        }
        return Envelopes.responseCode(1, "StudentLeaves",
                leave ? "Leave applied successfully." : "Request sent successfully.").toString();
    }

    /** A new parentMessagesDetail row of the student, as the message sync hands them out. */
    private JsonObject parentMessage(Call call, String type, String title, String body) {
        Date now = new Date();
        String iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(now);
        JsonObject row = new JsonObject();
        row.addProperty("_Student", call.integer("StudentID"));
        row.addProperty("ParentMessageID", call.store.nextId("parentMessagesDetail", "ParentMessageID"));
        row.addProperty("ParentMessage_MessageUniqueID", "" + (System.currentTimeMillis() / 1000));
        row.addProperty("ParentMessage_MessageType", type);
        row.addProperty("ParentMessage_Title", title == null ? "" : title);
        row.addProperty("ParentMessage_Body", body == null ? "" : body);
        row.addProperty("ParentMessage_MessageID", 0);
        row.addProperty("ParentMessage_IsIndividual", 1);
        row.addProperty("ParentMessageReason", "");
        row.addProperty("ParentMessages_FromDate", "");
        row.addProperty("ParentMessages_ToDate", "");
        row.addProperty("ParentMessages_IsLeaveStatus", 0);
        row.addProperty("ParentMessages_LeaveActionDate", "");
        row.addProperty("RootID", 0);
        row.addProperty("CreateDate", new SimpleDateFormat("yyyy-MM-dd").format(now));
        row.addProperty("CreateTime", new SimpleDateFormat("HH:mm").format(now));
        row.addProperty("ParentMessageCreateOn", iso);
        row.addProperty("LeafUpdatedDate", iso);
        row.addProperty("TargetTable", "ParentMessage");
        return row;
    }

    private boolean knownStudent(Call call) {
        return call.store.find("students", "Student_ID", call.integer("StudentID")) != null;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
