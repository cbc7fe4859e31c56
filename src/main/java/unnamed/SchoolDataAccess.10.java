/*
 * Wraps the app's ContentResolver to read and write the school tables: events, exams, fees,
 * library issues, gallery likes, parent surveys, holidays, delivery status and payment reminders.
 * Reads return either a raw Cursor, which the caller must close, or a QueryLoader built from the
 * same URI, projection, selection, arguments and sort. Writes are either updates that set a read
 * flag to "1", or bulk inserts that turn each synced model object into one ContentValues row
 * tagged with the student and database ids passed in. Some reads append a joined table expression
 * or a named query to VoiceGatewayUris.baseUri and pass SQL fragments as projection, selection and
 * sort. Every call goes through the one shared context field.
 */
package unnamed;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import com.valtaren.model.sync.GalleryDetailLikeComment;
import com.valtaren.model.sync.GalleryLike;
import com.valtaren.model.sync.GalleryLikeComment;
import com.valtaren.model.sync.GradeGridData;
import com.valtaren.model.sync.HolidayMaster;
import com.valtaren.model.sync.ParentSurveyDetail;
import com.valtaren.model.sync.ParentSurveyResult;
import com.valtaren.model.sync.ParentSurveyResultDetail;
import com.valtaren.model.sync.PaymentReminder;
import com.valtaren.model.sync.PaymentReminderDate;

import java.util.ArrayList;

/**
 * Queries and writes for the school data tables, done through the
 * {@link android.content.ContentResolver}.
 */
public abstract class SchoolDataAccess {

    /**
     * Source of every getContentResolver() call and handed to each QueryLoader; being final and
     * without an initializer, it is set once and fixed for the life of the object.
     */
    public final Context context;

    /* ============================================================== */

