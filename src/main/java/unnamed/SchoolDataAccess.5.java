/*
 * Wraps the app's ContentResolver for the local school data, so every method turns its arguments
 * into ContentValues or a selection and issues insert, update, delete, bulkInsert or query calls
 * against URIs from VoiceGatewayUris. The methods return affected-row counts, a new row id parsed
 * from an insert URI, a Cursor, or a QueryLoader. Sync-style methods turn server model lists into
 * one bulkInsert each. The save methods upsert by updating first and inserting only when no row
 * matched. Other methods flip read or uploaded flags, remap ids, or delete rows for one student
 * and database. No method uses a transaction, so an exception partway leaves the earlier calls
 * applied.
 */
package unnamed;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import com.valtaren.model.sync.AdvertisementAttachments;
import com.valtaren.model.sync.AssessmentSyllabus;
import com.valtaren.model.sync.Event;
import com.valtaren.model.sync.ExamCoscholasticeDetail;
import com.valtaren.model.sync.GroupMaster;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state besides the context, so any subclass instance can call these methods in any
 * order; each call goes straight to the content provider.
 */
public abstract class SchoolDataAccess {

    /**
     * Every read and write below goes through this context's ContentResolver, and clearTables also
     * passes it to UserSession.getInstance.
     */
    public final Context context;

    /**
     * Deletes every row of each listed URI, since each call passes a null selection and null args.
     * The calls are independent, so one that throws stops all later ones and leaves the earlier
     * tables already empty.
     */
    public void clearTables(boolean isAssametrics) {
        // Only when the flag is set are the students table and the session's registered flag
        // cleared too; otherwise student records and registration survive the wipe.
        if(isAssametrics){
            context.getContentResolver().delete(VoiceGatewayUris.students,null,null);
            UserSession.getInstance(context).setRegistered(false);
        }

        // From here on the same unconditional delete runs for every content table, the last-sync
        // timestamps and the menu, so the next sync starts from nothing.
        context.getContentResolver().delete(VoiceGatewayUris.advertisementAttachment,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.assignment,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.assignmentAttachment,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.advertisement,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.attachment,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.attendance,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.club,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.branchAssociation,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.career,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.careerAttachment,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.clubClass,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.contactUs,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.employeeInfo,null,null);

        context.getContentResolver().delete(VoiceGatewayUris.events,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.exam,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.examAttachment,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.examOtherResultDetail,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.examOtherResultSkillDetail,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.examOtherSkillMaster,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.examOtherSubType,null,null);

        context.getContentResolver().delete(VoiceGatewayUris.examSubject,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.examTerm,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.examType,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.feeManagement,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.examResult,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.examSubjectResult,null,null);

        context.getContentResolver().delete(VoiceGatewayUris.examNew,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.examSubjectNew,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.examAttributeMaster,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.coScholasticMaster,null,null);

        context.getContentResolver().delete(VoiceGatewayUris.activityMaster,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.cbseExamCoscholasticDetail,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.scholasticResultMaster,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.scholasticResultDetail,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.examTermMaster,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.examAttachmentNew,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.cbseExamBatchFileDetail,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.feeReceipt,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.feesReminderDetail,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.feesReminderMaster,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.galleryImages,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.gallery,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.galleryLikes,null,null);

        context.getContentResolver().delete(VoiceGatewayUris.galleryLikeComments,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.galleryComments,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.galleryDetailLikes,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.galleryDetailComments,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.galleryDetailLikeComments,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.gpsClubData,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.gradeTestGridData,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.groupMaster,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.holiday,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.libraryItems,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.libraryReceipt,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.libraryReceiptDetails,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.lastSyncDateTime,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.menu,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.messageQueue,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.messages,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.newsLetter,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.newsLetterAttachment,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.notice,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.noticeAttachment,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.parentMessageAttachment,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.parentReply,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.parentMessageEmpId,null,null);

        context.getContentResolver().delete(VoiceGatewayUris.parentSurveyMaster,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.parentSurveyDetail,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.parentSurveyResult,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.parentSurveyResultDetail,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.paymentReminder,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.paymentReminderDate,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.paymentDetails,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.period,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.quizDetail,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.quizResult,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.quizMaster,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.quizResultDetail,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.resultsAndGrades,null,null);

        context.getContentResolver().delete(VoiceGatewayUris.schoolLogo,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.sessionData,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.studentExamResult,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.studentGroup,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.studentInfo,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.studentMigration,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.studentResultUpload,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.studyPlanner,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.subject,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.s3Bucket,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.searchHistory,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.studyAttachment,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.study,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.testReminder,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.timeTable,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.timeTableDayOff,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.timeTableMaster,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.transportAttendance,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.upcomingTest,null,null);

        context.getContentResolver().delete(VoiceGatewayUris.assessmentMaster,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.assessmentSyllabus,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.topicMaster,null,null);

        context.getContentResolver().delete(VoiceGatewayUris.productList,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.sellerData,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.deliveryOptions,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.order,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.productDeliveryHistory,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.countries,null,null);
        context.getContentResolver().delete(VoiceGatewayUris.states,null,null);
    }

