/*
 * Moves school sync data between model objects and an app content provider through the
 * ContentResolver of the held Context. The insert methods turn each model in a list into one
 * ContentValues row and send all rows in one bulkInsert. Many also rewrite a server timestamp into
 * a sortable digits-only form. The query methods pass either a provider URI or a join expression
 * appended to ProviderContract.baseUri, with projection, selection and positional arguments. A few
 * update methods set read flags. The Context is the only shared state; no method depends on
 * another having been called first.
 */
package unnamed;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import com.valtaren.model.sync.Notice;
import com.valtaren.model.sync.ParentMessageAttachment;
import com.valtaren.model.sync.ParentReply;
import com.valtaren.model.sync.PaymentDetails;
import com.valtaren.model.sync.StudentExamResult;
import com.valtaren.model.sync.StudyDetail;
import com.valtaren.model.sync.TestReminder;
import com.valtaren.model.sync.TimeTable;

import java.util.ArrayList;

/**
 * Every method goes through context.getContentResolver(), so which table or query a call reaches
 * is decided by the URI taken from ProviderContract, not by this class.
 */
public abstract class ContentStore {
    /**
     * Set once by the constructor and used by every method to reach the ContentResolver.
     */
    public final Context context;
    public ContentStore(Context context) { this.context = context; }

    /*-------- Notices ---------*/

    public int insertNotices(ArrayList<Notice> noticeInfoList, String studentId) {
        // The array is sized to the list, and the loop fills every slot in order. An empty list
        // sends a zero-length array to bulkInsert.
        ContentValues[] cta = new ContentValues[noticeInfoList.size()];
        int cnt = 0;
        for (Notice notice : noticeInfoList) {
            ContentValues cv = new ContentValues();
            // Creation time must be non-null, because replace is called on it. A value shaped
            // yyyy-MM-ddTHH:mm:ss.SSS becomes yyyy-MM-dd HH:mm:ss once the T is swapped for a
            // space and everything from the first dot is cut.
            String date = notice.getNoticeCreatedOn().replace("T", " ");
            if (date.contains(".")) {
                date = date.substring(0, date.indexOf("."));
            }
            // Removing spaces, colons and dashes from yyyy-MM-dd HH:mm:ss gives the 14 digits
            // yyyyMMddHHmmss. Stored as Notice_UpdateOn, these digits order the same way as the
            // times they came from.
            String updateDate = date.replace(" ", "").replace(":", "").replace("-", "");
            cv.put("Notice_ID", notice.getNoticeID());
            cv.put("Notice_Title", notice.getNoticeTitle());
            cv.put("Server_StudentID", studentId);
            cv.put("Notice_Description", notice.getNoticeDescription());
            cv.put("Notice_CreatedBy", notice.getNoticeCreatedBy());
            cv.put("Notice_CreatedOn", date);
            cv.put("Notice_IsActive", notice.isNoticeIsActive());
            cv.put("Notice_Attachment", notice.getNoticeAttachment());
            cv.put("Notice_For", notice.getNoticeFor());
            cv.put("Notice_UpdatedID", notice.getNoticeUpdateId());
            // A missing group or club id is stored as the string "0" instead of null, so the
            // column always holds a value.
            cv.put("Notice_GroupMasterID", (notice.getGroupMasterId() == null ? "0" : notice.getGroupMasterId()));
            cv.put("Notice_ClubMasterID", (notice.getClubMasterId() == null ? "0" : notice.getClubMasterId()));
            cv.put("Notice_UpdateOn", updateDate);
            cta[cnt] = cv;
            cnt++;
        }
        // Returns the row count reported by bulkInsert.
        return context.getContentResolver().bulkInsert(ProviderContract.notice, cta);
    }

    /*---- Exam Result Details -----*/

