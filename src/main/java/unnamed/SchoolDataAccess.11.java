/*
 * Reads and writes a student's school records through the Android ContentResolver, using the held
 * context for every call. Insert methods turn lists of server models into ContentValues arrays,
 * normalising timestamps or building display text on the way, and then bulk insert them. Mark
 * methods set read flags keyed by an item id and a student id. Query methods return cursors,
 * several of them built on join expressions appended to the base URI, and callers own and must
 * close those cursors. The only shared state is the context; the attendance insert depends on a
 * student profile lookup, and parent-message resolution may hand off to getMessageTimeAndParentId.
 */
package unnamed;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.valtaren.model.sync.Message;
import com.valtaren.model.sync.MessageQueue;
import com.valtaren.model.sync.NewsLetter;
import com.valtaren.model.sync.QuizResult;
import com.valtaren.model.sync.ScholasticResultDetail;
import com.valtaren.model.sync.ScholasticResultMaster;

import java.util.ArrayList;

/**
 * Data-access helpers over the app's ContentProvider.
 *
 * Return shapes:
 *  - {@link Cursor} - standard CP result
 *  - {@code int}    - updates / bulk inserts (content-provider side effects)
 *  - {@link String[]} - id + timestamp pairs
 */
public abstract class SchoolDataAccess {
    /**
     * Its ContentResolver performs every query, update and bulk insert below; being final, all
     * calls go through the same context for the object's life.
     */
    public final Context context;

    /**
     * Gets the message id and update time of the root message for a parent reply. When the reply
     * has a parent message, the pair is resolved through that parent.
     *
     * @param messageServer_id
     * @param studentServer_id
     * @return {@code [messageId, updateTime]}
     */
    public String[] resolveParentMessage(String messageServer_id, String studentServer_id, String messageUpdaterServer_id) {

        // Stays null unless the reply points at a non-zero parent, which is how the end of the
        // method tells a delegated result from a locally built one.
        String[] resultData = null;
        // These defaults are returned unchanged when no reply row matches, so the caller gets back
        // its own message id and update id.
        String messageId = messageServer_id;
        String messageUpdateId = messageUpdaterServer_id;
        String[] HIA_Projection = {"ParentMessageID", "ParentMessageUpdatedOn"};
        Uri merged = VoiceGatewayUris.PARENT_REPLY_URI;
        Cursor HIA_cursor;
        // Looks up the reply row for this message and student; only the first matching row is
        // read.
        HIA_cursor = context.getContentResolver().query(merged, HIA_Projection, "ParentMessage_MessageID= ? AND Server_StudentID=?", new String[]{messageServer_id, studentServer_id}, null);
        if (HIA_cursor != null) {
            if (HIA_cursor.moveToFirst()) {
                String parentMessageId = HIA_cursor.getString(HIA_cursor.getColumnIndex("ParentMessageID"));
                String parentUpdatedOn = HIA_cursor.getString(HIA_cursor.getColumnIndex("ParentMessageUpdatedOn"));
                // A ParentMessageID of "0" marks a reply with no parent message. Otherwise the
                // pair is resolved from the parent through getMessageTimeAndParentId, passing the
                // parent's update time, and that array becomes the result as is.
                if (!parentMessageId.equalsIgnoreCase("0")) {
                    resultData = getMessageTimeAndParentId(parentMessageId, studentServer_id, parentUpdatedOn);
                    messageId = resultData[0];
                    messageUpdateId = resultData[1];
                } else {
                    // With no parent, the message id stays the caller's but the update time comes
                    // from the reply row. Example: a row with ParentMessageID "0" and
                    // ParentMessageUpdatedOn U yields [messageServer_id, U].
                    messageUpdateId = parentUpdatedOn;
                }
            }
            // Closed whether or not a row was found, so the cursor doesn't outlive the lookup.
            HIA_cursor.close();
        }
        // Returns the delegated array when one was obtained, else the pair built from the defaults
        // or the reply row.
        if (resultData == null) {
            return new String[]{messageId, messageUpdateId};
        } else {
            return resultData;
        }

    }


    /**
     * Marks a gallery photo as read for a given student.
     */
    public int markGalleryImagesRead(String msgParentId, String studentId) {
        Uri uri = VoiceGatewayUris.GALLERY_IMAGES_URI;
        ContentValues values = new ContentValues();
        // The flag is stored as the string "1". The rows hit are those whose GallaryID and
        // Server_StudentID equal the arguments, and the returned count is 0 when none match.
        values.put("isRead", "1");
        return context.getContentResolver().update(uri, values, "GallaryID=? AND Server_StudentID=?", new String[]{msgParentId, studentId});
    }

