/*
 * Reads and writes a school app's local data through the Android ContentResolver, with every call
 * aimed at a URI from VoiceGatewayUris. The query methods build QueryLoader instances for the
 * notice, quiz and message card lists. For those lists, the join text is appended to a base URI,
 * while a selection, its arguments and a numeric sort are passed alongside. The save methods
 * mostly update first and insert when nothing matched, or delete before inserting, so a re-sync
 * does not pile up rows. Most methods return an int that is either a row count or a row id parsed
 * from the inserted URI.
 */
package unnamed;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.valtaren.model.QuizResult;
import com.valtaren.model.StudentDetails;
import com.valtaren.model.SurveyResult;
import com.valtaren.model.seller.PaymentGateway;
import com.valtaren.model.sync.ConfigData;
import com.valtaren.model.sync.FeeManagement;
import com.valtaren.model.sync.GpsSetting;
import com.valtaren.model.sync.StudentSettings;

/**
 * Holds no state beyond the Context, so methods can be called in any order; each one opens its own
 * resolver call and leaves no cursor open except those it returns.
 */
public abstract class SchoolDataAccess
{
    /**
     * Source of the ContentResolver used by every method; the query methods also pass it into each
     * QueryLoader.
     */
    public final Context context;

    /**
     * Builds a loader for notice cards, one row per notice id, newest update first. currUTCDate is
     * accepted but not read here.
     */
    public QueryLoader queryNoticeCards(String studentId, String searchText, String currUTCDate) {
        // Wraps the text for LIKE, so "exam" becomes "%exam%" and matches anywhere in the field;
        // an empty search becomes "%%", which matches every non-null value.
        searchText = "%" + searchText + "%";
        String[] projection = {"distinct NL.[Notice_ID] as id",
                "'Notice' as CardType",
                "'Notice' MessageType",
                "IFNULL(NU.Notice_UpdateOn, NL.Notice_UpdateOn) UpdateOn"};
        // The question marks are bound in the order they appear in the SQL: the first student id
        // fills the NU subquery in the join text, the second fills the outer Server_StudentID
        // filter, and the pattern goes to the title and description tests.
        String[] selectionArgs = new String[]{studentId, studentId, searchText, searchText};
        // Club and group joins supply the names appended to titles; the NU subquery groups active
        // revisions by Notice_UpdatedID to find each notice's latest revision time.
        String inner = "tbl_Notice NL left join [tbl_Club] c on c.[ClubID] = NL.[Notice_ClubMasterID]\n" +
                "left join [tbl_GroupMaster] g on g.[GroupID] = NL.[Notice_GroupMasterID]" +
                "LEFT JOIN (SELECT Notice_UpdatedID Notice_ID, MAX(Notice_UpdateOn) Notice_UpdateOn FROM tbl_Notice \n" +
                "      WHERE Server_StudentID=? AND Notice_IsActive=1 AND  Notice_UpdatedID!='0'\n" +
                "      GROUP BY Notice_UpdatedID) NU ON NL.Notice_ID = NU.Notice_ID";
        // Uri.withAppendedPath encodes the whole join text as one extra path segment of the base
        // URI, so the table expression travels inside the URI rather than the selection.
        Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, inner);

        // The trailing "group by" rides along in the selection clause
        String selectClause = "Server_StudentID=? AND Notice_IsActive=1 AND " +
                "(IFNULL((CASE WHEN NL.[Notice_ClubMasterID]>0 THEN  NL.[Notice_Title] || ' - ' || c.[ClubName]       \n" +
                "   WHEN  NL.[Notice_GroupMasterID]>0 THEN NL.[Notice_Title]  || ' - ' || g.[GroupName] ELSE   NL.[Notice_Title] END ),NL.[Notice_Title]) like ? OR " +
                "Notice_Description like ? ) group by id ";