   /**
    * Marks every exam-related record of one student as read across eight tables and returns the
    * sum of their update counts. For example, 3 matching exam rows, 2 examResult rows and nothing
    * elsewhere gives 5.
    */
   public int markExamsRead(String studentMasterId){
       String[] args = new String[]{studentMasterId};
       int res = 0;
       ContentValues cv = new ContentValues();
       // The flag is stored as the string "1", not an integer or boolean.
       cv.put("ExamIsRead","1");
       res += context.getContentResolver().update(VoiceGatewayUris.exam,cv,"ExamStudentServerId=? ",args);
       // Each table uses a different flag column, so the values are cleared before the next put.
       // Otherwise the earlier column key would ride along into the next update against a table
       // that lacks it.
       cv.clear();
       cv.put("ExamIsRead","1");
       res += context.getContentResolver().update(VoiceGatewayUris.examNew,cv,"ExamStudentServerId=? ",args);

       cv.clear();
       cv.put("ExamResult_IsRead","1");
       res += context.getContentResolver().update(VoiceGatewayUris.examResult,cv,"ExamResult_StudentServerId=? ",args);
       cv.clear();
       cv.put("ExamOtherResultIsRead","1");
       res += context.getContentResolver().update(VoiceGatewayUris.examOtherResultDetail,cv,"ExamOtherResultStudentId=? ",args);
       cv.clear();
       cv.put("StudentExamResultIsRead","1");
       res += context.getContentResolver().update(VoiceGatewayUris.studentExamResult,cv,"StudentExamResult_StudentId=? ",args);
       cv.clear();
       cv.put("isRead","1");
       res += context.getContentResolver().update(VoiceGatewayUris.scholasticResultMaster,cv,"StudentId=? ",args);
       cv.clear();
       cv.put("isRead","1");
       res += context.getContentResolver().update(VoiceGatewayUris.cbseExamCoscholasticDetail,cv,"StudentId=? ",args);
       cv.clear();
       cv.put("isRead","1");
       res += context.getContentResolver().update(VoiceGatewayUris.cbseExamBatchFileDetail,cv,"StudentID=? ",args);

       // Zero means no table had rows for this student; the count includes rows that were already
       // marked read if the provider reports them as updated.
       return res;
    }

    /**
     * Returns a cursor over all columns of the matching upload rows in the provider's default
     * order; the caller owns the cursor and must close it.
     */
    public Cursor getStudentResultUploads(String resultId, String studentMasterId) {
        return context.getContentResolver().query(VoiceGatewayUris.studentResultUpload, null, "StudentResultUpload_StudentId=? AND StudentResultUpload_ResultId=?" , new String[]{resultId, studentMasterId}, null);

    }