    public int insertExamResults(ArrayList<StudentExamResult> resultList, String studentId, String databaseId) {
        ContentValues[] contentValues = new ContentValues[resultList.size()];
        int cnt = 0;
        for (StudentExamResult resultDetails : resultList) {
            ContentValues cv = new ContentValues();
            // This path drops the T outright instead of turning it into a space, so
            // yyyy-MM-ddTHH:mm:ss.SSS becomes yyyyMMddHHmmss.SSS. The dot cut below then leaves
            // yyyyMMddHHmmss. The unchanged publish time is stored separately under
            // StudentExamResultPublishedOn.
            String systemDate = resultDetails.getResultPublishedOn().replaceAll("-", "").replaceAll(":", "").replaceAll("T", "");
            if (systemDate.contains(".")) {
                systemDate = systemDate.substring(0, systemDate.indexOf("."));
            }
            cv.put("StudentExamResult_ID", resultDetails.getResultId());
            cv.put("StudentExamResult_ExamName", resultDetails.getExamName());
            cv.put("StudentExamNotes", resultDetails.getExamNotes());
            cv.put("StudentExamResultPublishedOn", resultDetails.getResultPublishedOn());
            cv.put("StudentExmResult_SystemDateTime", systemDate);
            cv.put("StudentExamResult_StudentId", studentId);
            cv.put("StudentExamResult_PostedBy", resultDetails.getCreatedBy());
            cv.put("StudentExamResultDatabaseId", databaseId);
            contentValues[cnt] = cv;
            cnt++;
        }
        // Every row carries the same studentId and databaseId, taken from the method arguments
        // rather than from the models.
        return context.getContentResolver().bulkInsert(ProviderContract.studentExamResult, contentValues);
    }

    /*---Message List by service --*/

    public Cursor queryMessagesList(String studentId) {
        // The path segment names a query the provider handles itself. No selection string is
        // passed, so the provider's handling of this path decides how the three studentId copies
        // bind.
        Uri uri = Uri.withAppendedPath(ProviderContract.baseUri, "GetMessagesList");
        return context.getContentResolver().query(uri, null, null, new String[]{studentId, studentId, studentId}, null);
    }

    /*------------- Gallery Details ------*/

    public Cursor queryGalleryDetail(String studentId, String galleryId) {
        String whereClause = "GallaryID = ? AND Server_StudentID = ?  ";
        // Four arguments serve four placeholders: two in the isCount subquery of the projection
        // and two in the where clause. Both pairs are galleryId then studentId, so the values bind
        // correctly whichever pair comes first in the generated SQL.
        String[] selectionArgs = new String[]{galleryId, studentId, galleryId, studentId};

        // The CASE labels a gallery by its club name when the club house id is positive, otherwise
        // by its group name when the group id is positive, otherwise by the plain name. IFNULL
        // falls back to the plain name when the left join found no club or group row, because
        // joining text with NULL gives NULL.
        String[] projection = {
                "IFNULL((CASE WHEN G.[GallaryClass_ClubHouseID]>0 THEN  G.[GallaryName] || ' - ' || c.[ClubName]       \n" +
                        "       WHEN  G.[GallaryClass_GroupID]>0 THEN G.[GallaryName]  || ' - ' || gm.[GroupName]       \n" +
                        "       ELSE  G.[GallaryName] END ),G.[GallaryName]) GallaryName"
                , "SchoolName"
                , "CreatedDate"
                , "GallaryCreatedOn"
                , "BranchLogo"
                , "CreatedTime"
                , "GalleryDescription"
                , "UpdatedDateTime"
                , " (select count(distinct GallaryDetailID) from tbl_GallaryImages where  GallaryID = ? and Server_StudentID = ? AND IsActive=1) as isCount"
                , "[E_EmpName]  PostedBy"};
        // The whole join is sent as the URI path after baseUri. The left joins keep the gallery
        // row even when the logo, employee, club or group row is absent; those columns are then
        // null.
        Uri uri = Uri.withAppendedPath(ProviderContract.baseUri,
                "tbl_Gallary G left join  tbl_SchoolLogo s on G.[Branch_Id]=s.Branch_Id"
                        + " left join [tbl_EmployeeInfo]  e on e.[E_EmpID] = G.[PostedBy] AND G.[Server_StudentID] = e.[E_StudentID]  "
                        + "left join [tbl_Club] c on c.[ClubID] = G.[GallaryClass_ClubHouseID] \n "
                        + "left join [tbl_GroupMaster] gm on gm.[GroupID] = G.[GallaryClass_GroupID] ");

        return context.getContentResolver().query(uri, projection, whereClause, selectionArgs, null);
    }