    // Method to insert messages Data
    /**
     * Bulk-inserts regular messages for a student.
     *
     * @param messages   decoded message models
     * @param studentId  server student id
     * @return rows inserted
     */
    public int insertMessages(ArrayList<Message> messages, String studentId) {

        // One ContentValues per message, filled in list order; an empty list gives an empty array
        // and so a bulk insert of nothing.
        ContentValues[] messagesContentValues = new ContentValues[messages.size()];
        int i = 0;
        for (Message msg : messages) {

            ContentValues currentMessagesContentValues = new ContentValues();

            currentMessagesContentValues.put("MessageServerID", msg.getMessageID());
            currentMessagesContentValues.put("ParentMessageID", msg.getParentMessageID());
            currentMessagesContentValues.put("CreateTime", msg.getCreateTime());
            currentMessagesContentValues.put("CreateDate", msg.getCreateDate());
            currentMessagesContentValues.put("Message_Title", msg.getMessage_Title());
            currentMessagesContentValues.put("Message_Type", msg.getMessage_Type());
            currentMessagesContentValues.put("Message_Category", msg.getMessage_Category());
            currentMessagesContentValues.put("Message_Body", msg.getMessage_Body());
            currentMessagesContentValues.put("Message_Attachment", msg.getMessage_Attachment());
            currentMessagesContentValues.put("Message_IsCritical", msg.isMessage_IsCritical());
            currentMessagesContentValues.put("MessageColor", msg.getMessageColor());
            currentMessagesContentValues.put("Message_For", msg.getMessage_For());
            currentMessagesContentValues.put("MessageCreatedBy", msg.getMessageCreatedBy());
            currentMessagesContentValues.put("MessageCreatedOn", msg.getMessage_CreatedOn());
            // SystemDate and SystemTime are always written as empty strings, not taken from the
            // message.
            currentMessagesContentValues.put("SystemDate", "");
            currentMessagesContentValues.put("SystemTime", "");
            // Every row is tagged with the caller's student id, not a value from the message, so
            // one call stores messages for exactly one student.
            currentMessagesContentValues.put("Server_StudentID", studentId);
            currentMessagesContentValues.put("MessageUpdateID", msg.getMessageUpdateID());
            currentMessagesContentValues.put("PostedBy", msg.getPostedById());
            currentMessagesContentValues.put("SchoolName", msg.getSchoolName());
            currentMessagesContentValues.put("SchoolID", msg.getSchoolID());
            currentMessagesContentValues.put("SchoolLogo", msg.getBranchLogo());
            currentMessagesContentValues.put("UpdatedDateTime", msg.getLeafUpdatedDate());
            currentMessagesContentValues.put("IsAdmin", msg.isAdmin());
            currentMessagesContentValues.put("Branch_Id", msg.getBranch_Id());
            currentMessagesContentValues.put("MessageUniqueId", msg.getMessageUniqueID());
            currentMessagesContentValues.put("IsIndividual", msg.getIsIndividual());
            currentMessagesContentValues.put("Message_HouseClubID", msg.getMessageHouseClubID());
            currentMessagesContentValues.put("Message_ClassGroupID", msg.getMessageClassGroupID());
            currentMessagesContentValues.put("IsReplyBlocked", msg.isReplyBlocked());

            messagesContentValues[i] = currentMessagesContentValues;
            i++;
        }
        // insert all messages into DB:
        Uri uri = VoiceGatewayUris.MESSAGES_URI;

        // Returns the provider's count of inserted rows.
        return context.getContentResolver().bulkInsert(uri, messagesContentValues);
    }