    /**
     * Builds a loader for a student's active study items whose displayed title or description
     * contains the search text, newest first; sortBy is not used.
     */
    public QueryLoader searchStudy(String selectedStudentID, String searchText, String sortBy) {
        // Wrapping in % makes the LIKE match anywhere in the text, so "ches" matches "Chess". A
        // null argument becomes the literal pattern "%null%".
        searchText = "%"+searchText+"%";

        // The join text is passed as the URI path rather than a plain table name. The subquery
        // finds, for each Study_UpdatedID other than '0', the latest Study_UpdateOn among that
        // student's active rows. Joining it back on Study_ID lets an original item take the time
        // of its newest edit.
        String USER_MESSAGEFROM_QUERY = "tbl_Study NL " +
                "left join [tbl_Club] c on c.[ClubID] = NL.[Study_ClubMasterID]\n" +
                "left join [tbl_GroupMaster] g on g.[GroupID] = NL.[Study_GroupMasterID]"+
                "LEFT JOIN (SELECT Study_UpdatedID Study_ID, MAX(Study_UpdateOn) Study_UpdateOn FROM tbl_Study    "+
                "WHERE Server_StudentID=? AND Study_IsActive=1 AND  Study_UpdatedID!='0'\n" +
                "   GROUP BY Study_UpdatedID) SU ON NL.Study_ID = SU.Study_ID";

        // The searched title is composed like the one a user sees: "Title - ClubName" when a club
        // id is above zero, else "Title - GroupName" when a group id is above zero, else the bare
        // title. IFNULL falls back to the bare title when the joined name is missing.
        String Query = "Server_StudentID=? AND Study_IsActive=1 AND" +
                " (IFNULL((CASE WHEN NL.[Study_ClubMasterID]>0 THEN  NL.[Study_Title] || ' - ' || c.[ClubName]       \n" +
                "   WHEN  NL.[Study_GroupMasterID]>0 THEN NL.[Study_Title]  || ' - ' || g.[GroupName] ELSE   NL.[Study_Title]" +
                " END ),NL.[Study_Title]) like ? OR Study_Description like ? )";

        // DISTINCT on the id keeps an item from appearing twice when joins multiply rows. The
        // constant CardType and MessageType columns tag each row as a study card.
        String strSelectColumnNames[] = { "distinct NL.[Study_ID] as id", "'Study' as CardType","'Study' MessageType",
                "IFNULL(SU.Study_UpdateOn, NL.Study_UpdateOn) UpdateOn "};


        // The cast sorts UpdateOn as a number, not as text.
        String SortOn = "cast(UpdateOn as integer) desc";
        // The values follow the order in which the placeholders occur in the text: the subquery's
        // student id, the outer filter's student id, then the same pattern for the title and for
        // the description.
        String QueryValue[] = { selectedStudentID, selectedStudentID,searchText,searchText };

        // The loader receives the columns, filter, arguments and order separately, and the
        // provider combines them with this path.
        Uri uri1 = Uri.withAppendedPath(VoiceGatewayUris.baseUri, USER_MESSAGEFROM_QUERY);

        return new QueryLoader(context, uri1, strSelectColumnNames, Query, QueryValue, SortOn);
    }



    /**
     * Upserts the comment count for one gallery detail and database. The result means different
     * things by path: the updated row count when a row existed, or the new row id parsed from the
     * insert URI.
     */
    public int saveGalleryDetail(int galleryDetailID, int totalComments, String databaseID) {
        ContentValues cv = new ContentValues();
        cv.put("GalleryDetailID", galleryDetailID);
        cv.put("TotalComments", totalComments);
        cv.put("DatabaseID", databaseID);
        // The int id is turned into a string with "" + so it can be bound as a selection argument.
        int result = context.getContentResolver().update(VoiceGatewayUris.galleryDetailLikeComments, cv, "GalleryDetailID=? AND DatabaseID=?", new String[]{"" + galleryDetailID, databaseID});
        // Zero updated rows means no record yet, so the same values are inserted. Example: first
        // call inserts and may return 42 as the new id; later calls return 1 as the update count.
        if (result < 1) {
            Uri uri = context.getContentResolver().insert(VoiceGatewayUris.galleryDetailLikeComments, cv);
            // The new row id is read from the last path segment. If that segment is not all
            // digits, result stays 0 from the failed update.
            String lastCount = uri.getLastPathSegment();
            if (lastCount != null && android.text.TextUtils.isDigitsOnly(lastCount))
                result = Integer.parseInt(lastCount);
        }
        return result;
    }

    /**
     * Removes the exam attachment rows whose ExameID equals the given server id and returns how
     * many were deleted.
     */
    public int deleteExam(String serverId) {
        String strDelete = "ExameID=? ";
        return context.getContentResolver().delete(VoiceGatewayUris.examAttachment, strDelete, new String[]{serverId});

    }