    /*-------- Quiz Details --*/

    public Cursor queryQuizDetails(String quizMasterId, String studentId, String databaseId) {
        // The master id is qualified as qd.QuizMasterID because QuizResult, which is joined in,
        // has a column of the same name, so an unqualified name would be ambiguous.
        String whereClause = "QuizDetailStudentId=? AND QuizDetailDatabaseId=? AND qd.QuizMasterID=?";
        String[] whereArgs = new String[]{studentId, databaseId, quizMasterId};

        // qrd.ID is aliased ResultDetailId so the cursor can tell it apart from qd.ID.
        // SelectedOption and the result columns are null for questions the student has no stored
        // result detail for, since both joins are left joins.
        String[] projection = new String[]{"Question"
                , "Option1"
                , "Option2"
                , "Option3"
                , "Option4"
                , "CorrectOption"
                , "SelectedOption"
                , "qd.ID"
                , "QuisResultDetailServerId"
                , "qrd.ID as ResultDetailId"};

        // A QuizResult row joins only when quiz, student and database all match. A
        // QuizResultDetail row joins only when it points at both this question and that result's
        // server id.
        Uri uri = Uri.withAppendedPath(ProviderContract.baseUri,
                "[QuizDetail] qd left join [QuizResult] qr on qr.[QuizMasterID]=qd.[QuizMasterID]"
                        + " AND qr.[StudentMasterID]=qd.[QuizDetailStudentId]"
                        + " AND qr.[QuizResultDatabaseId]=qd.[QuizDetailDatabaseId]"
                        + " left join [QuizResultDetail] qrd on qrd.[QuizDetailID]=qd.[ID]"
                        + " AND  qrd.[QuizResultID]=qr.[QuizResultServerId] ");
        return context.getContentResolver().query(uri, projection, whereClause, whereArgs, null);
    }

    /**
     * Sets isRead to "1" on libraryReceipt rows matching both the id and the student. Returns the
     * updated row count, which is zero when nothing matches.
     */
    public int markMessageRead(String libraryReceiptId, String studentId) {
        ContentValues cv = new ContentValues();
        cv.put("isRead", "1");
        return context.getContentResolver().update(ProviderContract.libraryReceipt, cv, "ID=? AND StudentId=?", new String[]{libraryReceiptId, studentId});
    }

    /*---- Message Attachments -----*/

    public int insertMessageAttachments(ArrayList<ParentMessageAttachment> attachmentList, String studentId) {
        // The studentId argument is written into every attachment row. The other columns are
        // copied straight from the model with no conversion.
        ContentValues[] contentValues = new ContentValues[attachmentList.size()];
        int cnt = 0;
        for (ParentMessageAttachment attachment : attachmentList) {
            ContentValues cv = new ContentValues();
            cv.put("ParentMessageAttachment_ID", attachment.getAttachmentId());
            cv.put("ParentMessageID", attachment.getParentMessageID());
            cv.put("ParentMessageAttachment_ActualName", attachment.getActualName());
            cv.put("ChangedFileName", attachment.getChangedFileName());
            cv.put("ParentMessageAttachment_FileSize", attachment.getFileSize());
            cv.put("ParentMessage_MessageType", attachment.getMessageType());
            cv.put("ParentMessage_BranchID", attachment.getBranchID());
            cv.put("ParentMessage_StudentID", studentId);
            contentValues[cnt] = cv;
            cnt++;
        }
        return context.getContentResolver().bulkInsert(ProviderContract.parentMessageAttachment, contentValues);
    }

    /*---- Study Details --*/