    public int insertQuizResults(ArrayList<QuizResult> quizResult, String studentId, String dbId) {

        // Same array-per-list pattern as insertMessages; the studentId argument fills
        // StudentMasterID on every row.
        ContentValues[] quizResultContentValues = new ContentValues[quizResult.size()];
        int i = 0;
        for (QuizResult quiz : quizResult) {

            int id = quiz.getQuizMasterID();


            ContentValues currentResultContentValues = new ContentValues();

            currentResultContentValues.put("QuizResultServerId", quiz.getID());
            currentResultContentValues.put("QuizMasterID", id);
            currentResultContentValues.put("StudentMasterID", studentId);
            currentResultContentValues.put("IsQuizStarted", quiz.isQuizStarted());
            currentResultContentValues.put("QuizStartAppDateTime", quiz.getQuizStartAppDateTime());
            currentResultContentValues.put("IsQuizCompleted", quiz.isQuizCompleted());
            currentResultContentValues.put("QuizCompleteAppDateTime", quiz.getQuizCompleteAppDateTime());
            currentResultContentValues.put("QuizCompletionType", quiz.getQuizCompletionType());
            // Rows stored from this list are always written with the synced flag set to true.
            currentResultContentValues.put("QuizResultIsSynced", true);
            currentResultContentValues.put("QuizResultDatabaseId", quiz.getDatabaseID());
            currentResultContentValues.put("Percentage", quiz.getPercentage());
            currentResultContentValues.put("TotalAttempted", quiz.getTotalAttempted());
            currentResultContentValues.put("TotalCorrectAnswer", quiz.getTotalCorrectAnswer());
            currentResultContentValues.put("TotalQuestion", quiz.getTotalQuestion());
            currentResultContentValues.put("QuizlastSyncDateTime", quiz.getLastSyncDate());

            quizResultContentValues[i] = currentResultContentValues;
            i++;
        }

        // insert all quiz results into DB:
        Uri uri = VoiceGatewayUris.QUIZ_RESULT_URI;
        // Returns the bulk-insert count from the quiz-result URI.
        return context.getContentResolver().bulkInsert(uri, quizResultContentValues);
    }//finish of insert to the quizResult Table..

    public Cursor queryExamSubjectResults(String studentId, String examResultID) {

        Uri uri = VoiceGatewayUris.BASE_URI;
        // The appended path is a join expression rather than a table name. This lets the where
        // clause use the er alias and pulls Subject_Name from the left-joined subject table, so a
        // result with no matching subject still appears, with a null Subject_Name.
        uri = Uri.withAppendedPath(uri, "[ExamSubjectResult] er left join [tbl_Subject] s on s.[Subject_ID] = er.[ExamSubjectResult_SubjectID]");

        // The distinct keyword on the first column applies to the whole selected row in SQL,
        // collapsing identical rows that the join could produce.
        String[] projection = {
                "distinct ExamSubjectResultID",
                "ExamSubjectResult_MaxMarks",
                "ExamSubjectResult_AverageScore",
                "ExamSubjectResult_MaxScore",
                "ExamSubjectResult_IsGrade",
                "Subject_Name",
                "ExamStudentResult_Score"
        };

        String where = " er.[ExamSubjectResult_ResultID]=? AND er.[ExamStudentResult_StudentID]=?";


        // Rows come back in descending ExamSubjectResultID order.
        String sort = "ExamSubjectResultID desc";
        Cursor cursor = context.getContentResolver().query(
                uri,
                projection,
                where,
                new String[]{examResultID, studentId},
                sort);
        return cursor;
    }

    /**
     * returns the particular payment detail against paymentId
     *
     * @param paymentId
     * @param studentId
     * @param databaseId
     * @return {@link Cursor} of the particular payment
     */
    public Cursor queryPaymentReminders(String paymentId, String studentId, String databaseId) {
        Uri uri = VoiceGatewayUris.BASE_URI;


        // Message_Title is the fee name suffixed with the club name when ClubMasterID>0, else with
        // the group name when GroupMasterID>0, else the fee name alone. IFNULL falls back to the
        // plain fee name when the concatenation is null, as SQLite makes it when the left join
        // found no club or group. Example: fee "Tuition" with club "Chess" gives "Tuition-Chess";
        // with a club id but no club row it gives "Tuition".
        String[] projection = {"p.*",
                "IFNULL((case " +
                        "when p.[ClubMasterID]>0 then (p.[Payment_FeesName]|| '-' || c.[ClubName])\n" +
                        "when p.[GroupMasterID]>0 then (p.[Payment_FeesName] || '-' || g.GroupName ) " +
                        "else p.[Payment_FeesName] end)," +
                        "p.[Payment_FeesName])Message_Title",
                "e.[E_EmpName]"};

        // These columns are unqualified, so each must resolve to a single joined table. Arguments
        // bind as payment id, database id, student id, unlike the parameter order.
        String where = "Payment_ID=? AND DatabaseID=? AND StudentID=?";

        String sort = null;

        // Payment reminders are left-joined to employee info on creator and student, to clubs by
        // ClubMasterID and to group masters by GroupMasterID, so reminders without those links
        // still return, with nulls in the joined columns.
        uri = Uri.withAppendedPath(uri, " [tbl_paymentReminder] p left join [tbl_EmployeeInfo] e on e.[E_EmpID]= p.[Payment_CreatedBy] AND e.[E_StudentID]= p.[StudentID] left join [tbl_Club] C on c.ClubID= p.[ClubMasterID]\n" +
                "left join [tbl_GroupMaster] g on g.[GroupID]= p.[GroupMasterID] ");
        Cursor cursor = context.getContentResolver().query(uri, projection, where,
                new String[]{paymentId, databaseId, studentId}, sort);
        return cursor;
    }