    /**
     * Rewrites every quiz result detail row still carrying the previous result id so it points at
     * the server-assigned id, and returns the number of rows changed; 0 means none carried the old
     * id.
     */
    public int updateQuizResultId(String previousQuizResultID, int quizResultServerID) {
        ContentValues cv = new ContentValues();
        cv.put("QuizResultID", quizResultServerID);
        return context.getContentResolver().update(VoiceGatewayUris.quizResultDetail, cv, "QuizResultID=? ", new String[]{previousQuizResultID});
    }

    /**
     * Inserts one comment on a gallery detail and returns the row id from the insert URI, or 0
     * when its last segment is missing or not numeric.
     */
    public int insertGalleryComment(String commentID, int galleryDetailID, String studentMaterID,String studentName,String enrollmentNO, String databaseID, String comment, String createdDate) {
        ContentValues cv = new ContentValues();
        cv.put("ID", commentID);
        cv.put("GalleryDetailID", galleryDetailID);
        cv.put("StudentMasterID", studentMaterID);
        cv.put("StudentName", studentName);
        cv.put("EnrollmentNo", enrollmentNO);
        cv.put("DatabaseID", databaseID);
        cv.put("Comment", comment);
        cv.put("CreatedDate", createdDate);

        // A plain insert is used, so calling this twice with the same commentID relies on the
        // provider's constraints to decide whether a duplicate row is created.
        Uri uri = context.getContentResolver().insert(VoiceGatewayUris.galleryDetailComments, cv);
        String lastCount = uri.getLastPathSegment();
        if (lastCount != null && android.text.TextUtils.isDigitsOnly(lastCount))
            return Integer.parseInt(lastCount);
        return 0;
    }

    /**
     * Upserts one student's like on a gallery item, keyed by ID and DatabaseID. It returns the
     * update count when a row existed, or the new row id otherwise.
     */
    public int saveGalleryStudent(String ID, int galleryID, String studentMasterID, String studentName, String enrollmentNo, String databaseID, String updatedDate, boolean isSoftDelete) {
        int result;
        ContentValues cv = new ContentValues();
        cv.put("ID", ID);
        cv.put("GalleryID", galleryID);
        cv.put("StudentMasterID", studentMasterID);
        cv.put("StudentName", studentName);
        cv.put("EnrollmentNo", enrollmentNo);
        cv.put("DatabaseID", databaseID);
        // The boolean goes in as a Boolean value, so soft deletion is kept on the same row instead
        // of removing it.
        cv.put("IsSoftDelete", isSoftDelete);
        cv.put("UpdatedDate", updatedDate);

        // An update first, so a repeated like or unlike changes the existing row and refreshes
        // UpdatedDate.
        result = context.getContentResolver().update(VoiceGatewayUris.galleryLikes, cv, "ID=? AND DatabaseID=?", new String[]{"" + ID, databaseID});

        if (result < 1) {
            // CreatedDate is added only on the insert path, so later updates never overwrite the
            // original creation time; on creation it equals UpdatedDate.
            cv.put("CreatedDate", updatedDate);
            Uri uri = context.getContentResolver().insert(VoiceGatewayUris.galleryLikes, cv);
            String lastCount = uri.getLastPathSegment();
            if (lastCount != null && android.text.TextUtils.isDigitsOnly(lastCount))
                result = Integer.parseInt(lastCount);
        }
        return result;
    }

    /**
     * Deletes the productList rows whose StudentId and DatabaseId both match and returns the
     * number removed.
     */
    public int deleteStudentResults(String studentID, String databaseID) {
        String strDelete = "[StudentId] = ? AND [DatabaseId] =?";
        return context.getContentResolver().delete(VoiceGatewayUris.productList, strDelete, new String[]{studentID,databaseID});
    }