    /** Returns the event with the given server id for a student, with its club or group name appended to the title. */
    public Cursor getEvents(String studentId, String serverId) {
        // Event_Title is rebuilt in SQL: a club id above 0 gives "title - ClubName", else a group
        // id above 0 gives "title - GroupName", else the plain title. IFNULL falls back to the
        // plain title when a joined name is NULL, because SQLite's || yields NULL if either side
        // is NULL; for example, club id 3 with no tbl_Club row gives the bare title.
        String[] projection = {"[ID]",
                "[Event_ServerID]",
                " IFNULL((case when e.[Event_HouseClubID]>0 THEN e.[Event_Title] || ' - ' || c.ClubName       \n" +
                        "       WHEN e.[Event_GroupID]>0 THEN e.[Event_Title] || ' - ' || g.[GroupName]       \n" +
                        "       ELSE e.[Event_Title] END ),e.[Event_Title] ) Event_Title",
                "[Event_Description]",
                "[FromDate]",
                "[FromTime]",
                "[ToDate]",
                "[ToTime]",
                "[Event_Attachment]",
                "[EventTo]",
                "[StudentID]",
                "[SystemDate]",
                "[SystemTime]",
                "[FromDateDDMMYYYY]",
                "[ToDateDDMMYYYY]",
                "[isRead]",
                "[SchoolName]",
                "[SchoolID]",
                "[PostedBy]",
                "[SchoolLogo]",
                "[CreatedDate]",
                "[CreatedTime]",
                "[isDeleted]",
                "[UpdatedDateTime]",
                "[Event_AllDay]",
                "[Branch_Id]",
                "[Event_HouseClubID]",
                "[Event_GroupID]",
                "E_EmpName"};
        // Left joins keep events that have no poster, club or group; E_EmpName comes from the
        // employee row matched on PostedBy. The embedded newlines are only whitespace inside the
        // table expression.
        Uri base = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "tbl_Event e" +
                " left join tbl_EmployeeInfo on [E_EmpID]= PostedBy" +
                " left join [tbl_Club] c on c.[ClubID] = e.[Event_HouseClubID]\n" +
                "left join [tbl_GroupMaster] g on g.[GroupID] = e.[Event_GroupID] ");
        // Arguments are bound in placeholder order, serverId then studentId; no sort is given, so
        // row order is whatever the provider returns.
        return context.getContentResolver().query(base, projection, "Event_ServerID = ? AND StudentID = ? ", new String[]{serverId, studentId}, null);
    }

    /* ============================================================== */

    /**
     * Returns the stored <code>SyncDateTime</code> for a (student, database, type)
     * triple, or {@code ""} if no row exists.
     * <p>
     * The cursor is closed before returning — callers must NOT close anything.
     */
    public String getSyncDateTime(String studentId, String databaseId, String type) {
        // Order must match the three placeholders in the selection: student, database, then type.
        String[] selectionArgs = {studentId, databaseId, type};
        Cursor cursor = context.getContentResolver().query(VoiceGatewayUris.lastSyncDateTime, new String[]{"SyncDateTime"}, "SyncStudentId=? AND SyncDatabaseId=? AND SyncType=?", selectionArgs, null);
        // Stays "" when the cursor is null or has no matching row, so callers get an empty string
        // rather than null for "no record".
        String out = "";
        if (cursor != null) {
            // Only the first row is read; with no sort order, if several rows match, which one is
            // returned is not fixed by this code.
            if (cursor.moveToFirst()) out = cursor.getString(cursor.getColumnIndex("SyncDateTime"));
            // Closed here, inside the null check, so the method never leaks the cursor it opened.
            cursor.close();
        }
        return out;
    }

    /* ============================================================== */
    /*  Mark-as-read writes                                             */
    /* ============================================================== */

    /** Marks all rows of the given student as read. */
    public int markStudentNotificationsRead(String studentId) {
        // Sets isRead to the string "1" on every row of the timeTable URI whose Server_StudentID
        // matches; the result is the number of rows update() changed, 0 when none match.
        ContentValues cv = new ContentValues();
        cv.put("isRead", "1");
        return context.getContentResolver().update(VoiceGatewayUris.timeTable, cv, "Server_StudentID=? ", new String[]{studentId});
    }

    /** Marks an exam result of the given student as read. */
    public int markExamResultRead2(String examResultId, String studentId) {
        ContentValues cv = new ContentValues();
        cv.put("ExamResult_IsRead", "1");
        // Both the result id and the student server id must match, so a result id shared by
        // another student is left untouched.
        return context.getContentResolver().update(VoiceGatewayUris.examResult, cv, "[ExamResultID]=? AND [ExamResult_StudentServerId]=?", new String[]{examResultId, studentId});
    }

    /* ============================================================== */
    /*  Bulk inserts                                                    */
    /* ============================================================== */

    public int saveGalleryDetailLikes(ArrayList<GalleryDetailLikeComment> list, String dbId) {
        // The array is sized to the list and index i advances once per item, so every slot is
        // filled; an empty list sends a zero-length array, and a null list throws at size().
        ContentValues[] arrayOfContentValues = new ContentValues[list.size()];
        int i = 0;
        for (GalleryDetailLikeComment i_ : list) {
            ContentValues cv = new ContentValues();
            cv.put("GalleryDetailID", i_.getGalleryDetailID());
            cv.put("TotalComments", i_.getTotalComments());
            cv.put("DatabaseID", dbId);
            cv.put("TotalLikes", i_.getTotalLikes());
            arrayOfContentValues[i] = cv;
            i++;
        }
        // Returns bulkInsert's count of inserted rows to the sync caller.
        return context.getContentResolver().bulkInsert(VoiceGatewayUris.galleryDetailLikeComments, arrayOfContentValues);
    }

    /**
     * Parent survey details
     */
    public int saveParentSurveyDetails(ArrayList<ParentSurveyDetail> list, String studentId, String dbId) {
        // Same array-per-list pattern as the other bulk inserts; studentId and dbId are stamped
        // identically on every survey question row.
        ContentValues[] arrayOfContentValues = new ContentValues[list.size()];
        int i = 0;
        for (ParentSurveyDetail i_ : list) {
            ContentValues cv = new ContentValues();
            // The server survey id is stored as Id, and getSurveyMasterID feeds
            // ParentSurveyMasterID so questions can be grouped by survey.
            cv.put("Id", i_.getID());
            cv.put("StudentId", studentId);
            cv.put("ParentSurveyMasterID", i_.getSurveyMasterID());
            cv.put("DatabaseID", dbId);
            cv.put("SessionMasterID", i_.getSessionMasterID());
            cv.put("Question", i_.getQuestion());
            cv.put("Option1", i_.getOption1());
            cv.put("Option2", i_.getOption2());
            cv.put("Option3", i_.getOption3());
            cv.put("Option4", i_.getOption4());
            cv.put("SortOrder", i_.getSortOrder());
            arrayOfContentValues[i] = cv;
            i++;
        }
        return context.getContentResolver().bulkInsert(VoiceGatewayUris.parentSurveyDetail, arrayOfContentValues);
    }

    /** Returns the "exam detail" cursor for a student's exam. */
    public Cursor getExamDetail(String studentId, String examId) {
        Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "GetExamDetail");
        // No selection is passed, only positional arguments in the order studentId, examId, which
        // fill the named query's placeholders in that order.
        return context.getContentResolver().query(uri, null, null, new String[]{studentId, examId}, null);
    }


    /** Returns a loader over due, expired and overdue fees, ordered by due date. */
    public QueryLoader getDueFees(String studentId) {
        String[] projection = {"Fee_ServerID",
                "Fee_Title",
                "Fee_Amount",
                "ConvienceFee",
                "Fee_DueDate"};
        // Status is compared in upper case, so "Due", "due" and "DUE" all match. The sort takes
        // characters 7–10, 4–5 and 1–2 of Fee_DueDate and casts the joined string to an integer,
        // turning a DD-MM-YYYY value into YYYYMMDD so due dates order chronologically across
        // years.
        return new QueryLoader(context, VoiceGatewayUris.feeManagement, projection, "(upper([Fee_Status])='DUE' OR upper([Fee_Status])='EXPIRED' OR upper([Fee_Status])='OVERDUE') AND [Fee_StudentID]=?", new String[]{studentId}, "cast ( (substr(Fee_DueDate,7,4) || substr(Fee_DueDate,4,2) ||substr(Fee_DueDate,1,2)) as integer)");
    }

    /** Library: returns the non-deleted rows of the given issue. */
    public QueryLoader getIssueRecords(String issueId, String studentId, String databaseId) {
        String[] args = {issueId, studentId, databaseId};
        Uri url = VoiceGatewayUris.libraryItems;
        // A null projection returns every column; isSoftDelete=0 hides soft-deleted issue rows,
        // and with no sort the row order is not fixed.
        return new QueryLoader(context, url, null,
                "IssueID=? AND [StudentId]=? AND [DatabaseId]=? AND [isSoftDelete]=0 ", args, null);
    }

    /**
     * Marks all rows of the given student as read.
     */
    public int markStudentMessagesRead2(String studentId) {
        ContentValues cv = new ContentValues();
        cv.put("isRead", "1");
        // Sets isRead to "1" on every transportAttendance row whose StudentId matches and returns
        // the count changed.
        return context.getContentResolver()
                .update(VoiceGatewayUris.transportAttendance, cv, "StudentId=? ", new String[]{studentId});
    }

    /**
     * Marks a fee row of the given student as read.
     */
    public int markFeeRead(String studentId, String feeServerId) {
        ContentValues cv = new ContentValues();
        cv.put("Fee_IsRead", "1");
        // Only the fee row with this server id and student is flagged; the count is also logged at
        // error level under tag "Fee".
        int res = context.getContentResolver().update(VoiceGatewayUris.feeManagement, cv, "Fee_ServerID=? AND Fee_StudentID=?", new String[]{feeServerId, studentId});
        Log.e("Fee", "Update count " + res);
        return res;
    }

    /**
     * Builds one gallery-like row per item, tagged with dbId, and bulk inserts them all; the
     * item's gallery master id is stored as GalleryID.
     */
    public int saveGalleryLikes(ArrayList<GalleryLike> list, String dbId) {
        ContentValues[] cvArr = new ContentValues[list.size()];
        int i = 0;
        for (GalleryLike item : list) {
            String updatedDate = item.getUpdatedDate();
            // A null, empty or whitespace-only UpdatedDate falls back to CreatedDate; for example
            // "  " trims to length 0, so the created date is written to UpdatedDate instead.
            if (updatedDate == null || (updatedDate.trim().length() < 1)) {
                updatedDate = item.getCreatedDate();
            }
            ContentValues cv = new ContentValues();
            cv.put("ID", item.getID());
            cv.put("GalleryID", item.getGalleryMasterID());
            cv.put("StudentMasterID", item.getStudentMasterID());
            cv.put("DatabaseID", dbId);
            cv.put("StudentName", item.getStudentName());
            cv.put("EnrollmentNo", item.getEnrollmentNo());
            cv.put("CreatedDate", item.getCreatedDate());
            cv.put("UpdatedDate", updatedDate);
            cv.put("IsSoftDelete", item.isSoftDelete());
            cvArr[i] = cv;
            i++;
        }
        return context.getContentResolver().bulkInsert(VoiceGatewayUris.galleryLikes, cvArr);
    }

    /**Parent survey*/
    public int saveParentSurveyResults(ArrayList<ParentSurveyResult> list, String studentId, String dbId) {
        ContentValues[] arrayOfContentValues = new ContentValues[list.size()];
        int i = 0;
        for (ParentSurveyResult i_ : list) {
            // The survey master id is stored under ParentSurveyId so result rows join to their
            // survey.
            int surveyMasterId = i_.getSurveyMasterID();
            ContentValues hashMap = new ContentValues();
            hashMap.put("ResultServerId", i_.getId());
            hashMap.put("ParentSurveyId", surveyMasterId);
            hashMap.put("StudentId", studentId);
            hashMap.put("DatabaseId", dbId);
            hashMap.put("IsSurveyStarted", i_.isSurveyStarted());
            hashMap.put("SurveyStartAppDateTime", i_.getSurveyStartAppDateTime());
            hashMap.put("IsSurveyCompleted", i_.isSurveyCompleted());
            hashMap.put("SurveyCompleteAppDateTime", i_.getSurveyCompleteAppDateTime());
            hashMap.put("SurveyCompletionType", i_.getSurveyCompletionType());
            // Every row written here is flagged isUploaded true.
            hashMap.put("isUploaded", true);
            hashMap.put("DatabaseId", i_.getDatabaseID());
            hashMap.put("TotalAttempted", i_.getTotalAttempted());
            hashMap.put("TotalQuestion", i_.getTotalQuestion());
            // The item's last sync date is kept per result row in lastSyncDateTime.
            hashMap.put("lastSyncDateTime", i_.getLastSyncDate());
            arrayOfContentValues[i] = hashMap;
            i++;
        }
        return context.getContentResolver().bulkInsert(VoiceGatewayUris.parentSurveyResult, arrayOfContentValues);
    }

    /** group messages **/
    public Cursor getGroupMessages(String studentId) {
        // Builds one synthetic card row from literal strings aliased as title, type, category and
        // card type. MAX() without GROUP BY collapses all of the student's group rows into one,
        // and SQLite takes the bare columns from the row holding the maximum
        // GroupStudentUpdatedOn. When nothing matches, one row still comes back, with NULL in
        // every non-literal column.
        String[] groupProj = {"sg.[GroupStudentID]",
                "'Group Association'Message_Title",
                "'Student Group' Message_Type",
                "sg.[GroupStudentGroupMasterID]MessageServerID",
                "MAX(sg.[GroupStudentUpdatedOn])CreateDate",
                "'Student Group' Message_Category",
                "e.[E_EmpName] PostedBy",
                "'Student Group' CardType"};
        // The left join supplies PostedBy from the employee who created the group entry, matched
        // on both creator id and student id.
        Uri groupUri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "[tbl_StudentGroup] sg\n" +
                "left Join [tbl_EmployeeInfo] e on e.[E_EmpID] = sg.[GroupStudentCreatedBy] AND e.[E_StudentID] = sg.[GroupStudentID]");
        return context.getContentResolver().query(groupUri, groupProj, "GroupStudentID=?", new String[]{studentId}, null);
    }

    /** Returns the newer "exam detail" cursor for a student's exam. */
    public Cursor getExamDetailNew(String studentId, String examid) {
        Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "GetExamDetailNew");
        // Arguments fill the named query positionally: exam id, student id, then exam id again.
        return context.getContentResolver().query(uri, null, null, new String[]{examid, studentId, examid}, null);
    }

    /** Library - returns library receipt rows for the given issue */
    public QueryLoader getLibraryReceipts(String issueId, String studentId, String databaseId) {
        String[] projection = {"lr.[ReceiptNo]",
                "lr.[PenaltyAmount]",
                "lr.[CreatedOn]"};
        // Argument order is issueId, databaseId, studentId, matching the three placeholders below,
        // not the parameter order.
        String[] selectionArgs = {issueId, databaseId, studentId};
        Uri url = Uri.withAppendedPath(VoiceGatewayUris.baseUri,
                "[tbl_LibraryReceiptDetails] ld" +
                        " left join [tbl_LibraryReceipt] lr on ld.[StudentId]= lr.[StudentId] AND ld.[DatabaseId]= lr.[DatabaseId] AND ld.[ReceiptId]= lr.[ID]");
        // Filtering lr.isSoftDelete in the WHERE clause also drops detail rows that have no
        // matching receipt, since a NULL never equals 0; rows sort by receipt CreatedOn ascending.
        return new QueryLoader(context, url, projection,
                "ld.[IssueId]=? AND ld.[DatabaseId]=? AND ld.[StudentId]=? AND lr.[isSoftDelete]=0 ", selectionArgs, "lr.[CreatedOn]");
    }

    /**
     * Sets isRead to "1" on the feeReceipt row matching both ID and StudentID and returns the
     * count changed.
     */
    public int markItemRead2(String ID, String studentId) {
        ContentValues cv = new ContentValues();
        cv.put("isRead", "1");
        return context.getContentResolver().update(VoiceGatewayUris.feeReceipt, cv, "ID=? AND StudentID=?", new String[]{ID, studentId});
    }

    /**
     * Writes gallery-level like and comment totals, one row per gallery, keyed by the item's
     * master id as GalleryID plus dbId.
     */
    public int saveGalleryComments(ArrayList<GalleryLikeComment> list, String dbId) {
        ContentValues[] cvArr = new ContentValues[list.size()];
        int i = 0;
        for (GalleryLikeComment item : list) {
            ContentValues itemToInsert = new ContentValues();
            itemToInsert.put("GalleryID", item.getGalleryMasterID());
            itemToInsert.put("DatabaseID", dbId);
            itemToInsert.put("TotalComments", item.getTotalComments());
            itemToInsert.put("TotalLikes", item.getTotalLikes());
            cvArr[i] = itemToInsert;
            i++;
        }
        return context.getContentResolver().bulkInsert(VoiceGatewayUris.galleryLikeComments, cvArr);
    }

    /**Parent survey*/
    public int saveParentSurveyResultDetails(ArrayList<ParentSurveyResultDetail> list, String studentId, String dbId) {
        ContentValues[] arrayOfContentValues = new ContentValues[list.size()];
        int i = 0;
        for (ParentSurveyResultDetail s : list) {
            ContentValues hashMap = new ContentValues();
            // Each answer row links a survey question (SurveyDetailId) to a survey attempt
            // (SurveyResultId); the server's own id goes to ResultDetailServerId.
            hashMap.put("SurveyDetailId", s.getSurveyDetailID());
            hashMap.put("SurveyResultId", s.getSurveyResultID());
            hashMap.put("selectedOption", s.getSelectedOption());
            hashMap.put("ResultDetailServerId", s.getId());
            hashMap.put("StudentId", studentId);
            hashMap.put("DatabaseId", dbId);
            arrayOfContentValues[i] = hashMap;
            i++;
        }
        return context.getContentResolver().bulkInsert(VoiceGatewayUris.parentSurveyResultDetail, arrayOfContentValues);
    }

    /** Returns the groups of the given student with their active flags **/
    public Cursor getStudentGroups(String studentId) {
        // The inner join drops student group rows that have no tbl_GroupMaster entry, so only
        // named groups come back.
        Uri url = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "[tbl_StudentGroup] sg join [tbl_GroupMaster] g on g.[GroupID] = sg.[GroupStudentGroupMasterID] ");
        String[] projection = {"[GroupStudentIsActive]", "[GroupName]",};
        Cursor cursor = context.getContentResolver().query(url, projection, "GroupStudentID=?", new String[]{studentId}, null);
        return cursor;
    }

    /**
     * Exam result
     ***/
    public Cursor getExamResults(String studentId, String examId) {
        String[] projection = {"ExamResult_CreatedOn",
                "ExamTypeName",
                "E_EmpName",
                "ExamResult_SystemDateTime" };
        // Inner join to tbl_Exam keeps only results whose exam exists for the same student; the
        // left join to tbl_EmployeeInfo supplies E_EmpName for the creator when one is found.
        Uri url = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "[ExamResult] r" +
                " join [tbl_Exam] e on e.[ExameID] = r.[ExamResult_ExamID] AND e.[ExamStudentServerId] = r.[ExamResult_StudentServerId]" +
                " left Join [tbl_EmployeeInfo] e on e.[E_EmpID] = r.[ExamResult_CreatedBy] AND e.[E_StudentID] =  r.[ExamResult_StudentServerId] ");
        // The examId argument is matched against ExamResultID, not an exam id column.
        return context.getContentResolver().query(url, projection, "ExamResult_StudentServerId=? AND ExamResultID=? ", new String[]{studentId, examId}, null);
    }

    /**
     * cursor containing at most one row: the latest entry for the given delivery status
     *
     * @param statusId delivery status master id
     * @param studentId the student id used for filter
     * @param dbId Unique identifier for database
     * @return cursor
     * */
    public Cursor getDeliveryStatus(String statusId, String studentId, String dbId) {
        // The sort string carries "limit 1", which follows ORDER BY and keeps only the row with
        // the highest ID.
        return context.getContentResolver().query(VoiceGatewayUris.productDeliveryHistory, null, "DeliveryStatusMasterID=? AND StudentId=? AND DatabaseId=?", new String[]{statusId, studentId, dbId}, "ID desc limit 1");
    }

    /**
     * Sets isRead to "1" on the feesRefundDetail row matching both ID and StudentID and returns
     * the count changed.
     */
    public int markRecordRead2(String ID, String studentId) {
        ContentValues cv = new ContentValues();
        cv.put("isRead", "1");
        return context.getContentResolver().update(VoiceGatewayUris.feesRefundDetail, cv, "ID=? AND StudentID=?", new String[]{ID, studentId});
    }

    /**
     * Marked deprecated, so callers get compiler warnings; it bulk inserts one grade row per item,
     * all tagged with the same Server_StudentID.
     */
    @Deprecated
    public int saveGradeGrid(ArrayList<GradeGridData> gradeList, String studentID) {
        ContentValues[] cvArr = new ContentValues[gradeList.size()];
        int i=0;
        for (GradeGridData data:gradeList){
            ContentValues cv = new ContentValues();
            cv.put("StudentCount", data.getStudentCount());
            cv.put("StudentGrade", data.getStudentGrade());
            cv.put("TestDateForSend", data.getTestDateForSend());
            cv.put("SubjectId", data.getSubjectId());
            cv.put("Server_StudentID", studentID);
            cvArr[i] = cv;
            i++;
        }
        return context.getContentResolver().bulkInsert(VoiceGatewayUris.gradeTestGridData, cvArr);
    }

    /**
     * Normalizes each reminder's creation time and writes it in two forms, readable and
     * digits-only, with each row tagged by student and database id.
     */
    public int savePaymentReminders(ArrayList<PaymentReminder> list, String studentId, String dbId) {
        ContentValues[] arrayOfContentValues = new ContentValues[list.size()];
        int i = 0;
        for (PaymentReminder p : list) {
            // A server timestamp shaped yyyy-MM-ddTHH:mm:ss.fff becomes yyyy-MM-dd HH:mm:ss: T
            // turns into a space, and everything from the first "." is cut. A null CreatedOn
            // throws here.
            String nowDateServer = p.getCreatedOn().replace("T", " ");
            if (nowDateServer.contains(".")) nowDateServer = nowDateServer.substring(0, nowDateServer.indexOf("."));
            // Removing spaces, colons and dashes turns the 19-character form into a 14-digit
            // yyyyMMddHHmmss string for UpdateDateTime.
            String updateDateTime = nowDateServer.replace(" ", "").replace(":", "").replace("-", "");

            ContentValues reminderDetail = new ContentValues();
            reminderDetail.put("Payment_ID", p.getPaymentId());
            reminderDetail.put("Payment_FeesName", p.getFeesName());
            reminderDetail.put("StudentID", studentId);
            reminderDetail.put("DatabaseID", dbId);
            reminderDetail.put("Payment_Notes", p.getNotes());
            reminderDetail.put("Payment_CreatedBy", p.getCreatedBy());
            reminderDetail.put("Payment_CreatedOn", nowDateServer);
            reminderDetail.put("Emp_Name", p.getEmpName());
            reminderDetail.put("Payment_IsSoftDelete", p.isSoftDelete());
            reminderDetail.put("Payment_IsActive", p.isActive());
            reminderDetail.put("Payment_Amount", p.getAmount());
            reminderDetail.put("Payment_DueDate", p.getDueDate());
            reminderDetail.put("Payment_SentTo", p.getSentTo());
            // Null group and club ids are stored as "0" rather than NULL.
            reminderDetail.put("GroupMasterID", p.getGroupMasterID() == null ? "0" : p.getGroupMasterID());
            reminderDetail.put("ClubMasterID", p.getClubMasterID() == null ? "0" : p.getClubMasterID());
            reminderDetail.put("UpdateDateTime", updateDateTime);
            arrayOfContentValues[i] = reminderDetail;
            i++;
        }
        return context.getContentResolver().bulkInsert(VoiceGatewayUris.paymentReminder, arrayOfContentValues);
    }

    /** Returns the active holidays of the given student **/
    public Cursor getHolidays(String studentId) {
        Uri holidayUri = VoiceGatewayUris.holiday;
        String[] projection = {"Holiday_HolidayName", "Holiday_FromDate", "Holiday_ToDate"};
        // Only rows with Holiday_IsActive=1 are returned; no sort is given.
        return context.getContentResolver().query(holidayUri, projection, "Holiday_IsActive=1 AND HolidayStudentId=?", new String[]{studentId}, null);
    }

    /**
     * Exam result list for a given exam
     ***/
    public Cursor getExamResultList(String studentId, String examId) {
        Uri url = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "GetExamResultList");
        // The named query takes 19 positional arguments; the exam id sits at positions 7, 10, 15,
        // 17 and 19 and the student id fills the rest, so any change to the query's placeholders
        // must keep this exact sequence.
        return context.getContentResolver().query(url, null, null, new String[]{studentId, studentId, studentId, studentId, studentId, studentId, examId, studentId, studentId, examId, studentId, studentId, studentId, studentId, examId, studentId, examId, studentId, examId}, null);
    }

    /** * returns a loader over all history records of the given id, newest first
     *
     * @param deliveryStatusId the record id
     * @param studentId the student id used for filter
     * @param dbId Unique identifier for database
     * @return loader
     * */
    public QueryLoader getDeliveryStatusDetail(String deliveryStatusId, String studentId, String dbId) {
        // Loads every column of the matching order rows, sorted by DeliveryStatusUpdatedDate
        // descending.
        return new QueryLoader(context, VoiceGatewayUris.order, null, "ID=? AND StudentId=? AND DatabaseId=?", new String[]{deliveryStatusId, studentId, dbId}, "DeliveryStatusUpdatedDate desc");
    }

    /** Marks a row of the given student as read **/
    public int markGalleryRead(String ID, String studentId) {
        ContentValues cv = new ContentValues();
        cv.put("isRead", "1");
        // Sets isRead to "1" on the feesReminderDetail row matching ID and StudentMasterID and
        // returns the count changed.
        return context.getContentResolver().update(VoiceGatewayUris.feesReminderDetail, cv, "ID=? AND StudentMasterID=?", new String[]{ID, studentId});
    }

    /** Saves the list of holidays **/
    public int saveHolidays(ArrayList<HolidayMaster> holidayList, String studentId) {
        ContentValues[] cvArr = new ContentValues[holidayList.size()];
        int i = 0;
        for (HolidayMaster r : holidayList) {
            String createdDate = r.getHolidayCreateDate();
            // The fraction is cut before T is replaced, so a yyyy-MM-ddTHH:mm:ss.fff value becomes
            // yyyy-MM-dd HH:mm:ss; a null create date throws here.
            if (createdDate.contains(".")) createdDate = createdDate.substring(0, createdDate.indexOf("."));
            createdDate = createdDate.replace("T", " ");

            String updateDate = r.getHolidayUpdateDate();
            // A missing update date, either null or the literal text "null", falls back to the
            // created date with its dashes removed.
            updateDate = updateDate == null || updateDate.equalsIgnoreCase("null") ?
                    createdDate.replaceAll("-", "") : updateDate;
            if (updateDate.contains(".")) updateDate = updateDate.substring(0, updateDate.indexOf("."));
            updateDate = updateDate.replace("T", " ").replaceAll("-", "");
            // After this, the update date is digits only, yyyyMMddHHmmss, with fraction, T,
            // dashes, spaces and colons all gone.
            updateDate = updateDate.replaceAll(" ", "").replaceAll(":", "");

            // Separators are stripped and the first 8 characters kept, giving yyyyMMdd; input with
            // fewer than 8 characters left throws StringIndexOutOfBoundsException.
            String fromSystemDate = r.getHolidayFromDate().replace("T", " ").replaceAll("-", "").
                    replaceAll(" ", "").replaceAll(":", "").substring(0, 8);
            String toSystemDate = r.getHolidayToDate().replace("T", " ").replaceAll("-", "").
                    replaceAll(" ", "").replaceAll(":", "").substring(0, 8);

            ContentValues cv = new ContentValues();
            cv.put("HolidayId", r.getHolidayId());
            // The raw server from and to values are stored beside their 8-digit system forms.
            cv.put("Holiday_FromDate", r.getHolidayFromDate());
            cv.put("Holiday_FromSystemDate", fromSystemDate);
            cv.put("Holiday_ToDate", r.getHolidayToDate());
            cv.put("Holiday_ToSystemDate", toSystemDate);
            cv.put("Holiday_IsActive", r.isHolidayIsActive());
            cv.put("HolidayStudentId", studentId);
            cv.put("Holiday_HolidayName", r.getHolidayHolidayName());
            cv.put("Holliday_CreateDate", createdDate);
            cv.put("Holliday_CreatedBy", r.getHolidayCreatedBy());
            cv.put("Holliday_UpdateDate", updateDate);
            cv.put("Holliday_UpdatedBy", r.getHolidayUpdatedBy());
            cvArr[i] = cv;
            i++;
        }
        return context.getContentResolver().bulkInsert(VoiceGatewayUris.holiday, cvArr);
    }

    /** Saves the list of payment reminder dates **/
    public int savePaymentReminderDates(ArrayList<PaymentReminderDate> list, String studentId, String dbId) {
        ContentValues[] cvArr = new ContentValues[list.size()];
        int i = 0;
        for (PaymentReminderDate p : list) {
            // One reminder-date row per item, bulk inserted into paymentReminderDate.
            ContentValues cv = new ContentValues();
            cv.put("ID", p.getId());
            cv.put("ReminderDate", p.getReminderDate());
            cv.put("StudentId", studentId);
            cv.put("DatabaseId", dbId);
            cv.put("PaymentReminderID", p.getPaymentReminderID());
            cv.put("IsActive", p.isActive());
            cv.put("Status", p.getStatus());
            cv.put("StudentId", p.getSchoolID());
            cv.put("BranchID", p.getBranchID());
            cvArr[i] = cv;
            i++;
        }
        return context.getContentResolver().bulkInsert(VoiceGatewayUris.paymentReminderDate, cvArr);
    }

    /** Returns the rows of the given student **/
    public Cursor getServerStudentRecords(String studentId) {
        // Returns every contactUs column for the student's rows; the caller owns and closes the
        // cursor.
        Cursor newCur = context.getContentResolver().query(VoiceGatewayUris.contactUs, null, "Server_StudentID=?", new String[]{studentId}, null);
        return newCur;
    }

    /**
     * Returns all attachments for a given exam from database
     ***/
    public Cursor getExamAttachments(String studentId, String examId) {
        String[] projection = {"ExamAttachment_ID",
                "ExamAttachment_ActualName",
                "ExamAttachment_Name",
                "ExamAttachment_FileSize"};
        // Attachments are sorted by their actual file name, and both student and exam id must
        // match.
        return context.getContentResolver().query(VoiceGatewayUris.examAttachment, projection, "ExamAttachment_StudentId=? AND ExameID=?", new String[]{studentId, examId}, "ExamAttachment_ActualName");
    }

}