    /**
     * this method is responsible for fetching the last sync details from the
     * table
     *
     * @param studentServer_id
     * @return[] last sync details
     */
    public String[] getLastSyncInfo(String studentServer_id) {
        // Both stay null when the student has no row, so the caller gets [null, null] rather than
        // null.
        String lastSyncDate = null;
        String lastSyncDatabaseId = null;
        Uri merged_VGR_uri = VoiceGatewayUris.STUDENTS_URI;
        String[] giia_fetchColumns = {"LastSyncDate",
                "DatabaseID"};

        String giia_whereClause = "StudentServer_ID=?  ";
        Cursor HIA_cursor = context.getContentResolver().query(merged_VGR_uri,
                giia_fetchColumns, giia_whereClause, new String[]{studentServer_id}, null);
        // Only the first matching row counts if several share the server id.
        if (HIA_cursor != null && HIA_cursor.moveToFirst()) {
            lastSyncDate = HIA_cursor.getString(HIA_cursor.getColumnIndex("LastSyncDate"));
            lastSyncDatabaseId = HIA_cursor.getString(HIA_cursor
                    .getColumnIndex("DatabaseID"));

        }

        if (HIA_cursor != null) {
            HIA_cursor.close();
        }
        // The order is [LastSyncDate, DatabaseID].
        return new String[]{lastSyncDate, lastSyncDatabaseId};
    }

    public void markAlbumRead(String albumServerId, String studentId) {
        Uri target = VoiceGatewayUris.GALLERY_URI;
        ContentValues contentValues = new ContentValues();
        contentValues.put("isRead", "1");
        // Same isRead update as markGalleryImagesRead but against GALLERY_URI; the updated row
        // count is discarded.
        context.getContentResolver().update(target, contentValues, "GallaryID=? AND Server_StudentID=?", new String[]{albumServerId, studentId});

    }