    /**
     * Removes a student's stored result for one quiz in one database, details first. It returns
     * only the parent-row count; the detail count is just logged.
     */
    public int deleteQuizResult(String quizServerId, String studId, String completedDatabaseId) {
        // This must run before the parent delete, because the subquery finds the detail rows
        // through the QuizResult rows. Once those rows are gone, the subquery matches nothing and
        // the details would remain.
        int result = context.getContentResolver().delete(VoiceGatewayUris.quizResultDetail, "QuizDetailID IN (select ID from [QuizResult] qr where qr.[QuizMasterID]=? AND qr.[StudentMasterID]=? AND qr.[QuizResultDatabaseId]=? ) "
                , new String[]{quizServerId,studId,completedDatabaseId});
        // Counts are logged at error level for both steps, whatever the outcome.
        Log.e("deleteQuizResult","Result detail "+result);

        // The same three values select the parent rows as the subquery used, so both deletes cover
        // the same quiz, student and database.
        String strDelete = "QuizMasterID=? AND StudentMasterID=? AND QuizResultDatabaseId=?";
        result = context.getContentResolver().delete(VoiceGatewayUris.quizResult, strDelete,new String[]{quizServerId,studId,completedDatabaseId});
        Log.e("deleteQuizResult","Result "+result);
        return result;
    }

    /**
     * Records that a survey result was uploaded by storing the server's result id, setting
     * isUploaded and stamping the sync time on the rows for that survey, student and database. It
     * returns the updated row count.
     */
    public int markSurveyUploaded(String PSDserverId, String comletedStudId,String databaseId,int resultServerId,String syncDateTime){
        ContentValues cv = new ContentValues();
        cv.put("ResultServerId",resultServerId);
        cv.put("isUploaded", true);
        cv.put("lastSyncDateTime",syncDateTime);
        String strWhere = "ParentSurveyId=? AND StudentId=? AND DatabaseId=?";
        return context.getContentResolver().update(VoiceGatewayUris.parentSurveyResult,cv,strWhere,new String[]{PSDserverId,comletedStudId,databaseId});

    }

    /**
     * Writes the payment outcome to the fee rows for one fee and student, setting status, receipt
     * path, update time, convenience fee and order and transaction ids, and returns the row count.
     * Unmatched ids change nothing and return 0.
     */
    public int updateFee(String feeServerId, String payStatus, String pdfpath, String feeUpdatedDateTime,String feeStudId,String ConvienceFee,
                            String ORDERID,String TransactionID) {

        ContentValues cv = new ContentValues();
        cv.put("Fee_Status", payStatus);
        cv.put("PDFPath", pdfpath);
        cv.put("Fee_UpdatedDateTime", feeUpdatedDateTime);
        cv.put("ConvienceFee", ConvienceFee);
        cv.put("ORDERID", ORDERID);
        cv.put("TransactionID", TransactionID);

        // Both arguments are already strings, so "" + only turns a null into the text "null",
        // which then matches no normal id.
        String strWhere = "Fee_ServerID=? AND Fee_StudentID=?";
        return context.getContentResolver().update(VoiceGatewayUris.feeManagement, cv,
                strWhere, new String[]{"" + feeServerId, "" + feeStudId});
    }

