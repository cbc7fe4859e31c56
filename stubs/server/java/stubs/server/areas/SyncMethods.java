package stubs.server.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.Area;
import stubs.server.Call;
import stubs.server.Envelopes;
import stubs.server.StubServer;

/**
 * The sync methods of SyncIntentService: each answers the student's rows changed after the
 * LastSyncdate it is sent, in the envelope the service reads (notes: model.md section 7). The days
 * off come as the student's whole set, which the app deletes and stores anew on each timetable sync.
 *
 * Every list key of an answer is a table of the same name (stubs/server/data/KEY.json). Master data
 * also carries the school's logout and reset times (table serverTimes: DatabaseID, LogoutDateTime,
 * ResetDateTime) in its SyncDetail, and configData (one row). Quiz and survey results posted by the
 * app are kept in QuizResult/QuizResultDetail and ParentSurveyResult/ParentSurveyResultDetail and come
 * back in later syncs.
 */
public class SyncMethods implements Area {

    /** Module method -> the list keys of its payload (the payload also has SyncDetail). */
    private static final Map<String, String[]> MODULES = new LinkedHashMap<>();

    static {
        MODULES.put("PostSyncDataWithDateMasterData", new String[]{"studentSettingDetail", "studentBranchContactDetail",
                "branchDetail", "studentTCDetail", "employeeDetail", "empAssociationDetail", "studentInfoDetail", "clubDetail",
                "clubStuDetail", "peremiumFeatureDetail", "groupDetail", "groupStudentDetail", "staffFeatureDetail",
                "GpsClubData", "SessionData", "subjectDetail", "topicMaster", "Countries", "States"});
        MODULES.put("PostSyncDataWithDateEventData", new String[]{"eventDetail"});
        MODULES.put("PostSyncDataWithDateAssignmentData", new String[]{"assignmentDetail", "assignmentAttachmentDetail"});
        MODULES.put("PostSyncDataWithDateAttendanceData", new String[]{"attendanceDetail"});
        MODULES.put("PostSyncDataWithDateExamData", new String[]{"examDetail", "examSubjectDetail", "examResultDetail",
                "examSubjectResultDetail", "examTermDetail", "examTypeDetail", "examOtherSubjectTypeDetail",
                "examOtherSkillTypeDetail", "examOtherResultSkillTypeDetail", "examOtherResultDetail",
                "studentExamResultDetail", "studentResultUploadDetail", "examAttachmentDetail"});
        MODULES.put("PostSyncDataWithDateFeesData", new String[]{"activityFeeDetail", "PaymentTransactionDetail",
                "feesrefundDetail", "feesreminderDetail"});
        MODULES.put("PostSyncDataWithDateHolidayData", new String[]{"holidayMastertDetail"});
        MODULES.put("PostSyncDataWithDateTimeTableData", new String[]{"timeTableDetail", "periodDetail",
                "timeTableDayOffDetail", "timeTableStatusDetail"});
        MODULES.put("PostSyncDataWithDateMessageData", new String[]{"messagesDetail", "messageAttachmentDetail",
                "parentMessagesDetail", "parentMessagesEmpDetail", "parentMsgAttachDetail"});
        MODULES.put("PostSyncDataWithDateNewsletterData", new String[]{"newsletterDetail", "newsletterAttachmentDetail"});
        MODULES.put("PostSyncDataWithDateNoticeData", new String[]{"noticeDetail", "noticeAttachmentDetail"});
        MODULES.put("PostSyncDataWithDateStudyData", new String[]{"studyDetail", "studyAttachmentDetail"});
        MODULES.put("PostSyncDataWithDateCareerData", new String[]{"careerDetail", "careerAttachmentDetail"});
        MODULES.put("PostSyncDataWithDateTestReminderData", new String[]{"testReminderDetail"});
        MODULES.put("PostSyncDataWithDatePaymentReminderData", new String[]{"paymentReminderDetail", "paymentReminderDateDetail"});
        MODULES.put("PostSyncSellerData", new String[]{"SellerData", "ProductList", "OrderData", "SellerPaymentGateway"});
        MODULES.put("SyncLibraryDataForMobile", new String[]{"libraryItems", "receiptList"});
        MODULES.put("PostSyncTransportAttendanceData", new String[]{"TransportAttendance"});
    }