    public int insertStudyDetails(ArrayList<StudyDetail> studyList, String studentId, String databaseId) {
        ContentValues[] contentValues = new ContentValues[studyList.size()];
        int cnt = 0;
        for (StudyDetail studyDetail : studyList) {
            ContentValues cv = new ContentValues();
            // Same timestamp handling as insertNotices. The creation time must be non-null, and
            // the 14-digit yyyyMMddHHmmss form is stored as Study_UpdateOn next to the readable
            // yyyy-MM-dd HH:mm:ss Study_CreatedOn.
            String date = studyDetail.getStudyCreatedOn();
            date = date.replace("T", " ");
            if (date.contains(".")) {
                date = date.substring(0, date.indexOf("."));
            }
            String updateDate = date.replace(" ", "").replace(":", "").replace("-", "");
            cv.put("Study_ID", studyDetail.getStudyID());
            cv.put("Study_Title", studyDetail.getStudyTitle());
            cv.put("Server_StudentID", studentId);
            cv.put("Study_databaseId", databaseId);
            cv.put("Study_Description", studyDetail.getStudyDescription());
            cv.put("Study_CreatedBy", studyDetail.getStudyCreatedBy());
            cv.put("Study_CreatedOn", date);
            cv.put("Study_IsActive", studyDetail.isStudyIsActive());
            cv.put("Study_Attachment", studyDetail.getstudyAttachment());
            cv.put("Study_For", studyDetail.getStudyFor());
            cv.put("Study_UpdatedID", studyDetail.getStudyUpdateId());
            // Null group and club ids become "0", matching the notice rows.
            cv.put("Study_GroupMasterID", (studyDetail.getGroupMasterId() == null ? "0" : studyDetail.getGroupMasterId()));
            cv.put("Study_ClubMasterID", (studyDetail.getClubMasterId() == null ? "0" : studyDetail.getClubMasterId()));
            cv.put("Study_UpdateOn", updateDate);
            contentValues[cnt] = cv;
            cnt++;
        }
        return context.getContentResolver().bulkInsert(ProviderContract.study, contentValues);
    }

    /*------ NewsLetter Attachments -----*/

    public Cursor queryNewsLetterAttachments(String newsLetterId) {
        // Unlike the join queries, this one targets the attachment URI directly and returns every
        // column, because the projection is null.
        Uri uri = ProviderContract.newsLetterAttachment;
        String selection = "NewsLetterAttachment_NewsLetterID= ? ";
        String[] selectionAgs = new String[]{newsLetterId};
        return context.getContentResolver().query(uri, null, selection, selectionAgs, null);
    }

    /*------ Gallery List --*/