    /**
     * Converts each server event into one row and inserts them all with a single bulkInsert,
     * returning the provider's count. An empty list sends an empty array.
     */
    public int insertEvents(ArrayList<Event> eventList) {
        // The array is sized to the list and filled in order by counter, so every slot is set
        // before bulkInsert.
        ContentValues[] cvArr = new ContentValues[eventList.size()];
        int counter = 0;
        for (Event entity : eventList) {
            // SystemDate is filled from FromDateDDMMYYYY through DateUtils.formatDate with the
            // patterns dd/MM/yyyy and yyyyMMdd.
            String strSynDateTime = DateUtils.formatDate("dd/MM/yyyy", "yyyyMMdd", entity.getFromDateDDMMYYYY());
            ContentValues cv = new ContentValues();
            cv.put("Event_ServerID", entity.getEventID());
            cv.put("Event_Title", entity.getEventTitle());
            cv.put("Event_Description", entity.getEventDescription());
            cv.put("FromDate", entity.getFromDate());
            cv.put("FromTime", entity.getFromTime());
            cv.put("ToDate", entity.getToDate());
            cv.put("ToTime", entity.getToTime());
            cv.put("Event_Attachment", entity.getEventAttachment());
            cv.put("EventTo", entity.getEventTo());
            cv.put("StudentID", entity.getStudentID());
            cv.put("SystemDate", strSynDateTime);
            cv.put("SystemTime", "");
            cv.put("FromDateDDMMYYYY", entity.getFromDateDDMMYYYY());
            cv.put("ToDateDDMMYYYY", entity.getToDateDDMMYYYY());
            cv.put("SchoolName", entity.getSchoolName());
            cv.put("SchoolID", entity.getSchoolID());
            cv.put("PostedBy", entity.getPostedById());
            cv.put("SchoolLogo", entity.getBranchLogo());
            cv.put("CreatedDate", entity.getCreatedDate());
            cv.put("CreatedTime", entity.getCreatedTime());
            cv.put("isDeleted", entity.getIsDeleted());
            cv.put("UpdatedDateTime", entity.getLeafUpdatedDate());
            cv.put("Event_AllDay", entity.isEventAllDay());
            cv.put("Branch_Id", entity.getBranchId());
            cv.put("Event_HouseClubID", entity.getEventHouseClubID());
            cv.put("Event_GroupID", entity.getEventClassGroupID());
            cvArr[counter] = cv;
            counter++;
        }
        // No existing rows are checked or removed first, so inserting the same events twice relies
        // on the provider's constraints.
        return context.getContentResolver().bulkInsert(VoiceGatewayUris.events, cvArr);
    }

    /**
     * Bulk-inserts advertisement attachments and returns the inserted count.
     */
    public int insertAdvertisementAttachments(ArrayList<AdvertisementAttachments> attachList,String AdvtUser_Id) {
        ContentValues[] cvArr = new ContentValues[attachList.size()];
        int counter = 0;
        for (AdvertisementAttachments obj : attachList) {
            ContentValues cv = new ContentValues();
            cv.put("AdvtAttach_ID", obj.getAdvtAttach_ID());
            cv.put("AdvtAttach_AdvtID", obj.getAdvtAttach_AdvtID());
            cv.put("AdvtAttach_Attachment", obj.getAdvtAttach_Attachment());
            cv.put("AdvtAttach_ActualName", obj.getAdvtAttach_ActualName());
            cv.put("AdvtAttachStatistics_Count", obj.getAdvtAttachStatistics_Count());
            // The same AdvtUser_Id from the argument is stamped on every row, tying the whole
            // batch to one user.
            cv.put("AdvtUser_Id", AdvtUser_Id);

            cvArr[counter] = cv;
            counter++;
        }
        return context.getContentResolver().bulkInsert(VoiceGatewayUris.advertisementAttachment, cvArr);
    }

    /**
     * Bulk-inserts co-scholastic grades for one student and database. It normalises the two
     * timestamps on the way and returns the inserted count.
     */
    public int insertCoScholasticDetails(ArrayList<ExamCoscholasticeDetail> coscholasticeDetailList,String studentServerId,String DBId) {
        ContentValues[] cvArr = new ContentValues[coscholasticeDetailList.size()];
        int counter = 0;
        for (ExamCoscholasticeDetail examCoscholasticeDetail : coscholasticeDetailList) {

            String updatedO = examCoscholasticeDetail.getUpdatedOn();
            // A null or blank updated time falls back to the created time, so getCreatedOn must be
            // non-null whenever updatedOn is missing.
            if (updatedO==null || updatedO.trim().length()<1 )updatedO = examCoscholasticeDetail.getCreatedOn();

            // strip separators, keeping the first 14 digits (yyyyMMddHHmmss)
            updatedO=updatedO.replaceAll("-","");
            updatedO=updatedO.replaceAll(":","");
            updatedO=updatedO.replaceAll("T","");
            // For input shaped yyyy-MM-ddTHH:mm:ss.SSS, removing the dashes, colons and T leaves
            // fourteen digits followed by .SSS, and the cut keeps just the digits. Input with
            // fewer than 14 characters left makes substring throw and aborts the whole batch. The
            // regex also removes any other capital T.
            updatedO=updatedO.substring(0,14);

            String createdO = examCoscholasticeDetail.getCreatedOn();
            // createdOn keeps its separators and only loses any fractional seconds after the first
            // dot, so the two stored timestamps differ in format.
            if(createdO.contains(".")) createdO = createdO.substring(0,createdO.indexOf("."));
            ContentValues cv = new ContentValues();
            cv.put("ID", examCoscholasticeDetail.getId());
            cv.put("CBSEExamCoScholasticResultID", examCoscholasticeDetail.getResultId());
            cv.put("ExamPatternTermCoScholasticActivityID", examCoscholasticeDetail.getActivityId());
            cv.put("CBSEExamCoScholasticMasterID", examCoscholasticeDetail.getCoScholasticMasterID());
            cv.put("ExamPatternMasterID", examCoscholasticeDetail.getPatternMasterID());
            cv.put("ExamPatternTermMasterID", examCoscholasticeDetail.getPatternTermMasterID());
            cv.put("Grade", examCoscholasticeDetail.getGrade());
            cv.put("createdBy", examCoscholasticeDetail.getCreatedBy());
            cv.put("isSoftDelete", examCoscholasticeDetail.isSoftDelete());
            cv.put("createdOn", createdO);
            cv.put("updatedOn", updatedO);
            cv.put("StudentId", studentServerId);
            cv.put("DatabaseId", DBId);


            cvArr[counter] = cv;
            counter++;
        }
        return context.getContentResolver().bulkInsert(VoiceGatewayUris.cbseExamCoscholasticDetail, cvArr);

    }