    // Method to insert attendance Data
    /**
     * Bulk-inserts attendance-driven {@link MessageQueue} rows.
     *
     * @param messages   decoded queue items
     * @param studentId  server student id
     * @return rows inserted, or 0 when profile lookup fails
     */
    public int insertAttendanceMessages(ArrayList<MessageQueue> messages, String studentId) {

        // The profile supplies Student_FirstName for the message text. If the profile is null or
        // has no row, nothing is inserted and the method returns 0.
        Cursor studentData = getStudentProfile(studentId);
        if (studentData != null) {
            if (studentData.moveToFirst()) {
                String studentName = studentData.getString(studentData.getColumnIndex("Student_FirstName"));
                ContentValues[] messagesContentValues = new ContentValues[messages.size()];
                int i = 0;
                for (MessageQueue msg : messages) {

                    String msgType = "";
                    String msgQueueStatus = "";
                    // The queue type is chosen by substring, ignoring case: a type containing
                    // "attendance" becomes "attendance", else one containing "event" becomes
                    // "event", else "message". Example: "DailyAttendance" gives "attendance".
                    msgType = msg.MessageQueue_MessageType.toLowerCase();
                    if (msgType.contains("attendance")) {
                        msgType = "attendance";
                    } else if (msg.MessageQueue_MessageType.toLowerCase().contains("event")) {
                        msgType = "event";
                    } else {
                        msgType = "message";
                    }

                    String eventType = null;
                    // Status codes map P to present, A to absent, HD to half day and L to leave,
                    // ignoring case; any other code is treated as present.
                    if (msg.getAttDetails_Status().equalsIgnoreCase("P")) {
                        eventType = "present";
                    } else if (msg.getAttDetails_Status().equalsIgnoreCase("A")) {
                        eventType = "absent";
                    } else if (msg.getAttDetails_Status().equalsIgnoreCase("HD")) {
                        eventType = "half day";
                    } else if (msg.getAttDetails_Status().equalsIgnoreCase("L")) {
                        eventType = "leave";
                    } else {
                        eventType = "present";
                    }

                    // The stored description joins the first name, the status word, AtDate
                    // reformatted by DateUtils from the server pattern to dd.MM.yyyy, and the
                    // school name. For status A it reads "<name> was marked absent on <dd.MM.yyyy>
                    // at <school>. In case of query, ...".
                    msgQueueStatus = studentName + " was marked " + eventType + " on  " + DateUtils.convertDate("yyyy-MM-dd'T'hh:mm:ss", "dd.MM.yyyy", msg.getAtDate()) + " at " + msg.getSchoolName() + ". In case of query, please contact institution.";
                    ContentValues currentMessagesContentValues = new ContentValues();
                    currentMessagesContentValues.put("MessageQueue_Title", msg.getMessageQueue_Title());
                    currentMessagesContentValues.put("MessageQueue_Description", msgQueueStatus);
                    // The root id becomes the queue server id.
                    currentMessagesContentValues.put("MessageQueue_ServerID", msg.getRootID());
                    currentMessagesContentValues.put("MessageQueue_StudentID", msg.getMessageQueue_StudentId());
                    currentMessagesContentValues.put("MessageQueue_Color", msg.getAtt_Date());
                    currentMessagesContentValues.put("MessageQueue_DateCreatedOn", msg.getMessage_CreatedOn());
                    currentMessagesContentValues.put("MessageQueue_Type", msgType);
                    currentMessagesContentValues.put("CreateTime", msg.getCreateTime());
                    currentMessagesContentValues.put("CreateDate", msg.getCreateDate());
                    currentMessagesContentValues.put("PostedBy", msg.getPostedById());
                    currentMessagesContentValues.put("SchoolName", msg.getSchoolName());
                    currentMessagesContentValues.put("SchoolID", msg.getSchoolID());
                    currentMessagesContentValues.put("SchoolLogo", msg.getBranchLogo());
                    currentMessagesContentValues.put("UpdatedDateTime", msg.getLeafUpdatedDate());
                    currentMessagesContentValues.put("Branch_Id", msg.getBranch_Id());
                    currentMessagesContentValues.put("Att_Date", msg.getAtt_Date());
                    currentMessagesContentValues.put("AttDetails_Status", msg.getAttDetails_Status());
                    currentMessagesContentValues.put("AtDate", msg.getAtDate());

                    messagesContentValues[i] = currentMessagesContentValues;
                    i++;
                } // end of the loop for the bulk insert

                // Closed before the insert because the name has already been read; the else branch
                // closes it when no row exists, so every path that gets a cursor closes it.
                studentData.close();

                // insert all messages into DB:
                Uri uri = VoiceGatewayUris.MESSAGE_QUEUE_URI;

                // Returns the number of rows inserted at the message-queue URI.
                return context.getContentResolver().bulkInsert(uri, messagesContentValues);
            } else {
                studentData.close();
            }
        } // end for if of moving student data first

        return 0;
    }

    /**
     * Bulk-inserts scholastic result detail rows for a given student/database pair.
     */
    public int insertScholasticResultDetails(ArrayList<ScholasticResultDetail> l, String studentId, String dbId) {

        // The array is sized to the list. The student id on each row comes from the detail itself,
        // while dbId tags every row.
        ContentValues[] s = new ContentValues[l.size()];
        int i = 0;
        for (ScholasticResultDetail d : l) {

            ContentValues cv = new ContentValues();

            String UpdatedOn = d.getUpdatedOn();
            // An UpdatedOn that is null, empty or blank falls back to CreatedOn.
            if (UpdatedOn == null || UpdatedOn.trim().length() < 1) {
                UpdatedOn = d.getCreatedOn();
            }
            // Strips dashes, colons and the T, then keeps the first 14 characters, so a value
            // shaped YYYY-MM-DDThh:mm:ss.fff becomes YYYYMMDDhhmmss. The stripped value must hold
            // at least 14 characters, or substring throws.
            UpdatedOn = UpdatedOn.replaceAll("-", "").replaceAll(":", "").replaceAll("T", "").substring(0, 14);

            // drop the fractional seconds
            String CreatedOn = d.getCreatedOn();
            // CreatedOn keeps its separators; only the part from the first dot on is cut, so
            // YYYY-MM-DDThh:mm:ss.fff becomes YYYY-MM-DDThh:mm:ss, and a value with no dot is kept
            // whole.
            if (CreatedOn.contains(".")) {
                CreatedOn = CreatedOn.substring(0, CreatedOn.indexOf("."));
            }

            cv.put("ID", d.getId());
            cv.put("CBSEExamScholasticResultID", d.getResultID());
            cv.put("StudentMasterID", d.getStudentID());
            cv.put("SubjectMasterID", d.getSubjectID());
            cv.put("AttributeMasterID", d.getAttributeID());
            cv.put("GroupMasterID", d.getGroupID());
            cv.put("Marks", d.getMarks());
            cv.put("IsSoftDelete", d.isSoftDelete());
            cv.put("CreatedBy", d.getCreatedBy());
            cv.put("CreatedOn", CreatedOn);
            cv.put("UpdatedOn", UpdatedOn);
            cv.put("DatabaseId", dbId);
            cv.put("MaxScore", d.getMaxMarks());
            cv.put("AvgScore", d.getAvgScore());
            cv.put("MaxScoreGrade", d.getMaxScoreGrade());

            s[i] = cv;
            i++;

        } // end of the loop for the bulk insert

        Uri uri = VoiceGatewayUris.SCHOLASTIC_RESULT_DETAIL_URI;
        // Returns the provider's count of inserted detail rows.
        return context.getContentResolver().bulkInsert(uri, s);
    } //endof of the insert scholastic result detail..