    public Cursor queryGalleries(String studentId, String databaseId) {
        String whereClause = "Server_StudentID=? AND G.[DatabaseID]=?  AND G.[IsActive]=1";
        // Five arguments in placeholder order: studentId for the GallaryCount subquery in the
        // projection, then studentId for the comment join and again for the like join in the URI,
        // then studentId and databaseId for the where clause. Reordering any of the projection,
        // the join text or the where clause changes which value each placeholder receives.
        String[] selectionArgs = new String[]{studentId, studentId, studentId, studentId, databaseId};

        // The leading "distinct" makes the whole selected row distinct, which removes duplicate
        // rows the left joins could produce.
        String[] projection = {"distinct GallaryID"
                , "IFNULL((CASE WHEN G.[GallaryClass_ClubHouseID]>0 THEN  G.[GallaryName] || ' - ' || c.[ClubName]       \n" +
                "       WHEN  G.[GallaryClass_GroupID]>0 THEN G.[GallaryName]  || ' - ' || gm.[GroupName]       \n" +
                "       ELSE  G.[GallaryName] END ),G.[GallaryName]) GallaryName"
                , "GallaryImage"
                , "GallaryImageLocal"
                , "GallaryCreatedOn"
                , "Server_StudentID"
                , "SchoolName"
                , "PostedBy"
                , "SchoolID"
                , "GalleryDescription"
                , "G.CreatedDate"
                , "CreatedTime"
                , "BranchLogo"
                , "E_EmpName"
                , "GallaryImage"
                , "isRead"
                , " (select count(ID) from tbl_GallaryImages where GallaryID = G.GallaryID and Server_StudentID = ? AND IsActive=1) as GallaryCount"
                , "IFNULL(glc.[TotalLikes],0) TotalLikes"
                , "IFNULL(gl.[ID],'0') GalleryLikeID"
                , "IFNULL(gc.[GalleryID],'0') GalleryCommentID"
                , "IFNULL(glc.[TotalComments],'0') TotalComments"
                , " IFNULL(gl.[IsSoftDelete],1) as GalleryLikeIsSoftDelete"
        };

        // The comment and like joins are limited to the current student by the two placeholders in
        // this path. The summary join matches only on gallery and database.
        Uri uri = Uri.withAppendedPath(ProviderContract.baseUri,
                "tbl_Gallary G left join  tbl_SchoolLogo s on G.[Branch_Id]=s.Branch_Id"
                        + " left join [tbl_EmployeeInfo]  e on e.[E_EmpID] = G.[PostedBy] AND G.[Server_StudentID] = e.[E_StudentID] "
                        + "left join [tbl_Club] c on c.[ClubID] = G.[GallaryClass_ClubHouseID]\n"
                        + "left join [tbl_GroupMaster] gm on gm.[GroupID] = G.[GallaryClass_GroupID] "
                        + "left join [tbl_GalleryLikeComments] glc on glc.[GalleryID]=G.[GallaryID]"
                        + " AND glc.[DatabaseID]=G.[DatabaseID]\n"
                        + "left join [tbl_GalleryComments] gc on gc.[GalleryID]= G.[GallaryID]"
                        + " AND gc.[DatabaseID]=G.[DatabaseID] AND gc.[StudentMasterID]=?\n"
                        + "left join [tbl_GalleryLikes] gl on gl.[GalleryID]= G.[GallaryID]"
                        + " AND gl.[DatabaseID]=G.[DatabaseID] AND gl.[StudentMasterID]=?");

        // Newest update first, with creation time breaking ties.
        String orderBy = "UpdatedDateTime desc,GallaryCreatedOn desc";
        return context.getContentResolver().query(uri, projection, whereClause, selectionArgs, orderBy);
    }

    /*------ Quiz Result ----*/

    public Cursor queryQuizResults(String quizMasterId, String studentId, String databaseId) {
        // Unlike queryQuizDetails, this reads the quizResult URI alone, so unqualified column
        // names are unambiguous here.
        String whereClause = "QuizMasterID=? AND StudentMasterID=? AND QuizResultDatabaseId=?";
        String[] selectionArgs = new String[]{quizMasterId, studentId, databaseId};

        String[] projection = {"ID"
                , "QuizResultServerId"
                , "IsQuizStarted"
                , "IsQuizCompleted"
                , "QuizCompletionType"
                , "QuizStartAppDateTime"
                , "Percentage"
                , "TotalAttempted"
                , "TotalCorrectAnswer"
                , "TotalQuestion"
                , "QuizResultIsSynced"
                , "QuizlastSyncDateTime"};

        return context.getContentResolver().query(ProviderContract.quizResult, projection, whereClause, selectionArgs, null);
    }

    /**
     * Same read-flag pattern as markMessageRead, but applied to libraryItems rows matched by
     * IssueID and StudentId.
     */
    public int markIssueRead(String issueId, String studentId) {
        ContentValues cv = new ContentValues();
        cv.put("isRead", "1");
        return context.getContentResolver().update(ProviderContract.libraryItems, cv, "IssueID=? AND StudentId=?", new String[]{issueId, studentId});
    }

    /*---- Parent Reply ---*/