    /**
     * Bulk-inserts syllabus topics for one assessment and returns the inserted count. Student,
     * database and session ids come from the arguments and are the same for every row; the master,
     * subject and topic ids come from each item.
     */
    public int insertAssessmentSyllabus(ArrayList<AssessmentSyllabus> assessmentSyllabusArrayList,String studentServerId,String DBId,String SessionID) {
        ContentValues[] cvArr = new ContentValues[assessmentSyllabusArrayList.size()];
        int counter = 0;
        for (AssessmentSyllabus assessmentSyllabus : assessmentSyllabusArrayList) {

            String UpdatedDate = assessmentSyllabus.getUpdatedDate();

            ContentValues cv = new ContentValues();
            cv.put("ID", assessmentSyllabus.getID());
            cv.put("AssessmentID", assessmentSyllabus.getAssessmentMasterID());
            cv.put("StudentId", studentServerId);
            cv.put("DatabaseID", DBId);
            cv.put("SessionMasterID", SessionID);
            cv.put("SubjectID", assessmentSyllabus.getSubjectMasterID());
            cv.put("TopicID", assessmentSyllabus.getTopicMasterID());
            cv.put("CreatedBy", assessmentSyllabus.getCreatedBy());
            cv.put("CreatedDate", assessmentSyllabus.getCreatedDate());
            cv.put("UpdatedBy", assessmentSyllabus.getUpdatedBy());
            cv.put("UpdatedDate", UpdatedDate);
            cv.put("IsSoftDelete", assessmentSyllabus.getIsSoftDelete());
            cv.put("IsSoftDelete", assessmentSyllabus.getIsSoftDelete());
            cv.put("OrderNo", assessmentSyllabus.getOrderNo());




            cvArr[counter] = cv;
            counter++;
        }
        return context.getContentResolver().bulkInsert(VoiceGatewayUris.assessmentSyllabus, cvArr);

    }

    /**
     * Bulk-inserts group master rows exactly as received and returns the provider's count. Any
     * List works here, unlike the ArrayList the other bulk methods take.
     */
    public int insertGroups(List<GroupMaster> groupList) {
        ContentValues[] cvArr = new ContentValues[groupList.size()];
        int counter = 0;
        for (GroupMaster entity : groupList) {
            ContentValues cv = new ContentValues();
            cv.put("GroupID", entity.getGroupID());
            cv.put("GroupName", entity.getGroupName());
            cv.put("GroupIsActive", entity.getGroupIsActive());
            cv.put("GroupCreatedBy", entity.getGroupCreatedBy());
            cv.put("GroupCreatedOn", entity.getGroupCreatedOn());
            cv.put("GroupUpdatedOn", entity.getGroupUpdatedOn());
            cvArr[counter] = cv;
            counter++;
        }
        return context.getContentResolver().bulkInsert(VoiceGatewayUris.groupMaster, cvArr);
    }

}