    /** PostSyncDataWithDate (one flavour): SyncData.TableN -> the table whose rows it carries. */
    private static final String[][] FULL_SYNC_TABLES = {
            {"Table", "eventDetail"}, {"Table2", "messagesDetail"}, {"Table3", "parentMessagesDetail"},
            {"Table7", "studentSettingDetail"}, {"Table8", "studentBranchContactDetail"}, {"Table9", "monthlyAttendance"},
            {"Table14", "messageAttachmentDetail"}, {"Table18", "employeeDetail"}, {"Table19", "activityFeeDetail"},
            {"Table20", "branchDetail"}, {"Table21", "studentTCDetail"}, {"Table24", "PaymentTransactionDetail"},
            {"Table25", "empAssociationDetail"}, {"Table27", "parentMessagesEmpDetail"}, {"Table28", "newsletterDetail"},
            {"Table29", "newsletterAttachmentDetail"}, {"Table30", "assignmentDetail"}, {"Table31", "assignmentAttachmentDetail"},
            {"Table32", "holidayMastertDetail"}, {"Table33", "timeTableDetail"}, {"Table34", "subjectDetail"},
            {"Table35", "periodDetail"}, {"Table36", "timeTableDayOffDetail"}, {"Table37", "timeTableStatusDetail"},
            {"Table38", "examDetail"}, {"Table39", "examSubjectDetail"}, {"Table40", "examResultDetail"},
            {"Table41", "examSubjectResultDetail"}, {"Table42", "examTermDetail"}, {"Table43", "examTypeDetail"},
            {"Table44", "examOtherSubjectTypeDetail"}, {"Table45", "examOtherSkillTypeDetail"},
            {"Table46", "examOtherResultSkillTypeDetail"}, {"Table47", "examOtherResultDetail"},
            {"Table48", "studentInfoDetail"}, {"Table49", "attendanceDetail"}, {"Table50", "clubDetail"},
            {"Table51", "peremiumFeatureDetail"}, {"Table52", "groupDetail"}, {"Table53", "groupStudentDetail"},
            {"Table54", "clubStuDetail"}, {"Table55", "studentExamResultDetail"}, {"Table56", "studentResultUploadDetail"},
            {"Table57", "examAttachmentDetail"}, {"Table58", "parentMsgAttachDetail"}, {"Table59", "staffFeatureDetail"}};

    @Override
    public void register(StubServer server) {
        for (String method : MODULES.keySet()) {
            server.method(method, this::moduleSync);
        }
        server.method("PostSyncGPSSetting", this::gpsSetting);
        server.method("PostSyncDataWithDate", this::fullSync);
        server.method("SyncExamDataCompressed", this::examCompressed);
        server.method("GetFeeReceiptsCompressed", this::feeReceipts);
        server.method("GetStudentQuizCompressed", call -> compressed(call, "QuizMaster", "QuizDetail", "QuizResult", "QuizResultDetail"));
        server.method("GetStudentGalleryCompressed", call -> compressed(call, "GalleryMaster", "GalleryDetail",
                "GalleryMasterLikes", "GalleryMasterComments", "MasterLikeComments", "GalleryDetailLikes",
                "GalleryDetailComments", "DetailLikeComments"));
        server.method("GetStudentParentSurveyCompressed", call -> compressed(call, "ParentSurveyMaster", "ParentSurveyDetail",
                "ParentSurveyResult", "ParentSurveyResultDetail"));
        server.method("PostSyncDataWithDateAssesmentData", call -> compressed(call, "AsssessmentMaster", "AssessmentSyllabus"));
        server.method("PostSaveUpdateQuizResult", call -> saveResults(call, QUIZ));
        server.method("PostSaveUpdateParentSurveyResult", call -> saveResults(call, SURVEY));
    }

    /** The wrapped {ResponseCode, SyncData: b64gz {key: rows..., SyncDetail}} of a module. */
    private String moduleSync(Call call) {
        JsonObject payload = new JsonObject();
        JsonArray syncDetail = Envelopes.syncDetail(call);
        for (String key : MODULES.get(call.method)) {
            payload.add(key, sent(call, key));
        }
        if (call.method.equals("PostSyncDataWithDateMasterData")) {
            addServerTimes(call, syncDetail.get(0).getAsJsonObject());
            payload.add("configData", first(call, "configData"));
        }
        payload.add("SyncDetail", syncDetail);
        return Envelopes.syncResponse(payload);
    }

    /** The rows a sync answer carries under that key: the changed ones, or every day off. */
    private static JsonArray sent(Call call, String key) {
        return key.equals("timeTableDayOffDetail")
                ? Envelopes.rows(call.store.where(key, Envelopes.forStudent(call.studentId())))
                : Envelopes.changed(call, key);
    }