    public int insertParentReplies(ArrayList<ParentReply> parentReplyList, String studentId) {
        ContentValues[] contentValues = new ContentValues[parentReplyList.size()];
        int cnt = 0;

        for (ParentReply parentReply : parentReplyList) {
            String date;
            // The message type must be non-null because equalsIgnoreCase is called on it. For a
            // Leave message the leave action date drives ordering; for any other type the leaf
            // updated date does.
            if (parentReply.getParentMessage_MessageType().equalsIgnoreCase("Leave")) {
                date = parentReply.getParentMessagesLeaveActionDate();
            } else {
                date = parentReply.getLeafUpdatedDate();
            }
            String updatedOn;
            // With no chosen date, the creation time is stripped of dashes, spaces and colons. It
            // is neither checked for a T nor cut at a dot, so its result has the expected 14-digit
            // yyyyMMddHHmmss shape only if creation time already lacks both.
            if (date == null) {
                updatedOn = parentReply.getParentMessageCreateOn().replace("-", "").replace(" ", "").replace(":", "");
            } else {
                // A chosen date shaped yyyy-MM-ddTHH:mm:ss.SSS becomes yyyyMMddHHmmss.SSS, then
                // yyyyMMddHHmmss after the cut at the dot.
                updatedOn = date.replaceAll("-", "").replaceAll("T", "").replaceAll(":", "");
                if (updatedOn.contains(".")) {
                    updatedOn = updatedOn.substring(0, updatedOn.indexOf("."));
                }
            }
            ContentValues cv = new ContentValues();
            cv.put("ParentMessageID", parentReply.getParentMessageID());
            cv.put("CreateTime", parentReply.getCreateTime());
            cv.put("CreateDate", parentReply.getCreateDate());
            cv.put("ParentMessage_Title", parentReply.getParentMessage_Title());
            cv.put("ParentMessage_Body", parentReply.getParentMessage_Body());
            cv.put("ParentMessageCreateOn", parentReply.getParentMessageCreateOn());
            // SystemDate and SystemTime are written as empty strings, not computed here.
            cv.put("SystemDate", "");
            cv.put("SystemTime", "");
            cv.put("Server_StudentID", studentId);
            cv.put("ParentMessage_MessageID", parentReply.getParentMessage_MessageID());
            cv.put("ParentMessage_MessageType", parentReply.getParentMessage_MessageType());
            cv.put("ParentMessageUpdatedOn", updatedOn);
            cv.put("MessageUniqueId", parentReply.getParentMessageUniqueID());
            cv.put("IsIndividual", parentReply.getParentMessageIsIndividual());
            cv.put("RootID", parentReply.getRootID());
            cv.put("ParentMessages_FromDate", parentReply.getParentMessagesFromDate());
            cv.put("ParentMessages_ToDate", parentReply.getParentMessagesToDate());
            cv.put("ParentMessageReason", parentReply.getParentMessageReason());
            cv.put("ParentMessages_IsLeaveStatus", parentReply.getParentMessagesIsLeaveStatus());
            cv.put("ParentMessages_LeaveActionDate", parentReply.getParentMessagesLeaveActionDate());

            // isRead is set to 0 only for Leave and Special Request messages. Other types leave
            // the column out of the row, so its stored value is whatever the insert gives an
            // absent column.
            if (parentReply.getParentMessage_MessageType().equalsIgnoreCase("Leave")
                    || parentReply.getParentMessage_MessageType().equalsIgnoreCase("Special Request")) {
                cv.put("isRead", 0);
            }
            contentValues[cnt] = cv;
            cnt++;
        }
        return context.getContentResolver().bulkInsert(ProviderContract.parentReply, contentValues);
    }

    /*---- Test Reminders ---*/

