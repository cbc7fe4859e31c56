/*
 * Reads and writes the app's locally synced school data through the Android ContentResolver, using
 * content URIs from VoiceGatewayUris. Insert methods turn lists of sync model objects into one
 * ContentValues array each, stamp every row with the caller's student, database or session ids,
 * and pass the whole array to a single bulkInsert call. Update and delete methods match rows by
 * those same ids, and the mark-as-read pass walks many tables in turn. Query methods return
 * Cursors or a QueryLoader; joins are written into a path appended to the base URI. The only state
 * is the context field, whose resolver every method calls.
 */
package unnamed;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import com.valtaren.model.order.DeliveryHistory;
import com.valtaren.model.sync.Attachment;
import com.valtaren.model.sync.Exam;
import com.valtaren.model.sync.LibraryReceipt;
import com.valtaren.model.sync.NewsLetterAttachment;
import com.valtaren.model.sync.StudentInfo;
import com.valtaren.model.sync.StudentMigration;
import com.valtaren.model.sync.TopicMaster;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state beyond the context, so each method is an independent resolver round trip and
 * callers may invoke them in any order.
 */
public abstract class SchoolDataAccess {

    /**
     * Source of the ContentResolver for every query, insert, update and delete below.
     */
    public final Context context;

    /**
     * Builds one ContentValues per topic and writes them all in a single bulkInsert, returning the
     * count the provider reports; an empty list sends an empty array. The studentID, databaseId
     * and sessionMasterID arguments are copied onto every row, so all topics in one call belong to
     * the same student, database and session.
     */
    public int insertTopics(List<TopicMaster> topicList, String studentID, String databaseId, String sessionMasterID) {
        ContentValues[] cvArray = new ContentValues[topicList.size()];
        int i = 0;
        for (TopicMaster topic : topicList) {
            String updateDate = topic.getUpdatedDate();
            ContentValues cv = new ContentValues();
            cv.put("ID", topic.getID());
            cv.put("StudentId", studentID);
            cv.put("DatabaseID", databaseId);
            cv.put("SessionMasterID", sessionMasterID);
            cv.put("Name", topic.getName());
            cv.put("CreatedBy", topic.getCreatedBy());
            cv.put("CreatedDate", topic.getCreatedDate());
            cv.put("UpdatedBy", topic.getUpdatedBy());
            cv.put("UpdatedDate", updateDate);
            cv.put("IsSoftDelete", topic.getIsSoftDelete());
            cvArray[i] = cv;
            i++;
        }
        // The cvArray has exactly topicList.size() slots and the loop fills each one in order, so
        // no null entries reach bulkInsert.
        return context.getContentResolver().bulkInsert(VoiceGatewayUris.TOPIC_MASTER, cvArray);
    }

    /**
     * Returns every parent row with all columns, ordered by Parent_ID; the caller owns the Cursor
     * and must close it.
     */
    public Cursor queryParents() {
        Cursor crs = context.getContentResolver().query(
                VoiceGatewayUris.PARENTS,
                null,
                null,
                null,
                "Parent_ID");
        return crs;

    }

    /**
     * Lists the likes on one gallery item for one database, newest first, skipping soft-deleted
     * rows. The int id is turned into a string by concatenation, so 7 is bound as "7".
     */
    public Cursor queryGalleryDetails(int idGalleryItem, String dbId) {
        String selection = "GalleryDetailID=? AND "
                + "DatabaseID=? AND " + "IsSoftDelete=0";
        String[] selectionArgs = {"" + idGalleryItem, dbId};
        String[] projection = {"ID",
                "StudentName",
                "UpdatedDate"};

        Cursor crs = context.getContentResolver().query(
                VoiceGatewayUris.GALLERY_DETAIL_LIKES,
                projection,
                selection,
                selectionArgs,
                "UpdatedDate" + " desc");
        return crs;

    }