    /** gpsSetting is one object: the student's branch's setting when it changed, else none. */
    private String gpsSetting(Call call) {
        JsonObject payload = new JsonObject();
        payload.add("SyncDetail", Envelopes.syncDetail(call));
        int branch = call.integer("BranchMasterID");
        for (JsonElement row : Envelopes.changed(call, "gpsSetting")) {
            if (row.getAsJsonObject().get("BranchMasterID").getAsInt() == branch) {
                payload.add("gpsSetting", row);
            }
        }
        return Envelopes.syncResponse(payload);
    }

    /** The uncompressed full sync: wrapped {ResponseCode, SyncData: {Table..Table59}, resetDate}. */
    private String fullSync(Call call) {
        JsonObject syncDate = Envelopes.syncDetail(call).get(0).getAsJsonObject();
        addServerTimes(call, syncDate);
        JsonObject data = new JsonObject();
        for (String[] table : FULL_SYNC_TABLES) {
            data.add(table[0], sent(call, table[1]));
        }
        JsonArray table11 = new JsonArray();
        table11.add(syncDate);
        data.add("Table11", table11);
        JsonObject response = new JsonObject();
        response.addProperty("ResponseCode", 1);
        response.add("SyncData", data);
        response.addProperty("resetDate", syncDate.get("ResetDateTime").getAsString());
        return Envelopes.wrapped(response);
    }

    /** Wrapped {ResponseCode, SyncData: b64gz ExamSyncData {LastSyncDate, ExamMaster, ...}}. */
    private String examCompressed(Call call) {
        JsonObject payload = new JsonObject();
        payload.addProperty("LastSyncDate", lastSyncDate(call));
        for (String key : new String[]{"ExamMaster", "ExamSubject", "ExamTermMaster", "CBSEExamBatchFileDetail",
                "ActivityMaster", "ScholasticResultMaster", "ScholasticResultDetail", "ExamAttachment",
                "CoScholasticMaster", "AttributeMaster", "CBSEExamCoscholasticeDetail"}) {
            payload.add(key, Envelopes.changed(call, key));
        }
        return Envelopes.syncResponse(payload);
    }

    /** Wrapped {ResponseCode, LastSyncDate, Data: b64gz [ReceiptData...]}. */
    private String feeReceipts(Call call) {
        JsonObject response = new JsonObject();
        response.addProperty("ResponseCode", 1);
        response.addProperty("LastSyncDate", lastSyncDate(call));
        response.addProperty("Data", Envelopes.compressed(Envelopes.changed(call, "feeReceipts")));
        return Envelopes.wrapped(response);
    }

    /** Plain {Status, CompressedResult: b64gz [{DatabaseID, LastSyncDate, key: rows...}]}. */
    private String compressed(Call call, String... keys) {
        JsonObject payload = new JsonObject();
        payload.addProperty("DatabaseID", call.integer("DatabaseID"));
        payload.addProperty("LastSyncDate", lastSyncDate(call));
        for (String key : keys) {
            payload.add(key, Envelopes.changed(call, key));
        }
        return Envelopes.compressedResult(payload);
    }

    /** A sync date handed out now (before the rows are read, see Envelopes.syncDetail). */
    private static String lastSyncDate(Call call) {
        return call.store.issueSyncDate();
    }

    /** The school's (DatabaseID's) logout and reset times; empty when none is set. */
    private static void addServerTimes(Call call, JsonObject syncDate) {
        JsonObject times = call.store.find("serverTimes", "DatabaseID", call.integer("DatabaseID"));
        syncDate.addProperty("LogoutDateTime", times == null ? "" : times.get("LogoutDateTime").getAsString());
        syncDate.addProperty("ResetDateTime", times == null ? "" : times.get("ResetDateTime").getAsString());
    }

    private static JsonElement first(Call call, String table) {
        List<JsonObject> rows = call.store.rows(table);
        return rows.isEmpty() ? null : Envelopes.rows(rows.subList(0, 1)).get(0);
    }

    /** The names that differ between quiz and survey results. */
    private static final class Kind {
        final String list, master, table, detailTable, detailList, detailKey, started, completed, conflicted;

        Kind(String list, String master, String table, String detailTable, String detailList, String detailKey,
             String started, String completed, String conflicted) {
            this.list = list;
            this.master = master;
            this.table = table;
            this.detailTable = detailTable;
            this.detailList = detailList;
            this.detailKey = detailKey;
            this.started = started;
            this.completed = completed;
            this.conflicted = conflicted;
        }
    }