    public Cursor queryParentReplies(String parentMessageId) {

        String[] projection = {"Server_StudentID",
                "ParentMessage_Title", "ParentMessageID",
                "CreateDate", "CreateTime",
                "ParentMessage_Body",
                "ParentMessageCreateOn",
                "Student_FirstName", "serverImagePath", "isImageExist"
                , "ParentMessages_IsLeaveStatus", "ParentMessages_FromDate", "ParentMessages_ToDate", "ParentMessageReason"};
        // Two tables listed with a comma form an inner join whose condition sits in the where
        // clause. The term Server_StudentID = StudentServer_ID pairs each reply with its student;
        // without it every reply would pair with every student.
        Uri uri = Uri.withAppendedPath(VoiceGatewayUris.BASE_URI, "tbl_ParentReply,tbl_Students");
        String where = "ParentMessageID= ? AND  Server_StudentID = StudentServer_ID ";
        Cursor cursor = context.getContentResolver().query(uri, projection,
                where, new String[]{parentMessageId},
                null);
        return cursor;
    }

    public Cursor queryFees(String studentId, String feeServerId) {

        // Fee rows are left-joined to the employee who posted them for the same student and to the
        // club named by Fee_ClubHouseID; fee rows without either still appear.
        Uri uri = Uri.withAppendedPath(VoiceGatewayUris.BASE_URI, "tbl_FeeManagement left join tbl_EmployeeInfo on [E_EmpID]=[Fee_PostedById] AND Fee_StudentID =E_StudentID left join tbl_Club c on c.[ClubID] = tbl_FeeManagement.[Fee_ClubHouseID] ");
        String selection = "Fee_ServerID = ? AND Fee_StudentID = ? ";
        String[] selectionArgs = new String[]{feeServerId, studentId};
        String sort = null;

        // A null projection returns every column of the joined tables, so same-named columns from
        // different tables can appear more than once.
        Cursor cursor = context.getContentResolver().query(uri, null,
                selection, selectionArgs, sort);
        return cursor;
    }

    /**
     * Builds the query for one available product, flagged with whether it is in the cart.
     *
     * @param productId
     * @param studentId
     * @param databaseId
     * @return     the product against the productId
     */
    public CardQuery queryProductsInCart(String productId, String studentId, String databaseId) {

        // didExistInCart is 1 when the left join found a cart row, else 0. A missing cart row
        // gives a null productId, which IFNULL turns into -1, and -1 < 0 selects 0.
        String[] projection = new String[]{"p.*",
                "(case " +
                        "when " +
                        "IFNULL(c.[productId],-1) < 0" +
                        " then 0 else 1 end) didExistInCart"};


        // The cart join needs the same student, the same database, the product's id and an active,
        // non-deleted cart row, so inactive or soft-deleted cart entries count as not in the cart.
        Uri uri = Uri.withAppendedPath(VoiceGatewayUris.BASE_URI, "[tbl_ProductList] p \n" +
                " left join [tbl_cart] c on c.[studentId] = p.[StudentId]" +
                " AND " +
                "c.[databaseId] = p.[DatabaseId]" +
                " AND " +
                "c.[productId] = " +
                "p.[ID]" +
                " AND " +
                "c.[isActive] =1 AND c.[isSoftDelete] = 0");


        // Only available products (IsAvailable=1) match, so an unavailable product yields no row
        // even if it is in the cart.
        String selection = "p.[ID]=? AND " +
                "p.[StudentId] = ? AND " +
                "p.[DatabaseId] = ? AND " +
                "p.[IsAvailable] =1";
        String[] selectionArgs = new String[]{productId, studentId, databaseId};
        // If several rows match, the most recently updated comes first.
        String sortOrder = "p.[UpdatedDate] desc";
        // No ContentResolver call is made in this method; the query parts are handed to CardQuery
        // together with the context.
        CardQuery query = new CardQuery(context,
                uri,
                projection,
                selection,
                selectionArgs,
                sortOrder);
        return query;
    }//finish of show the products in the cart...