    public int insertTestReminders(ArrayList<TestReminder> testReminderList, String studentId, String databaseId) {
        ContentValues[] contentValues = new ContentValues[testReminderList.size()];
        int cnt = 0;
        for (TestReminder testReminder : testReminderList) {
            ContentValues cv = new ContentValues();
            String date = testReminder.getTestCreatedOn();
            // Same conversion as for notices: creation time must be non-null and becomes
            // yyyy-MM-dd HH:mm:ss for Test_CreatedOn and yyyyMMddHHmmss for Test_UpdateOn.
            date = date.replace("T", " ");
            if (date.contains(".")) {
                date = date.substring(0, date.indexOf("."));
            }
            String updateDate = date.replace(" ", "").replace(":", "").replace("-", "");
            cv.put("Test_ID", testReminder.getTestId());
            cv.put("Test_StudentId", studentId);
            cv.put("Test_DatabaseId", databaseId);
            // A missing group id becomes "0", and a missing name becomes "Test Reminder", so both
            // columns are never null.
            cv.put("Test_GroupID", (testReminder.getGroupID() == null ? "0" : testReminder.getGroupID()));
            cv.put("Test_Name", (testReminder.getTestName() == null ? "Test Reminder" : testReminder.getTestName()));
            cv.put("Test_Notes", testReminder.getTest_Notes());
            cv.put("Test_Date", testReminder.getTestDate());
            cv.put("Test_SentTo", testReminder.getTestSentTo());
            cv.put("Test_CreatedOn", date);
            cv.put("Test_UpdateOn", updateDate);
            cv.put("Test_CreatedBy", testReminder.getTestCreatedBy());
            cv.put("Emp_Name", testReminder.getEmpName());
            cv.put("Test_IsActive", testReminder.isActive());
            cv.put("Test_IsSoftDelete", testReminder.isSoftDelete());
            contentValues[cnt] = cv;
            cnt++;
        }
        return context.getContentResolver().bulkInsert(ProviderContract.testReminder, contentValues);
    }

    /*---- Service NewsLetter -----*/

    public Cursor queryNewsLetterList(String studentId) {
        // Provider-defined query like GetMessagesList, given studentId twice with no selection
        // string.
        Uri uri = Uri.withAppendedPath(ProviderContract.baseUri, "GetNewsLetterList");
        return context.getContentResolver().query(uri, null, null, new String[]{studentId, studentId}, null);
    }

    /*---- Service Gps Club Data ----*/

    public Cursor queryGpsClubData(String studentId, String databaseId) {
        Uri uri = Uri.withAppendedPath(ProviderContract.baseUri, "GetGpsClubData");
        // Arguments alternate studentId and databaseId twice. The provider's query for
        // GetGpsClubData decides how they bind.
        return context.getContentResolver().query(uri, null, null, new String[]{studentId, databaseId, studentId, databaseId}, null);
    }

    /*---- Scholastic Result Details ----*/

    public Cursor queryScholasticResults(String studentId, String scholasticResultId, String databaseId) {
        String whereClause = "r.[ID]=? AND r.[StudentId]=? AND r.[DatabaseId]=?";
        String[] selectionArgs = new String[]{scholasticResultId, studentId, databaseId};
        // r.IsMarks is exposed under the column name isDeletedEvent and r.IsPatternExam under
        // IsAdmin. Cursor readers must ask for those aliases, not the source names.
        String[] projection = new String[]{"r.[ID]"
                , "r.[ExamName]"
                , "r.[CreatedOn]"
                , "e.[E_EmpName]"
                , "em.[Name]"
                , "r.[IsMarks] isDeletedEvent"
                , "r.[IsPatternExam] IsAdmin"};

        // The term name joins only when the term row matches the result's pattern term id, student
        // and database. Otherwise em.Name is null, while the result row still returns because the
        // join is a left join.
        Uri uri = Uri.withAppendedPath(ProviderContract.baseUri,
                " [tbl_ScholasticResultMaster] r\n"
                        + "left join [tbl_EmployeeInfo] e on e.[E_EmpID]= r.[CreatedBy] "
                        + "left join tbl_ExamTermMaster em on em.[ID]=r.[ExamPatternTermMasterID]"
                        + " AND em.[studentId]=r.[StudentId]"
                        + " AND em.[databaseID]= r.[DatabaseId] ");

        return context.getContentResolver().query(uri, projection, whereClause, selectionArgs, null);
    }

    /*---- Message ---*/

    public int markMessageAsRead(String studentId, String msgId) {
        // Unlike the other read markers, this writes Message_IsRead on the messages URI, matching
        // on the server message id and the student.
        ContentValues cv = new ContentValues();
        cv.put("Message_IsRead", "1");
        return context.getContentResolver().update(ProviderContract.messages, cv, "MessageServerID=? AND Server_StudentID=?", new String[]{msgId, studentId});
    }

    /*--- Payment Details ---*/