    /**
     * Returns the co-scholastic grades of one student for one result and master id, each row
     * carrying its category name, activity name, grade and activity id.
     */
    public Cursor queryCoScholasticDetails(String StudentId, String cbseExamCoScholasticResultID, String cbseExamCoScholasticMasterID, String DatabaseId) {
        // The alias categoryName keeps the master's Name separate from the activity's Name, since
        // both tables have a Name column.
        String[] projection = {"m.[Name] as categoryName",
                "a.[Name]",
                "d.[Grade]",
                "d.[ExamPatternTermCoScholasticActivityID]" + " "};

        // The join is passed as the URI path, so the provider must use that path as the FROM
        // expression. The inner join drops detail rows with no matching master for the same
        // StudentId and DatabaseId. The left join keeps a detail row even when no activity
        // matches, and its activity Name is then null.
        Uri q = Uri.withAppendedPath(VoiceGatewayUris.BASE, "tbl_CBSEExamCoscholasticeDetail d" +
                " join tbl_CoScholasticMaster m on m.[ID]= d.[CBSEExamCoScholasticMasterID]" +
                " and m.[StudentId]= d.[StudentId]" +
                " AND m.[DatabaseId]=d.[DatabaseId]" +
                " left join tbl_ActivityMaster a on a.[ID]= d.[ExamPatternTermCoScholasticActivityID]" +
                " AND a.[StudentId]= d.[StudentId]" +
                " AND a.[DatabaseId]=d.[DatabaseId]" + " ");
        String selectClause = " d.[CBSEExamCoScholasticResultID]=?" +
                " AND d.[CBSEExamCoScholasticMasterID]=?" +
                " AND d.[StudentId]=?" +
                " AND d.[DatabaseId]=?" +
                " AND d.[isSoftDelete]=0 ";
        // The arguments follow the order of the four placeholders: result id, master id, student
        // id, database id.
        String[] selectArgs = {cbseExamCoScholasticResultID, cbseExamCoScholasticMasterID, StudentId, DatabaseId};
        // Sorting by master id keeps the grades of each category next to each other.
        String SortParm = "d.[CBSEExamCoScholasticMasterID]";
        Cursor crs = context.getContentResolver().query(q, projection, selectClause, selectArgs, SortParm);
        return crs;
    }

    /**
     * Creates, but does not start, a QueryLoader for the assessments of one schedule, student and
     * database, excluding soft-deleted rows and using no sort order.
     */
    public QueryLoader getAssessmentLoader(String assessmentScheduleID, String studentID, String databaseID) {
        String[] projection = new String[]{
                "a.ID",
                "a.[AssessmentName]",
                "a.[AssessmentDate]",
                "a.[CreatedDate]",
                "a.TotalQuestion",
                "a.[TotalAttempted]",
                "a.[TotalCorrectAnswer]",
                "a.[TotalMarks]",
                "a.[AvgMarks]",
                "a.[MaxMarks]",
                "a.[IsPublished]",
                "e.[E_EmpName]",
                "a.[IsCancel]",
                "a.[WrongQuestion]",
                "case when a.[Duration]='' " +
                        "then ('Date: ' || a.[AssessmentDate] || '<br/>Time Slot: ' || a.[FromTime] || ' To ' || a.[ToTime]) " +
                        "else ('Date: ' || a.[AssessmentDate] || '<br/>Time Slot: ' || a.[FromTime] || ' To ' || a.[ToTime] || '<br/>Duration: ' || a.[Duration]) " +
                        "end as body"
        };
        // The left join keeps assessments whose CreatedBy matches no employee for the same
        // student; E_EmpName is then null.
        Uri q = Uri.withAppendedPath(VoiceGatewayUris.BASE, "[tbl_AssessmentMaster] a \n" +
                "left join [tbl_EmployeeInfo] e on e.[E_EmpID]= a.[CreatedBy]" +
                " AND e.[E_StudentID]= a.[StudentId] ");
        String selectClause = "a.[AssessmentScheduleID]=?" +
                " AND a.[StudentId]=?" +
                " AND a.[DatabaseID]=?" +
                " AND a.[IsSoftDelete]=0";
        String[] selectArgs = {assessmentScheduleID, studentID, databaseID};
        QueryLoader loader = new QueryLoader(context,
                q,
                projection,
                selectClause,
                selectArgs,
                null);

        return loader;
    }

    /**
     * Deletes every student row with this server id and drops the deleted-row count.
     */
    public void deleteByStudentServerId(String studentServerId) {
        context.getContentResolver().delete(VoiceGatewayUris.STUDENTS, "StudentServer_ID=?", new String[]{studentServerId});
    }

