/*
 * Moves school sync data between model objects and an app content provider through the
 * ContentResolver of the held Context. The insert methods turn each model in a list into one
 * ContentValues row and send all rows in one bulkInsert. Many also rewrite a server timestamp into
 * a sortable digits-only form. The query methods pass either a provider URI or a join expression
 * appended to ProviderUris.baseUri, with projection, selection and positional arguments. A few
 * update methods set read flags. The Context is the only shared state; no method depends on
 * another having been called first.
 */
package unnamed;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;
import android.net.Uri;
import android.text.TextUtils;
import com.valtaren.model.order.DeliveryHistory;
import com.valtaren.model.order.Order;
import com.valtaren.model.seller.Seller;
import com.valtaren.model.sync.CBSEExamBatchFileDetail;
import com.valtaren.model.sync.Exam;
import com.valtaren.model.sync.ExamAttachment;
import com.valtaren.model.sync.ExamAttributeMaster;
import com.valtaren.model.sync.ExamOtherResultSkillDetail;
import com.valtaren.model.sync.ExamOtherSkills;
import com.valtaren.model.sync.ExamTerm;
import com.valtaren.model.sync.ExamType;
import com.valtaren.model.sync.FeesRefundDetail;
import com.valtaren.model.sync.FeesReminderDetail;
import com.valtaren.model.sync.Gallery;
import com.valtaren.model.sync.GalleryComment;
import com.valtaren.model.sync.GalleryDetailComment;
import com.valtaren.model.sync.GalleryDetailLike;
import com.valtaren.model.sync.GalleryImage;
import com.valtaren.model.sync.Notice;
import com.valtaren.model.sync.ParentMessageAttachment;
import com.valtaren.model.sync.ParentReply;
import com.valtaren.model.sync.ParentSurveyMaster;
import com.valtaren.model.sync.PaymentDetails;
import com.valtaren.model.sync.SessionData;
import com.valtaren.model.sync.StudentExamResult;
import com.valtaren.model.sync.StudyDetail;
import com.valtaren.model.sync.StudyPlanner;
import com.valtaren.model.sync.TestReminder;
import com.valtaren.model.sync.TimeTable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method goes through context.getContentResolver(), so which table or query a call reaches
 * is decided by the URI taken from ProviderUris, not by this class.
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
        return context.getContentResolver().bulkInsert(ProviderUris.notice, cta);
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
        return context.getContentResolver().bulkInsert(ProviderUris.studentExamResult, contentValues);
    }

    /*---Message List by service --*/

    public Cursor queryMessagesList(String studentId) {
        // The path segment names a query the provider handles itself. No selection string is
        // passed, so the provider's handling of this path decides how the three studentId copies
        // bind.
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "GetMessagesList");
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
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri,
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
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri,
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
    public int markLibraryReceiptRead(String libraryReceiptId, String studentId) {
        ContentValues cv = new ContentValues();
        cv.put("isRead", "1");
        return context.getContentResolver().update(ProviderUris.libraryReceipt, cv, "ID=? AND StudentId=?", new String[]{libraryReceiptId, studentId});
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
        return context.getContentResolver().bulkInsert(ProviderUris.parentMessageAttachment, contentValues);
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
        return context.getContentResolver().bulkInsert(ProviderUris.study, contentValues);
    }

    /*------ NewsLetter Attachments -----*/

    public Cursor queryNewsLetterAttachments(String newsLetterId) {
        // Unlike the join queries, this one targets the attachment URI directly and returns every
        // column, because the projection is null.
        Uri uri = ProviderUris.newsLetterAttachment;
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
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri,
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

        return context.getContentResolver().query(ProviderUris.quizResult, projection, whereClause, selectionArgs, null);
    }

    /**
     * Same read-flag pattern as markLibraryReceiptRead, but applied to libraryItems rows matched by
     * IssueID and StudentId.
     */
    public int markIssueRead(String issueId, String studentId) {
        ContentValues cv = new ContentValues();
        cv.put("isRead", "1");
        return context.getContentResolver().update(ProviderUris.libraryItems, cv, "IssueID=? AND StudentId=?", new String[]{issueId, studentId});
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
        return context.getContentResolver().bulkInsert(ProviderUris.parentReply, contentValues);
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
        return context.getContentResolver().bulkInsert(ProviderUris.testReminder, contentValues);
    }

    /*---- Service NewsLetter -----*/

    public Cursor queryNewsLetterList(String studentId) {
        // Provider-defined query like GetMessagesList, given studentId twice with no selection
        // string.
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "GetNewsLetterList");
        return context.getContentResolver().query(uri, null, null, new String[]{studentId, studentId}, null);
    }

    /*---- Service Gps Club Data ----*/

    public Cursor queryGpsClubData(String studentId, String databaseId) {
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "GetGpsClubData");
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
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri,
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
        return context.getContentResolver().update(ProviderUris.messages, cv, "MessageServerID=? AND Server_StudentID=?", new String[]{msgId, studentId});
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
        return context.getContentResolver().bulkInsert(ProviderUris.paymentDetails, contentValues);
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
        return context.getContentResolver().bulkInsert(ProviderUris.timeTable, contentValues);
    }

    /*----- Records not soft-deleted ----*/

    public Cursor queryActiveRecords(String studentId, String databaseId) {
        // Only gpsSetting rows for this student and database that are not soft-deleted are
        // returned, with every column, since the projection is null.
        String whereClause = "StudentId=? AND databaseId=? AND IsSoftDelete=0";
        String[] whereArgs = new String[]{studentId, databaseId};
        return context.getContentResolver().query(ProviderUris.gpsSetting, null, whereClause, whereArgs, null);
    }

    /*-------- from part 2 --------*/


	public int insertExamAttributeMasters(
			ArrayList<ExamAttributeMaster> examAttributeMasterList,
			String studentId, String databaseId) {
		int insertCount = 0;
		ContentValues[] values = new ContentValues[examAttributeMasterList
				.size()];
		ContentValues v = null;
		int cnt = 0;
		for (ExamAttributeMaster examAttributeMaster : examAttributeMasterList) {
			v = new ContentValues();
			v.put("ID", examAttributeMaster.getId());
			v.put("Name", examAttributeMaster.getName());
			v.put("IsSoftDelete", examAttributeMaster.isSoftDelete());
			v.put("studentId", studentId);
			v.put("databaseId", databaseId);
			values[cnt] = v;
			cnt++;
		}
		insertCount = context.getContentResolver().bulkInsert(
				ProviderUris.examAttributeMaster, values);
		return insertCount;
	}

	public int insertOrders(List<Order> orderDatas, String studentId,
			String databaseId) {
		int insertCount = 0;
		ContentValues[] values = new ContentValues[orderDatas.size()];
		ContentValues v = null;
		int cnt = 0;
		for (Order order : orderDatas) {
			v = new ContentValues();
			String updatedOn = order.getDeliveryStatusUpdatedDate();
			if (updatedOn == null || updatedOn.trim().length() == 0)
				updatedOn = order.getOrderDate();
			if (updatedOn.contains(".")) {
				updatedOn = updatedOn.substring(0, updatedOn.indexOf("."));
			}
			updatedOn = updatedOn.replaceAll(" ", "").replaceAll(":", "")
					.replaceAll("-", "").replaceAll("T", "");
			v.put("ID", order.getID());
			v.put("StudentId", studentId);
			v.put("DatabaseId", databaseId);
			v.put("OrderNo", order.getOrderNo());
			v.put("OrderDate", order.getOrderDate());
			v.put("DeliveryAddress", order.getDeliveryAddress());
			v.put("EstimatedArrivalDate", order.getEstimatedArrivalDate());
			v.put("SellerID", order.getSellerMasterID());
			v.put("ProductID", order.getProductMasterID());
			v.put("ProductName", order.getProductName());
			v.put("ProductPrice", order.getProductPrice());
			v.put("ProductDescription", order.getProductDescription());
			v.put("ProductImages", order.getProductImages());
			v.put("DeliveryDays", order.getDeliveryDays());
			v.put("DeliveryOptionID", order.getDeliveryOptionID());
			v.put("DeliveryOptionName", order.getDeliveryOptionName());
			v.put("DeliveryStatusID", order.getDeliveryStatusMasterID());
			v.put("DeliveryStatusName", order.getDeliveryStatusName());
			v.put("DeliveryStatusUpdatedDate", updatedOn);
			v.put("IsCompletedOrder", order.getIsCompletedOrder());

			insertDeliveryHistory(order.getProductDeliveryHistory(), studentId,
					databaseId);

			values[cnt] = v;
			cnt++;
		}
		insertCount = context.getContentResolver().bulkInsert(
				ProviderUris.order, values);
		return insertCount;
	}

	public Cursor queryAssignmentAttachments(String assignmentId) {
		Cursor cursor = context
				.getContentResolver()
				.query(ProviderUris.assignmentAttachment,
						null,
						"AssignementAttachment_AssignementID= ? ",
						new String[] { assignmentId }, null);

		return cursor;
	}

	public Cursor queryAssessmentMessages(String studentId, String databaseId) {
		String tableQuery = "tbl_AssessmentMaster a left join [tbl_EmployeeInfo] e on e.[E_EmpID]= a.[CreatedBy] AND e.[E_StudentID]= a.[StudentId] ";
		Uri assessmentUri = Uri.withAppendedPath(ProviderUris.baseUri,
				tableQuery);
		String selection = "StudentId=? AND DatabaseID=?";
		String[] selectionArgs = new String[] { studentId, databaseId };
		String sortOrder = " cast (a.[UpdatedDate] as Integer) desc";

		String[] projection = new String[] {
				"a.*",
				"case when [Duration]='' then ('Date: ' || [AssessmentDate] || '<br/>Time Slot: ' || [FromTime] || ' To ' || [ToTime]) \n"
						+ "else ('Date: ' || [AssessmentDate] || '<br/>Time Slot: ' || [FromTime] || ' To ' || [ToTime] || '<br/>Duration: ' || [Duration])\n"
						+ "end as Message_Body", "e.[E_EmpName]" };

		Cursor cursor = context.getContentResolver().query(assessmentUri,
				projection, selection, selectionArgs, sortOrder);

		return cursor;
	}

	public CursorLoader queryCartItems(String studentId, String schoolId,
			String accountId) {
		String tableQuery = "[tbl_cart] c \n"
				+ " join [tbl_ProductList] p on p.[ID] = c.[productId] AND p.[StudentId] = c.[studentId] AND p.[DatabaseId] = c.[databaseId] \n"
				+ "left join [tbl_SellerData] s on s.[ID] = p.[SellerMasterID] AND p.[StudentId] = s.[studentId] AND p.[DatabaseId] = s.[databaseId]";
		String[] Projection = { "c.[id]", "c.[cartServerId]", "c.[productId]",
				"c.[quantity]", "c.[deliveryOptionId]",
				"c.[deliveryOptionCode]", "p.[ProductName]", "p.[Price]",
				"p.[ProductDescription]", "p.[DeliveryDays]",
				"p.[Shipping]", "p.[ShippingLocation]," + "p.[ProductImages]", "p.[SuggestedProductText]",
				"p.[SellerMasterID]", "p.IsAvailable",
				"p.[StudentClassId]", "s.[FooterHelpText]", "s.[ID] as sellerId"};
		Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, tableQuery);

		String selection = "c.id=? AND c.[studentId] = ? AND c.[databaseId] =? AND c.[isActive]=1 AND c.[isSoftDelete] =0 ";
		String[] args = new String[] { studentId, schoolId, accountId };
		String sortOrder = "c.[updateDate] desc";

		CursorLoader query = new CursorLoader(context, uri, Projection,
				selection, args, sortOrder);
		return query;
	}

	public int markNewsLetterRead(String studentId) {
		int updateNewsLetter = 0;

		ContentValues cv = new ContentValues();
		cv.put("NewsLetter_IsRead", "1");
		updateNewsLetter = context.getContentResolver().update(
				ProviderUris.newsLetter,
				cv,
				"Server_StudentID=? ",
				new String[] { studentId });

		return updateNewsLetter;
	}

	public int getTransportAttendanceResetNumber(String studentId,
			String databaseId) {
		int ResetNumber = -1;
		String[] projection = new String[] { "TransportAttendanceResetNumber" };
		Cursor cursor = context
				.getContentResolver()
				.query(ProviderUris.s3Bucket,
						projection,
						"StudentId=? AND DatabaseId=?",
						new String[] { studentId, databaseId }, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				ResetNumber = cursor
						.getInt(cursor
								.getColumnIndex("TransportAttendanceResetNumber"));
			}
			cursor.close();
		}

		return ResetNumber;
	}

	public int updateMessageUpdatedTime(String messageId,
			String updatedDateTime, String studentId) {
		int number = 0;
		ContentValues value = new ContentValues();
		value.put("UpdatedDateTime", updatedDateTime);

		number = context.getContentResolver().update(
				ProviderUris.messages,
				value,
				"MessageServerID=? AND Server_StudentID=?",
				new String[] { messageId, studentId });

		return number;
	}

	@Deprecated
	public int insertStudyPlanners(ArrayList<StudyPlanner> studyPlannerList) {

		int insertCount = 0;
		ContentValues[] values = new ContentValues[studyPlannerList.size()];
		ContentValues v = null;
		int cnt = 0;

		for (StudyPlanner planner : studyPlannerList) {

			v = new ContentValues();

			v.put("StudentId",
					planner.getAssignmentDetail_StudentId());

			v.put("AssignmentServerId",
					planner.getAssignment_Id());

			String stringCreateOn = planner.getCreateOn();
			v.put("CreateOn", stringCreateOn);
			v.put("CreateOnShort",
					planner.getCreateOnShort());

			v.put("Assignment_Title",
					planner.getAssignment_Title());
			v.put("Assignment_Description",
					planner.getAssignment_Description());
			v.put("Assignment_IsTemplate",
					planner.getAssignment_IsTemplate());
			v.put("Assignment_TemplateName",
					planner.getAssignment_TemplateName());
			v.put("Assignment_Attachment",
					planner.getAssignment_Attachment());
			v.put("AssignmentCreatedBy",
					planner.getAssignmentCreatedBy());

			String strDueDate = planner.getDueDate();
			v.put("DueDate",
					strDueDate);
			v.put("DueDateShort",
					planner.getDueDateShort());

			v.put("Assignment_DueDate",
					planner.getAssignment_DueDate());

			v.put("SystemDate", "");
			v.put("SystemTime", "");

			values[cnt] = v;
			cnt++;
		}

		insertCount = context.getContentResolver().bulkInsert(
				ProviderUris.studyPlanner, values);
		
		return insertCount;
	}

	public int insertExamAttachments(
			ArrayList<ExamAttachment> studentExamAttachmentList,
			String studentId) {

		int insertCount = 0;

		ContentValues[] values = new ContentValues[studentExamAttachmentList
				.size()];
		ContentValues v = null;
		int cnt = 0;

		for (ExamAttachment attachment : studentExamAttachmentList) {

			v = new ContentValues();
			v.put("ExamAttachment_ID",
					attachment.getExamAttachment_ID());
			v.put("ExameID",
					attachment.getExameID());
			v.put("ExamAttachment_Name",
					attachment.getExamAttachment_Name());
			v.put("ExamAttachment_ActualName",
					attachment.getExamAttachment_ActualName());
			v.put("ExamAttachment_FileSize",
					attachment.getExamAttachment_FileSize());
			v.put("ExamAttachment_StudentId", studentId);

			values[cnt] = v;
			cnt++;

			deleteExam("" + attachment.getExameID());

		}

		insertCount = context.getContentResolver().bulkInsert(
				ProviderUris.examAttachment, values);

		return insertCount;
	}

	public int insertCbseExamBatchFiles(
			ArrayList<CBSEExamBatchFileDetail> cbseExamBatchFileDetailList,
			String studentId, String accountId) {

		int insertCount = 0;

		ContentValues[] values = new ContentValues[cbseExamBatchFileDetailList
				.size()];
		ContentValues v = null;
		int cnt = 0;

		for (CBSEExamBatchFileDetail examBatchFileDetail : cbseExamBatchFileDetailList) {

			v = new ContentValues();
			String dateTime = examBatchFileDetail.getExamResultPublishedOn();
			dateTime = dateTime.replaceAll("-", "").replaceAll(":", "")
					.replaceAll("T", "");
			if (dateTime.contains(".")) {
				dateTime = dateTime.substring(0, dateTime.indexOf("."));
			}
			v.put("SERID", examBatchFileDetail.getSerId());
			v.put("ExamName",
					examBatchFileDetail.getExamName());
			v.put("StudentExamNotes",
					examBatchFileDetail.getStudentExamNotes());
			v.put("ExamResultPublishedOn",
					examBatchFileDetail.getExamResultPublishedOn());
			v.put("StudentExamCreatedBy",
					examBatchFileDetail.getStudentExamCreatedBy());
			v.put("StudentID", studentId);
			v.put("AttachmentID", examBatchFileDetail.getAttachmentID());
			v.put("ExamFileName",
					examBatchFileDetail.getExamFileName());
			v.put("ChangedExamFileName",
					examBatchFileDetail.getChangedExamFileName());
			v.put("updateDateTime", dateTime);
			v.put("databaseID", accountId);
			values[cnt] = v;
			cnt++;

		}

		insertCount = context.getContentResolver().bulkInsert(
				ProviderUris.cbseExamBatchFileDetail, values);

		return insertCount;
	}

	public int insertSellers(List<Seller> sellerDatas, String studentId,
			String databaseId) {
		int insertCount = 0;
		ContentValues[] values = new ContentValues[sellerDatas.size()];
		ContentValues v = null;
		int cnt = 0;
		for (Seller seller : sellerDatas) {
			v = new ContentValues();
			v.put("ID", seller.getID());
			v.put("StudentId", studentId);
			v.put("DatabaseId", databaseId);
			v.put("ContactPersonName", seller.getContactPersonName());
			v.put("ContactNumber", seller.getContactNumber());
			v.put("EmailID", seller.getEmailID());
			v.put("CompanyName", seller.getCompanyName());
			v.put("IsActive", seller.getIsActive());
			v.put("FooterHelpText", seller.getFooterHelpText());

			values[cnt] = v;
			cnt++;
		}
		insertCount = context.getContentResolver().bulkInsert(
				ProviderUris.sellerData, values);
		return insertCount;
	}

	public Cursor queryAssignmentDetail(String studentId,
			String databaseId) {
		Uri uri = Uri.withAppendedPath(ProviderUris.baseUri,
				"GetAssignmentDetail");
		Cursor cursor = context.getContentResolver()
				.query(uri,
						null,
						null,
						new String[] { studentId, databaseId, studentId,
								databaseId }, null);

		return cursor;
	}

	public Cursor queryClubHouseData(String studentId,
			String databaseId, String branchId) {
		Uri uri = Uri.withAppendedPath(ProviderUris.baseUri,
				"GetClubHouseData");

		Cursor cursor = context
				.getContentResolver()
				.query(uri,
						null,
						null,
						new String[] { studentId, studentId, studentId,
								databaseId, studentId, databaseId, studentId,
								studentId, studentId, studentId, databaseId,
								branchId, studentId, databaseId, studentId,
								studentId, databaseId, studentId, databaseId,
								branchId, studentId, studentId, branchId,
								databaseId, studentId, studentId, branchId,
								databaseId }, null);

		return cursor;
	}

	public String getAssignmentUpdatedId(String assignmentId) {
		Cursor cursor = context
				.getContentResolver()
				.query(ProviderUris.assignment,
						new String[] { "Assignement_UpdatedID" },
						"Assignement_ID= ? ",
						new String[] { assignmentId }, null);
		String updatedId = "0";
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				updatedId = cursor.getString(cursor
						.getColumnIndex("Assignement_UpdatedID"));
			}
			cursor.close();
		}
		return updatedId;
	}

	public CursorLoader searchClubHouseData(
			String serverStudentId, String serverBranchId,
			String searchText, String serverEmployeeId) {
		searchText = "%" + searchText + "%";
		String[] args = new String[] { serverStudentId, serverStudentId,
				serverBranchId, searchText, searchText, serverStudentId,
				serverBranchId, searchText, searchText, serverStudentId,
				serverBranchId, searchText, searchText, serverStudentId,
				serverBranchId, searchText, searchText, searchText,
				searchText, searchText, serverStudentId,
				serverStudentId, serverBranchId, searchText, searchText,
				serverStudentId, serverBranchId, searchText, searchText,
				searchText, searchText, serverStudentId, serverStudentId,
				serverBranchId, searchText, searchText, serverStudentId,
				serverStudentId, serverBranchId, searchText, searchText };
		Uri uri = Uri.withAppendedPath(ProviderUris.baseUri,
				"searchAllClubHouseData");

		CursorLoader query = new CursorLoader(context, uri, null,
				null, args, null);

		return query;
	}

	public int markNoticeRead(String studentId) {

		int updateQuiz = 0;

		ContentValues cv = new ContentValues();
		cv.put("Notice_IsRead", "1");
		updateQuiz = context.getContentResolver().update(
				ProviderUris.notice,
				cv,
				"Server_StudentID=? ",
				new String[] { studentId }); 

		return updateQuiz;
	}

	public int saveParentLogin(String loginId, String password) {
		int id = 0;
		// update the login, insert it if no row was updated
		ContentValues cv = new ContentValues();
		cv.put("Pareent_LoginID", loginId);
		cv.put("Pareent_Password", password);
		cv.put("Pareent_ErrMsg", "");

		int updatedLoginId = context.getContentResolver().update(
				ProviderUris.parents,
				cv,
				"Pareent_LoginID=? ",
				new String[] { loginId });

		if (updatedLoginId < 1) {
			Uri insertUri = context.getContentResolver().insert(
					ProviderUris.parents, cv);
			String lastPath = insertUri.getLastPathSegment();

			// the last path segment of the inserted row's uri holds its id
			if (lastPath != null && TextUtils.isDigitsOnly(lastPath)) {
				id = Integer.parseInt(lastPath);
			}
		}

		return id;
	}

	public int insertExamOtherResultSkills(
			ArrayList<ExamOtherResultSkillDetail> examOtherResultSkillDetailsList,
			String studentId) {
		int insertCount = 0;
		ContentValues[] values = new ContentValues[examOtherResultSkillDetailsList
				.size()];
		ContentValues v = null;
		int cnt = 0;
		for (ExamOtherResultSkillDetail detail : examOtherResultSkillDetailsList) {
			v = new ContentValues();
			v.put("ExamOtherResultSkillDetailID",detail.getExamOtherResultSkillDetailID());
			v.put("ExamOtherResultSkillDetailOtherResultDetailID",detail.getExamOtherResultSkillDetailOtherResultDetailID());
			v.put("ExamOtherResultSkillDetailTermID", detail.getExamOtherResultSkillDetailTermID());
			v.put("ExamOtherResultSkillDetailScore", detail.getExamOtherResultSkillDetailScore());
			v.put("ExamOtherResultSkillDetailDescription", detail.getExamOtherResultSkillDetailDescription());
			v.put("ExamOtherResultSkillDetail_ExamOtherSkillsID",detail.getExamOtherResultSkillDetail_ExamOtherSkillsID());
			v.put("ExamOtherResultSkillDetail_IsAbsent",detail.getExamOtherResultSkillDetail_IsAbsent());
			v.put("ExamOtherResultSkillDetailStudentId",studentId);
			values[cnt] = v;
			cnt++;
		}

		insertCount = context.getContentResolver().bulkInsert(
				ProviderUris.examOtherResultSkillDetail, values);
		return insertCount;
	}

	public int insertNewExams(ArrayList<Exam> exams, String studentId,
			String databaseId) {
		ContentValues[] values = new ContentValues[exams.size()];
		ContentValues v = null;
		int cnt = 0;
		for (Exam exam : exams) {
			String updatedOn = exam.getExamUpdatedOn();
			String cancelDate = exam.getCancelDate();
			String createdOn = exam.getExamCreatedOn();

			if (updatedOn == null || updatedOn.trim().length() < 1) {
				updatedOn = exam.getExamCreatedOn();
			}
			String systemTime = updatedOn.replaceAll("-", "")
					.replaceAll(":", "").replaceAll("T", "").substring(0, 14);

			if (createdOn.contains(".")) {
				createdOn = createdOn.substring(0, createdOn.indexOf("."));
			}

			if (cancelDate != null) {
				cancelDate = cancelDate.replaceAll("-", "").replaceAll(":", "")
						.replaceAll("T", "");

				if (cancelDate.length() > 14) {
					cancelDate = cancelDate.substring(0, 14);
				}
			}

			v = new ContentValues();
			v.put("ExameID", exam.getExamId());
			v.put("ExamName", exam.getExamName());
			v.put("ExamActiveStatus",
					exam.isExamActiveStatus());
			v.put("ExamCreatedOn", exam.getExamCreatedOn());
			v.put("ExamBranchID", exam.getExamBranchID());
			v.put("ExamUpdatedOn", createdOn);
			v.put("ExamCreatedBy", exam.getExamCreatedBy());
			v.put("ExamStudentServerId", studentId);
			v.put("ExamSystemDateTime", systemTime);
			v.put("ExamCancelDate", cancelDate);
			v.put("ExamDatabaseId", databaseId);

			values[cnt] = v;
			cnt++;
		}

		int insertOP1Count = context.getContentResolver().bulkInsert(
				ProviderUris.examNew, values);

		return insertOP1Count;
	}

	public int insertSessions(List<SessionData> sessionDatas,
			String studentId, String databaseId) {
		int insertCount = 0;
		ContentValues[] values = new ContentValues[sessionDatas.size()];
		ContentValues v = null;
		int cnt = 0;
		for (SessionData sessionData : sessionDatas) {
			v = new ContentValues();
			v.put("ID", sessionData.id);
			v.put("Name", sessionData.name);
			v.put("SessionType", sessionData.sessionType);
			v.put("BranchMasterID", sessionData.branchID);
			v.put("StartDate", sessionData.startDate);
			v.put("EndDate", sessionData.endDate);
			v.put("StudentId", studentId);
			v.put("DatabaseId", databaseId);

			values[cnt] = v;
			cnt++;
		}

		insertCount = context.getContentResolver().bulkInsert(
				ProviderUris.sessionData, values);
		return insertCount;
	}

	public Cursor queryMessageQueue(String messageQueueId) {
		String clause = "MessageServerID= ?";
		Cursor cursor = context.getContentResolver().query(
				ProviderUris.attachment, null, clause,
				new String[] { messageQueueId }, null);
	
		return cursor;
	}

	
	public Cursor queryMessageQueueDescriptions(String states, String messageQueueServerId) {
		String[] projection_MessageQueueDiscription = new String[] {
				"e.[E_EmpName]",
				"mq.[CreateDate]",
				"mq.[CreateTime]",
				"mq.[MessageQueue_Title]",
				"mq.[MessageQueue_Color]",
				"( st.[Student_FirstName] ||\n"+
						"         (case  " +
						"        WHEN [AttDetails_Status]='P' THEN  ' was marked present on ' \n"+
						"         WHEN [AttDetails_Status]='A' THEN  ' was marked absent on '      \n"+
						"         WHEN [AttDetails_Status]='L' THEN  ' was marked leave on '      \n"+
						"         ELSE ' was marked half day on '  \n"+
						"         END) || substr(AtDate,9,2) || '.' ||\n"+
						"         substr(AtDate,6,2) || '.' || substr(AtDate,0,5) || ' at ' || SchoolName || '. In case of query, please contact institution.'         \n"+
						" ) as [MessageQueue_Description]"};

		String tableQuery_msg_attachment = " [tbl_MessageQueue] mq\n"+
				"left join [tbl_EmployeeInfo] e on [E_EmpID]= PostedBy  \n"+
				"join [tbl_Students] st on st.[StudentServer_ID]=MessageQueue_StudentID";
		
		Uri uri_msg_attachment = Uri.withAppendedPath(
				ProviderUris.baseUri, tableQuery_msg_attachment);
		
		String selection_msg_attachment = "MessageQueue_ServerID= ? AND MessageQueue_Type= ? ";
		String[] selectionArgs_msg_attachment = new String[] {messageQueueServerId, states };

		String sortOrder_msg_attachement = null;
		

		Cursor cu_message_attachment = context.getContentResolver().query(
				uri_msg_attachment, projection_MessageQueueDiscription, selection_msg_attachment, selectionArgs_msg_attachment,
				sortOrder_msg_attachement);

		return cu_message_attachment;
	}

	public Cursor queryCoScholasticExamDetail(String orServerExamId,
			String serverDatabaseId, String serverStudentId) {
		Uri uri = Uri.withAppendedPath(ProviderUris.baseUri,
				"GetCoScholasticExamDetail");

		Cursor cursor = context
				.getContentResolver()
				.query(uri, null, null,
						new String[] { orServerExamId, serverStudentId, serverDatabaseId },
						null);

		return cursor;
	}

	public void updateGallaryImageCompressLocal(
			String filePath, String orGalaryId, String gallaryDetailId, String studentId) {

		ContentValues cv = new ContentValues();
		cv.put("GallaryImageCompressLocal", filePath);

		context.getContentResolver().update(ProviderUris.galleryImages, cv,
				"GallaryID=? AND Server_StudentID=? AND GallaryDetailID=?",
				new String[] { orGalaryId, studentId, gallaryDetailId });

	}

	public int markQuizRead(String studentId) {

		int updateQuiz = 0;

		ContentValues cv = new ContentValues();
		cv.put("isRead", "1");
		updateQuiz = context.getContentResolver().update(
				ProviderUris.quizMaster, cv,
				"QuizStudentId=? ",
				new String[] { studentId });

		return updateQuiz;
	}

	public int insertParentMessage(String empId, String parentMessageId) {
		int insertStudyPlanner = 0;
		ContentValues v = new ContentValues();
		v.put("ParentMessage_ID", 100);
		v.put("ParentMessage_ParentMessageID", parentMessageId);
		v.put("ParentMessage_EmpID", empId);

		context.getContentResolver().insert(
				ProviderUris.parentMessageEmpId, v);
		return insertStudyPlanner;
	}

	public int getStudentBranchId(String serverStudentId) {
		int branchId = 0;
		Cursor cursor = context.getContentResolver().query(
				ProviderUris.students,
				new String[] { "Student_BranchID" },
				"StudentServer_ID=?",
				new String[] { String.valueOf(serverStudentId) }, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				branchId = cursor
						.getInt(cursor
								.getColumnIndex("Student_BranchID"));
			}
			cursor.close();
		}

		return branchId;
	}

	public int insertExamOtherSkills(ArrayList<ExamOtherSkills> examOtherSkillsDetailsList, String studentId) {
		int insertCount = 0;
		ContentValues[] values = new ContentValues[examOtherSkillsDetailsList.size()];
		ContentValues v = null;
		int cnt = 0;
		for (ExamOtherSkills detail : examOtherSkillsDetailsList) {
			v = new ContentValues();
			v.put("ExamOtherSkillsID",detail.getExamOtherSkillsID());
			v.put("ExamOtherSkillName",detail.getExamOtherSkillName());
			v.put("ExamOtherSkillsCreatedOn",detail.getExamOtherSkillsCreatedOn());
			v.put("ExamOtherSkillsUpdatedOn",detail.getExamOtherSkillsUpdatedOn());
			v.put("ExamOtherSubTypeID",detail.getExamOtherSubTypeID());
			v.put("ExamOtherSkillsStudentId",studentId);
			values[cnt] = v;
			cnt++;
		}

		insertCount = context.getContentResolver().bulkInsert(ProviderUris.examOtherSkills, values);
		return insertCount;
	}

    /*-------- from part 3 --------*/



	/**
	 * Returns the distinct co-scholastic master ids recorded for one result, student and database,
	 * ignoring soft-deleted detail rows.
	 */
	public Cursor getCoScholasticMasterIds(String Id, String resultId,
			String databaseId) {
		String[] projection = { "d.[CBSEExamCoScholasticMasterID]" };

		// The appended path is a table name with the alias d, which is why the projection,
		// selection and sort order all name columns as d.[...].
		Uri gUri = Uri.withAppendedPath(ProviderUris.baseUri,
				"tbl_CBSEExamCoscholasticeDetail d ");

		// The selection ends in a group by clause after its conditions, so each master id comes
		// back once even when the detail table holds several rows for it.
		String selection = " d.[CBSEExamCoScholasticResultID]=? AND d.[StudentId]=? AND d.[DatabaseId]=? AND d.[isSoftDelete]=0 group by d.[CBSEExamCoScholasticMasterID]";
		// Argument order follows the placeholders: result id first, then the student id passed as
		// Id, then the database id.
		String argas[] = new String[] { resultId, Id, databaseId };
		String sortOrder = "d.[CBSEExamCoScholasticMasterID]";
		return context.getContentResolver().query(gUri, projection, selection,
				argas, sortOrder);

	}

	/**
	 * Sets ClubClassIsRead to "1" on every club-class row whose ClubStudentID matches and returns
	 * the count changed; 0 means no row matched.
	 */
	public int markClubClassRead(String classServerId) {
		int i = 0;
		String where = "ClubStudentID=? ";
		String selectionArgs[] = new String[] { classServerId };
		ContentValues classValues = new ContentValues();
		classValues.put("ClubClassIsRead", "1");
		ContentResolver resolver = context.getContentResolver();
		i = resolver.update(ProviderUris.clubClass, classValues, where,
				selectionArgs);
		return i;
	}

	/**
	 * Marks one assessment schedule as read for one student; both keys must match, so other
	 * students' copies of the same schedule stay unread.
	 */
	public int markAssessmentRead(String assessmentServerId, String Id) {
		int i = 0;
		ContentResolver resolver = context.getContentResolver();
		ContentValues assessmentValues = new ContentValues();
		assessmentValues.put("isRead", "1");
		i = resolver.update(ProviderUris.assessmentMaster,
				assessmentValues,
				"AssessmentScheduleID=? AND StudentId=?",
				new String[] { assessmentServerId, Id });
		return i;
	}

	/**
	 * Turns each ExamTerm into one row tagged with studentId and bulk-inserts them all at once; an
	 * empty list sends an empty array, and the result is whatever count bulkInsert reports.
	 */
	public int insertExamTerms(ArrayList<ExamTerm> data, String studentId) {
		// The array is sized to the list, and i fills it in iteration order, so every slot is
		// filled before bulkInsert is called.
		ContentValues[] contentValuess = new ContentValues[data.size()];
		int i = 0;
		ContentValues contentValues = null;
		for (ExamTerm detail : data) {

			contentValues = new ContentValues();
			contentValues.put("ExamTermID", detail.getExamTermID());
			contentValues.put("ExamTermName", detail.getExamTermName());
			contentValues.put("ExamTermIsActive", detail.isExamTermIsActive());
			contentValues.put("ExamTermStudentId", studentId);

			contentValuess[i] = contentValues;
			i++;

		}
		int a = context.getContentResolver().bulkInsert(
				ProviderUris.examTerm, contentValuess);
		return a;
	}

	/**
	 * Stores fee-refund records for one student and database, keeping CreatedOn as received and
	 * adding a digits-only copy in LeafUpdatedDate.
	 */
	public int insertFeesRefunds(ArrayList<FeesRefundDetail> data,
			String studentId, String dataId) {

		ContentValues[] contentValuess = new ContentValues[data.size()];
		int i = 0;
		ContentValues contentValues = null;
		for (FeesRefundDetail detail : data) {

			// getCreatedOn must not be null here, because replaceAll is called on it directly.
			String dateOnServer = detail.getCreatedOn();
			// Removes spaces, hyphens, slashes, the letter T and colons, so a value shaped like
			// YYYY-MM-DDTHH:MM:SS becomes YYYYMMDDHHMMSS, which sorts as text in time order as
			// long as every field keeps a fixed width.
			String updatedDateTime = dateOnServer.replaceAll(" ", "")
					.replaceAll("-", "").replaceAll("/", "")
					.replaceAll("T", "").replaceAll(":", "");
			contentValues = new ContentValues();
			contentValues.put("ID", detail.getID());
			contentValues.put("Content", detail.getContent());
			contentValues.put("CreatedOn", detail.getCreatedOn());
			contentValues.put("CreatedBy", detail.getCreatedBy());
			contentValues.put("ReceiptURL", detail.getReceiptUrl());
			contentValues.put("Remarks", detail.getRemarks());
			contentValues.put("StudentID", studentId);
			contentValues.put("DatabaseID", dataId);
			contentValues.put("LeafUpdatedDate", updatedDateTime);

			contentValuess[i] = contentValues;
			i++;

		}
		int a = context.getContentResolver().bulkInsert(
				ProviderUris.feesRefundDetail, contentValuess);
		return a;
	}

	/**
	 * Reads one student's scholastic result lines, each with its subject name and exam attribute
	 * name taken from the joined tables.
	 */
	public Cursor getScholasticResults(String Id, String resultId,
			String databaseId) {
		// MaxMarks is the constant text '0' on every row rather than a stored column; distinct on
		// r.[ID] keeps a result line from repeating if a join matches more than once.
		String[] projection = { "distinct r.[ID]", "'0' as MaxMarks",
				"AvgScore", "MaxScore", "s.[Subject_Name]", "MaxScoreGrade",
				"r.Marks", "a.[Name]", };
		// Both joins are left joins, so a result line without a matching subject or attribute is
		// still returned, with Subject_Name or Name set to null.
		Uri rUri = Uri
				.withAppendedPath(
						ProviderUris.baseUri,
						"tbl_ScholasticResultDetail r left join [tbl_Subject] s on s.[Subject_ID] = r.SubjectMasterID AND s.[Subject_StudentID]= r.[StudentMasterID] left join [tbl_ExamAttributeMaster] a on a.[ID]= r.AttributeMasterID AND a.[StudentId]=r.[StudentMasterID] AND a.[databaseId]=r.[DatabaseId] ");
		String selection = " CBSEExamScholasticResultID=? AND r.[StudentMasterID]=? AND r.[DatabaseId]=? AND r.IsSoftDelete=0";
		String argas[] = new String[] { resultId, Id, databaseId };

		// Newest result ids come first.
		String sortOrder = "r.[ID] desc";
		return context.getContentResolver().query(rUri, projection, selection,
				argas, sortOrder);
	}

	/**
	 * Returns Career_UpdatedID from the first row matching the career id, or "0" when the cursor
	 * is null or holds no rows; a row whose column is null yields null, not "0".
	 */
	public String getCareerUpdatedId(String careerServerId) {
		String temp = "0";
		Cursor updated = context.getContentResolver().query(
				ProviderUris.career,
				new String[] { "Career_UpdatedID" },
				"Career_ID= ? ",
				new String[] { careerServerId }, null);
		if (updated != null) {
			if (updated.moveToFirst()) {
				int idIdx = updated.getColumnIndex("Career_UpdatedID");
				temp = updated.getString(idIdx);

			}
			// Closed only inside the null check, and only after the value has been read into temp.
			updated.close();
		}
		return temp;
	}

	/**
	 * Builds a CursorLoader over ProviderUris.countries for active rows matching the student
	 * and database ids, ordered by Name; the query runs only when the loader runs, not here.
	 */
	public CursorLoader getActiveStudents(final String studentId,
			final String dbId) {
		return new CursorLoader(context, ProviderUris.countries, null,
				"StudentId=? AND DatabaseId=? AND IsActive=1",
				new String[] { studentId, dbId }, "Name");
	}

	/**
	 * Makes one student the only default: every row in students is first cleared, then the
	 * matching StudentServer_ID row is set.
	 */
	public int setDefaultStudentServer(final String studentServerId) {
		ContentValues cv = new ContentValues();
		cv.put("isDefault", 0);
		ContentResolver cr = context.getContentResolver();
		// A null where clause clears isDefault on all rows; if this ran after the second update,
		// it would undo it.
		cr.update(ProviderUris.students, cv, null, null);
		// The same ContentValues object is reused, and put replaces the earlier isDefault value of
		// 0.
		cv.put("isDefault", 1);
		// Only the second update's count is returned; 0 means no student matched, and in that case
		// every row is left with isDefault 0.
		return cr.update(ProviderUris.students, cv, "StudentServer_ID=?",
				new String[] { studentServerId });
	}

	/**
	 * Sets Assignement_IsRead (column name as spelled in the schema) to "1" for one assignment and
	 * student.
	 */
	public int markAssignmentRead(String assignmentServerId, String studentId) {
		int i = 0;
		ContentResolver resolver = context.getContentResolver();
		ContentValues assignmentValues = new ContentValues();
		assignmentValues.put("Assignement_IsRead", "1");
		i = resolver.update(ProviderUris.assignment, assignmentValues,
				"Assignement_ID=? AND Server_StudentID=?", new String[] {
						assignmentServerId, studentId });
		return i;
	}

	/**
	 * Runs the named ChatMessageCount query and returns msgCount from its first row, or 0 when the
	 * cursor is null or empty.
	 */
	public int getChatMessageCount(String studentId) {

		int count = 0;

		Uri sUri = Uri.withAppendedPath(ProviderUris.baseUri,
				"ChatMessageCount");

		ContentResolver resolver = context.getContentResolver();
		// the provider's raw query binds the student id twice
		Cursor cursor = resolver.query(sUri, null, null, new String[] {
				studentId, studentId }, null);
		if (cursor != null && cursor.moveToFirst()) {
			count = cursor.getInt(cursor.getColumnIndex("msgCount"));
		}
		// Closed on every path, including an empty cursor that skipped the read above.
		if (cursor != null)
			cursor.close();
		return count;
	}

	/**
	 * Same shape as insertExamTerms: one row per ExamType in list order, all tagged with the given
	 * student id.
	 */
	public int insertExamTypes(ArrayList<ExamType> data, String studentId) {
		ContentValues[] contentValuess = new ContentValues[data.size()];
		int i = 0;
		ContentValues contentValues = null;
		for (ExamType detail : data) {

			contentValues = new ContentValues();

			contentValues.put("ExamTypeID", detail.getExamTypeID());
			contentValues.put("ExamTypeName", detail.getExamTypeName());
			contentValues.put("ExamTypeActiveStatus",
					detail.isExamTypeActiveStatus());
			contentValues.put("ExamTypeStudentId", studentId);
			contentValuess[i] = contentValues;
			i++;

		}
		int a = context.getContentResolver().bulkInsert(
				ProviderUris.examType, contentValuess);
		return a;
	}

	/**
	 * Stores fee reminders with the same digits-only timestamp transform as the refunds, written
	 * to UpdatedDateTime instead of LeafUpdatedDate.
	 */
	public int insertFeesReminders(ArrayList<FeesReminderDetail> data,
			String studentId, String dataId) {

		ContentValues[] contentValuess = new ContentValues[data.size()];
		int i = 0;
		ContentValues contentValues = null;
		for (FeesReminderDetail detail : data) {

			String dateOnServer = detail.getCreatedOn();
			String updatedDateTime = dateOnServer.replaceAll(" ", "")
					.replaceAll("-", "").replaceAll("/", "")
					.replaceAll("T", "").replaceAll(":", "");
			contentValues = new ContentValues();
			// The model's ID is stored as FeesReminderMasterID, which is the key getFeesReminder
			// later filters on.
			contentValues.put("FeesReminderMasterID", detail.getID());
			contentValues.put("Title", detail.getTitle());
			contentValues.put("Amount", detail.getAmount());
			contentValues.put("CreatedOn", detail.getCreatedOn());
			contentValues.put("CreatedBy", detail.getCreatedBy());
			contentValues.put("Notes", detail.getNotes());
			contentValues.put("StudentMasterID", studentId);
			contentValues.put("DatabaseID", dataId);
			contentValues.put("UpdatedDateTime", updatedDateTime);
			contentValuess[i] = contentValues;
			i++;

		}
		int a = context.getContentResolver().bulkInsert(
				ProviderUris.feesReminderDetail, contentValuess);
		return a;
	}

	/**
	 * Lists one student's unpaid fees, leaving out the fee whose server id is given, with the most
	 * recently updated first.
	 */
	public Cursor getDueFees(String studentId, String serverId) {
		String[] projection = { "Fee_ServerID", "Fee_Title", "Fee_Amount",
				"ConvienceFee", "Fee_DueDate", };
		// Upper-casing Fee_Status makes the status match case-insensitive, so "Due", "due" and
		// "DUE" are all picked up; any status other than the three listed is skipped.
		String q = "(upper([Fee_Status])='DUE' OR upper([Fee_Status])='EXPIRED' OR upper([Fee_Status])='OVERDUE') AND [Fee_StudentID]=? AND Fee_ServerID!=?";
		String argas[] = new String[] { studentId, serverId };
		String orderBy = "Fee_UpdatedDateTime desc";
		return context.getContentResolver().query(
				ProviderUris.feeManagement, projection, q, argas, orderBy);
	}

	/**
	 * Returns the attachment list for one exam, student and database, sorted by the attachment's
	 * actual file name.
	 */
	public Cursor getExamAttachments(String studentId, String examId,
			String databaseId) {
		Cursor cur = null;
		String[] projection = new String[] { "ExamAttachment_ID",
				"ExamAttachment_ActualName", "ExamAttachment_Name",
				"ExamAttachment_FileSize"

		};
		cur = context.getContentResolver().query(
				ProviderUris.examAttachmentNew, projection,
				"ExamAttachment_StudentId=? AND ExameID=? AND DatabaseId=?",
				new String[] { studentId, examId, databaseId },
				"ExamAttachment_ActualName");

		return cur;
	}

	/**
	 * Sets GroupStudentIsRead to "1" on all group rows whose GroupStudentID equals the given id.
	 */
	public int markGroupStudentRead(String groupIdNs) {
		int i = 0;
		String where = "GroupStudentID=? ";
		String selectionArgs[] = new String[] { groupIdNs };
		ContentValues groupValues = new ContentValues();
		groupValues.put("GroupStudentIsRead", "1");
		ContentResolver resolver = context.getContentResolver();
		i = resolver.update(ProviderUris.studentGroup, groupValues, where,
				selectionArgs);
		return i;
	}

	/**
	 * Marks one career entry as read for one student; Career_UpdatedID is not touched, so
	 * getCareerUpdatedId keeps returning the same value.
	 */
	public int markCareerRead(String careerServerId, String studentId) {
		int i = 0;
		ContentResolver resolver = context.getContentResolver();
		ContentValues careerValues = new ContentValues();
		careerValues.put("Career_IsRead", "1");
		i = resolver.update(ProviderUris.career, careerValues,
				"Career_ID=? AND Server_StudentID=?", new String[] {
						careerServerId, studentId });
		return i;
	}

	/**
	 * Stores gallery-level comments; the student id on each row comes from the comment itself, not
	 * from a parameter, while the database id is shared by all rows.
	 */
	public int insertGalleryComments(ArrayList<GalleryComment> data,
			String databaseId) {
		ContentValues[] contentValuess = new ContentValues[data.size()];
		int i = 0;
		ContentValues contentValues = null;
		for (GalleryComment detail : data) {

			contentValues = new ContentValues();
			contentValues.put("ID", detail.getID());
			// The model's GalleryMasterID is saved in the GalleryID column.
			contentValues.put("GalleryID", detail.getGalleryMasterID());
			contentValues.put("StudentMasterID", detail.getStudentMasterID());
			contentValues.put("DatabaseID", databaseId);
			contentValues.put("StudentName", detail.getStudentName());
			contentValues.put("EnrollmentNo", detail.getEnrollmentNo());
			contentValues.put("Comment", detail.getComment());
			contentValues.put("CreatedDate", detail.getCreatedDate());
			contentValues.put("UpdatedDate", detail.getUpdatedDate());

			contentValuess[i] = contentValues;
			i++;

		}
		int a = context.getContentResolver().bulkInsert(
				ProviderUris.galleryComments, contentValuess);
		return a;
	}

	/**
	 * Maps each Gallery onto the tbl columns, which keep the Gallary spelling, and stamps every
	 * row with the given student id and database id.
	 */
	public int insertGalleries(ArrayList<Gallery> data, String studentId,
			String dataId) {
		ContentValues[] contentValuess = new ContentValues[data.size()];
		int i = 0;
		ContentValues contentValues = null;
		for (Gallery detail : data) {

			contentValues = new ContentValues();
			contentValues.put("GallaryID", detail.getGallaryID());
			contentValues.put("GallaryName", detail.getGallaryName());
			contentValues.put("GallaryImage", detail.getGallaryImage());
			contentValues.put("GallaryCreatedOn", detail.getGallaryCreatedOn());
			contentValues.put("Server_StudentID", studentId);
			contentValues.put("SchoolName", detail.getSchoolName());
			// PostedBy holds the poster's id from getPostedById, not a display name.
			contentValues.put("PostedBy", detail.getPostedById());
			contentValues.put("SchoolID", detail.getSchoolID());
			contentValues.put("SchoolLogo", detail.getBranchLogo());
			contentValues.put("GalleryDescription",
					detail.getGalleryDescription());
			contentValues.put("CreatedDate", detail.getCreatedDate());
			contentValues.put("CreatedTime", detail.getCreatedTime());
			// UpdatedDateTime is filled from the model's leaf updated date exactly as received,
			// with no digit-only transform.
			contentValues.put("UpdatedDateTime", detail.getLeafUpdatedDate());
			contentValues.put("Branch_Id", detail.getBranch_Id());
			contentValues.put("GallaryClass_ClubHouseID",
					detail.getGallaryClass_ClubHouseID());
			contentValues.put("GallaryClass_GroupID",
					detail.getGallaryClass_GroupID());
			contentValues.put("DatabaseID", dataId);
			contentValues.put("IsActive", detail.isActive());
			contentValuess[i] = contentValues;
			i++;

		}
		int a = context.getContentResolver().bulkInsert(
				ProviderUris.gallery, contentValuess);
		return a;
	}

	/**
	 * Returns all columns of the joined club-class and club rows for one student, limited to
	 * active memberships of active clubs that are not transport clubs.
	 */
	public Cursor getClubClasses(String studentId) {
		// The join also matches Club_StudentID to ClubStudentID, so a club row cached for another
		// student cannot pair with this student's class row.
		Uri cUri = Uri.withAppendedPath(
				ProviderUris.baseUri,
				"[tbl_ClubClass] join tbl_Club on ClubID= ClubClassClubMasterID and Club_StudentID=ClubStudentID");

		String selection = "Club_StudentID=? AND ClubStudentIsActive=1 AND ClubIsActive=1 AND isTransportClub=0";
		String args[] = new String[] { studentId };
		// COLLATE NOCASE sorts club names without regard to letter case.
		String sortOrder = "ClubName COLLATE NOCASE";

		return context.getContentResolver().query(cUri, null, selection, args,
				sortOrder);
	}

	/**
	 * Runs the named GetEmpInfo query with only selection arguments, logged-in id then Id; the
	 * columns returned are decided by that named query.
	 */
	public Cursor getEmpInfo(String logedId, String Id) {
		Uri gUri = Uri.withAppendedPath(ProviderUris.baseUri, "GetEmpInfo");

		return context.getContentResolver().query(gUri, null, null,
				new String[] { logedId, Id }, null);
	}

	/**
	 * Reads one fee reminder with every reminder column plus the name of the employee who created
	 * it.
	 */
	public Cursor getFeesReminder(String serverId, String studentId,
			String dataId) {
		// The left join keeps the reminder when no employee row matches CreatedBy for that
		// student; E_EmpName is then null.
		Uri fUri = Uri
				.withAppendedPath(
						ProviderUris.baseUri,
						" [tbl_FeesReminderDetail] f left join [tbl_EmployeeInfo] e on e.[E_EmpID]= f.[CreatedBy] AND e.[E_StudentID]= f.[StudentMasterID] ");
		Cursor dateCursor = context.getContentResolver().query(
				fUri,
				new String[] { "f.*", "e.[E_EmpName]" },
				"FeesReminderMasterID=? AND DatabaseID=? AND StudentMasterID=?",
				new String[] { serverId, dataId, studentId },
				null);

		return dateCursor;
	}

	/**
	 * With a null where clause, every row in students gets the same LastSyncDate; the return value
	 * is the number of rows changed.
	 */
	public int setLastSyncDate(final String newDate) {
		ContentValues cv = new ContentValues();
		cv.put("LastSyncDate", newDate);
		return context.getContentResolver().update(ProviderUris.students,
				cv, null, null);
	}

	/**
	 * Marks all co-scholastic detail rows of one result as read for one student; the database id
	 * is not part of the filter.
	 */
	public int markCoScholasticResultRead(String resultId, String studentId) {
		int i = 0;
		ContentResolver resolver = context.getContentResolver();
		ContentValues coScholasticResultValues = new ContentValues();
		coScholasticResultValues.put("isRead", "1");
		i = resolver.update(ProviderUris.cbseExamCoscholasticDetail,
				coScholasticResultValues,
				"CBSEExamCoScholasticResultID=? AND StudentId=?",
				new String[] { resultId, studentId });
		return i;
	}

	/**
	 * Same as insertGalleryComments, but each row is keyed to a gallery detail (a single image)
	 * rather than to a whole gallery.
	 */
	public int insertGalleryDetailComments(
			ArrayList<GalleryDetailComment> data, String databaseId) {
		ContentValues[] contentValuess = new ContentValues[data.size()];
		int i = 0;
		ContentValues contentValues = null;
		for (GalleryDetailComment detail : data) {

			contentValues = new ContentValues();
			contentValues.put("ID", detail.getID());
			contentValues.put("GalleryDetailID", detail.getGalleryDetailID());
			contentValues.put("StudentMasterID", detail.getStudentMasterID());
			contentValues.put("DatabaseID", databaseId);
			contentValues.put("StudentName", detail.getStudentName());
			contentValues.put("EnrollmentNo", detail.getEnrollmentNo());
			contentValues.put("Comment", detail.getComment());
			contentValues.put("CreatedDate", detail.getCreatedDate());
			contentValues.put("UpdatedDate", detail.getUpdatedDate());

			contentValuess[i] = contentValues;
			i++;

		}
		int a = context.getContentResolver().bulkInsert(
				ProviderUris.galleryDetailComments, contentValuess);
		return a;
	}

	/**
	 * Stores the image rows of galleries; the local-file columns read in
	 * getGalleryImagesWithCounts are not set here.
	 */
	public int insertGalleryImages(ArrayList<GalleryImage> data,
			String studentId, String dataId) {
		ContentValues[] contentValuess = new ContentValues[data.size()];
		int i = 0;
		ContentValues contentValues = null;
		for (GalleryImage detail : data) {

			contentValues = new ContentValues();
			contentValues.put("GallaryID", detail.getGallaryID());
			contentValues.put("GallaryDetailID", detail.getGallaryDetailID());
			contentValues.put("GallaryImageThumb",
					detail.getGallaryImageThumbnail());
			contentValues.put("GallaryImageOrig",
					detail.getGallaryImageOriginal());
			contentValues.put("GallaryImageCompress",
					detail.getGallaryImageCompress());
			contentValues.put("Server_StudentID", studentId);
			contentValues.put("GallaryBranchID", detail.getBranchId());
			contentValues.put("DatabaseID", dataId);
			contentValues.put("IsActive", detail.isIsActive());

			contentValuess[i] = contentValues;
			i++;

		}
		int a = context.getContentResolver().bulkInsert(
				ProviderUris.galleryImages, contentValuess);
		return a;
	}

	/**
	 * Produces a single summary row shaped as a message card for a student's club-house activity.
	 */
	public Cursor getClubMessages(String studentServerId) {

		// Quoted literals followed by a name become constant columns, so Message_Title,
		// Message_Type, Message_Category and CardType read the same on every row; MAX with no
		// group by makes SQLite fold all matching rows into one, using the latest
		// ClubStudentUpdatedOn as CreateDate.
		String projection[] = { "cc.[ClubStudentID]",
				"'Club/House Association'Message_Title",
				"'Club House' Message_Type",
				"cc.[ClubClassID]MessageServerID",
				"MAX(cc.[ClubStudentUpdatedOn])CreateDate",
				"'Club House' Message_Category",
				"e.[E_EmpName] PostedBy",
				"'Club House' CardType", };

		// The left join keeps the row when no employee matches the creator, leaving PostedBy null.
		Uri cUri = Uri.withAppendedPath(ProviderUris.baseUri,
				"[tbl_ClubClass] cc\nleft Join [tbl_EmployeeInfo] e on e.[E_EmpID] = cc.[ClubStudentCreatedBy] AND e.[E_StudentID] = cc.[ClubStudentID]");
		return context.getContentResolver().query(cUri, projection,
				"ClubStudentID=?",
				new String[] { studentServerId }, null);
	}

	/**
	 * Returns every column of a student's events whose FromDateDDMMYYYY text equals date exactly,
	 * so the caller must pass the date in that same stored format.
	 */
	public Cursor getEventsByDate(String studentId, String date) {
		Cursor cur = context.getContentResolver().query(
				ProviderUris.events,
				null,
				"StudentID=? AND FromDateDDMMYYYY=?",
				new String[] { studentId, date }, null);
		return cur;
	}

	/**
	 * Lists a gallery's active images with per-image like and comment totals, whether this student
	 * liked the image, and the gallery's image count repeated on every row.
	 */
	public Cursor getGalleryImagesWithCounts(String studentServerId,
			String galleryServerId, String databaseId) {

		String projection[] = {
				"distinct GallaryID",
				"GallaryImageThumb",
				"GallaryDetailID",
				"GallaryImageThumbLocal",
				"GallaryImageCompress",
				"GallaryImageCompressLocal",
				" (select count(distinct GallaryDetailID) from tbl_GallaryImages where Server_StudentID = ? and GallaryID = ? AND [DatabaseID]=? AND IsActive=1) as isCount",
				"IFNULL(glc.[TotalLikes],'0') as TotalLikes",
				"IFNULL(glc.[TotalComments],'0') TotalComments",
				"IFNULL(gc.[GalleryDetailID],'0') commentGalleryDetailID",
				"IFNULL(gl.[ID],'0') likeGalleryDetailID",
				"IFNULL(gl.[IsSoftDelete],'1') IsSoftDelete", };

		// The likes join also matches StudentMasterID to Server_StudentID, so only the requesting
		// student's like is considered.
		Uri gUri = Uri.withAppendedPath(
						ProviderUris.baseUri,
						"[tbl_GallaryImages] gi left join [tbl_GalleryDetailLikeComments] glc on glc.[DatabaseID]= gi.[DatabaseID] AND glc.[GalleryDetailID]= gi.[GallaryDetailID]\nleft join [tbl_GalleryDetailComments] gc on gc.[DatabaseID]=gi.[DatabaseID] AND gc.[GalleryDetailID]= gi.[GallaryDetailID]\nleft join [tbl_GalleryDetailLikes] gl on gl.[DatabaseID] = gi.[DatabaseID] AND gl.[GalleryDetailID]= gi.[GallaryDetailID] AND gl.[StudentMasterID]=Server_StudentID");

		// the count subquery's placeholders are bound before the selection's
		Cursor imageCursor = context.getContentResolver().query(
				gUri,
				projection,
				"Server_StudentID=? AND GallaryID=? AND gi.DatabaseID=? AND IsActive=1",
				new String[] { studentServerId, galleryServerId, databaseId,
						studentServerId, galleryServerId, databaseId },
				"GallaryDetailID");

		return imageCursor;

	}

	/**
	 * Writes the value into Pareent_Password (spelled as in the schema) on every row of parents,
	 * since no where clause is given.
	 */
	public int setParentPassword(final String password) {
		ContentValues cv = new ContentValues();
		cv.put("Pareent_Password", password);
		return context.getContentResolver().update(ProviderUris.parents,
				cv, null, null);
	}

	/**
	 * Note the argument order, student id then event id, is the reverse of the order used in the
	 * where clause.
	 */
	public int markEventRead(String studentId, String eventServerId) {

		ContentResolver resolver = context.getContentResolver();
		int i = 0;
		ContentValues eventValues = new ContentValues();
		eventValues.put("isRead", "1");
		i = resolver.update(ProviderUris.events, eventValues,
				"Event_ServerID=? AND StudentID=?", new String[] {
						eventServerId, studentId });
		return i;

	}

	/**
	 * Stores per-image likes; IsSoftDelete on each row says whether the like is still in effect.
	 */
	public int insertGalleryDetailLikes(ArrayList<GalleryDetailLike> data,
			String dataId) {
		ContentValues[] contentValuess = new ContentValues[data.size()];
		int i = 0;
		ContentValues contentValues = null;
		for (GalleryDetailLike detail : data) {

			contentValues = new ContentValues();
			String updateDateTime = detail.getUpdatedDate();
			// A null or blank updated date falls back to the created date, so UpdatedDate is
			// filled whenever CreatedDate is.
			if (updateDateTime == null || updateDateTime.trim().length() < 1) {
				updateDateTime = detail.getCreatedDate();
			}
			contentValues.put("ID", detail.getID());
			contentValues.put("GalleryDetailID", detail.getGalleryDetailID());
			contentValues.put("StudentMasterID", detail.getStudentMasterID());
			contentValues.put("DatabaseID", dataId);
			contentValues.put("StudentName", detail.getStudentName());
			contentValues.put("EnrollmentNo", detail.getEnrollmentNo());
			contentValues.put("CreatedDate", detail.getCreatedDate());
			contentValues.put("UpdatedDate", updateDateTime);
			contentValues.put("IsSoftDelete", detail.isSoftDelete());

			contentValuess[i] = contentValues;
			i++;

		}
		int a = context.getContentResolver().bulkInsert(
				ProviderUris.galleryDetailLikes, contentValuess);
		return a;
	}

	/**
	 * Stores parent surveys with a compacted timestamp in UpdatedDate, and starts each row with
	 * isRead false.
	 */
	public int insertParentSurveys(ArrayList<ParentSurveyMaster> data,
			String studentId, String databaseId) {
		ContentValues[] contentValuess = new ContentValues[data.size()];
		int i = 0;
		ContentValues contentValues = null;
		for (ParentSurveyMaster detail : data) {

			contentValues = new ContentValues();
			String dateOnServer = detail.getUpdatedDate();
			// Falls back to the created date when the updated one is null or blank; if both are
			// null, the replaceAll below throws.
			if (dateOnServer == null || dateOnServer.trim().length() < 1) {
				dateOnServer = detail.getCreatedDate();
			}
			// Unlike the fee timestamps, spaces and slashes are kept here; only hyphens, colons
			// and T are removed.
			dateOnServer = dateOnServer.replaceAll("-", "");
			dateOnServer = dateOnServer.replaceAll(":", "");
			dateOnServer = dateOnServer.replaceAll("T", "");
			// Drops everything from the first dot, so YYYY-MM-DDTHH:MM:SS.fff becomes
			// YYYYMMDDHHMMSS.
			if (dateOnServer.contains(".")) {
				int ind = dateOnServer.indexOf(".");

				dateOnServer = dateOnServer.substring(0, ind);

			}
			contentValues.put("Id", detail.getId());
			contentValues.put("StudentId", studentId);
			contentValues.put("BranchID", detail.getBranchMasterID());
			contentValues.put("DatabaseID", databaseId);
			contentValues.put("SessionID", detail.getSessionMasterID());
			contentValues.put("Name", detail.getName());
			contentValues.put("Description", detail.getDescription());
			contentValues.put("ExpiryDate", detail.getExpiryDate());
			contentValues.put("FileName", detail.getFileName());
			contentValues.put("CreatedBy", detail.getCreatedBy());
			contentValues.put("CreatedDate", detail.getCreatedDate());
			contentValues.put("UpdatedBy", detail.getUpdatedBy());
			contentValues.put("UpdatedDate", dateOnServer);
			contentValues.put("IsActive", detail.isActive());
			// Every stored survey starts unread, even one that already existed and had been read.
			contentValues.put("isRead", false);
			contentValuess[i] = contentValues;
			i++;

		}
		int a = context.getContentResolver().bulkInsert(
				ProviderUris.parentSurveyMaster, contentValuess);
		return a;
	}

	/**
	 * Returns the name and membership-active flag of each club-class row for the student whose
	 * club has isTransportClub equal to 0.
	 */
	public Cursor getTransportClubs(String studentServerId) {

		String projection[] = { "[ClubName]", "[ClubStudentIsActive]", };

		// Pairing Club_StudentID with ClubStudentID keeps the join within one student's cached
		// rows, as in getClubClasses.
		Uri cUri = Uri.withAppendedPath(ProviderUris.baseUri,
				"[tbl_ClubClass] cc join [tbl_Club] c on c.[ClubID]  = cc.[ClubClassClubMasterID] AND c.Club_StudentID=cc.ClubStudentID");
		// No sort order is given, so rows come back in whatever order the provider returns them.
		return context.getContentResolver()
				.query(cUri,
                        projection,
                        "ClubStudentID=? AND c.isTransportClub=0 ",
						new String[] { studentServerId }, null);
	}

    /**
     * Removes the exam attachment rows whose ExameID equals the given server id and returns how
     * many were deleted.
     */
    public int deleteExam(String serverId) {
        String strDelete = "ExameID=? ";
        return context.getContentResolver().delete(ProviderUris.examAttachment, strDelete, new String[]{serverId});

    }

    /**
     * Bulk-inserts delivery history entries, stamping each with the student and database ids so
     * they can be matched per student later.
     */
    public int insertDeliveryHistory(List<DeliveryHistory> deliveryHistoryList, String studentId, String databaseId) {
        ContentValues[] cvArray = new ContentValues[deliveryHistoryList.size()];
        int i = 0;
        for (DeliveryHistory d : deliveryHistoryList) {
            ContentValues cv = new ContentValues();
            cv.put("ID", d.getID());
            cv.put("OrderProductDetailID", d.getOrderProductDetailID());
            cv.put("DeliveryStatusMasterID", d.getDeliveryStatusMasterID());
            cv.put("Remark", d.getRemark());
            cv.put("CreatedDate", d.getCreatedDate());
            cv.put("StudentId", studentId);
            cv.put("DatabaseId", databaseId);
            cvArray[i] = cv;
            i++;
        }

        return context.getContentResolver().bulkInsert(ProviderUris.productDeliveryHistory, cvArray);
    }
}