        // The sort casts UpdateOn to integer, so it orders newest first only while the stored
        // timestamps are numeric strings of equal length.
        return new QueryLoader(
                context,
                uri,
                projection,
                selectClause,
                selectionArgs,
                "cast(UpdateOn as integer) desc");

    }

    /**
     * Builds a loader for quiz cards, filtered by student and active flag and searched on name and
     * description, ordered by the most recent activity on the student's result.
     */
    public QueryLoader queryQuizCards(String studentId, String searchText, String currUTCDate) {
        searchText = "%" + searchText + "%";
        String[] projection = {"distinct qm.ID as id",
                "'Quiz' as CardType",
                "'Quiz' MessageType",
                "(Case when IFNULL(LastSyncDateTime, '')='' then qm.[UpdatedDate] else LastSyncDateTime END) UpdatedDateTime"};
        // Three arguments match the three question marks in the selection; the join text here has
        // none.
        String[] selectionArgs = new String[]{studentId, searchText, searchText};
        // For each result, picks QuizlastSyncDateTime, else QuizCompleteAppDateTime, else
        // QuizStartAppDateTime. It then strips '-', 'T', ':' and spaces, so a value shaped
        // yyyy-MM-ddTHH:mm:ss becomes yyyyMMddHHmmss; SQLite's substr from position 0 with length
        // 15 keeps the first 14 characters.
        String inner = " QuizMaster  qm    \n" +
                "   left join (select qr.[QuizMasterID],qr.[StudentMasterID],qr.[QuizResultDatabaseId],IsQuizCompleted,IsQuizStarted,ID,\n" +
                "   substr(REPLACE( REPLACE( REPLACE(REPLACE((case when  (qr.[QuizlastSyncDateTime] is null AND qr.[QuizCompleteAppDateTime] is null) then qr.[QuizStartAppDateTime]\n" +
                "      when  (qr.[QuizlastSyncDateTime]is null ) then qr.[QuizCompleteAppDateTime]\n" +
                "      else qr.[QuizlastSyncDateTime] \n" +
                "      END),'-',''),'T',''),':',''),' ',''),0,15) as LastSyncDateTime\n" +
                "      from [QuizResult] qr \n" +
                "   ) qr on qr.[QuizMasterID]= qm.ID AND qr.[StudentMasterID]=QuizStudentId AND qr.[QuizResultDatabaseId]=[QuizDatabaseId]";
        Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, inner);
        String selectClause = "QuizStudentId=? AND [IsActive]=1 AND (Name like ? OR QuizDescription like ?) ";
        // Casting the 14-digit string to integer makes the descending sort chronological for
        // values in that shape.
        return new QueryLoader(
                context,
                uri,
                projection,
                selectClause,
                selectionArgs,
                "cast(UpdatedDateTime as integer)  desc");
    }

    /**
     * Builds a loader for leave and special-request message threads of one student, newest reply
     * activity first.
     */
    public QueryLoader queryMessageCards(String studentId, String searchText, String currUTCDate) {
        searchText = "%" + searchText + "%";
        String[] projection = {"distinct p.[ParentMessageID] as id",
                "'Message' as CardType",
                " (CASE WHEN ParentMessage_MessageType = 'Leave' THEN 'attendence' ELSE ParentMessage_MessageType END) MessageType",
        };

        // Arguments follow the selection's four question marks: the student id, then the pattern
        // for title, body, and reply bodies.
        String[] selectionArgs = new String[]{studentId, searchText, searchText, searchText};
        // The msg subquery collapses every reply of a thread to its latest UpdatedDateTime and
        // highest Message_IsRead, so each parent row joins at most one msg row.
        String inner = "[tbl_ParentReply] p\n" +
                "left join (\n" +
                "   Select m.[ParentMessageID],MAX(m.[UpdatedDateTime])UpdatedDateTime, MAX(m.[Message_IsRead])Message_IsRead\n" +
                "   from [tbl_Messages] m group by m.[ParentMessageID]\n" +
                "   ) msg on msg.[ParentMessageID]=p.[ParentMessageID] ";

        Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, inner);
        // Special requests are searched as the literal word 'Request' instead of their stored
        // title. A thread also matches when any of its replies with a nonzero ParentMessageID has
        // a matching body.
        String selectClause = "Server_StudentID=? AND " +
                "(p.ParentMessage_MessageType = 'Leave' OR p.ParentMessage_MessageType = 'Special Request') AND " +
                "((CASE WHEN p.ParentMessage_MessageType = 'Special Request' THEN 'Request' ELSE p.ParentMessage_Title END)" +
                " like ? OR p.[ParentMessage_Body] like ? OR p.[ParentMessageID] in (" +
                "   select ParentMessageID from [tbl_Messages] where [ParentMessageID]!=0 AND Message_Body like ?))";

        // Threads with no replies get a null UpdatedDateTime from the left join; SQLite places
        // nulls last in a descending sort.
        return new QueryLoader(
                context,
                uri,
                projection,
                selectClause,
                selectionArgs,
                "cast(UpdatedDateTime as integer) desc");
    }

    /**
     * Sets Assignement_IsRead to "1" on every assignment row of the student and returns the number
     * of rows the provider reports as updated, which is 0 when the student has none.
     */
    public int markAssignmentsRead(String currStudentId) {
        ContentValues values = new ContentValues();

        values.put("Assignement_IsRead", "1");
        String whereClause = "Server_StudentID=? ";

        int rowsInserted = context.getContentResolver()
                .update(
                        VoiceGatewayUris.assignment,
                        values,
                        whereClause,
                        new String[]{currStudentId});

        return rowsInserted;
    }

    /**
     * Same pattern as markAssignmentsRead for career rows, returning the updated-row count.
     */
    public int markCareersRead(String currStudentId) {
        ContentValues values = new ContentValues();

        values.put("Career_IsRead", "1");
        String whereClause = "Server_StudentID=? ";

        int rowsInserted = context.getContentResolver()
                .update(
                        VoiceGatewayUris.career,
                        values,
                        whereClause,
                        new String[]{currStudentId});

        return rowsInserted;
    }

    /**
     * Returns the raw cursor with all columns for one student and database pair; the caller owns
     * it and must close it, and a null is possible per the ContentResolver contract.
     */
    public Cursor queryStudentAddress(String studentId, String databaseId) {
        return context.getContentResolver().query(
                VoiceGatewayUris.studentAddress,
                null,
                "StudentId=? AND databaseId=?",
                new String[]{studentId, databaseId},
                null);
    }

    /**
     * Records that a quiz was started locally and returns the new row id, or 0 when the returned
     * URI's last segment is not all digits.
     */
    public int insertQuizResult(int QuizMasterID, String StudentMasterId, boolean IsQuizStarted, String QuizStartAppDateTime, String CreatedDate, String databaseId) {
        ContentValues values = new ContentValues();
        // StudentMasterId is a String, so this is concatenation: quiz 12, student "345", database
        // "2" gives "123452".
        String serverId = QuizMasterID + StudentMasterId + databaseId;
        Log.e("insertQuizResult ", "serverId " + serverId);
        values.put("QuizMasterID", QuizMasterID);
        values.put("StudentMasterID", StudentMasterId);

        values.put("IsQuizStarted", IsQuizStarted);
        values.put("QuizStartAppDateTime", QuizStartAppDateTime);

        values.put("CreatedDate", CreatedDate);
        values.put("QuizResultDatabaseId", databaseId);
        values.put("QuizResultServerId", serverId);

        int rowsInserted = 0;

        // getLastPathSegment is read from the URI the provider returns for the new row, which is
        // where the row id is expected.
        String insertedId = context.getContentResolver()
                .insert(
                        VoiceGatewayUris.quizResult,
                        values)
                .getLastPathSegment();

        if (insertedId != null && TextUtils.isDigitsOnly(insertedId)) {
            rowsInserted = Integer.parseInt(insertedId);
        }

        return rowsInserted;
    }

    /**
     * Survey counterpart of insertQuizResult, returning the new row id or 0.
     */
    public int insertSurveyStartResult(int ParentSurveyId, int StudentId, boolean IsSurveyStarted,
                                       String SurveyStartAppDateTime, String Createddate, String databaseId) {
        ContentValues values = new ContentValues();
        // The leading "" forces string concatenation; without it, ParentSurveyId 12 and StudentId
        // 345 would be added as ints to 357 before databaseId is appended.
        String serverId = "" + ParentSurveyId + StudentId + databaseId;
        Log.e("insertQuizResult ", "serverId " + serverId);
        values.put("ParentSurveyId", ParentSurveyId);
        values.put("StudentId", StudentId);
        values.put("IsSurveyStarted", IsSurveyStarted);
        values.put("SurveyStartAppDateTime", SurveyStartAppDateTime);
        values.put("DatabaseId", databaseId);
        values.put("ResultServerId", serverId);

        int rowsInserted = 0;

        String insertedId = context.getContentResolver()
                .insert(
                        VoiceGatewayUris.parentSurveyResult,
                        values)
                .getLastPathSegment();

        if (insertedId != null && TextUtils.isDigitsOnly(insertedId)) {
            rowsInserted = Integer.parseInt(insertedId);
        }

        return rowsInserted;
    }

    /**
     * Stores a survey result received from the server and returns the new row id or 0. Before
     * inserting, it calls deleteQuizResult with the survey id, student and database ids.
     */
    public int saveSurveyResult(SurveyResult result, String studentidStr, String databaseIdStr, String currDateTime) {
        int count = 0;
        int surveyId = result.getSurveyMasterID();

        deleteQuizResult(surveyId + "", studentidStr, "" + databaseIdStr);

        ContentValues values = new ContentValues();

        values.put("ResultServerId", result.getId());
        values.put("ParentSurveyId", surveyId);
        values.put("StudentId", studentidStr);

        values.put("IsSurveyStarted", result.isStarted());
        values.put("SurveyStartAppDateTime", result.getStartAppDateTime());
        values.put("IsSurveyCompleted", result.isCompleted());
        values.put("SurveyCompleteAppDateTime", result.getCompleteAppDateTime());

        values.put("SurveyCompletionType", result.getCompletionType());
        // isUploaded is true because this row came from the server, unlike rows made by
        // insertSurveyStartResult, which do not set it.
        values.put("isUploaded", true);
        values.put("DatabaseId", databaseIdStr);

        values.put("TotalAttempted", result.getTotalAttempted());
        values.put("TotalQuestion", result.getTotalQuestion());
        values.put("lastSyncDateTime", result.getLastSyncDate());

        String insertedId = context.getContentResolver()
                .insert(
                        VoiceGatewayUris.parentSurveyResult,
                        values)
                .getLastPathSegment();

        if (insertedId != null && TextUtils.isDigitsOnly(insertedId)) {
            count = Integer.parseInt(insertedId);
        }
        return count;
    }

    /**
     * Stores a server quiz result for the student and returns the new row id or 0. It first calls
     * deleteQuizResult with the same quiz, student and database key, so a re-sync replaces rather
     * than adds a row.
     */
    public int saveQuizResult(QuizResult result, String studentserverId, String databaseIdStr, String currDateTime) {
        int count = 0;
        int quizId = result.getQuizMasterID();

        deleteQuizResult(quizId + "", studentserverId, "" + databaseIdStr);

        ContentValues values = new ContentValues();
        values.put("QuizResultServerId", result.getID());
        values.put("QuizMasterID", quizId);
        values.put("StudentMasterID", studentserverId);

        values.put("IsQuizStarted", result.isQuizStarted());
        values.put("QuizStartAppDateTime", result.getQuizStartAppDateTime());
        values.put("IsQuizCompleted", result.isQuizCompleted());
        values.put("QuizCompleteAppDateTime", result.getQuizCompleteAppDateTime());

        values.put("QuizCompletionType", result.getQuizCompletionType());
        // Marked as synced because the data came from the server.
        values.put("QuizResultIsSynced", true);
        values.put("QuizResultDatabaseId", databaseIdStr);
        values.put("Percentage", result.getPercentage());

        values.put("TotalAttempted", result.getTotalAttempted());
        values.put("TotalCorrectAnswer", result.getTotalCorrectAnswer());
        values.put("TotalQuestion", result.getTotalQuestion());
        values.put("QuizlastSyncDateTime", result.getLastSyncDate());

        String insertedId = context.getContentResolver()
                .insert(
                        VoiceGatewayUris.quizResult,
                        values)
                .getLastPathSegment();

        if (insertedId != null && TextUtils.isDigitsOnly(insertedId)) {
            count = Integer.parseInt(insertedId);
        }
        return count;
    }

    /**
     * After a local result has been sent, records its server id, the synced flag and the sync
     * time. Returns the number of rows updated, 0 if no local row matched the quiz, student and
     * database key.
     */
    public int updateQuizResultSync(String quizid, String studentId, String databaseId,
                                    int serverId, String updateModifyDate) {
        ContentValues dataValues = new ContentValues();

        dataValues.put("QuizResultServerId", serverId);
        dataValues.put("QuizResultIsSynced", true);
        dataValues.put("QuizlastSyncDateTime", updateModifyDate);

        String quizCondition = "QuizMasterID=? AND StudentMasterID=? AND QuizResultDatabaseId=?";

        int rowsInserted = context.getContentResolver()
                .update(VoiceGatewayUris.quizResult,
                        dataValues,
                        quizCondition,
                        new String[]{quizid, studentId, databaseId});

        return rowsInserted;
    }

    /**
     * Replaces the stored configuration for one student and database pair. A null configData
     * leaves any existing row untouched, and the return value is 0 in every case.
     */
    public int saveConfigData(ConfigData configData, String studentIdStr, String databaseIdStr) {

        String where = "StudentId=? AND DatabaseId=?";

        if (configData != null) {

            // replace any stored config for this student
            context.getContentResolver().delete(
                    VoiceGatewayUris.s3Bucket,
                    where,
                    new String[]{studentIdStr, databaseIdStr});

            // Delete then insert keeps at most one config row per student and database, provided
            // this method is the only writer.
            ContentValues configValues = new ContentValues();

            configValues.put("BucketURL", configData.getS3BucketURL());
            configValues.put("PoolID", configData.getS3PoolID());
            configValues.put("PoolRegion", configData.getS3PoolRegion());
            configValues.put("BucketRegion", configData.getS3BucketRegion());
            configValues.put("AccessKey", configData.getS3AccessKey());
            configValues.put("SecretKey", configData.getS3SecretKey());
            configValues.put("StudentBucket", configData.getS3StudentBucket());
            configValues.put("StudentBucketCompress", configData.getS3StudentBucketCompress());
            configValues.put("ParentAttachmentBucket", configData.getS3ParentAttachmentBucket());
            configValues.put("AttachmentSpecialRequestBucket", configData.getS3AttachmentSpecialRequestBucket());
            configValues.put("MediumPriorityParentAppAttempt", configData.getMediumPriorityParentAppAttempt());
            configValues.put("GPSAutoRefreshInterval", configData.getgPSAutoRefreshInterval());

            // isSellerPanel and DueFeesPermission are read as fields directly, while the other
            // values come through getters.
            configValues.put("IsSellerPanel", configData.isSellerPanel);
            configValues.put("DueFeesPermission", configData.DueFeesPermission);

            configValues.put("StudentId", studentIdStr);
            configValues.put("DatabaseId", databaseIdStr);

            context.getContentResolver().insert(VoiceGatewayUris.s3Bucket,
                    configValues);

        }

        return 0;
    }

    /**
     * Returns -1 for a null gateway. Otherwise it calls deleteByStudent2 for the student and
     * database, then inserts the gateway row and returns its id.
     */
    public int savePaymentGateway(PaymentGateway paymentGateway, String studentidStr, String databaseIdStr) {
        if (paymentGateway == null) return -1;
        deleteByStudent2(studentidStr, databaseIdStr);
        ContentValues configValues = new ContentValues();
        configValues.put("MerchantKey", paymentGateway.getMerchantKey());
        configValues.put("GatewayType", paymentGateway.getGatewayType());
        configValues.put("MerchantLogo", paymentGateway.getMerchantLogo());
        configValues.put("MerchantName", paymentGateway.getMerchantName());
        configValues.put("studentId", studentidStr);
        configValues.put("databaseId", databaseIdStr);

        // Unlike the insert helpers above, the last segment is parsed without a digit check, so a
        // non-numeric id raises NumberFormatException instead of yielding 0.
        return Integer.parseInt(context.getContentResolver().insert(
                VoiceGatewayUris.sellerPaymentGateway,
                configValues).getLastPathSegment());

    }

    /**
     * Deletes every timeTableDayOff row for the given student server id. It returns 0 whatever the
     * provider reports as deleted.
     */
    public int deleteByStudentServerId2(String studentServerId) {
        context.getContentResolver()
                .delete(VoiceGatewayUris.timeTableDayOff, "student_serverID=?", new String[]{studentServerId});
        return 0;
    }

    /**
     * Returns a cursor of StartDate, EndDate and ID for the student's sessions with SessionType 0,
     * in provider order; the caller closes it.
     */
    public Cursor querySessionDates(String studentId, String databaseId) {
        String projection[] = {"StartDate", "EndDate", "ID"};
        String selection;
        String[] selectionArgs;
        String sortOrder = null;

        selection = "DatabaseId=? AND StudentId=? AND SessionType=0";

        // Argument order follows the selection: databaseId first, then studentId.
        selectionArgs = new String[]{databaseId, studentId};

        Cursor mCursor = context.getContentResolver().query(
                VoiceGatewayUris.sessionData,
                projection,
                selection,
                selectionArgs,
                sortOrder
        );


        return mCursor;
    }

    /**
     * Upserts a student keyed only on StudentServer_ID. It returns 0 when an existing row was
     * updated, or the new row id when one was inserted.
     */
    public int saveStudentDetails(StudentDetails student, boolean isDefault, int bSchoolAppId) {
        int count = 0;
        int studentId = student.getStudent_ID();
        // The key is the int id turned into a string so it can bind to the selection's question
        // mark.
        String studentServerId = studentId + "";

        String studentCondition = "StudentServer_ID=?";

        ContentValues studentValues = new ContentValues();
        studentValues.put("StudentServer_ID", student.getStudent_ID());
        studentValues.put("Student_FirstName", student.getStudent_FirstName());
        studentValues.put("Student_MiddleName", student.getStudent_MiddleName());
        studentValues.put("Student_LastName", student.getStudent_LastName());
        studentValues.put("Student_Gender", student.getStudent_Gender());
        studentValues.put("Student_DOB", student.getStudent_DOB());

        // Parent_ID is filled from the bSchoolAppId argument, not from the StudentDetails object.
        studentValues.put("Parent_ID", bSchoolAppId);

        studentValues.put("Class_Name", student.getClass_Name());
        // Every save blanks LastSyncDate, clearing any value written by updateStudentLastSync for
        // this student.
        studentValues.put("LastSyncDate", "");

        studentValues.put("isDefault", isDefault);
        studentValues.put("Student_BranchID", student.getStudent_BranchID());
        studentValues.put("Student_SchoolID", student.getStudent_SchoolID());
        studentValues.put("SchoolLogo", student.getSchoolLogo());
        studentValues.put("isImageExist", student.isStudent_IsProfileImageUpload());

        studentValues.put("serverImagePath", student.getProfilePicture());
        studentValues.put("BranchName", student.getBranch_Name());
        studentValues.put("StudentSoftDelete", student.isStudent_IsSoftDelete());

        studentValues.put("isActive", student.isStudent_IsActive());
        studentValues.put("DatabaseID", student.getDatabaseID());

        count = context.getContentResolver()
                .update(VoiceGatewayUris.students, studentValues, studentCondition,
                        new String[]{studentServerId});
        // Only when no row matched is a new one inserted, so repeated saves of the same student
        // keep a single row.
        if (count < 1) {
            String insertedId = context.getContentResolver()
                    .insert(
                            VoiceGatewayUris.students,
                            studentValues)
                    .getLastPathSegment();

            if (insertedId != null && TextUtils.isDigitsOnly(insertedId)) {
                return Integer.parseInt(insertedId);
            }
        }
        return 0;
    }

    /**
     * Overwrites a locally stored fee keyed by Fee_ServerID and Fee_StudentID, and returns the
     * rows updated. It never inserts, so a fee not yet stored returns 0 and is not added.
     */
    public int updateFee(FeeManagement activity) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("Fee_Title", activity.getTitles());
        contentValues.put("Fee_Description", activity.getActivity_Notes());
        contentValues.put("Fee_ServerID", activity.getActivityFeeId());
        contentValues.put("Fee_StudentID", activity.getStudent_Id());
        contentValues.put("Fee_DateCreatedOn", activity.getActivity_CreatedOn());
        contentValues.put("Fee_PostedById", activity.getPostedById());
        contentValues.put("Fee_SchoolName", activity.getSchoolName());

        contentValues.put("Fee_SchoolLogo", activity.getBranchLogo());
        contentValues.put("Fee_UpdatedDateTime", activity.getLeafUpdatedDate());

        contentValues.put("Fee_DueDate", activity.getDueDate());
        contentValues.put("Fee_CreatedOn", activity.getCreatedOn());
        contentValues.put("Fee_Amount", activity.getActivity_FeeAmount());
        contentValues.put("Fee_Status", activity.getPaidStatus());
        contentValues.put("Fee_SchoolId", activity.getBranch_Id());

        //payment
        contentValues.put("ConvienceFee", activity.getConvienceFee());
        contentValues.put("ORDERID", activity.getORDERID());
        contentValues.put("TransactionID", activity.getTxnId());
        contentValues.put("PaymentActive", activity.getPaymentActive());
        contentValues.put("PDFPath", activity.getPDFPath());

        contentValues.put("Fee_Type", activity.getFeeType());

        // Both key values are turned into strings with "" + because selection arguments must be
        // String.
        int count = context.getContentResolver()
                .update(
                        VoiceGatewayUris.feeManagement,
                        contentValues,
                        "Fee_ServerID=? AND Fee_StudentID=?",
                        new String[]{"" + activity.getActivityFeeId(),
                                "" + activity.getStudent_Id()
                        });

        return count;
    }

    /**
     * Inserts the student's address from settings only if no address row exists yet, so a later
     * server value does not overwrite a stored address. It always returns 0.
     */
    public int saveStudentSettings(StudentSettings iterateStudent, String studentIdStr, String databaseIdStr) {
        // The six-argument query passes a null CancellationSignal after the null sort order.
        Cursor cursor = context.getContentResolver()
                .query(VoiceGatewayUris.studentAddress,
                        null,
                        "StudentId=? AND databaseId=? ",
                        new String[]{studentIdStr, databaseIdStr},
                        null, null
                );

        // A null cursor skips the insert entirely, the same as an existing row.
        if (cursor != null && cursor.getCount() == 0) {
            // Only insert when no address is stored yet
            if (iterateStudent.address != null) {
                ContentValues values = new ContentValues();

                values.put("Address", iterateStudent.address);
                values.put("City", iterateStudent.city);
                values.put("State", iterateStudent.state);
                values.put("CountryMasterID", iterateStudent.countryId);
                values.put("Pincode", iterateStudent.pincode);

                values.put("StudentId", studentIdStr);
                values.put("databaseId", databaseIdStr);

                context.getContentResolver().insert(
                        VoiceGatewayUris.studentAddress,
                        values);
            }
        }

        // The cursor is closed on every path that obtained one, including when an address already
        // exists.
        if (cursor != null)
            cursor.close();

        return 0;
    }

    /**
     * Inserts a GPS setting row without removing earlier ones and returns the parsed row id. A
     * non-numeric last segment throws NumberFormatException.
     */
    public int saveGpsSetting(GpsSetting iterateObj, String studentIdStr, String databaseidstr) {
        ContentValues values = new ContentValues();

        values.put("ID", iterateObj.getID());
        values.put("BranchId", iterateObj.getBranchMasterID());
        values.put("Domain", iterateObj.getDomain());
        values.put("APIKey", iterateObj.getAPIKey());
        values.put("GroupID", iterateObj.getGroupID());

        values.put("UserID", iterateObj.getUserID());
        values.put("IsSoftDelete", iterateObj.getIsSoftDelete());
        values.put("StudentId", studentIdStr);
        values.put("databaseId", databaseidstr);

        return Integer.parseInt(context.getContentResolver().insert(VoiceGatewayUris.gpsSetting,
                values).getLastPathSegment());
    }

    /**
     * Records the last sync time for a student and also rewrites its DatabaseID, returning the
     * number of student rows updated.
     */
    public int updateStudentLastSync(String syncDate, String studentId, int databaseId) {
        int updateCount = 0;

        ContentValues values = new ContentValues();
        values.put("LastSyncDate", syncDate);
        values.put("DatabaseID", databaseId);

        String condition = "StudentServer_ID = ?";

        updateCount = context.getContentResolver().update(
                VoiceGatewayUris.students,
                values,
                condition,
                new String[]{studentId});

        return updateCount;
    }

    /**
     * Updates the student's address, or inserts it if none matched, so a stored address is
     * overwritten here, unlike in saveStudentSettings. It always returns 0.
     */
    public int saveStudentAddress(String studentIdStr, String databaseIdStr, String address, String city, String state, int countryId, String pincode) {
        int rowsUpdated = 0;

        ContentValues values = new ContentValues();

        values.put("Address", address);
        values.put("City", city);
        values.put("State", state);
        values.put("CountryMasterID", countryId);
        values.put("Pincode", pincode);

        values.put("StudentId", studentIdStr);
        values.put("databaseId", databaseIdStr);

        rowsUpdated = context.getContentResolver()
                .update(
                        VoiceGatewayUris.studentAddress,
                        values,
                        "StudentId=? AND databaseId=? ",
                        new String[]{studentIdStr, databaseIdStr}
                );

        if (rowsUpdated == 0) {

            // The same values, including the key columns, are reused for the insert, so the new
            // row carries the student and database ids.
            context.getContentResolver().insert(
                    VoiceGatewayUris.studentAddress,
                    values);

        }
        return 0;
    }

    /**
     * Deletes one cart row by id, scoped to the student and database, and returns the deleted
     * count.
     */
    public int deleteStudentRecord(String tid, String studentIdStr, String databaseIdStr) {
        int count = context.getContentResolver()
                .delete(VoiceGatewayUris.cart, "id=? AND [studentId] = ? AND [databaseId] =?", new String[]{tid, studentIdStr, databaseIdStr});
        return count;
    }

    /**
     * Deletes all cart rows for the student and database and returns the deleted count.
     */
    public int deleteByStudentDatabase(String studentId, String databaseIdstr) {
        int count = context.getContentResolver()
                .delete(VoiceGatewayUris.cart, "[studentId] = ? AND [databaseId] =?", new String[]{studentId, databaseIdstr});
        return count;
    }

    /**
     * Upserts a gallery like keyed on ID and DatabaseID. It returns the number of rows updated or,
     * on insert, the new row id or 0, so both meanings share one int.
     */
    public int saveGalleryDetail(String updatedId, int galleryDetailId, String studentMasterId,
                                 String studentName, String enrollmentNo, String databaseId, String updatedDate, boolean isSoftDelete) {

        int rowsUpdated = 0;

        ContentValues values = new ContentValues();

        values.put("ID", updatedId);
        values.put("GalleryDetailID", galleryDetailId);
        values.put("StudentMasterID", studentMasterId);

        values.put("StudentName", studentName);
        values.put("EnrollmentNo", enrollmentNo);

        values.put("DatabaseID", databaseId);
        values.put("IsSoftDelete", isSoftDelete);
        values.put("UpdatedDate", updatedDate);

        rowsUpdated = context.getContentResolver()
                .update(
                        VoiceGatewayUris.galleryDetailLikes,
                        values,
                        "ID=? AND DatabaseID=?",
                        new String[]{updatedId + "", databaseId}
                );

        if (rowsUpdated == 0) {

            // CreatedDate is added only on the insert path, so an existing row keeps its original
            // creation date while UpdatedDate moves forward.
            values.put("CreatedDate", updatedDate);

            String insertedId = context.getContentResolver().insert(
                    VoiceGatewayUris.galleryDetailLikes,
                    values).getLastPathSegment();

            if (insertedId != null && TextUtils.isDigitsOnly(insertedId)) {
                rowsUpdated = Integer.parseInt(insertedId);
            }
        }

        return rowsUpdated;

    }

    /**
     * Upserts the comment total for a gallery in one database. It returns the rows updated, or the
     * new row id after an insert, or 0.
     */
    public int saveGalleryStats(int galleryId, int totalComments, String databaseId) {
        int count = 0;

        ContentValues values = new ContentValues();

        values.put("GalleryID", galleryId);
        values.put("TotalComments", totalComments);
        values.put("DatabaseID", databaseId);

        count = context.getContentResolver()
                .update(
                        VoiceGatewayUris.galleryLikeComments,
                        values,
                        "GalleryID=? AND DatabaseID=?",
                        new String[]{galleryId + "", databaseId}
                );

        if (count < 1) {
            String insertedId = context.getContentResolver().insert(
                    VoiceGatewayUris.galleryLikeComments,
                    values).getLastPathSegment();

            if (insertedId != null && TextUtils.isDigitsOnly(insertedId)) {
                count = Integer.parseInt(insertedId);
            }

        }

        return count;

    }

    /**
     * Inserts one gallery comment without checking for an existing ID and returns the new row id,
     * or 0 when the last segment is not all digits.
     */
    public int insertGalleryItem(String commentId, int galleryId, String studentMasterId, String studentName, String enrollmentNo, String databaseId, String comment, String createdDate) {
        int count = 0;

        ContentValues values = new ContentValues();

        values.put("ID", commentId);
        values.put("GalleryID", galleryId);
        values.put("StudentMasterID", studentMasterId);
        values.put("StudentName", studentName);
        values.put("EnrollmentNo", enrollmentNo);
        values.put("DatabaseID", databaseId);
        values.put("Comment", comment);
        values.put("CreatedDate", createdDate);

        String insertedId = context.getContentResolver().insert(
                VoiceGatewayUris.galleryComments,
                values).getLastPathSegment();

        if (insertedId != null && TextUtils.isDigitsOnly(insertedId)) {
            count = Integer.parseInt(insertedId);
        }

        return count;

    }

}