    public int markHolidayRead(String holidayId, String studentId) {
        Uri target = VoiceGatewayUris.HOLIDAY_URI;

        ContentValues contentValues = new ContentValues();
        // Holidays use their own flag column, Holiday_IsRead, and key on HolidayId and
        // HolidayStudentId rather than Server_StudentID.
        contentValues.put("Holiday_IsRead", "1");

        return context.getContentResolver().update(target, contentValues, "HolidayId=? AND HolidayStudentId=?", new String[]{holidayId, studentId});
    }//end of mark the holiday read method..

    // Method to insert NewsLetters Data
    public int insertNewsLetters(ArrayList<NewsLetter> newsLetterList, String studentId) {

        ContentValues[] newsLetterContentValues = new ContentValues[newsLetterList.size()];
        int i = 0;

        for (NewsLetter newsLetter : newsLetterList) {
            // The T becomes a space and anything from the first dot on is dropped, so
            // YYYY-MM-DDThh:mm:ss.fff becomes YYYY-MM-DD hh:mm:ss.
            String CreatedOn = newsLetter.getNewsLetterCreatedOn().replace("T", " ");
            if (CreatedOn.contains(".")) {
                CreatedOn = CreatedOn.substring(0, CreatedOn.indexOf("."));
            }

            // UpdatedOn derives from the cleaned CreatedOn with spaces, colons and dashes removed,
            // giving YYYYMMDDhhmmss. Unlike the scholastic inserts it isn't cut to 14 characters,
            // and the model's update id goes to a separate column.
            String UpdatedOn = CreatedOn;

            UpdatedOn = UpdatedOn.replace(" ", "");
            UpdatedOn = UpdatedOn.replace(":", "");
            UpdatedOn = UpdatedOn.replace("-", "");

            ContentValues currentNewsLetterContentValues = new ContentValues();
            currentNewsLetterContentValues.put("NewsLetter_ID", newsLetter.getNewsLetterID());
            currentNewsLetterContentValues.put("NewsLetter_Title", newsLetter.getNewsLetterTitle());
            // Every newsletter row is tagged with the caller's student id.
            currentNewsLetterContentValues.put("Server_StudentID", studentId);
            currentNewsLetterContentValues.put("NewsLetter_Description", newsLetter.getNewsLetterDescription());
            currentNewsLetterContentValues.put("NewsLetter_CreatedBy", newsLetter.getNewsLetterCreatedBy());
            currentNewsLetterContentValues.put("NewsLetter_CreatedOn", CreatedOn);
            currentNewsLetterContentValues.put("NewsLetter_IsActive", newsLetter.isNewsLetterIsActive());
            currentNewsLetterContentValues.put("NewsLetter_Attachment", newsLetter.getNewsLetterAttachment());
            currentNewsLetterContentValues.put("NewsLetter_For", newsLetter.getNewsLetterFor());
            currentNewsLetterContentValues.put("NewsLetter_UpdatedID", newsLetter.getNewsLetterUpdateId());
            currentNewsLetterContentValues.put("NewsLetter_UpdateOn", UpdatedOn);

            newsLetterContentValues[i] = currentNewsLetterContentValues;
            i++;
        }
        Uri uri = VoiceGatewayUris.NEWS_LETTER_URI;

        return context.getContentResolver().bulkInsert(uri, newsLetterContentValues);
    }