    public int insertPaymentDetails(ArrayList<PaymentDetails> paymentDetailsList, String studentId) {
        ContentValues[] contentValues = new ContentValues[paymentDetailsList.size()];
        int cnt = 0;
        for (PaymentDetails paymentDetails : paymentDetailsList) {
            ContentValues cv = new ContentValues();
            cv.put("Branch_ID", paymentDetails.getPaymentBranchID());
            cv.put("Payment_MerchantKey", paymentDetails.getPayment_MerchantKey());
            cv.put("Payment_CHANNELID", paymentDetails.getPayment_CHANNELID());
            cv.put("Payment_INDUSTRYTYPE_ID", paymentDetails.getPayment_INDUSTRYTYPE_ID());
            cv.put("Payment_Mid", paymentDetails.getPayment_MID());
            cv.put("Student_ServerID", studentId);
            cv.put("Payment_WEBSITE", paymentDetails.getPayment_WEBSITE());
            cv.put("Payment_Theme", paymentDetails.getPayment_Theme());
            // The active flag goes through Boolean.valueOf before being stored, so the row holds a
            // Boolean value.
            cv.put("PaymentActive", Boolean.valueOf(paymentDetails.getPaymentActive()));
            cv.put("GatewayType", paymentDetails.getGatewayType());
            contentValues[cnt] = cv;
            cnt++;
        }
        return context.getContentResolver().bulkInsert(ProviderContract.paymentDetails, contentValues);
    }

    /*---Insert Time Table -- */
    public int insertTimeTables(ArrayList<TimeTable> timeTableList, String studentId, String databaseId) {
        ContentValues[] contentValues = new ContentValues[timeTableList.size()];
        int cnt = 0;
        for (TimeTable table : timeTableList) {
            ContentValues cv = new ContentValues();
            // Stripping dashes, colons and T turns yyyy-MM-ddTHH:mm:ss plus any fraction into
            // yyyyMMddHHmmss followed by the leftover fraction. Keeping the first 14 characters
            // leaves just yyyyMMddHHmmss. The update time must be non-null and yield at least 14
            // characters here, or substring throws StringIndexOutOfBoundsException and no rows are
            // inserted.
            String updateDate = table.getUpdateDateTime().replaceAll("-", "").replaceAll(":", "").replaceAll("T", "");
            updateDate = updateDate.substring(0, 14);
            cv.put("ID", table.getTeacherCalenderId());
            cv.put("ClsDay", table.getTeacherCalenderDay());
            cv.put("ClsCalender_PeriodID", table.getTeacherCalenderPeriodId());
            cv.put("SubjectID", table.getTeacherCalenderSubjectId());
            cv.put("TeacherID", table.getTeacherCalenderTeacherId());
            cv.put("ClassID", table.getTeacherCalenderClassId());
            cv.put("UpdateDateTime", updateDate);
            cv.put("Server_StudentID", studentId);
            cv.put("Calender_UniqueId", table.getUniqueId());
            cv.put("createdBy", table.getCreatedBy());
            cv.put("TeacherCalander_IsActive", table.isTeacherCalanderIsActive());
            cv.put("TeacherCalander_FromTime", table.getTeacherCalanderFromTime());
            cv.put("TeacherCalander_ToTime", table.getTeacherCalanderToTime());
            cv.put("systemFromTime", table.getFromTime());
            // Every row gets the same databaseId and studentId from the arguments.
            cv.put("TimeTable_DatabaseId", databaseId);
            contentValues[cnt] = cv;
            cnt++;
        }
        return context.getContentResolver().bulkInsert(ProviderContract.timeTable, contentValues);
    }

    /*----- Records not soft-deleted ----*/

    public Cursor queryActiveRecords(String studentId, String databaseId) {
        // Only gpsSetting rows for this student and database that are not soft-deleted are
        // returned, with every column, since the projection is null.
        String whereClause = "StudentId=? AND databaseId=? AND IsSoftDelete=0";
        String[] whereArgs = new String[]{studentId, databaseId};
        return context.getContentResolver().query(ProviderContract.gpsSetting, null, whereClause, whereArgs, null);
    }
}