    private static final Kind QUIZ = new Kind("QuizResult", "QuizMasterID", "QuizResult", "QuizResultDetail",
            "QuizResultDetail", "QuizResultID", "IsQuizStarted", "IsQuizCompleted", "IsQuizConflicted");
    private static final Kind SURVEY = new Kind("ParentSurveyResult", "ParentSurveyMasterID", "ParentSurveyResult",
            "ParentSurveyResultDetail", "ParentSurveyResultDetail", "ParentSurveyResultID", "IsSurveyStarted",
            "IsSurveyCompleted", "IsParentSurveyConflicted");

    /**
     * Stores posted results: a result for a quiz (survey) that the student already completed on the
     * server is a duplicate submission and comes back conflicted, as the server's copy; any other
     * takes (or keeps) its server ID, with its answers. Plain {Status, Result: [{list: [...]}]}.
     */
    private synchronized String saveResults(Call call, Kind kind) {
        JsonArray answered = new JsonArray();
        for (JsonElement element : call.body.getAsJsonArray(kind.list)) {
            JsonObject posted = element.getAsJsonObject();
            int student = posted.get("StudentMasterID").getAsInt();
            String master = posted.get(kind.master).getAsString();
            JsonObject stored = null;
            for (JsonObject row : call.store.where(kind.table, Envelopes.forStudent(student))) {
                if (row.get(kind.master).getAsString().equals(master)) {
                    stored = row;
                }
            }
            JsonObject answer;
            if (stored != null && flag(stored, kind.completed)) {
                answer = withDetails(call, kind, stored);
                answer.addProperty(kind.conflicted, true);
            } else {
                JsonObject row = stored;
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("ID", call.store.nextId(kind.table, "ID"));
                    row.addProperty("_Student", student);
                    call.store.add(kind.table, row);
                }
                synchronized (call.store) {
                    for (Map.Entry<String, JsonElement> e : posted.entrySet()) {
                        if (!e.getKey().equals(kind.detailList)) {
                            row.add(e.getKey(), e.getValue());
                        }
                    }
                    row.addProperty(kind.master, Integer.parseInt(master));
                    row.addProperty(kind.started, flag(posted, kind.started));
                    row.addProperty(kind.completed, flag(posted, kind.completed));
                    row.addProperty(kind.conflicted, false);
                    row.addProperty("DatabaseID", call.integer("DatabaseID"));
                    call.store.touch(row);
                }
                int resultId = row.get("ID").getAsInt();
                JsonArray details = posted.getAsJsonArray(kind.detailList);
                for (int i = 0; details != null && i < details.size(); i++) {
                    JsonObject detail = details.get(i).getAsJsonObject().deepCopy();
                    JsonObject old = detail.has("ID") ? call.store.find(kind.detailTable, "ID", detail.get("ID").getAsInt()) : null;
                    if (old != null) {
                        call.store.remove(kind.detailTable, r -> r == old);
                    } else {
                        detail.addProperty("ID", call.store.nextId(kind.detailTable, "ID"));
                    }
                    detail.addProperty(kind.detailKey, resultId);
                    detail.addProperty("_Student", student);
                    call.store.add(kind.detailTable, detail);
                }
                answer = withDetails(call, kind, row);
            }
            answer.addProperty("LastSyncDate", call.store.issueSyncDate());
            answered.add(answer);
        }
        JsonObject result = new JsonObject();
        result.addProperty("DatabaseID", call.integer("DatabaseID"));
        result.add(kind.list, answered);
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject response = new JsonObject();
        response.addProperty("Status", 1);
        response.addProperty("Message", "Saved");
        response.addProperty("DatabaseID", call.integer("DatabaseID"));
        response.add("Result", results);
        return response.toString();
    }

    /** The stored result as sent, with its answers. */
    private static JsonObject withDetails(Call call, Kind kind, JsonObject stored) {
        List<JsonObject> one = new java.util.ArrayList<>();
        one.add(stored);
        JsonObject answer = Envelopes.rows(one).get(0).getAsJsonObject();
        int id = stored.get("ID").getAsInt();
        answer.add(kind.detailList, Envelopes.rows(call.store.where(kind.detailTable,
                row -> row.get(kind.detailKey).getAsInt() == id)));
        return answer;
    }

    /** A posted flag: true/false or 1/0. */
    private static boolean flag(JsonObject row, String key) {
        JsonElement value = row.get(key);
        if (value == null || value.isJsonNull()) {
            return false;
        }
        String text = value.getAsString();
        return text.equalsIgnoreCase("true") || text.equals("1");
    }
}