    /***
     * Bulk-inserts scholastic result master rows (one per exam) for a student.
     */
    public int insertScholasticResultMasters(ArrayList<ScholasticResultMaster> l, String studentId, String dbId) {

        // Same structure as insertScholasticResultDetails, but here both StudentId and DatabaseId
        // come from the arguments.
        ContentValues[] s = new ContentValues[l.size()];
        int i = 0;
        for (ScholasticResultMaster d : l) {

            ContentValues cv = new ContentValues();

            String UpdatedOn = d.getUpdatedOn();
            if (UpdatedOn == null || UpdatedOn.trim().length() < 1) {
                UpdatedOn = d.getCreatedOn();
            }
            // Same compaction as for details: separators and T removed, first 14 characters kept,
            // so at least 14 must remain.
            UpdatedOn = UpdatedOn.replaceAll("-", "").replaceAll(":", "").replaceAll("T", "").substring(0, 14);

            // drop the fractional seconds
            String CreatedOn = d.getCreatedOn();
            // Only the fractional seconds are cut; the separators in CreatedOn stay.
            if (CreatedOn.contains(".")) {
                CreatedOn = CreatedOn.substring(0, CreatedOn.indexOf("."));
            }

            cv.put("ID", d.getId());
            cv.put("ClassMasterID", d.getClassID());
            cv.put("ExamPatternMasterID", d.getExamPatternID());
            cv.put("ExamPatternTermMasterID",
                    d.getExamPatternTermID());
            cv.put("IsSoftDelete", d.isSoftDelete());
            cv.put("CreatedBy", d.getCreatedBy());
            cv.put("CreatedOn", CreatedOn);
            cv.put("UpdatedOn", UpdatedOn);

            cv.put("ExamMasterID", d.getExamMasterID());
            cv.put("BranchMasterID", d.getBranchID());
            cv.put("ExamName", d.getExamName());
            cv.put("IsPatternExam", d.isPatternExam());
            cv.put("IsMarks", d.isMarks());

            cv.put("StudentId", studentId);
            cv.put("DatabaseId", dbId);

            s[i] = cv;
            i++;

        } // end of the loop for the bulk insert

        // insert all result masters into DB:
        Uri uri = VoiceGatewayUris.SCHOLASTIC_RESULT_MASTER_URI;

        // Returns the provider's count of inserted master rows.
        return context.getContentResolver().bulkInsert(uri, s);
    } // end of the insert scholastic result msater..

    /**
     * used to display the menu
     *
     * @param selectedStudentServerId
     * @return {@link Cursor} of menus
     */
    public Cursor queryMenus(String selectedStudentServerId) {

        Uri menuUri = VoiceGatewayUris.MENU_URI;

        // Only rows flagged MenuIsActive=1 for this student are returned; the null projection
        // gives every column, and the order is left to the provider.
        String selection = "MenuStudentId=?"
                + " AND MenuIsActive=1 "
        ;
        String[] selectionArgs = new String[]{selectedStudentServerId};
        String sort = null;

        Cursor cursor = context.getContentResolver().query(menuUri, null,
                selection, selectionArgs, sort);

        return cursor;
    }//end of the query menus module..

    /****
     * Returns fee list query for a student.
     */
    public Cursor queryFeeList(final String studentId, final String dateValue) {

        Uri cvfUri = Uri.withAppendedPath(VoiceGatewayUris.BASE_URI, "FeeList");

        // The selection is null, so these seven arguments are bound by whatever statement the
        // provider runs for the FeeList path. Their order, the student id and then three
        // student-and-date pairs, must match it.
        Cursor cursor = context.getContentResolver().query(cvfUri, null,
                null, new String[]{studentId, studentId, dateValue, studentId, dateValue, studentId, dateValue}, null);

        return cursor;
    }// end of the querying the fee list..

    public Cursor queryQuizDetail(final String studentId, final String fromDate, final String toDate) {

        Uri cvfUri = Uri.withAppendedPath(VoiceGatewayUris.BASE_URI, "GetQuizDetail");

        // As with FeeList, the provider binds these for GetQuizDetail; note that toDate comes
        // before fromDate.
        Cursor cursor = context.getContentResolver().query(cvfUri, null,
                null, new String[]{studentId, toDate, fromDate}, null);

        return cursor;
    }// end of the query quiz detail...

    public int markParentMessageRead(String studentId, String messageServerId) {
        Uri target = VoiceGatewayUris.PARENT_REPLY_URI;


        ContentValues contentValues = new ContentValues();
        contentValues.put("isRead", "1");

        // The method takes the student first and the message id second, while the where clause
        // binds the message id first; callers must pass arguments in the method's order.
        return context.getContentResolver().update(target, contentValues, "ParentMessageID=? AND Server_StudentID=?", new String[]{messageServerId, studentId});
    }


}