    // Marks every kind of item of the student as read and returns the total number of updated rows.
    public int markAllRead2(String serverStudentID) {
        String selectClause = "Server_StudentID=? ";
        String[] selectArgs = {serverStudentID};
        int rowCount = 0;
        // A single ContentValues is reused for all tables. It is cleared before each put so that
        // each update sends only that table's read column and no key left over from the table
        // before.
        ContentValues cv = new ContentValues();

        // The read flags are written as the string "1", not an integer.
        cv.put("Message_IsRead", "1");

        // Each update is a separate resolver call with no transaction. An exception part way
        // through leaves the earlier tables already marked and returns no count.
        rowCount = context.getContentResolver().update(VoiceGatewayUris.MESSAGES, cv, selectClause, selectArgs);

        Log.e("AllIsRead", " Msg Update " + rowCount);
        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.SMS, cv, selectClause, selectArgs);


        cv.clear();
        cv.put("Assignement_IsRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.ASSIGNMENTS, cv, selectClause, selectArgs);

        cv.clear();
        cv.put("NewsLetter_IsRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.NEWS_LETTERS, cv, selectClause, selectArgs);


        cv.clear();
        cv.put("MessageQueue_IsRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.MESSAGE_QUEUE, cv, "MessageQueue_StudentID=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.EVENTS, cv, "StudentID=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.NOTIFICATIONS, cv, selectClause, selectArgs);

        cv.clear();
        cv.put("Fee_IsRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.FEES, cv, "Fee_StudentID=? ", selectArgs);

        cv.clear();
        cv.put("Message_IsRead", "1");
        // The VOICE_MESSAGES rows matched here include those written by insertStudentMigrations,
        // which stores the student id in Server_StudentID.
        rowCount += context.getContentResolver().update(VoiceGatewayUris.VOICE_MESSAGES, cv, selectClause, selectArgs);

        cv.clear();
        cv.put("Notice_IsRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.NOTICES, cv, selectClause, selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.SCHOOL_MEDIA, cv, selectClause, selectArgs);

        cv.clear();
        cv.put("ExamIsRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.EXAMS, cv, "ExamStudentServerId=? ", selectArgs);

        cv.clear();
        cv.put("ExamIsRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.EXAM_DETAILS, cv, "ExamStudentServerId=? ", selectArgs);

        cv.clear();
        cv.put("ExamResult_IsRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.EXAM_RESULTS, cv, "ExamResult_StudentServerId=? ", selectArgs);

        cv.clear();
        cv.put("ExamOtherResultIsRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.EXAM_OTHER_RESULTS, cv, "ExamOtherResultStudentId=? ", selectArgs);

        cv.clear();
        cv.put("StudentExamResultIsRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.STUDENT_EXAM_RESULTS, cv, "StudentExamResult_StudentId=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.QUIZZES, cv, "QuizStudentId=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.DIARY, cv, "StudentID=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.HOMEWORK_DETAILS, cv, "StudentId=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.HOMEWORK, cv, "StudentId=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.APPOINTMENTS_BY_SCHOOL, cv, "StudentID=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.STUDY_MATERIAL, cv, "StudentMasterID=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.SURVEY_SESSIONS, cv, "StudentID=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.APPOINTMENTS, cv, "StudentID=? ", selectArgs);

        cv.clear();
        cv.put("Holiday_IsRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.HOLIDAYS, cv, "HolidayStudentId=? ", selectArgs);

        cv.clear();
        cv.put("ClubClassIsRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.CLUB_CLASSES, cv, "ClubStudentID=? ", selectArgs);

        cv.clear();
        cv.put("GroupStudentIsRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.GROUP_STUDENTS, cv, "GroupStudentID=? ", selectArgs);

        cv.clear();
        cv.put("Career_IsRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.CAREER, cv, "Server_StudentID=? ", selectArgs);

        cv.clear();
        cv.put("Study_IsRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.STUDENT_STUDY_MATERIAL, cv, "Server_StudentID=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.ACTIVITIES, cv, "StudentId=? ", selectArgs);

        cv.clear();
        cv.put("Test_isRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.TESTS, cv, "Test_StudentId=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.SCHOOL_SURVEY_SESSIONS, cv, "StudentId=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.SCHOOL_APPOINTMENTS, cv, "StudentId=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.TEACHER_NOTES, cv, "StudentId=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(VoiceGatewayUris.LIBRARY_RECEIPTS, cv, "StudentId=? ", selectArgs);

        // The sum of updated rows across all tables; 0 means no table had a row for this student.
        return rowCount;
    }

    /**
     * Sets the statistics count for one advert and user pair and returns how many rows changed. If
     * no row matches, nothing is inserted and 0 is returned.
     */
    public int updateAdvtAttachCount(String advtAttachStatisticsCount, String advtAttachAdvtId, String advtUserid) {

        ContentValues cv = new ContentValues();
        cv.put("AdvtAttachStatistics_Count", advtAttachStatisticsCount);
        String selection = "AdvtAttach_AdvtID=? AND " +
                "AdvtUser_Id=?";
        String[] selectionArgs = {advtAttachAdvtId, advtUserid};
        return context.getContentResolver().update(VoiceGatewayUris.ADVT_ATTACH_STATISTICS, cv,
                selection, selectionArgs);
    }

    /**
     * Runs the provider's GetStudyDetail path with no selection of its own. The four arguments
     * repeat the id and database id pair, so how they are bound depends on how the provider
     * handles that path.
     */
    public Cursor queryStudyDetail(String Id, String databaseId) {
        Uri StudyDetail = Uri.withAppendedPath(VoiceGatewayUris.BASE,
                "GetStudyDetail");
        Cursor crs = context.getContentResolver().query(StudyDetail, null, null, new String[]{Id, databaseId, Id, databaseId}, null);
        return crs;
    }

    /**
     * Updates the like total of a gallery first and inserts only when no row matched. Example: if
     * the update touches 0 rows and the insert returns a URI ending in 42, the method returns 42.
     * If the update touches 1 row it returns 1. The result is therefore a row count or a new row
     * id, depending on the path taken.
     */
    public int upsertGalleryLikes2(int galleryId, int totalLikes, String databaseId) {
        ContentValues cv = new ContentValues();
        cv.put("GalleryID", galleryId);
        cv.put("TotalLikes", totalLikes);
        cv.put("DatabaseID", databaseId);
        String selection = "GalleryID=? AND " +
                "DatabaseID=?";
        String[] selectionArgs = {"" + galleryId, databaseId};
        int rowCount = context.getContentResolver().update(VoiceGatewayUris.GALLERY_LIKE_TOTALS, cv,
                selection, selectionArgs);
        if (rowCount < 1) {
            Uri ret = context.getContentResolver().insert(VoiceGatewayUris.GALLERY_LIKE_TOTALS, cv);
            // Only an all-digit last segment is parsed. Otherwise the method falls through and
            // returns the update count, which is 0 here.
            String lastSegment = ret.getLastPathSegment();
            if (lastSegment != null && TextUtils.isDigitsOnly(lastSegment)) {
                return Integer.parseInt(lastSegment);
            }
        }
        return rowCount;

    }

    /**
     * Removes all cart rows of the student in the given database and returns how many were
     * deleted.
     */
    public int deleteByStudent2(String studentId, String databaseId) {
        String selection = "studentId= ?" +
                " AND " + "databaseId=?";
        return context.getContentResolver().delete(VoiceGatewayUris.ORDER_CART, selection, new String[]{studentId, databaseId});

    }

    /**
     * Changes the delivery option on one order. The student and database ids are matched along
     * with the order id, so an order id outside that scope changes nothing and 0 is returned.
     */
    public int updateDeliveryOption(String orderID, String studentId, String databaseId, String deliveryOptionId, String deliveryOptionCode) {

        String selection = "id=? AND " +
                "studentId= ? AND " +
                "databaseId=?";
        String[] selectionArgs = {orderID, studentId, databaseId};

        ContentValues cv = new ContentValues();
        cv.put("deliveryOptionId", deliveryOptionId);
        cv.put("deliveryOptionCode", deliveryOptionCode);
        return context.getContentResolver().update(VoiceGatewayUris.ORDERS, cv, selection, selectionArgs);
    }

    /**
     * Records whether the student's image exists and its server path, keyed by StudentServer_ID as
     * in deleteByStudentServerId.
     */
    public int updateImageStatus(String id, String imagePath, boolean isImageExist) {

        ContentValues cv = new ContentValues();
        cv.put("isImageExist", isImageExist);
        cv.put("serverImagePath", imagePath);

        return context.getContentResolver().update(VoiceGatewayUris.STUDENTS, cv, "StudentServer_ID=?", new String[]{id});
    }

    /**
     * Bulk-inserts newsletter attachments. The rows carry no student or database id and link to
     * their newsletter only through NewsLetterAttachment_NewsLetterID.
     */
    public int insertNewsLetterAttachments(ArrayList<NewsLetterAttachment> newsLetterAttachments) {
        ContentValues[] cvArray = new ContentValues[newsLetterAttachments.size()];
        int i = 0;
        for (NewsLetterAttachment n : newsLetterAttachments) {
            ContentValues cv = new ContentValues();
            cv.put("NewsLetterAttachment_ID", n.getNewsLetterAttachmentID());
            cv.put("NewsLetterAttachment_NewsLetterID", n.getNewsLetterAttachmentNewsLetterID());
            cv.put("NewsLetterAttachment_ActualName", n.getNewsLetterAttachmentActualName());
            cv.put("NewsLetterAttachment_FileSize", n.getNewsLetterAttachmentFileSize());
            cv.put("NewsLetterAttachment_URL", n.getNewsLetterAttachmentUrl());
            cvArray[i] = cv;
            i++;
        }

        return context.getContentResolver().bulkInsert(VoiceGatewayUris.NEWS_LETTER_ATTACHMENTS, cvArray);
    }

    /**
     * The same type value is written into AttachmentType on every row, which lets attachments from
     * different sources share one table.
     */
    public int insertAttachments(ArrayList<Attachment> attachmentList, String type) {
        ContentValues[] cvArray = new ContentValues[attachmentList.size()];
        int i = 0;
        for (Attachment a : attachmentList) {
            ContentValues cv = new ContentValues();
            cv.put("AttachmentName", a.getSchoolAttachment_Name());
            cv.put("AttachmentType", type);
            cv.put("MessageServerID", a.getMessageID());
            cv.put("SchoolAttachment_URL", a.getSchoolAttachment_URL());
            cvArray[i] = cv;
            i++;
        }
        return context.getContentResolver().bulkInsert(VoiceGatewayUris.ATTACHMENTS, cvArray);
    }

    /**
     * Bulk-inserts exams for one student and database after reshaping the date strings.
     * ExamCreatedOn must be non-null, because it is both the fallback for the updated date and
     * searched for a dot.
     */
    public int insertExams(ArrayList<Exam> examList, String studentID, String databaseId) {
        ContentValues[] cvArray = new ContentValues[examList.size()];
        int i = 0;
        for (Exam e : examList) {
            String examUpdatedDate = e.getExamUpdatedOn();
            String canceldDate = e.getCancelDate();
            String createdDate = e.getExamCreatedOn();
            // A blank updated date falls back to the created date, so a newly created exam still
            // gets a system timestamp.
            if (examUpdatedDate == null || examUpdatedDate.trim().length() < 1)
                examUpdatedDate = e.getExamCreatedOn();
            // Stripping dashes, colons and T and keeping 14 characters turns
            // YYYY-MM-DDThh:mm:ss.fff into YYYYMMDDhhmmss. A value with fewer than 14 characters
            // left makes substring throw.
            examUpdatedDate = examUpdatedDate.replaceAll("-", "");
            examUpdatedDate = examUpdatedDate.replaceAll(":", "");
            examUpdatedDate = examUpdatedDate.replaceAll("T", "");
            examUpdatedDate = examUpdatedDate.substring(0, 14);
            // Cuts the fraction of seconds, so YYYY-MM-DDThh:mm:ss.fff becomes
            // YYYY-MM-DDThh:mm:ss; this value is what is stored as ExamUpdatedOn.
            if (createdDate.contains(".")) {
                int f = createdDate.indexOf(".");
                createdDate = createdDate.substring(0, f);
            }
            // A null cancel date stays null. A non-null one is compacted like the updated date but
            // is cut to 14 characters only when it is longer, so short values pass through
            // unchanged.
            if (canceldDate != null) {
                canceldDate = canceldDate.replaceAll("-", "");
                canceldDate = canceldDate.replaceAll(":", "");
                canceldDate = canceldDate.replaceAll("T", "");
                if (canceldDate.length() > 14) {
                    canceldDate = canceldDate.substring(0, 14);
                }
            }

            ContentValues cv = new ContentValues();
            cv.put("ExameID", e.getExamId());
            cv.put("ExamName", e.getExamName());
            cv.put("ExamActiveStatus", e.isExamActiveStatus());
            cv.put("ExamCreatedOn", e.getExamCreatedOn());
            cv.put("ExamBranchID", e.getExamBranchID());
            cv.put("ExamUpdatedOn", createdDate);
            cv.put("ExamCreatedBy", e.getExamCreatedBy());
            cv.put("ExamStudentServerId", studentID);
            cv.put("ExamSystemDateTime", examUpdatedDate);
            cv.put("ExamTypeName", e.getExamTypeName());
            cv.put("ExamTypeID", e.getExamTypeID());
            cv.put("ExamCancelDate", canceldDate);
            cv.put("ExamDatabaseId", databaseId);
            cvArray[i] = cv;
            i++;
        }
        return context.getContentResolver().bulkInsert(VoiceGatewayUris.EXAMS, cvArray);
    }

    /**
     * Bulk-inserts library receipts for one student, database and session, and saves each
     * receipt's issue ids along the way.
     */
    public int insertLibraryReceipts(ArrayList<LibraryReceipt> libraryReceipts, String studentId, String databaseId, String sessionId) {
        ContentValues[] cvArray = new ContentValues[libraryReceipts.size()];
        int i = 0;
        for (LibraryReceipt l : libraryReceipts) {

            String createdOn = l.getCreatedOn();
            // Example: YYYY-MM-DDThh:mm:ss.fff becomes YYYY-MM-DD hh:mm:ss after the T is replaced
            // and the text from the dot onward is removed; with no dot, the whole string is kept.
            createdOn = createdOn.replace("T", " ");
            int k = createdOn.indexOf(".");
            if (k > -1) {
                createdOn = createdOn.substring(0, k);
            }
            // UpdatedOn is derived from the cleaned CreatedOn by removing spaces, colons and
            // dashes, giving YYYYMMDDhhmmss.
            String updatedOn = createdOn.replaceAll(" ", "");
            updatedOn = updatedOn.replaceAll(":", "");
            updatedOn = updatedOn.replaceAll("-", "");
            updatedOn = updatedOn.replaceAll("T", "");
            ContentValues cv = new ContentValues();
            cv.put("ID", l.getID());
            cv.put("StudentId", studentId);
            cv.put("DatabaseId", databaseId);
            cv.put("SessionId", sessionId);
            cv.put("Content", l.getContent());
            cv.put("ReceiptURL", l.getReceiptURL());
            cv.put("ReceiptNo", l.getReceiptNo());
            cv.put("CreatedOn", createdOn);
            cv.put("CollectedBy", l.getCollectedBy());
            cv.put("IsDeclined", l.getIsDeclined());
            cv.put("PenaltyAmount", l.getPenaltyAmount());
            cv.put("UpdatedOn", updatedOn);
            cv.put("Title", l.getTitle());
            cv.put("IssueID", l.getIssueReturnIDs());
            cv.put("isSoftDelete", l.getIsSoftDelete());
            String id = "" + l.getID();
            String issueIds = l.getIssueReturnIDs();
            // saveReceiptIssue runs for each receipt inside the loop, so its writes happen before
            // the receipts themselves are bulk-inserted.
            saveReceiptIssue(id, issueIds, studentId, databaseId);
            cvArray[i] = cv;
            i++;
        }

        return context.getContentResolver().bulkInsert(VoiceGatewayUris.LIBRARY_RECEIPTS, cvArray);
    }

    /**
     * Bulk-inserts one STUDENT_INFO row per entry. Each row carries its own StServerID from the
     * model object, not from a method argument.
     */
    public int insertStudentInfos(List<StudentInfo> studentInfoArrayList) {
        ContentValues[] cvArray = new ContentValues[studentInfoArrayList.size()];
        int i = 0;
        for (StudentInfo std : studentInfoArrayList) {
            ContentValues cv = new ContentValues();
            cv.put("StudentInfo_MID", std.getStudentInfoMid());
            cv.put("StudentInfo_MobNo", std.getStudentInfoMobNo());
            cv.put("StudentInfo_EmailID", std.getStudentInfoEmailId());
            cv.put("StudentInfo_DOB", std.getStudentInfoDob());
            cv.put("StudentInfo_FatherName", std.getStudentInfoFatherName());
            cv.put("StudentInfo_FatherMobNo", std.getStudentInfoFatherMobNo());
            cv.put("StudentInfo_FatherEmail", std.getStudentInfoFatherEmail());
            cv.put("StudentInfo_MotherName", std.getStudentInfoMotherName());
            cv.put("StudentInfo_MotherMobNo", std.getStudentInfoMotherMobNo());
            cv.put("StudentInfo_MoherEmail", std.getStudentInfoMotherEmail());
            cv.put("StudentInfo_City", std.getStudentInfoCity());
            cv.put("StudentInfo_State", std.getStudentInfoState());
            cv.put("StudentInfo_PinCode", std.getStudentInfoPinCode());
            cv.put("StudentInfo_StServerID", std.getStudentInfoStID());
            cvArray[i] = cv;
            i++;
        }
        return context.getContentResolver().bulkInsert(VoiceGatewayUris.STUDENT_INFO, cvArray);
    }

    /**
     * Writes migrated messages into the VOICE_MESSAGES table, tagging each with the given student
     * id as Server_StudentID, and returns the inserted count.
     */
    public int insertStudentMigrations(List<StudentMigration> studentMigrationList, String studentId) {
        ContentValues[] mStudentArray = new ContentValues[studentMigrationList.size()];
        int i = 0;
        for (StudentMigration messageInformation : studentMigrationList) {
            ContentValues studentMigrationValues = new ContentValues();
            studentMigrationValues.put("MessageServerID", messageInformation.getMessageID());
            studentMigrationValues.put("CreateTime", messageInformation.getCreateTime());
            studentMigrationValues.put("CreateDate", messageInformation.getCreateDate());
            studentMigrationValues.put("Message_Title", messageInformation.getMessage_Title());
            studentMigrationValues.put("Message_Type", messageInformation.getMessage_Type());
            studentMigrationValues.put("Message_Category", messageInformation.getMessage_Category());
            studentMigrationValues.put("Message_Body", messageInformation.getMessage_Body());
            studentMigrationValues.put("MessageCreatedBy", messageInformation.getMessageCreatedBy());
            studentMigrationValues.put("Message_CreatedOn", messageInformation.getMessage_CreatedOn());
            studentMigrationValues.put("Server_StudentID", studentId);
            studentMigrationValues.put("PostedBy", messageInformation.getPostedById());
            studentMigrationValues.put("SchoolName", messageInformation.getSchoolName());
            studentMigrationValues.put("SchoolID", messageInformation.getSchoolID());
            studentMigrationValues.put("UpdatedDateTime", messageInformation.getLeafUpdatedDate());
            studentMigrationValues.put("Branch_Id", messageInformation.getBranch_Id());
            mStudentArray[i] = studentMigrationValues;
            i++;
        }
        int mMessageCount = context.getContentResolver().bulkInsert(VoiceGatewayUris.VOICE_MESSAGES, mStudentArray);
        return mMessageCount;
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

        return context.getContentResolver().bulkInsert(VoiceGatewayUris.DELIVERY_HISTORY, cvArray);
    }

    /**
     * Returns up to ten recent searches, newest first, with all columns.
     */
    public Cursor queryRecent() {
        Uri recSearchQuery = VoiceGatewayUris.RECENT_SEARCHES;
        // The limit rides inside the sort order string, so it takes effect only where the provider
        // places that string at the end of its SQL.
        String orderParam = "dateTime" + " desc limit 10";
        Cursor crs = context.getContentResolver().query(recSearchQuery, null, null, null, orderParam);
        return crs;
    }

    /**
     * Same projection, filter and newest-first order as queryGalleryDetails, but it matches on
     * GalleryID against the per-student likes URI.
     */
    public Cursor queryGalleryItems(int idGallery, String dbId) {
        String selection = "GalleryID=? AND "
                + "DatabaseID=? AND " + "IsSoftDelete=0";
        String[] selectionArgs = {"" + idGallery, dbId};
        String[] projection = {"ID",
                "StudentName",
                "UpdatedDate"};

        Cursor crs = context.getContentResolver().query(
                VoiceGatewayUris.GALLERY_LIKES_BY_STUDENT,
                projection,
                selection,
                selectionArgs,
                "UpdatedDate" + " desc");
        return crs;
    }


}
