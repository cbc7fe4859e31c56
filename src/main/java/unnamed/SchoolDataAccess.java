/*
 * Reads and writes the app's local school records (notices, newsletters, messages, quizzes,
 * surveys, timetables, payments and similar) through the Android ContentResolver, so callers never
 * touch SQL tables directly. Plain lookups filter one table by ids and return a single column,
 * using a default when no row or no cursor comes back. Read markers update an IsRead-style column
 * to "1" and return the changed row count. Save methods turn a list of model objects into a
 * ContentValues array and hand it to one bulkInsert. Joined or named queries are sent as a path
 * appended to ProviderUris.baseUri, and the selection arguments are bound in the order the query's
 * placeholders expect.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import com.valtaren.model.QuizResult;
import com.valtaren.model.StudentDetails;
import com.valtaren.model.SurveyResult;
import com.valtaren.model.seller.DeliveryOption;
import com.valtaren.model.seller.PaymentGateway;
import com.valtaren.model.seller.Product;
import com.valtaren.model.sync.Advertisement;
import com.valtaren.model.sync.AdvertisementAttachments;
import com.valtaren.model.sync.AssessmentMaster;
import com.valtaren.model.sync.AssessmentSyllabus;
import com.valtaren.model.sync.Assignment;
import com.valtaren.model.sync.AssignmentAttachment;
import com.valtaren.model.sync.Attachment;
import com.valtaren.model.sync.Attendance;
import com.valtaren.model.sync.BranchAssociation;
import com.valtaren.model.sync.CareerAttachment;
import com.valtaren.model.sync.CareerDetail;
import com.valtaren.model.sync.Club;
import com.valtaren.model.sync.ClubClass;
import com.valtaren.model.sync.CoScholasticMaster;
import com.valtaren.model.sync.ConfigData;
import com.valtaren.model.sync.ContactUs;
import com.valtaren.model.sync.Country;
import com.valtaren.model.sync.EmployeeInfo;
import com.valtaren.model.sync.Event;
import com.valtaren.model.sync.Exam;
import com.valtaren.model.sync.ExamActivityMaster;
import com.valtaren.model.sync.ExamAttachment;
import com.valtaren.model.sync.ExamCoscholasticeDetail;
import com.valtaren.model.sync.ExamOtherResultDetail;
import com.valtaren.model.sync.ExamOtherSubType;
import com.valtaren.model.sync.ExamResult;
import com.valtaren.model.sync.ExamSubject;
import com.valtaren.model.sync.ExamSubjectResult;
import com.valtaren.model.sync.ExamTermMaster;
import com.valtaren.model.sync.FeeManagement;
import com.valtaren.model.sync.GalleryDetailLikeComment;
import com.valtaren.model.sync.GalleryLike;
import com.valtaren.model.sync.GalleryLikeComment;
import com.valtaren.model.sync.GpsClubData;
import com.valtaren.model.sync.GpsSetting;
import com.valtaren.model.sync.GradeGridData;
import com.valtaren.model.sync.GroupMaster;
import com.valtaren.model.sync.HolidayMaster;
import com.valtaren.model.sync.LibraryItem;
import com.valtaren.model.sync.LibraryReceipt;
import com.valtaren.model.sync.Menu;
import com.valtaren.model.sync.Message;
import com.valtaren.model.sync.MessageQueue;
import com.valtaren.model.sync.NewsLetter;
import com.valtaren.model.sync.NewsLetterAttachment;
import com.valtaren.model.sync.NoticeAttachment;
import com.valtaren.model.sync.ParentMessageEmp;
import com.valtaren.model.sync.ParentSurveyDetail;
import com.valtaren.model.sync.ParentSurveyResult;
import com.valtaren.model.sync.ParentSurveyResultDetail;
import com.valtaren.model.sync.PaymentReminder;
import com.valtaren.model.sync.PaymentReminderDate;
import com.valtaren.model.sync.Period;
import com.valtaren.model.sync.QuizDetail;
import com.valtaren.model.sync.QuizMaster;
import com.valtaren.model.sync.QuizResultDetail;
import com.valtaren.model.sync.ReceiptData;
import com.valtaren.model.sync.ResultsAndGrades;
import com.valtaren.model.sync.ScholasticResultDetail;
import com.valtaren.model.sync.ScholasticResultMaster;
import com.valtaren.model.sync.SchoolLogo;
import com.valtaren.model.sync.State;
import com.valtaren.model.sync.StudentGroup;
import com.valtaren.model.sync.StudentInfo;
import com.valtaren.model.sync.StudentMigration;
import com.valtaren.model.sync.StudentResultAttachment;
import com.valtaren.model.sync.StudentSettings;
import com.valtaren.model.sync.StudyAttachment;
import com.valtaren.model.sync.Subject;
import com.valtaren.model.sync.TimeTableDayOff;
import com.valtaren.model.sync.TimeTableMaster;
import com.valtaren.model.sync.TopicMaster;
import com.valtaren.model.sync.TransportAttendance;
import com.valtaren.model.sync.UpcomingTests;
import java.util.ArrayList;
import java.util.List;

public abstract class SchoolDataAccess extends ContentStore {

    /**
     * Every query, update and insert in this class goes through the context's ContentResolver,
     * held by ContentStore.
     */
    public SchoolDataAccess(Context context) {
        super(context);
    }

    private static final String NOTICE_ID = "Notice_ID";
    private static final String NOTICE_UPDATED_ID = "Notice_UpdatedID";
    private static final String NOTICE_IS_READ = "Notice_IsRead";

    private static final String PARENT_MESSAGE_SERVER_ID = "ParentMessageID";
    private static final String PARENT_MESSAGE_CREATED_ON = "MessageCreatedOn";

    private static final String MESSAGE_SERVER_ID = "MessageServerID";

    private static final String NEWS_LETTER_ID = "NewsLetter_ID";
    private static final String NEWS_LETTER_UPDATED_ID = "NewsLetter_UpdatedID";
    private static final String NEWS_LETTER_IS_READ = "NewsLetter_IsRead";

    /**
     * Shares the column name "isRead" with PAYMENT_IS_READ; the two differ only in the URI they
     * are used against.
     */
    private static final String PARENT_REPLY_IS_READ = "isRead";
    private static final String PARENT_REPLY_SERVER_ID = "MessageUniqueId";

    private static final String MESSAGE_IS_READ = "Message_IsRead";

    /**
     * Column list for getMessageWithSender; E_EmpName and BranchLogo come from the joined employee
     * and logo tables, so this projection only works with that joined URI.
     */
    private static final String[] MESSAGE_PROJECTION = new String[]{
            MESSAGE_SERVER_ID, "CreateTime", "CreateDate", "Message_Title",
            "Message_Type", "Message_Category", "Message_Body", "MessageCreatedBy",
            "PostedBy", "Message_CreatedOn", "Server_StudentID", MESSAGE_IS_READ, "SchoolName",
            "SchoolID", "UpdatedDateTime", "E_EmpName", "BranchLogo"};

    /**
     * Same strings as the message constants, but these are applied to the studentMigration table
     * in markStudentMigrationRead.
     */
    private static final String STUDENT_MIGRATION_MESSAGE_SERVER_ID = "MessageServerID";
    private static final String STUDENT_MIGRATION_SERVER_STUDENT_ID = "Server_StudentID";
    private static final String STUDENT_MIGRATION_MESSAGE_IS_READ = "Message_IsRead";

    private static final String EXAM_OTHER_RESULT_DETAIL_ID = "ExamOtherResultDetailID";
    private static final String EXAM_OTHER_RESULT_IS_READ = "ExamOtherResultIsRead";
    private static final String EXAM_OTHER_RESULT_STUDENT_ID = "ExamOtherResultStudentId";

    private static final String PAYMENT_IS_READ = "isRead";
    private static final String PAYMENT_STUDENT_ID = "StudentID";

    private static final String PAYMENT_SERVER_ID = "Payment_ID";

    private static final String SYSTEM_DATE = "SystemDate";
    private static final String SYSTEM_DATE_TIME = "SystemTime";

    /**
     * Already upper case, so it matches the upper() applied to the stored ActionName in
     * getAttendancePresent.
     */
    private static final String ATTENDANCE_PRESENT = "ATTENDANCE PRESENT";


    /**
     * Returns the stored update marker for a newsletter, or "0" when the id has no row or the
     * provider returns no cursor; only the first matching row is read.
     */
    public String getNewsLetterUpdatedId(String newsLetterId) {
        Cursor cursor = context.getContentResolver().query(ProviderUris.newsLetter, new String[]{NEWS_LETTER_UPDATED_ID},
                NEWS_LETTER_ID + "= ? ", new String[]{newsLetterId}, null);
        String update = "0";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                update = cursor.getString(cursor.getColumnIndex(NEWS_LETTER_UPDATED_ID));
            }
            cursor.close();
        }
        return update;
    }

    /**
     * Looks up help text for one ID, student and database; returns null when nothing matches, so
     * callers must handle a missing value.
     */
    public String getFooterHelpText(String id, String studentId, String databaseId) {
        Cursor cursor = context.getContentResolver()
                .query(ProviderUris.sellerData, new String[]{"FooterHelpText"},
                        "ID=? AND StudentId =? AND DatabaseId=?", new String[]{id, studentId, databaseId}, null);
        String helpText = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                helpText = cursor.getString(cursor.getColumnIndex("FooterHelpText"));
            }
            cursor.close();
        }

        return helpText;
    }


    /**
     * Flags a queue entry as read only when both the server id and the type match, and returns how
     * many rows changed (0 if none).
     */
    public int markMessageQueueRead(String messageQueueServerId, String messageQueueType) {
        ContentValues values = new ContentValues();
        values.put("MessageQueue_IsRead", "1");
        return context.getContentResolver().update(ProviderUris.messageQueue, values, "MessageQueue_ServerID=? AND MessageQueue_Type=?", new String[]{messageQueueServerId, messageQueueType});
    }


    /**
     * The array is sized to the list and filled in order with j, so every slot is set before
     * bulkInsert; the result is the number of rows the provider reports as inserted, and an empty
     * list sends an empty array.
     */
    public int saveTimePeriods(ArrayList<Period> periods, String studentId) {
        ContentValues[] values = new ContentValues[periods.size()];
        int j = 0;
        for (Period period : periods) {
            ContentValues value = new ContentValues();
            value.put("Period_Id", period.getPeriodId());
            value.put("Period_Name", period.getPeriodName());
            value.put("Period_IsSoftDelete", period.getPeriod_IsSoftDelete());
            value.put("Period_IsActive", period.getPeriodIsActive());
            // The student id comes from the caller rather than from the Period, which ties each
            // saved period to that student.
            value.put("Period_studentId", studentId);
            value.put("Period_IsVisible", period.getPeriodIsVisible());
            values[j] = value;
            j++;
        }
        return context.getContentResolver().bulkInsert(ProviderUris.period, values);
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor getNoticeAttachments(String noticeId) {
        return context.getContentResolver().query(ProviderUris.noticeAttachment, null,
                "NoticeAttachment_NoticeID= ? ", new String[]{noticeId}, null);
    }

    /**
     * Only Holiday_FromDate is read even though Holiday_ToDate is also projected; returns null
     * when no holiday matches.
     */
    public String getHolidayFromDate(String id, String studentId) {
        Uri uri = ProviderUris.holiday;
        String[] projection = new String[]{"Holiday_FromDate", "Holiday_ToDate"};
        String where = "HolidayId=? AND HolidayStudentId=?";
        String[] selectionArgs = new String[]{id, studentId};
        Cursor cursor = context.getContentResolver().query(uri, projection, where, selectionArgs, null);
        String fromDate = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                fromDate = cursor.getString(cursor.getColumnIndex("Holiday_FromDate"));
            }
            cursor.close();
        }
        return fromDate;
    }


    /**
     * Only active states of the given country, student and database are matched, sorted by Name;
     * the query is wrapped in a CursorLoader instead of being run here.
     */
    public CursorLoader getCountryLoader(String countryId, String studentId, String databaseId) {
        String[] selectionArgs = new String[]{countryId, studentId, databaseId};
        return new CursorLoader(context, ProviderUris.states, null, "CountryID=? AND StudentId=? AND DatabaseId=? AND IsActive=1", selectionArgs, "Name");
    }

    /**
     * Mark a Message as read locally
     *
     * @param studentId       The student id
     * @param messageServerId The message server id
     * @return The number of rows affected
     */
    public int markStudentMigrationRead(String studentId, String messageServerId) {
        ContentValues values = new ContentValues();
        values.put(STUDENT_MIGRATION_MESSAGE_IS_READ, "1");
        return context.getContentResolver().update(ProviderUris.studentMigration, values,
                STUDENT_MIGRATION_SERVER_STUDENT_ID + "=? AND " + STUDENT_MIGRATION_MESSAGE_SERVER_ID + "=?",
                new String[]{studentId, messageServerId});
    }


    /**
     * Each QuizDetail becomes one row tagged with the caller's student id and the quiz's own
     * database id; the count comes from bulkInsert.
     */
    public int saveQuizDetails(ArrayList<QuizDetail> quizDetails, String studentId) {
        ContentValues[] values = new ContentValues[quizDetails.size()];
        int j = 0;
        for (QuizDetail quiz : quizDetails) {
            ContentValues value = new ContentValues();
            value.put("ID", quiz.getID());
            value.put("QuizMasterID", quiz.getQuizMasterID());
            value.put("Question", quiz.getQuestion());
            value.put("Option1", quiz.getOption1());
            value.put("Option2", quiz.getOption2());
            value.put("Option3", quiz.getOption3());
            value.put("Option4", quiz.getOption4());
            value.put("CorrectOption", quiz.getCorrectOption());
            value.put("SortOrder", quiz.getSortOrder());
            value.put("QuizDetailStudentId", studentId);
            value.put("QuizDetailDatabaseId", quiz.getDatabaseID());
            values[j] = value;
            j++;
        }
        return context.getContentResolver().bulkInsert(ProviderUris.quizDetail, values);
    }


    /**
     * No selection string is sent, so the two copies of the student id are all the named
     * GetNoticeList query receives; their number and order must match its placeholders.
     */
    public Cursor getNoticeList(String studentId) {
        String[] selectionArgs = new String[]{studentId, studentId};
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "GetNoticeList");
        return context.getContentResolver().query(uri, null, null, selectionArgs, null);
    }


    /**
     * The arguments are the (studentId, databaseId) pair twice, in that exact order, for the named
     * GetLibraryList query.
     */
    public Cursor getLibraryList(String studentId, String databaseId) {
        String[] selectionArgs = new String[]{studentId, databaseId, studentId, databaseId};
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "GetLibraryList");
        return context.getContentResolver().query(uri, null, null, selectionArgs, null);
    }

    /**
     * Get Exam Records through SERID
     */
    public Cursor getSerRecords(String studentId, String databaseId, String serId) {
        // The argument order SERID, student, database follows the placeholder order in the
        // selection, not the parameter order.
        return context.getContentResolver().query(ProviderUris.cbseExamBatchFileDetail, null, "SERID=? AND StudentID=? AND databaseID=?", new String[]{serId, studentId, databaseId}, null);
    }


    /**
     * Sets NewsLetter_IsRead to "1" for the newsletter and student, returning the number of rows
     * changed.
     */
    public int markNewsLetterRead(String newsLetterId, String studentId) {
        ContentValues values = new ContentValues();
        values.put(NEWS_LETTER_IS_READ, "1");
        return context.getContentResolver().update(ProviderUris.newsLetter, values,
                NEWS_LETTER_ID + "=? AND Server_StudentID=?", new String[]{newsLetterId, studentId});
    }


    /**
     * UpdatedDate falls back to CreatedDate when it is null or blank, then is compacted into a
     * digit string for storage.
     */
    public int saveQuizMasters(ArrayList<QuizMaster> quizMasters, String studentId) {
        ContentValues[] values = new ContentValues[quizMasters.size()];
        int j = 0;
        for (QuizMaster quiz : quizMasters) {
            ContentValues value = new ContentValues();
            String updatedDate = quiz.getUpdatedDate();
            if (updatedDate == null || updatedDate.trim().length() < 1) {
                updatedDate = quiz.getCreatedDate();
            }
            // Stripping '-', ':' and 'T' and cutting at the first '.' turns a value shaped like
            // yyyy-MM-ddTHH:mm:ss.fff into yyyyMMddHHmmss; values without a fraction part keep
            // every digit.
            updatedDate = updatedDate.replaceAll("-", "");
            updatedDate = updatedDate.replaceAll(":", "");
            updatedDate = updatedDate.replaceAll("T", "");

            if (updatedDate.contains(".")) {
                updatedDate = updatedDate.substring(0, updatedDate.indexOf("."));
            }
            value.put("ID", quiz.getID());
            value.put("Name", quiz.getName());
            value.put("IsTimed", quiz.isTimed());
            value.put("Duration", quiz.getDuration());
            value.put("CreatedBy", quiz.getCreatedBy());
            // CreatedDate is stored as received, while UpdatedDate is stored in the compacted
            // form.
            value.put("CreatedDate", quiz.getCreatedDate());
            value.put("UpdatedDate", updatedDate);
            value.put("IsActive", quiz.isActive());
            value.put("QuizStudentId", studentId);
            value.put("QuizDatabaseId", quiz.getDatabaseID());
            value.put("QuizDescription", quiz.getQuizDescription());
            values[j] = value;
            j++;
        }
        return context.getContentResolver().bulkInsert(ProviderUris.quizMaster, values);
    }


    /**
     * Get Survey Details with a survey master id and student id
     */
    public Cursor getSurveyDetail(String studentId, String surveyId, String databaseId) {
        // Arguments are bound as student, database, survey, which differs from the parameter
        // order; the named GetSurveyDetail query relies on that order.
        String[] selectionArgs = new String[]{studentId, databaseId, surveyId};
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "GetSurveyDetail");
        return context.getContentResolver().query(uri, null, null, selectionArgs, null);
    }

    /**
     * Same pattern as getNewsLetterUpdatedId but for notices; "0" is returned when no row exists.
     */
    public String getNoticeUpdatedId(String noticeId) {
        Cursor cursor = context.getContentResolver().query(ProviderUris.notice, new String[]{NOTICE_UPDATED_ID},
                NOTICE_ID + "= ? ", new String[]{noticeId}, null);
        String update = "0";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                update = cursor.getString(cursor.getColumnIndex(NOTICE_UPDATED_ID));
            }
            cursor.close();
        }
        return update;
    }

    /**
     * Matches only rows with MessageUpdateID 0, which are the base message rows rather than update
     * rows, and returns "-1" when none is found.
     */
    public String getMessageServerId(String messageId, String studentId) {
        String[] projection = new String[]{MESSAGE_SERVER_ID};
        String selection = "Server_StudentID=? AND MessageUniqueId=? AND [MessageUpdateID]=0";
        String[] selectionArgs = new String[]{studentId, messageId};
        Cursor cursor = context.getContentResolver().query(ProviderUris.messages, projection, selection, selectionArgs, null);
        String serverId = "-1";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                serverId = cursor.getString(cursor.getColumnIndex(MESSAGE_SERVER_ID));
            }
            cursor.close();
        }
        return serverId;
    }

    /**
     * Mark a Notice as read locally
     *
     * @param noticeId  The notice id
     * @param studentId The student id
     * @return The number of rows affected
     */
    public int markNoticeRead(String noticeId, String studentId) {
        ContentValues values = new ContentValues();
        values.put(NOTICE_IS_READ, "1");
        return context.getContentResolver().update(ProviderUris.notice, values,
                NOTICE_ID + "=? AND Server_StudentID=?", new String[]{noticeId, studentId});
    }


    /**
     * Each row keeps the server id under QuisResultDetailServerId, spelled as the column is named;
     * the studentId parameter is not written to any column.
     */
    public int saveQuizResultDetails(ArrayList<QuizResultDetail> quizResultDetails, String studentId) {
        ContentValues[] values = new ContentValues[quizResultDetails.size()];
        int j = 0;
        for (QuizResultDetail quizResult : quizResultDetails) {
            ContentValues value = new ContentValues();
            value.put("QuizDetailID", quizResult.getQuizDetailID());
            value.put("QuizResultID", quizResult.getQuizResultID());
            value.put("SelectedOption", quizResult.getSelectedOption());
            value.put("QuisResultDetailServerId", quizResult.getID());
            values[j] = value;
            j++;
        }
        return context.getContentResolver().bulkInsert(ProviderUris.quizResultDetail, values);
    }

    public Cursor getQuizResultDetails(String quizResultId) {
        String[] selectionArgs = new String[]{quizResultId};
        // Prefixing the first column with distinct makes the generated select DISTINCT over all
        // five columns, which collapses duplicate result rows for the same detail.
        String[] projection = new String[]{"distinct " + "[ID]",
                "[QuizDetailID]",
                "[QuizResultID]",
                "[SelectedOption]", "[QuisResultDetailServerId]"};
        return context.getContentResolver().query(ProviderUris.quizResultDetail, projection, "QuizResultID=? ", selectionArgs, null);
    }

    public Cursor getMenus(String studentId, String menuId) {
        String where = "MenuStudentId=? AND MenuID = ?";
        // Results are ordered by MenuName; the caller must close the cursor.
        return context.getContentResolver().query(ProviderUris.menu, null, where, new String[]{studentId, menuId}, "MenuName");
    }

    public Cursor getParentSurveyQuestions(String parentSurveyId, String studentId, String databaseId) {
        // Columns are qualified with sd because StudentId and DatabaseID also exist in the joined
        // result tables, and an unqualified name would be ambiguous.
        String where = "sd.StudentId=? AND sd.DatabaseID=? AND sd.ParentSurveyMasterID=?";
        String[] selectionArgs = new String[]{studentId, databaseId, parentSurveyId};
        String[] projection = new String[]{
                "Question",
                "Option1",
                "Option2",
                "Option3",
                "Option4",
                "selectedOption",
                "sd.Id",
                "ResultDetailServerId",
                "srd.Id as ResultDetailId"
        };
        // Left joins keep every question of the survey even when it has no result yet; for an
        // unanswered question selectedOption, ResultDetailServerId and ResultDetailId come back
        // null.
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "[tbl_ParentSurveyDetail] sd " +
                "left join [tbl_ParentSurveyResult] " +
                "sr on sr.[ParentSurveyId]=sd.[ParentSurveyMasterID] " +
                "AND sr.[StudentId]=sd.[StudentId] AND sr.[DatabaseId]=sd.[DatabaseID] " +
                "left join [tbl_ParentSurveyResultDetail] srd on srd.[SurveyDetailId]=sd.[ID] " +
                "AND  srd.[SurveyResultId]=sr.[ResultServerId] AND srd.[StudentId]=sd.[StudentId] ");
        return context.getContentResolver().query(uri, projection, where, selectionArgs, null);
    }


    /**
     * Sets ExamOtherResultIsRead for one result detail and student; returns the rows changed.
     */
    public int markExamOtherResultRead(String resultDetailId, String studentId) {
        ContentValues values = new ContentValues();
        values.put(EXAM_OTHER_RESULT_IS_READ, "1");
        return context.getContentResolver().update(ProviderUris.examOtherResultDetail, values,
                EXAM_OTHER_RESULT_DETAIL_ID + "=? AND " + EXAM_OTHER_RESULT_STUDENT_ID + "=?",
                new String[]{resultDetailId, studentId});
    }

    @Deprecated
    public int saveResultsAndGrades(ArrayList<ResultsAndGrades> resultsWithGradesArrayList, String studentId) {
        ContentValues[] values = new ContentValues[resultsWithGradesArrayList.size()];
        int j = 0;
        for (ResultsAndGrades resultsAndGrades : resultsWithGradesArrayList) {
            ContentValues value = new ContentValues();
            value.put("Subject_ID", resultsAndGrades.getSubject_ID());
            value.put("SubjectName", resultsAndGrades.getSubjectName());
            value.put("TestDate", resultsAndGrades.getTestDate());
            value.put("Score", resultsAndGrades.getScore());
            value.put("OutOf", resultsAndGrades.getOutOf());
            value.put("TestDateForSend", resultsAndGrades.getTestDateForSend());
            value.put("ScheduleTestDate", resultsAndGrades.getScheduleTestDate());
            value.put("AverageMarks", resultsAndGrades.getAveragemarks());
            value.put("MarksType", resultsAndGrades.getMarksType());
            // SystemDate is derived from the scheduled test date through DateUtils, and SystemTime
            // is stored as an empty string.
            value.put(SYSTEM_DATE, DateUtils.formatSystemDate(resultsAndGrades.getScheduleTestDate()));
            value.put(SYSTEM_DATE_TIME, "");
            value.put("Server_StudentID", studentId);
            values[j] = value;
            j++;
        }
        return context.getContentResolver().bulkInsert(ProviderUris.resultsAndGrades, values);
    }

    public Cursor getSurveyResultDetails(String surveyResultId) {
        String[] selectionArgs = new String[]{surveyResultId};
        // Same distinct-over-all-columns projection as getQuizResultDetails, here over parent
        // survey result details.
        String[] projection = new String[]{"distinct " + "[Id]",
                "[SurveyDetailId]",
                "[SurveyResultId]",
                "[selectedOption]", "[ResultDetailServerId]"};
        return context.getContentResolver().query(ProviderUris.parentSurveyResultDetail, projection,
                "SurveyResultId=? ", selectionArgs, null);
    }


    public Cursor getMessageDetail(String messageUniqueId, String studentId) {
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "MessageDetail");
        String selection = null;
        // The named MessageDetail query gets student, message, message, student with no selection
        // string, so this order must match its placeholders.
        String[] selectionArgs = new String[]{studentId, messageUniqueId, messageUniqueId, studentId};
        Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
        return cursor;
    }

    public Cursor getParentSurveyStatus(String parentSurveyId, String studentId, String databaseId) {
        String selection = "ParentSurveyId=? AND StudentId=? AND DatabaseId=?";
        String[] selectionArgs = new String[]{parentSurveyId, studentId, databaseId};
        // Returns the progress and upload state of a parent's survey attempt; the cursor is empty
        // if the survey has not been started locally.
        String[] projection = new String[]{
                "Id",
                "ResultServerId",
                "IsSurveyStarted",
                "IsSurveyCompleted",
                "SurveyCompletionType",
                "SurveyStartAppDateTime",
                "TotalAttempted",
                "TotalQuestion",
                "isUploaded",
                "lastSyncDateTime"
        };
        Cursor cursor = context.getContentResolver().query(ProviderUris.parentSurveyResult, projection, selection, selectionArgs, null);
        return cursor;
    }

    /**
     * Marks the message read in both the parent reply table and the messages table and returns the
     * sum of both row counts, so a result of 2 means one row changed in each.
     */
    public int markParentMessageRead(String studentId, String messageUniqueId) {
        ContentValues values = new ContentValues();
        values.put(PARENT_REPLY_IS_READ, "1");

        int count = 0;
        count += context.getContentResolver().update(ProviderUris.parentReply, values,
                PARENT_REPLY_SERVER_ID + "=? AND Server_StudentID=?", new String[]{messageUniqueId, studentId});
        Log.e("ParentMessage", " count " + count);
        // Clearing is needed so the second update sets only Message_IsRead and does not carry the
        // isRead column into the messages table.
        values.clear();
        values.put(MESSAGE_IS_READ, "1");
        count += context.getContentResolver()
                .update(ProviderUris.messages, values, "MessageUniqueId=? AND Server_StudentID=?",
                        new String[]{messageUniqueId, studentId});
        Log.e("ParentMessage", " count " + count);

        return count;
    }


    /**
     * Rows are tagged with the caller's database id, not a student id.
     */
    public int saveStudyAttachments(ArrayList<StudyAttachment> studyAttachmentArrayList, String databaseId) {
        ContentValues[] values = new ContentValues[studyAttachmentArrayList.size()];
        int j = 0;
        for (StudyAttachment studyAttachment : studyAttachmentArrayList) {
            ContentValues value = new ContentValues();
            value.put("StudyAttachment_ID", studyAttachment.getStudyAttachmentID());
            value.put("StudyAttachment_StudyID", studyAttachment.getStudyAttachmentStudyID());
            value.put("StudyAttachment_ActualName", studyAttachment.getStudyAttachmentActualName());
            value.put("StudyAttachment_FileSize", studyAttachment.getStudyAttachmentFileSize());
            value.put("StudyAttachment_URL", studyAttachment.getStudyAttachmentUrl());
            value.put("databaseId", databaseId);
            values[j] = value;
            j++;
        }
        return context.getContentResolver().bulkInsert(ProviderUris.studyAttachment, values);
    }

    /**
     * The caller receives an open cursor of all sub-types stored for the student and must close
     * it.
     */
    public Cursor getExamOtherSubTypes(String studentId) {
        Cursor cursor = context.getContentResolver().query(ProviderUris.examOtherSubType, null,
                "[ExamOtherSubTypeStudentId]=?", new String[]{studentId}, null);
        return cursor;
    }

    public Cursor getReplyMessageIds(String esId, String studentId) {
        // Joining replies to the employee mapping lets the query keep only individual replies
        // linked to the given employee and student; only MessageUniqueId is returned.
        String table = "tbl_ParentReply join ParentMessageEmpID on [ParentMessage_ParentMessageID]=[ParentMessageID] ";
        String selection = "IsIndividual=1 AND ParentMessage_EmpID=? AND Server_StudentID=?";
        String[] selectionArgs = new String[]{esId, studentId};
        String[] projection = new String[]{"MessageUniqueId"};
        Uri uriQueryString = Uri.withAppendedPath(ProviderUris.baseUri, table);
        Cursor cursor = context.getContentResolver().query(uriQueryString, projection, selection, selectionArgs, null);
        return cursor;
    }


    /**
     * Returns the server id and creation time to use for a message; replies are
     * resolved to their parent message.
     */
    public String[] getMessageTimeAndParentId(String messageServerId, String studentId, String createdOn) {
        String[] projection = new String[]{PARENT_MESSAGE_SERVER_ID, PARENT_MESSAGE_CREATED_ON};
        String selection = MESSAGE_SERVER_ID + "= ? AND Server_StudentID=?";
        String[] selectionArgs = new String[]{messageServerId, studentId};
        Cursor cursor = context.getContentResolver().query(ProviderUris.messages, projection, selection, selectionArgs, null);
        String[] info = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String parentMessageId = cursor.getString(cursor.getColumnIndex(PARENT_MESSAGE_SERVER_ID));
                String newCreatedOn = cursor.getString(cursor.getColumnIndex(PARENT_MESSAGE_CREATED_ON));
                // A non-"0" parent id means this row is a reply, so the id and time are taken from
                // resolveParentMessage's result instead, as elements 0 and 1.
                if (!parentMessageId.equalsIgnoreCase("0")) {
                    info = resolveParentMessage(parentMessageId, studentId, newCreatedOn);
                    messageServerId = info[0];
                    createdOn = info[1];
                } else {
                    createdOn = newCreatedOn;
                }
            }
            cursor.close();
        }
        // With no cursor or no matching row, the caller's own server id and createdOn are returned
        // unchanged; for example a parent id of "0" with stored time T yields {messageServerId,
        // T}.
        if (info == null) {
            info = new String[]{messageServerId, createdOn};
        }
        return info;
    }


    /**
     * Despite its general name, this only updates the parent survey master table, matching Id and
     * StudentId.
     */
    public int markSurveyRead(String itemId, String studentId) {
        ContentValues values = new ContentValues();
        values.put("isRead", "1");
        return context.getContentResolver().update(ProviderUris.parentSurveyMaster, values,
                "Id=? AND StudentId=?",
                new String[]{itemId, studentId});
    }


    /**
     * Each result detail is tied to the caller's student id, and the server id goes into
     * ResultDetailServerId, the column getParentSurveyQuestions projects.
     */
    public int saveParentSurveyResultDetails(ArrayList<ParentSurveyResultDetail> parentSurveyResultDetails, String studentId) {
        ContentValues[] values = new ContentValues[parentSurveyResultDetails.size()];
        int j = 0;
        for (ParentSurveyResultDetail parentSurveyResultDetail : parentSurveyResultDetails) {
            ContentValues value = new ContentValues();
            value.put("SurveyDetailId", parentSurveyResultDetail.getSurveyDetailID());
            value.put("SurveyResultId", parentSurveyResultDetail.getSurveyResultID());
            value.put("selectedOption", parentSurveyResultDetail.getSelectedOption());
            value.put("ResultDetailServerId", parentSurveyResultDetail.getId());
            value.put("StudentId", studentId);
            values[j] = value;
            j++;
        }
        return context.getContentResolver().bulkInsert(ProviderUris.parentSurveyResultDetail, values);
    }

    public Cursor getStudentRecords(String studentId) {
        // Filters payment details by Student_ServerID; the caller must close the cursor.
        return context.getContentResolver().query(ProviderUris.paymentDetails, null, "Student_ServerID=?", new String[]{studentId}, null);
    }

    public Cursor getMessageWithSender(String messageId, String messageType) {

        // Left joins keep the message when no employee matches PostedBy for that student or no
        // logo exists for its branch; those columns are then null.
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, " tbl_StudentMigration tbl1 left join tbl_EmployeeInfo tbl2 on tbl1.PostedBy = tbl2.E_EmpID AND tbl1.Server_StudentID = tbl2.E_StudentID  left join tbl_SchoolLogo tbl3 on tbl1.Branch_Id=tbl3.Branch_Id ");
        Cursor cursor = context.getContentResolver().query(uri, MESSAGE_PROJECTION, " tbl1.MessageServerID =?  and tbl1.Message_Type = ?", new String[]{messageId, messageType}, null);
        return cursor;
    }

    public Cursor getTestReminders(String testId, String studentId, String databaseId) {
        String[] selectionArgs = new String[]{testId, databaseId, studentId};
        // Left joins supply the creator's name and group; the arguments are test, database,
        // student to match the placeholder order.
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, " [tbl_TestReminder] t left join tbl_EmployeeInfo tbl2 on tbl2.E_EmpID=Test_CreatedBy AND tbl2.[E_StudentID]= t.[Test_StudentId] left join [tbl_GroupMaster] g on g.[GroupID]= t.[Test_GroupID] ");
        // Message_Title is Test_Name followed by "-" and the group name when Test_GroupID is above
        // 0, for example Maths and group A give "Maths-A"; if no group row joins, the
        // concatenation is null and IFNULL falls back to Test_Name.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"t.*", "IFNULL((case when t.[Test_GroupID]>0 then (t.[Test_Name] || '-' || g.GroupName ) else t.[Test_Name] end),t.[Test_Name]) Message_Title", "tbl2.[E_EmpName]"}, "Test_ID=? AND Test_DatabaseId=? AND Test_StudentId=?", selectionArgs, null);
        return cursor;
    }

    public int markPaymentRead(String paymentReminderId, String studentId) {
        ContentValues values = new ContentValues();
        values.put(PAYMENT_IS_READ, "1");
        return context.getContentResolver().update(ProviderUris.paymentReminder, values, PAYMENT_SERVER_ID + "=? AND " + PAYMENT_STUDENT_ID + "=?",
                new String[]{paymentReminderId, studentId});
    }

    /**
     * Returns IsActive of the student's branch action whose upper-cased name equals
     * ATTENDANCE_PRESENT, or 0 when the student's branch has no such row.
     */
    public int getAttendancePresent(String studentId) {
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "[tbl_BranchAssociation] ba join [tbl_Students] st on st.[Student_BranchID] = ba.[BranchId]");
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"ba.IsActive"}, "[StudentServer_ID]=? AND upper(ba.[ActionName])='" + ATTENDANCE_PRESENT + "'", new String[]{studentId}, null);
        int result = 0;
        if (cursor != null && cursor.moveToFirst()) {
            result = cursor.getInt(cursor.getColumnIndex("IsActive"));

        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }


    /**
     * Insert Time Table for a student
     */
    public int saveTimeTables(ArrayList<TimeTableMaster> timeTableMaster, String studentID) {
        ContentValues[] values = new ContentValues[timeTableMaster.size()];
        int j = 0;
        for (TimeTableMaster timeTable : timeTableMaster) {
            ContentValues value = new ContentValues();
            value.put("ID", timeTable.getId());
            value.put("classID", timeTable.getClassId());
            value.put("IsActive", timeTable.getIsActive());
            value.put("UniqueID", timeTable.getUniqueId());
            value.put("BranchID", timeTable.getBranchId());
            value.put("studentId", studentID);

            values[j] = value;
            j++;
        }
        return context.getContentResolver().bulkInsert(ProviderUris.timeTableMaster, values);
    }

    public Cursor getMessagesByIds(String studentId, String serverMessageId) {
        // The creation time is the latest update's MessageCreatedOn from the MU subquery when
        // updates exist, otherwise the base message's own time.
        String[] projection = new String[]{MESSAGE_SERVER_ID, "ifnull(MU.MessageCreatedOn,msg.MessageCreatedOn) MessageCreatedOn"};

        // The student id is always the first argument because its placeholder comes before the IN
        // list in the selection.
        ArrayList<String> args = new ArrayList<>();
        args.add(studentId);
        StringBuilder placeholders = new StringBuilder();
        if (serverMessageId != null) {
            // Splits the comma list, drops blank entries and adds one placeholder per id, so " 12,
            // ,34" produces "?,?" with arguments studentId, "12", "34".
            for (String id : serverMessageId.split(",")) {
                String trimmed = id.trim();
                if (trimmed.length() == 0) {
                    continue;
                }
                if (placeholders.length() > 0) {
                    placeholders.append(",");
                }
                placeholders.append("?");
                args.add(trimmed);
            }
        }
        // Only base messages of the student are matched (no update or reply rows), and Special
        // Request messages are left out.
        String selection = " msg.MessageUpdateID = 0 and msg.ParentMessageID = 0  and msg.Server_StudentID = ?  \n" +
                "AND msg.Message_Type !='Special Request' AND msg.[MessageServerID] in (" + placeholders + ")";
        String[] selectionArgs = args.toArray(new String[0]);
        // The subquery groups update rows by the message they update and student, keeping the
        // newest MessageCreatedOn for each; the left join keeps messages that were never updated.
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, " [tbl_Messages] msg left join ( select MessageUpdateID, Server_StudentID, MAX(MessageCreatedOn) MessageCreatedOn from tbl_Messages where MessageUpdateID != 0 and ParentMessageID = 0 GROUP BY MessageUpdateID, Server_StudentID) MU ON msg.MessageServerID = MU.MessageUpdateID AND msg.Server_StudentID = MU.Server_StudentID");
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        return cursor;
    }

    /*-------- from part 2 --------*/



    /**
     * Returns the periods of one timetable day, earliest first by systemFromTime, with their
     * class-time columns and visibility flag.
     */
    public Cursor getTimeTable(String studentId, String weekDay, String uniqueId) {

        String[] projection = new String[]{"distinct Period_Name", "ClsDay",
                "ClsCalender_PeriodID", "ClassID", "TeacherCalander_FromTime",
                "TeacherCalander_ToTime", "Period_IsVisible"};

        // The join text is passed as the URI path; the projection and selection use the aliases it
        // defines (tt, p, s). Period is an inner join, so a timetable row with no matching period
        // for the same student is dropped. Subject is a left join, so a period with no subject
        // still appears.
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri,
                "[tbl_TimeTable] tt  join [tbl_Period] p on " +
                        "p.[Period_Id]= tt.[ClsCalender_PeriodID] " +
                        "AND p.[Period_studentId] = tt.[Server_StudentID] " +
                        " left join [tbl_Subject] s on s.[Subject_ID] = tt.[SubjectID] " +
                        "AND s.[Subject_StudentID] = tt.[Server_StudentID]");

        // Only active calendar rows are returned, and the three arguments bind in order: student,
        // day, then calendar unique id.
        return context.getContentResolver().query(uri, projection, "tt.[Server_StudentID]=? AND " +
                        "tt.[ClsDay]=? AND TeacherCalander_IsActive= 1 AND tt.[Calender_UniqueId]=?",
                new String[]{studentId, weekDay, uniqueId}, "systemFromTime");
    }

    /**
     * The row must match both the quiz id and the student, so one student's call cannot flag
     * another student's copy of the same quiz.
     */
    public int markQuizRead(String quizId, String userId) {
        ContentValues cv = new ContentValues();
        cv.put("isRead", "1");
        return context.getContentResolver().update(ProviderUris.quizMaster, cv, "ID=? AND QuizStudentId=?",
                new String[]{quizId, userId});
    }

    @Deprecated
    public int insertUpcomingTests(ArrayList<UpcomingTests> upcomingTests, String studentid) {
        // The array is sized from the list, so every slot is filled exactly once; an empty list
        // gives a zero-length bulkInsert.
        ContentValues cvs[] = new ContentValues[upcomingTests.size()];
        int i = 0;
        for (UpcomingTests upcomingTest : upcomingTests) {
            ContentValues cv = new ContentValues();

            cv.put("SubjectName", upcomingTest.getSubjectName());
            cv.put("TestDate", upcomingTest.getTestDate());
            cv.put("ScheduleTestDate", upcomingTest.getScheduleTestDate());
            cv.put("SystemDate", "");
            cv.put("SystemTime", "");
            // Every row gets the same student id passed in, whatever the list items hold; the
            // method returns the count that bulkInsert reports.
            cv.put("Server_StudentID", studentid);

            cvs[i++] = cv;
        }
        int count = context.getContentResolver().bulkInsert(ProviderUris.upcomingTest, cvs);
        return count;
    }

    public Cursor getRequestList(String studentId) {
        // Selection is null because the provider's named query holds the WHERE text; the two
        // student-id arguments fill its placeholders in order.
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "GetRequestList");
        return context.getContentResolver().query(uri, null, null,
                new String[]{studentId, studentId}, null);
    }

    public Cursor getNewsLetterDetail(String studentId, String newsletterId) {
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "GetNewsLetterDetail");
        // The pair (student, newsletter) is passed twice, so the named query takes four
        // placeholders in that repeating order.
        return context.getContentResolver().query(uri, null, null,
                new String[]{studentId, newsletterId, studentId, newsletterId}, null);
    }

    public Cursor getUnreadCount(String studentId, String databaseId, String classId) {
        // Computed before the array because it fills the third placeholder; the 45 arguments must
        // keep this exact order, as each is bound by position.
        String attendancePresent = String.valueOf(getAttendancePresent(studentId));

        // one argument per placeholder of the provider's "UnreadCount" query
        String[] selectionArgs = new String[]{
                studentId, studentId, attendancePresent, studentId, databaseId, databaseId, classId,
                studentId, studentId, studentId, studentId, studentId, studentId, studentId, studentId,
                studentId, studentId, studentId,
                studentId, studentId, studentId, studentId, studentId, studentId, studentId, studentId,
                studentId, studentId, studentId,
                studentId, databaseId, databaseId, classId,
                studentId, studentId, studentId, studentId, studentId, studentId,
                studentId, studentId, studentId, studentId, studentId, studentId
        };
        return context.getContentResolver().query(
                Uri.withAppendedPath(ProviderUris.baseUri, "UnreadCount"), null, null, selectionArgs, null);
    }

    /**
     * Marks a scholastic result row read only when both the master id and the student id match.
     */
    public int markDetailRead(String masterId, String userId) {
        ContentValues cv = new ContentValues();
        cv.put("isRead", "1");
        return context.getContentResolver().update(ProviderUris.scholasticResultMaster, cv,
                "ID=? AND StudentId=?", new String[]{masterId, userId});
    }

    /**
     * Stores the chosen option for one quiz question as an upsert. It first updates any row with
     * this QuizDetailID; only when no row changed does it insert.
     */
    public int saveQuizOption(String qrId, String qdId, String selectedOption) {
        ContentValues cv = new ContentValues();
        cv.put("QuizResultID", qrId);
        cv.put("QuizDetailID", qdId);
        cv.put("SelectedOption", selectedOption);
        // The update matches on QuizDetailID alone, so an existing row for that question also gets
        // the new QuizResultID and option.
        int i = context.getContentResolver().update(ProviderUris.quizResultDetail, cv,
                "QuizDetailID=?", new String[]{"" + qdId});
        // When the update changed at least one row, the method skips to the end and returns 0.
        if (i < 1) {
            String lastPathSegment = context.getContentResolver().insert(
                    ProviderUris.quizResultDetail, cv).getLastPathSegment();
            // The new row id is read from the URI insert returns. For example, a returned URI
            // ending in "/42" gives 42. A last segment that is not all digits gives 0.
            if (lastPathSegment != null && TextUtils.isDigitsOnly(lastPathSegment)) {
                return Integer.parseInt(lastPathSegment);
            }
        }
        return 0;
    }

    /**
     * Returns the profile columns for one student, ordered by Student_ID, joining the settings
     * table by the server student id.
     */
    public Cursor getStudentProfile(String msid) {
        final String[] projection = {
                "Student_ID", "StudentServer_ID", "Student_FirstName", "Student_Gender", "Student_DOB",
                "s.Class_Name", "Student_BranchID", "Student_SchoolID", "SchoolLogo",
                "isImageExist", "BranchName", "isDefault", "StudentSoftDelete", "isActive",
                "serverImagePath", "Branch_IsPremium", "StudentUID", "LastSyncDate", "DatabaseID",
                "RFID", "Student_PrimaryMobileNo", "Student_PrimaryEmailID", "Student_ClassID"
        };

        // Settings is a left join, so a student with no settings row still comes back, with nulls
        // in the settings-side columns.
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "tbl_Students s \n" +
                "left join [tbl_StudentSettings] ss on ss.[Server_StudentID]=s.StudentServer_ID ");
        // String.valueOf on a String leaves a real id unchanged and turns a null id into the text
        // "null", so no row matches instead of the call failing.
        return context.getContentResolver().query(uri, projection, "s.StudentServer_ID=?",
                new String[]{String.valueOf(msid)}, "Student_ID");
    }

    public Cursor getNoticeDetail(String noticeId, String userId) {
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "GetNoticeDetail");
        // Unlike the newsletter call, the repeated pair here is (notice, user), notice id first;
        // the order must match the named query's placeholders.
        return context.getContentResolver().query(uri, null, null,
                new String[]{noticeId, userId, noticeId, userId}, null);
    }

    /**
     * Sets this exam result's own read flag column, matched on both the result id and the student
     * id.
     */
    public int markExamResultRead(String masterId, String userId) {
        ContentValues cv = new ContentValues();
        cv.put("StudentExamResultIsRead", "1");
        return context.getContentResolver().update(ProviderUris.studentExamResult, cv,
                "StudentExamResult_ID=? AND StudentExamResult_StudentId=?", new String[]{masterId, userId});
    }

    /**
     * Returns every settings row for the student, with all columns and in no fixed order.
     */
    public Cursor getStudentRecords2(String studentId) {
        return context.getContentResolver().query(ProviderUris.studentSettings, null,
                "Server_StudentID=?", new String[]{String.valueOf(studentId)}, null);
    }

    /**
     * Returns this student's completed quiz results that are not yet marked synced. A null
     * database id is replaced by "0" so the argument can still be bound.
     */
    public Cursor getUnsyncedQuizResults(String studentId, String databaseId) {
        if (databaseId == null) {
            databaseId = "0";
        }
        String[] selectionArgs = new String[]{studentId, databaseId};

        return context.getContentResolver().query(ProviderUris.quizResult, null,
                "StudentMasterID=? AND QuizResultDatabaseId=? AND QuizResultIsSynced = 0 " +
                        "AND IsQuizCompleted=1", selectionArgs, null);
    }

    /**
     * Builds the assessment cards for one student, newest first by UpdatedDate read as an integer.
     */
    public CursorLoader getAssessmentCards(String studentId, String filterByCategoryId, String orderByClause) {
        // The filter is wrapped for LIKE. For example, "Math" becomes "%Math%", which matches any
        // title or body containing it. A null filter becomes "%null%" through Java string
        // concatenation.
        String placeHolder = "%" + filterByCategoryId + "%";

        // Message_Body is assembled from date, time slot and, when Duration is non-empty, the
        // duration too. The search can therefore match text in those fields, because the selection
        // filters on the Message_Body and title aliases.
        final String[] projection = new String[]{"distinct a.[AssessmentScheduleID] as ID",
                "a.[AssessmentName] as title", "case when a.[Duration]=''" +
                " then ('Date: ' || a.[AssessmentDate] || 'Time Slot: ' || a.[FromTime]" +
                " || ' To ' || a.[ToTime]) else ('Date: ' || a.[AssessmentDate] ||" +
                " 'Time Slot: ' || a.[FromTime] || ' To ' || a.[ToTime] || 'Duration: ' || a.[Duration]) end" +
                " as Message_Body", "'Assessment' as CardType", "'Assessment' as Message_Type", "a.[UpdatedDate]"};

        // The same pattern fills both LIKE placeholders, one for title and one for Message_Body.
        String[] selectionArgs = new String[]{studentId, placeHolder, placeHolder};

        final Uri baseUri2 = Uri.withAppendedPath(ProviderUris.baseUri, "[tbl_AssessmentMaster] a");

        return new CursorLoader(context, baseUri2, projection, "a.[StudentId]=? AND " +
                "(title like ? OR Message_Body like ? )", selectionArgs, "cast (a.[UpdatedDate] as Integer) desc");
    }

    /**
     * Marks one batch file detail read; SERID is the matched key and must belong to the given
     * student.
     */
    public int markBatchFileDetailRead(String batchFileDetailId, String userid) {
        ContentValues cv = new ContentValues();
        cv.put("isRead", "1");
        return context.getContentResolver().update(ProviderUris.cbseExamBatchFileDetail, cv,
                "SERID=? AND StudentID=?", new String[]{batchFileDetailId, userid});
    }

    public Cursor getStudyAttachments(String studyId) {
        return context.getContentResolver().query
                (ProviderUris.studyAttachment, null, "StudyAttachment_StudyID= ? ",
                        new String[]{studyId}, null);
    }

    /**
     * Returns this student's completed surveys that are not yet uploaded, with a null database id
     * replaced by "0", the same as for quiz results.
     */
    public Cursor getUnuploadedSurveys(String studentId, String databaseId) {
        if (databaseId == null) {
            databaseId = "0";
        }
        String[] selectionArgs = new String[]{studentId, databaseId};

        return context.getContentResolver().query(ProviderUris.parentSurveyResult, null,
                "StudentId=? AND DatabaseId=? AND isUploaded = 0 AND IsSurveyCompleted=1", selectionArgs, null);
    }

    /**
     * Builds homework and classwork cards for one student. Each record and its later updates
     * collapse into a single card.
     */
    public CursorLoader getAssignmentCards(String studentId, String filterByCategoryId, String orderByClause) {
        String cat = "%" + filterByCategoryId + "%";

        // The card id is Assignement_ID when Assignement_UpdatedID is 0, and otherwise the id the
        // row updates. So an original and its revisions share one id. MessageType is "Classwork"
        // only for WorkType '1' and "Homework" for anything else.
        final String[] projection = new String[]{"distinct (case when a.[Assignement_UpdatedID]==0 then a" +
                ".Assignement_ID else Assignement_UpdatedID end) as id", "'Assignment' as CardType",
                "CASE When Assignment_WorkType='1' then 'Classwork' else 'Homework' end  as " +
                "MessageType", "IFNULL(AU.Assignement_UpdateOn, a.Assignement_UpdateOn) UpdateOn"};

        // The first studentId binds to the placeholder inside the join subquery in the URI path,
        // which precedes the selection text. The second binds to the selection's student filter,
        // and the four patterns fill the four LIKE tests.
        String[] selectionArgs = new String[]{studentId, studentId, cat, cat, cat, cat};


        // AU gives, for each updated assignment id, the latest update time among its active
        // revisions. UpdateOn then prefers that time over the row's own, so an edited assignment
        // sorts by its newest revision.
        final Uri baseUri2 = Uri.withAppendedPath(ProviderUris.baseUri, "Assignement a   \n" +
                "   left join (select Assignement_UpdatedID Assignement_ID, MAX(Assignement_UpdateOn) Assignement_UpdateOn\n" +
                "     from Assignement\n" +
                "     where Server_StudentID=?  AND Assignement_IsActive=1 AND Assignement_UpdatedID!='0'\n" +
                "     GROUP BY Assignement_UpdatedID) AU ON a.Assignement_ID = AU.Assignement_ID");

        // The last LIKE test matches a readable due-date form. Assignement_DueDate is read as
        // characters 1-2 for the day, 4-6 for the month abbreviation and 8-11 for the year. These
        // are rebuilt as year-month-day for strftime('%w'), and its 0-6 result is turned into a
        // weekday name. For example, weekday 5 gives "Friday, <Mon> <dd> <yyyy>", which a search
        // for "Friday" then matches.
        String selection = "Server_StudentID=? AND (Assignement_Title like ? OR " +
                "Assignement_Description like ? OR MessageType like ? OR ((case cast\n" +
                "(strftime('%w',(substr([Assignement_DueDate],8,4) || '-' ||\n" +
                "case substr([Assignement_DueDate],4,3) when 'Jan' then '01'" +
                " when 'Feb' then '02' when 'Mar' then '03' when 'Apr' then '04' when 'May' then '05' \n" +
                "when 'Jun' then '06' when 'Jul' then '07' when 'Aug' then '08' when 'Sep' then '09'" +
                " when 'Oct' then '10' when 'Nov' then '11' when 'Dec' then '12' else '0' end\n" +
                "|| '-' || substr([Assignement_DueDate],1,2))) as integer )\n" +
                "when 0 then 'Sunday'" +
                " when 1 then 'Monday' when 2 then 'Tuesday' when 3 then 'Wednesday' when 4 then 'Thursday'" +
                " when 5 then 'Friday' else 'Saturday' end)\n" +
                "|| ', ' || substr([Assignement_DueDate],4,3) || ' ' || substr([Assignement_DueDate]," +
                "1,2) ||' ' ||  substr([Assignement_DueDate],8,4) ) like ?)  group by id ";

        return new CursorLoader(context, baseUri2, projection, selection, selectionArgs, "cast(UpdateOn as integer) desc");
    }

    /**
     * Sets the study read flag for one study row of this student; the column name differs from the
     * plain isRead used elsewhere.
     */
    public int markStudyRead(String id, String user_id) {
        ContentValues cv = new ContentValues();
        cv.put("Study_IsRead", "1");
        return context.getContentResolver().update(ProviderUris.study, cv,
                "Study_ID=? AND Server_StudentID=?", new String[]
                        {id, user_id});
    }

    public Cursor getStudyList(String studentId) {
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "GetStudyList");
        // Both arguments are the student id, bound in order to the two placeholders of the named
        // query.
        return context.getContentResolver().query(uri, null, null,
                new String[]{studentId, studentId}, null);
    }

    /**
     * Lists order rows for one student and database, most recently updated delivery status first.
     */
    public CursorLoader getDeliveryStatuses(String studentId, String databaseId) {
        return new CursorLoader(context, ProviderUris.order, null,
                "StudentId=? AND DatabaseId=?", new String[]{studentId, databaseId},
                "DeliveryStatusUpdatedDate desc");
    }

    /**
     * Builds career cards. Unlike assignments, the id here is the row's own Career_ID, so
     * revisions are not merged into one id.
     */
    public CursorLoader getCareerCards(String userid, String filterByCategoryId,
                                      String orderByClause) {
        String cat = "%" + filterByCategoryId + "%";

        final String[] projection = new String[]{"distinct NL.[Career_ID] as id",
                "'Career' as CardType", "'Career' MessageType",
                "IFNULL(CU.Career_UpdateOn, NL.Career_UpdateOn) UpdateOn "};

        // As with assignments, the first userid binds inside the CU subquery in the URI path and
        // the second binds to the selection's student filter.
        String[] selectionArgs = new String[]{userid, userid, cat, cat};

        final Uri baseUri2 = Uri.withAppendedPath(ProviderUris.baseUri, "tbl_Career NL left join " +
                "[tbl_Club] c on c.[ClubID] = NL.[Career_ClubMasterID]\n" +
                "left join [tbl_GroupMaster] g on g.[GroupID] = NL.[Career_GroupMasterID]\n" +
                " LEFT JOIN (SELECT Career_UpdatedID Career_ID, MAX(Career_UpdateOn) Career_UpdateOn FROM tbl_Career\n" +
                "   WHERE Server_StudentID=? AND Career_IsActive=1 AND  Career_UpdatedID!='0'\n" +
                "   GROUP BY Career_UpdatedID) CU ON NL.Career_ID = CU.Career_ID");

        // The searchable title adds the club or group name. For example, ClubMasterID 3 gives
        // "Title - ClubName", a positive GroupMasterID gives "Title - GroupName", and otherwise
        // the plain title is used. IFNULL falls back to the plain title when the joined name is
        // null, since concatenating with null yields null in SQLite.
        return new CursorLoader(context, baseUri2, projection,
                "Server_StudentID=? AND Career_IsActive=1 AND (IFNULL((CASE WHEN NL" +
                        ".[Career_ClubMasterID]>0 THEN  NL.[Career_Title] || ' - ' || " +
                        "c.[ClubName]       \n" +
                        "   WHEN  NL.[Career_GroupMasterID]>0 THEN NL.[Career_Title]  || ' -" +
                        " ' || g.[GroupName] ELSE   NL.[Career_Title] END )" +
                        ",NL.[Career_Title]) like ? OR Career_Description like ? )" +
                        " group by id",
                selectionArgs, "cast(UpdateOn as integer) desc");
    }

    /**
     * Marks a test reminder read, matched on both test id and student id.
     */
    public int markTestRead(String testId, String userId) {
        ContentValues cv = new ContentValues();
        cv.put("Test_isRead", "1");
        return context.getContentResolver()
                .update(ProviderUris.testReminder, cv, "Test_ID=? AND Test_StudentId=?",
                        new String[]{testId, userId});
    }

    public Cursor getOtherExamDetail(String student_id, String otherExamId) {
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "GetOtherExamDetail");
        // Two arguments, student first, then the other-exam id, bound in order to the named query.
        return context.getContentResolver().query(uri, null, null,
                new String[]{student_id, otherExamId}, null);
    }

    /**
     * Returns the Study_UpdatedID of one study. It returns "0" when the cursor is null or no row
     * matches, and only the first row is read.
     */
    public String getStudyUpdatedId(String study_id) {
        String id = "0";
        Cursor c = context.getContentResolver().query(ProviderUris.study, new String[]
                        {"Study_UpdatedID"}, "Study_ID= ? ",
                new String[]{study_id}, null);
        if (c != null) {
            if (c.moveToFirst()) {
                id = c.getString(c.getColumnIndex("Study_UpdatedID"));
            }
            // Closed here because only the string leaves this method, not the cursor.
            c.close();
        }
        return id;
    }

    public CursorLoader searchAllData(String studentId, String searchString,
                               String orderBy) {
        // One LIKE pattern serves every text test. For example, "exam" becomes "%exam%".
        String query = "%" + searchString + "%";
        // one argument per placeholder of the provider's "searchAllData" query
        String[] selectionArgs = new String[]{
                studentId, studentId, query, query, studentId, studentId, query, query, query, query, studentId,
                studentId, query, query, studentId, query, query, studentId, query, query, query, studentId, query,
                query, studentId, query, query,
                studentId, query, query, studentId, query, query, query, query, query, studentId, query, query,
                studentId, query, studentId, query, query, query, studentId, query, query, query, query, query,
                query, query, query, studentId,
                query, query, query, query, query, query, query, query, query, studentId, query, query, query,
                query, query, query, query, studentId, query, query, query, query, query, studentId, query, query,
                studentId,
                query, query, studentId, query, query, query, studentId, query, query, studentId, query, query,
                studentId, query, query, query, query, query, query, studentId, query, query, query, studentId,
                studentId, query, query, studentId,
                query, query, query, studentId, query, query, studentId, studentId, query, query, studentId,
                studentId, query, query, studentId, query, query, studentId, query, query, query, query, studentId,
                query, query, query, studentId, query,
                query, query, query, query, query, query, studentId, query, query, studentId, query, query, query,
                query, query, query, studentId, query, query
        };

        final Uri baseUri2 = Uri.withAppendedPath(ProviderUris.baseUri, "searchAllData");

        // Projection, selection and sort are all null; the named query defines everything, and
        // only the arguments are passed in.
        CursorLoader cursorLoader = new CursorLoader(context, baseUri2, null, null,
                selectionArgs, null);
        return cursorLoader;
    }

    /**
     * Marks a payment reminder read, matched on alert id and student id.
     */
    public int markAlertRead(String alertId, String user_id) {
        ContentValues cv = new ContentValues();
        cv.put("isRead", "1");
        return context.getContentResolver().update(ProviderUris.paymentReminder, cv,
                "ID=? AND StudentId=?", new String[]{alertId, user_id});
    }

    /**
     * Lists staff the student may contact: active, not soft-deleted and not blocked, sorted by
     * name.
     */
    public Cursor getActiveEmployees(String studentId) {
        return context.getContentResolver().query(ProviderUris.employeeInfo, null,
                "E_StudentID=? AND Emp_IsActive=1 AND Emp_IsSoftDelete=0 AND IsBlockedCommunication=0",
                new String[]{studentId}, "E_EmpName");
    }

    /**
     * Reads the attachment rows of one parent message, keyed by message id and student id.
     */
    public Cursor getParentMessage(String studentId, String messageId) {
        return context.getContentResolver().query(ProviderUris.parentMessageAttachment, null,
                "ParentMessageID=? AND ParentMessage_StudentID=?",
                new String[]{messageId, studentId}, null);
    }

    public CursorLoader searchExamResults(String studentId, String searchString,
                                   String orderBy) {
        String query = "%" + searchString + "%";

        // Positional arguments for the exam-result search; their order must match the placeholders
        // of searchAllExamResultData one for one.
        String[] selectionArgs = new String[]{studentId, query, query, query, query, query, query,
                query, query, studentId, query, query, query, query, query, query,
                query, query, query, studentId, query, query, query, query, query,
                query, query, studentId, query, query, query, query, query, studentId, query, query, query,
                studentId, query, query, query, query, query, query, studentId, query, query, query};

        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "searchAllExamResultData");

        return new CursorLoader(context, uri, null, null, selectionArgs, null);
    }

    /**
     * Returns the distinct weekdays that have timetable rows for this student, leaving out the
     * student's days off, ordered by ClsDay.
     */
    public Cursor getTimeTableDays(String studentId) {
        String[] projection = new String[]{"DISTINCT ClsDay", "IsActive", "Calender_UniqueId"};
        // The join with student settings keeps only timetable rows for the class now set for the
        // student. The master join ties each row to its calendar through Calender_UniqueId.
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "[tbl_TimeTable] tt \n" +
                "join [tbl_TimeTableMaster] tm on tm.[UniqueID]= tt.[Calender_UniqueId] AND " +
                "studentId=tt.[Server_StudentID] \n" +
                "join [tbl_StudentSettings] ss on ss.[Student_ClassID]=tt.[ClassID] AND ss" +
                ".[Server_StudentID]=tt.[Server_StudentID]");
        // The first argument filters the timetable and the second feeds the day-off subquery; both
        // are the same student id.
        return context.getContentResolver().query(uri, projection, "tt.[Server_StudentID]=?" +
                        " AND " + "[ClsDay] not in (select DayId from tbl_timeTableDayOff where student_serverID=? ) ",
                new String[]{studentId, studentId}, "ClsDay");
    }

    public Cursor getMessageDetail2(String parentMessageId, String studentId) {
        final String[] projection = new String[]{"CreateDate", "CreateTime", "ParentMessage_Title",
                "ParentMessage_Body", "ParentMessageID"};
        // Reads replies to one parent message, matched on ParentMessage_MessageID and the student.
        return context.getContentResolver().query(ProviderUris.parentReply, projection,
                "ParentMessage_MessageID=? AND Server_StudentID=?", new String[]{parentMessageId, studentId}, null);
    }

    public CursorLoader searchFees(String studentId, String searchString,
                                  String orderBy) {
        String query = "%" + searchString + "%";

        // 21 positional arguments in five groups, each led by a studentId, for the fee search
        // named query.
        String[] selectionArgs = new String[]{studentId, query, query, query, query, query,
                studentId, query, query,
                studentId, query, query, query,
                studentId, query, query,
                studentId, query, query, query, query};

        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "searchAllFeesData");

        return new CursorLoader(context, uri, null, null, selectionArgs, null);
    }

    /**
     * Returns each day-off id once for the student, in no fixed order.
     */
    public Cursor getDayIds(String studentId) {
        final String[] projection = new String[]{"DISTINCT DayId"};
        return context.getContentResolver().query(ProviderUris.timeTableDayOff, projection,
                "student_serverID=? ", new String[]{studentId}, null);
    }

    /**
     * Lists available products for the student's current class and flags whether each is already
     * in the cart.
     */
    public CursorLoader getProducts(String studentId, String databaseId) {
        // didExistInCart is 1 when an active, non-deleted cart row for the same student, database
        // and product joined in. IFNULL maps a missing cart row to -1, which gives 0.
        final String[] projection = new String[]{
                "distinct p.*", "(case when IFNULL(c.[productId],-1) < 0 then 0 else 1 end) didExistInCart"
        };
        // The join with student settings on Student_ClassID keeps only products for the class the
        // student is now in.
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri,
                "[tbl_ProductList] p \n" +
                        " left join [tbl_cart] c on c.[studentId] = p.[StudentId] " +
                        "AND c.[databaseId] = p.[DatabaseId] AND c.[productId] = p.[ID] " +
                        "AND c.[isActive] =1 AND c" +
                        ".[isSoftDelete] = 0 \n join [tbl_StudentSettings] s " +
                        "on s.Server_StudentID = p.[StudentId] AND s.[Student_ClassID] = p.[StudentClassId]");

        // Sorted by product name case-insensitively, with ties broken by the newest UpdatedDate
        // first.
        return new CursorLoader(context, uri, projection, "s.Server_StudentID = ?" +
                        " AND p.[StudentId] = ? AND p.[DatabaseId] = ? AND p.[IsAvailable] =1",
                new String[]{studentId, studentId, databaseId}, " p.ProductName COLLATE NOCASE, p.[UpdatedDate] desc");
    }

    public CursorLoader searchLibrary(String studentId, String searchString,
                               String orderBy) {
        String query = "%" + searchString + "%";

        // Ten arguments; the inline markers give their positions 0-6 and 7-9 as bound by the
        // library search query.
        String[] selectionArgs = new String[]{
                studentId, query, query, query, query, query, query,/*0-6*/
                studentId, query, query/*7-9*/
        };

        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "SearchAllLibraryData");

        CursorLoader cursorLoader = new CursorLoader(context, uri, null, null,
                selectionArgs, null);
        return cursorLoader;
    }

    public Cursor getQuizList(String studentId, String databaseId) {
        String[] selectionArgs = new String[]{studentId, databaseId};
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "GetQuizList");
        return context.getContentResolver().query(uri, null, null,
                selectionArgs, null);
    }

    public CursorLoader getUnreadSectionCounts(String studentId) {
        // attendancePresent is bound at the 33rd of the 37 positions; every other position is the
        // student id.
        String attendancePresent = String.valueOf(getAttendancePresent(studentId));

        String[] selectionArgs = {
                studentId, studentId, studentId, studentId, studentId, studentId, studentId, studentId,
                studentId, studentId, studentId, studentId, studentId, studentId, studentId, studentId,
                studentId, studentId, studentId, studentId, studentId, studentId, studentId, studentId,
                studentId, studentId, studentId, studentId, studentId, studentId,
                studentId, studentId, attendancePresent, studentId, studentId, studentId, studentId};

        return new CursorLoader(context, Uri.withAppendedPath(ProviderUris.baseUri,
                "GetUnreadCountForSections"),
                null, null, selectionArgs, null);
    }

    public CursorLoader searchMessages(String studentId, String searchString,
                                String orderBy) {
        String query = "%" + searchString + "%";

        // Seven arguments; the inline markers number the positions as the message search query
        // binds them.
        String[] selectionArgs = new String[]{studentId, studentId,/*2*/ query,/*3*/ query,/*4*/
                studentId, query, query,/*7*/};

        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "searchAllMessagesData");

        return new CursorLoader(context, uri, null, null, selectionArgs, null);
    }

    /**
     * Returns the messages of one thread, matched on the parent message id and the selected
     * student.
     */
    public Cursor getMessagesByParent(String selectedStudentId, String parentMessageId) {
        return context.getContentResolver().query(ProviderUris.messages, null,
                "Server_StudentID=? AND ParentMessageID=?",
                new String[]{selectedStudentId, parentMessageId}, null);
    }

    /**
     * Builds newsletter cards. Like assignments, an original and its revisions share one id, and
     * the newest revision time drives the sort.
     */
    public CursorLoader getNewsLetterCards(String studentId, String filterByCategoryId,
                                      String orderByClause) {
        String cat = "%" + filterByCategoryId + "%";

        final String[] projection = new String[]{"distinct (case when n.[NewsLetter_UpdatedID]==0 then n" +
                ".NewsLetter_ID  else NewsLetter_UpdatedID end) as id",
                "'NewsLetter' as CardType", "'NewsLetter' as MessageType",
                "IFNULL(NU.NewsLetter_UpdateOn, n.NewsLetter_UpdateOn) UpdateOn"};

        // The first studentId binds inside the NU subquery in the URI path, then the student
        // filter, then the title and description patterns.
        String[] selectionArgs = new String[]{studentId, studentId, cat, cat};

        final Uri baseUri2 = Uri.withAppendedPath(ProviderUris.baseUri, "tbl_NewsLetter n   \n" +
                "LEFT JOIN (SELECT NewsLetter_UpdatedID NewsLetter_ID, MAX(NewsLetter_UpdateOn) NewsLetter_UpdateOn FROM tbl_NewsLetter \n" +
                "   WHERE Server_StudentID=? AND NewsLetter_IsActive=1 AND  NewsLetter_UpdatedID!='0'\n" +
                "   GROUP BY NewsLetter_UpdatedID) NU ON n.NewsLetter_ID = NU.NewsLetter_ID ");

        // Ends with "group by id", so one card is returned per newsletter id.
        String selection = "Server_StudentID=? AND (NewsLetter_Title like ? OR NewsLetter_Description" +
                " like ?) group by id";
        return new CursorLoader(context, baseUri2, projection, selection, selectionArgs,
                "cast(UpdateOn as integer) desc");
    }

    /**
     * Reports whether the "Exam Class" action is on for a branch. It is false only when the first
     * matching row has IsActive other than 1; no row or a null cursor leaves it true.
     */
    public boolean isExamClassActive(String branchId) {
        // active unless a stored row says otherwise
        boolean isActive = true;
        final String[] projection = new String[]{"IsActive"};
        Cursor cursor = context.getContentResolver().query(ProviderUris.branchAssociation, projection,
                "BranchId=? AND ActionName='Exam Class'",
                new String[]{String.valueOf(branchId)}, null);

        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex("IsActive")) != 1) {
                isActive = false;
            }
            cursor.close();
        }
        return isActive;
    }

    /**
     * Marks every assessment of the student read at once and returns how many rows changed.
     */
    public int markAllRead(String studentId) {
        ContentValues cv = new ContentValues();
        cv.put("isRead", "1");
        return context.getContentResolver().update(ProviderUris.assessmentMaster, cv,
                "StudentId=? ", new String[]{studentId});
    }

    /**
     * Returns the seller payment gateway rows for one student and database, with all columns.
     */
    public Cursor getStudentDatabaseRecords(String studentId, String databaseId) {
        return context.getContentResolver().query(ProviderUris.sellerPaymentGateway, null,
                "studentId=? AND databaseId=? ",
                new String[]{studentId, databaseId}, null);
    }

    /*-------- from part 3 --------*/


    /**
     * Builds a loader for notice cards, one row per notice id, newest update first. currUTCDate is
     * accepted but not read here.
     */
    public CursorLoader queryNoticeCards(String studentId, String searchText, String currUTCDate) {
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
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, inner);

        // The trailing "group by" rides along in the selection clause
        String selectClause = "Server_StudentID=? AND Notice_IsActive=1 AND " +
                "(IFNULL((CASE WHEN NL.[Notice_ClubMasterID]>0 THEN  NL.[Notice_Title] || ' - ' || c.[ClubName]       \n" +
                "   WHEN  NL.[Notice_GroupMasterID]>0 THEN NL.[Notice_Title]  || ' - ' || g.[GroupName] ELSE   NL.[Notice_Title] END ),NL.[Notice_Title]) like ? OR " +
                "Notice_Description like ? ) group by id ";

        // The sort casts UpdateOn to integer, so it orders newest first only while the stored
        // timestamps are numeric strings of equal length.
        return new CursorLoader(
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
    public CursorLoader queryQuizCards(String studentId, String searchText, String currUTCDate) {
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
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, inner);
        String selectClause = "QuizStudentId=? AND [IsActive]=1 AND (Name like ? OR QuizDescription like ?) ";
        // Casting the 14-digit string to integer makes the descending sort chronological for
        // values in that shape.
        return new CursorLoader(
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
    public CursorLoader queryMessageCards(String studentId, String searchText, String currUTCDate) {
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

        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, inner);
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
        return new CursorLoader(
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
                        ProviderUris.assignment,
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
                        ProviderUris.career,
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
                ProviderUris.studentAddress,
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
                        ProviderUris.quizResult,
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
                        ProviderUris.parentSurveyResult,
                        values)
                .getLastPathSegment();

        if (insertedId != null && TextUtils.isDigitsOnly(insertedId)) {
            rowsInserted = Integer.parseInt(insertedId);
        }

        return rowsInserted;
    }

    /**
     * Stores a survey result received from the server and returns the new row id or 0. Before
     * inserting, it deletes the stored result of that survey, student and database, answers first.
     */
    public int saveSurveyResult(SurveyResult result, String studentidStr, String databaseIdStr, String currDateTime) {
        int count = 0;
        int surveyId = result.getSurveyMasterID();

        String[] resultKey = new String[]{surveyId + "", studentidStr, "" + databaseIdStr};
        context.getContentResolver().delete(ProviderUris.parentSurveyResultDetail, "SurveyResultId IN (select ResultServerId from [tbl_ParentSurveyResult] where ParentSurveyId=? AND StudentId=? AND DatabaseId=?)", resultKey);
        context.getContentResolver().delete(ProviderUris.parentSurveyResult, "ParentSurveyId=? AND StudentId=? AND DatabaseId=?", resultKey);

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
                        ProviderUris.parentSurveyResult,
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
                        ProviderUris.quizResult,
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
                .update(ProviderUris.quizResult,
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
                    ProviderUris.s3Bucket,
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

            context.getContentResolver().insert(ProviderUris.s3Bucket,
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
                ProviderUris.sellerPaymentGateway,
                configValues).getLastPathSegment());

    }

    /**
     * Deletes every timeTableDayOff row for the given student server id. It returns 0 whatever the
     * provider reports as deleted.
     */
    public int deleteTimeTableDaysOff(String studentServerId) {
        context.getContentResolver()
                .delete(ProviderUris.timeTableDayOff, "student_serverID=?", new String[]{studentServerId});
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
                ProviderUris.sessionData,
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
                .update(ProviderUris.students, studentValues, studentCondition,
                        new String[]{studentServerId});
        // Only when no row matched is a new one inserted, so repeated saves of the same student
        // keep a single row.
        if (count < 1) {
            String insertedId = context.getContentResolver()
                    .insert(
                            ProviderUris.students,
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
                        ProviderUris.feeManagement,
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
                .query(ProviderUris.studentAddress,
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
                        ProviderUris.studentAddress,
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
     * Inserts a GPS setting row, which takes the place of a stored one of the same ID, student and
     * database, and returns the parsed row id. A non-numeric last segment throws
     * NumberFormatException.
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

        return Integer.parseInt(context.getContentResolver().insert(ProviderUris.gpsSetting,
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
                ProviderUris.students,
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
                        ProviderUris.studentAddress,
                        values,
                        "StudentId=? AND databaseId=? ",
                        new String[]{studentIdStr, databaseIdStr}
                );

        if (rowsUpdated == 0) {

            // The same values, including the key columns, are reused for the insert, so the new
            // row carries the student and database ids.
            context.getContentResolver().insert(
                    ProviderUris.studentAddress,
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
                .delete(ProviderUris.cart, "id=? AND [studentId] = ? AND [databaseId] =?", new String[]{tid, studentIdStr, databaseIdStr});
        return count;
    }

    /**
     * Deletes all cart rows for the student and database and returns the deleted count.
     */
    public int deleteByStudentDatabase(String studentId, String databaseIdstr) {
        int count = context.getContentResolver()
                .delete(ProviderUris.cart, "[studentId] = ? AND [databaseId] =?", new String[]{studentId, databaseIdstr});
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
                        ProviderUris.galleryDetailLikes,
                        values,
                        "ID=? AND DatabaseID=?",
                        new String[]{updatedId + "", databaseId}
                );

        if (rowsUpdated == 0) {

            // CreatedDate is added only on the insert path, so an existing row keeps its original
            // creation date while UpdatedDate moves forward.
            values.put("CreatedDate", updatedDate);

            String insertedId = context.getContentResolver().insert(
                    ProviderUris.galleryDetailLikes,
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
                        ProviderUris.galleryLikeComments,
                        values,
                        "GalleryID=? AND DatabaseID=?",
                        new String[]{galleryId + "", databaseId}
                );

        if (count < 1) {
            String insertedId = context.getContentResolver().insert(
                    ProviderUris.galleryLikeComments,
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
                ProviderUris.galleryComments,
                values).getLastPathSegment();

        if (insertedId != null && TextUtils.isDigitsOnly(insertedId)) {
            count = Integer.parseInt(insertedId);
        }

        return count;

    }

    /*-------- from part 4 --------*/

    
    /**
     * Returns the number of library rows the provider reports as changed, so 0 means no row
     * matched the issue, student and database ids together.
     */
    public int updatePenalty(String id, String studentId, String databaseId,
                             String penalty, String totalPenaltyPaid, String updateDate){
        // Strips dashes, the T separator and colons so the stored value is pure digits:
        // yyyy-MM-ddTHH:mm:ss becomes yyyyMMddHHmmss. A null updateDate throws here, before any
        // write.
        updateDate = updateDate.replaceAll("-","").replaceAll("T","").replaceAll(":","");
        ContentValues cv = new ContentValues();
        cv.put("TotalPenaltyPaid", totalPenaltyPaid);
        cv.put("Penalty", penalty);
        cv.put("UpdatedOn", updateDate);
        return context.getContentResolver().update(ProviderUris.libraryItems, cv, "IssueID=? AND StudentId=? AND DatabaseId=? ",
                new String[]{id, studentId, databaseId});
    }
    /**
     * Inserts one parent-message row and returns the new row id parsed from the last path segment
     * of the returned URI. If the provider returns null or a non-numeric segment, the call throws
     * instead of returning.
     */
    public int insertParentMessage(String studentId, String id,
                                    String createdTime, String createdDate,
                                    String title, String body, String createOn, String messageUniqueId){

        // This input is expected with a space rather than a T, so spaces are removed here:
        // yyyy-MM-dd HH:mm:ss becomes yyyyMMddHHmmss, which is stored as ParentMessageUpdatedOn.
        String updateDate = createOn.replace("-","").replace(" ","").replace(":","");
        ContentValues cv = new ContentValues();
        cv.put("ParentMessageID", id);
        cv.put("CreateTime", createdTime);
        cv.put("CreateDate", createdDate);
        cv.put("ParentMessage_Title", title);
        cv.put("ParentMessage_Body", body);
        cv.put("ParentMessageCreateOn", createOn);
        // System date and time start as empty strings, and the message id starts at 0. The row is
        // flagged as individual and already read, so it never arrives as unread.
        cv.put("SystemDate","");
        cv.put("SystemTime","");
        cv.put("Server_StudentID", studentId);
        cv.put("ParentMessage_MessageID", 0);
        cv.put("ParentMessage_MessageType","Parent Message");
        cv.put("ParentMessageUpdatedOn",updateDate);
        cv.put("MessageUniqueId",messageUniqueId);
        cv.put("IsIndividual",1);
        cv.put("isRead",1);
        Uri inserted = context.getContentResolver().insert(ProviderUris.parentReply, cv);
        return Integer.parseInt(inserted.getLastPathSegment());
    }
	/**
	 * Records the local logo and image paths and their downloaded flags for one advertisement. The
	 * row is matched on both the advert id and the user id that insertAdvertisements stamped onto
	 * it.
	 */
	public int updateAdvertisementMedia(String advtUserId, String advtId,
			String advtLogo,String advtImage ,boolean imageDownloaded,boolean logoDownloaded) {
		
		ContentValues cv = new ContentValues();
		cv.put("Advt_Logo", advtLogo);
		cv.put("Advt_Image", advtImage);
		cv.put("Advt_Logo_isDownloaded", logoDownloaded);
		cv.put("Advt_Image_isDownloaded", imageDownloaded);
		
		// The argument array lists advtId before advtUserId to match the order of the two
		// placeholders. Swapping them would match no row, and the method would return 0.
		return context.getContentResolver().update(ProviderUris.advertisement, cv, 
				"Advt_ID=? AND AdvtUser_Id=?" ,
				new String[]{advtId, advtUserId});
	}

    /**
     * Toggles IsAvailable on one product row. The boolean goes through ContentValues as a Boolean
     * and is left to the provider to store.
     */
    public int updateAvailability(String id, String studentServerId,
                                  String databaseId, boolean enabled) {
        ContentValues cv = new ContentValues();
        cv.put("IsAvailable", enabled);
        String where = "ID=? AND StudentId= ? AND DatabaseId=?";
        return context.getContentResolver().update(ProviderUris.productList, cv, where,
                new String[]{id, studentServerId, databaseId});
    }


    /**
     * Keyed only by StudentServer_ID, so every local row with that server id is updated. The
     * return value counts them.
     */
    public int updateStudent(String id, String profileImageName, String name, boolean active, boolean softDelete, boolean premium, String className, String rfid) {
        ContentValues cv = new ContentValues();
        cv.put("isActive", active);
        cv.put("StudentSoftDelete", softDelete);
        cv.put("Branch_IsPremium", premium);
        cv.put("serverImagePath", profileImageName);
        cv.put("Student_FirstName", name);
        cv.put("Class_Name", className);
        cv.put("Class_Name", className);
        cv.put("RFID", rfid);
        String where = "StudentServer_ID=?";
        return context.getContentResolver().update(ProviderUris.students, cv, where, new String[]{id});
    }
    /**
     * Writes a quiz outcome and its sync state onto the result row for one quiz, student and
     * database. The server-assigned result id is stored with it, so later syncs can refer to the
     * server record.
     */
    public int updateQuizResult(String quizMasterId, String studentMasterId, boolean isQuizCompleted,
                                String quizAppCompleteDateTime, String quizCompletionType,
                                String updatedDate, float percentage, int totalAttempted, int totalCorrectAnswer,
                                int totalQuestions, String databaseId, String quizResultServerId, boolean isSync, String quizLastSyncDateTime) {
        // Logs the server id at error level on every call, whether or not the update succeeds.
        Log.e("updateQuizResult","quizResultServerId "+quizResultServerId);
        ContentValues cv = new ContentValues();
        cv.put("IsQuizCompleted", isQuizCompleted);
        cv.put("QuizCompleteAppDateTime", quizAppCompleteDateTime);
        cv.put("QuizCompletionType", quizCompletionType);
        cv.put("UpdatedDate", updatedDate);
        cv.put("Percentage", percentage);
        cv.put("TotalAttempted", totalAttempted);
        cv.put("TotalCorrectAnswer", totalCorrectAnswer);
        cv.put("TotalQuestion", totalQuestions);
        cv.put("QuizResultServerId", quizResultServerId);
        cv.put("QuizResultIsSynced", isSync);
        cv.put("QuizlastSyncDateTime", quizLastSyncDateTime);
        // The three selection values follow the order QuizMasterID, StudentMasterID,
        // QuizResultDatabaseId. The method parameters arrive in a different order, so the array is
        // built explicitly.
        return context.getContentResolver().update(ProviderUris.quizResult, cv,
                "QuizMasterID=? " +
                        "AND StudentMasterID=? " +
                        "AND QuizResultDatabaseId=?",
                new String[]{quizMasterId, studentMasterId, databaseId});
    }
    /**
     * Marks a parent survey result as completed or not, records its server id and whether it has
     * been uploaded, and matches the row on survey, student and database id.
     */
    public int updateSurveyResult(String parentSurveyId, String studentId, boolean completeStatus, String appDateTime,String completionType,String updatedDateStr, int totalAttempted, int totalQuestion, String databaseId,String resultId,boolean isSyncUp,String lastSyncDateTime) {
        Log.e("updateSurveyResult","surveyResultServerId "+resultId);
        ContentValues cv = new ContentValues();
        cv.put("IsSurveyCompleted", completeStatus);
        cv.put("SurveyCompleteAppDateTime" , appDateTime);
        cv.put("SurveyCompletionType", completionType);
        cv.put("TotalAttempted", totalAttempted);
        cv.put("TotalQuestion", totalQuestion);
        cv.put("ResultServerId",resultId);
        cv.put("isUploaded",isSyncUp);
        cv.put("lastSyncDateTime",lastSyncDateTime);
        return context.getContentResolver().update(ProviderUris.parentSurveyResult , cv,
                "ParentSurveyId=? AND StudentId=? AND DatabaseId=?",
                new String[]{parentSurveyId, studentId, databaseId});
    }
    /**
     * Each attachment becomes one ContentValues, placed at the running index. The array is sized
     * to the list, so every slot is filled. An empty list sends a zero-length array, and a null
     * list throws.
     */
    public int insertAssignmentAttachments(ArrayList<AssignmentAttachment> assignmentAttachments) {
        ContentValues[] cv = new ContentValues[assignmentAttachments.size()];
        int index = 0;
        for (AssignmentAttachment assignmentAttachment : assignmentAttachments) {
            ContentValues cvPost = new ContentValues();
            cvPost.put("AssignementAttachment_ID", assignmentAttachment.getAssignementAttachmentID());
            cvPost.put("AssignementAttachment_AssignementID", assignmentAttachment.getAssignementAttachmentAssignementID());
            cvPost.put("AssignementAttachment_ActualName", assignmentAttachment.getAssignementAttachmentActualName());
            cvPost.put("AssignementAttachment_FileSize", assignmentAttachment.getAssignementAttachmentFileSize());
            cvPost.put("AssignementAttachment_URL", assignmentAttachment.getAssignementAttachmentUrl());
            cv[index++] = cvPost;
        }
        return context.getContentResolver().bulkInsert(ProviderUris.assignmentAttachment, cv);
    }
	/**
	 * Bulk-inserts advertisements and stamps each row with the given user id.
	 * updateAdvertisementMedia later needs that id to find the row.
	 */
	public int insertAdvertisements(ArrayList<Advertisement> advt, String userId) {
		int index = 0;
		ContentValues[] cv = new ContentValues[advt.size()];
		
		for (Advertisement loopadv : advt) {
			ContentValues cvPost = new ContentValues();
			cvPost.put("Advt_ID", loopadv.getAdvt_ID());
			cvPost.put("Advt_Title", loopadv.getAdvt_Title());
			cvPost.put("Advt_SponsorContent", loopadv.getAdvt_SponsorContent());
			cvPost.put("Advt_Description", loopadv.getAdvt_Description());
			cvPost.put("Advt_Logo", loopadv.getAdvt_Logo());
			// The downloaded flags are copied from the model, so adverts downloaded before a
			// refresh keep their flags instead of being reset.
			cvPost.put("Advt_Logo_isDownloaded", loopadv.isAdvt_Logo_isDownloaded());
			cvPost.put("Advt_Image", loopadv.getAdvt_Image());
			cvPost.put("Advt_Image_isDownloaded", loopadv.isAdvt_Logo_isDownloaded());
			cvPost.put("Advt_IsActive", loopadv.isAdvt_IsActive());
			cvPost.put("Advt_Position", loopadv.getAdvt_Position());
			cvPost.put("Advt_SponsorLink", loopadv.getAdvt_SponsorLink());
			cvPost.put("AdvtUser_ViewCount", loopadv.getAdvtUser_ViewCount());
			cvPost.put("AdvtUser_ClickCount", loopadv.getAdvtUser_ClickCount());
			cvPost.put("Advt_UpdatedDateTime", loopadv.getLeafUpdatedDate());

            // Every row in the batch gets the same user id, so one call covers one user's
            // advertisements.
            cvPost.put("AdvtUser_Id", userId);
			cv[index++] = cvPost;
		}
		return context.getContentResolver().bulkInsert(ProviderUris.advertisement, cv);
	}

    /**
     * Bulk-inserts careers for one student and database after normalising each creation timestamp.
     * A career whose creation date is null throws before anything is written.
     */
    public int insertCareers(ArrayList<CareerDetail> careers,String studentId, String databaseId) {
        int index = 0;
        ContentValues[] cv = new ContentValues[careers.size()];

        for (CareerDetail career : careers) {

            String careerCreateOn = career.getCareerCreatedOn();

            // The timestamp is reshaped in two steps. yyyy-MM-ddTHH:mm:ss.fff first becomes
            // yyyy-MM-dd HH:mm:ss.fff, and then the fraction is cut at the first dot, giving
            // yyyy-MM-dd HH:mm:ss for Career_CreatedOn.
            careerCreateOn = careerCreateOn.replace("T", " ");

            if (careerCreateOn.contains(".")) {
                careerCreateOn = careerCreateOn.substring(0, careerCreateOn.indexOf("."));
            }
            // The trimmed creation time, stripped of spaces, colons and dashes, gives the
            // digit-only update marker yyyyMMddHHmmss.
            String updateOn = careerCreateOn.replace(" ", "")
                    .replace(":", "")
                    .replace("-", "");

            ContentValues cvnews = new ContentValues();
            cvnews.put("Career_ID", career.getCareerID());
            cvnews.put("Career_Title", career.getCareerTitle());
            cvnews.put("Server_StudentID", studentId);
            cvnews.put("Career_DatabaseId", databaseId);
            cvnews.put("Career_Description", career.getCareerDescription());

            cvnews.put("Career_CreatedBy", career.getCareerCreatedBy());
            cvnews.put("Career_CreatedOn", careerCreateOn);
            cvnews.put("Career_IsActive", career.isCareerIsActive());
            cvnews.put("Career_Attachment", career.getCareerAttachment());
            cvnews.put("Career_For", career.getCareerFor());
            cvnews.put("Career_UpdatedID", career.getCareerUpdateId());
            // Missing group or club ids are stored as the string 0 rather than null, so these
            // columns always hold a value.
            cvnews.put("Career_GroupMasterID", career.getGroupMasterId() == null ? "0" : career.getGroupMasterId());
            cvnews.put("Career_ClubMasterID", career.getClubMasterId() == null ? "0" : career.getClubMasterId());
            cvnews.put("Career_UpdateOn", updateOn);
            cv[index++] = cvnews;

        }

        int allCareerInserted = context.getContentResolver().bulkInsert(ProviderUris.career, cv);
        return  allCareerInserted;
    }

    /**
     * Bulk-inserts assessments and tags each row with the caller's student, database and session
     * ids. isRead starts at 0, so every inserted assessment begins unread.
     */
    public int insertAssessments(ArrayList<AssessmentMaster> assessments, String studentId, String databaseId, String sessionId) {
        int index = 0;
        ContentValues[] cv = new ContentValues[assessments.size()];
        for (AssessmentMaster assessmentMaster : assessments) {
            String updateTime = "";

            String time = assessmentMaster.getCreatedDate();
            String updatedTime = assessmentMaster.getUpdatedDate();
            // Only the creation date has its T replaced and its fractional seconds cut. It serves
            // as the fallback update time when the server sends no update date.
            time = time.replace("T", " ");
            if (time.contains(".")) {
                time = time.substring(0, time.indexOf("."));
            }
            updateTime = time;

            // A non-blank server update date replaces the fallback. The replace chain below then
            // removes spaces, colons, dashes and T from whichever value was chosen.
            if (updatedTime != null && updatedTime.trim().length() != 0) {
                updateTime = updatedTime;
            }
            updateTime =  updateTime.replace(" ", "")
                    .replace(":", "")
                    .replace("-","")
                    .replace("T", "");

            ContentValues assessment = new ContentValues();
            assessment.put("ID", assessmentMaster.getID());
            assessment.put("StudentId", studentId);
            assessment.put("DatabaseID", databaseId);
            assessment.put("BranchID", assessmentMaster.getBranchMasterID());
            assessment.put("SessionID", sessionId);
            assessment.put("AssessmentScheduleID", assessmentMaster.getAssessmentScheduleID());
            assessment.put("AssessmentName", assessmentMaster.getAssessmentName());
            assessment.put("AssessmentDate", assessmentMaster.getAssessmentDate());
            assessment.put("IsTimed", assessmentMaster.getIsTimed());

            assessment.put("Duration", assessmentMaster.getDuration());
            assessment.put("CreatedBy", assessmentMaster.getCreatedBy());
            // CreatedDate is stored exactly as received. The normalised form goes only into
            // UpdatedDate.
            assessment.put("CreatedDate", assessmentMaster.getCreatedDate());
            assessment.put("UpdatedBy", assessmentMaster.getUpdatedBy());
            assessment.put("UpdatedDate", updateTime);
            assessment.put("IsSoftDelete", assessmentMaster.getIsSoftDelete());
            assessment.put("FromTime", assessmentMaster.getFromTime());
            assessment.put("ToTime", assessmentMaster.getToTime());
            assessment.put("TotalQuestion", assessmentMaster.getTotalQuestion());
            assessment.put("TotalAttempted", assessmentMaster.getTotalAttempted());
            assessment.put("TotalCorrectAnswer", assessmentMaster.getTotalCorrectAnswer());
            assessment.put("TotalMarks", assessmentMaster.getTotalMarks());
            assessment.put("MaxMarks", assessmentMaster.getMaxMarks());
            assessment.put("AvgMarks", assessmentMaster.getAvgMarks());
            assessment.put("IsPublished", assessmentMaster.getIsPublished());
            assessment.put("isRead", 0);
            assessment.put("IsCancel", assessmentMaster.getIsCancel());
            assessment.put("WrongQuestion", assessmentMaster.getWrongQuestion());
            cv[index++] = assessment;
        }
        int insertCount = context.getContentResolver().bulkInsert(ProviderUris.assessmentMaster, cv);
        return insertCount;
    }

    /**
     * Bulk-inserts branch association rows. Unlike the other inserts here, they carry no student
     * or database id.
     */
    public int insertBranchAssociations(List<BranchAssociation> branchAssociationList) {
        int index = 0;
        ContentValues[] cv = new ContentValues[branchAssociationList.size()];
        for (BranchAssociation branchAssociation : branchAssociationList) {
            ContentValues cvnews = new ContentValues();
            cvnews.put("IsActive", branchAssociation.getIsActive());
            cvnews.put("BranchId", branchAssociation.getBranchId());
            cvnews.put("AssociationDate", branchAssociation.getAssociationDate());
            cvnews.put("ActionName", branchAssociation.getActionName());
            cv[index++] = cvnews;

        }

        int allCareerInserted = context.getContentResolver().bulkInsert(ProviderUris.branchAssociation, cv);
        return  allCareerInserted;
    }
    /**
     * Bulk-inserts contact details for each branch, all stamped with one student id. Several
     * columns are filled from the model's vision getters, for example SchoolCompleteAddress from
     * getVisionAddress.
     */
    public int insertContactUs(List<ContactUs> contactUsList, String studentId) {

        int index = 0;
        ContentValues[] cv = new ContentValues[contactUsList.size()];
        for (ContactUs contactUs : contactUsList) {
            ContentValues cvnews = new ContentValues();
            cvnews.put("Branch_Name", contactUs.getBranchName());
            cvnews.put("Branch_LandlineNo", contactUs.getBranchLandlineNo());
            cvnews.put("Branch_ContactPersonNo", contactUs.getVisionContactPerson());
            cvnews.put("Branch_EmailID", contactUs.getBranchEmailID());
            cvnews.put("BranchLogo", contactUs.getBranchLogo());
            cvnews.put("Emp_FirstName", contactUs.getEmpFirstName());
            cvnews.put("PrincipalContact", contactUs.getVisionMobileNo());
            cvnews.put("PrincipalEmail", contactUs.getPrincipalEmail());
            cvnews.put("SupportMail", contactUs.getSupportMail());
            cvnews.put("Server_StudentID", studentId);
            cvnews.put("Student_PrimaryMobileNo", contactUs.getStudentPrimaryMobileNo());
            cvnews.put("Student_PrimaryEmailID", contactUs.getStudentPrimaryEmailID());
            cvnews.put("SchoolCompleteAddress", contactUs.getVisionAddress());
            cvnews.put("schoolEmailID", contactUs.getVisionEmailID());
            cvnews.put("schoollandlineno", contactUs.getVisionLandlineNo());
            cvnews.put("BranchHeadName", contactUs.getBranchHeadName());
            cvnews.put("Vision_Details", contactUs.getVisionDetails());
            cvnews.put("Vision_Url", contactUs.getVisionImage());
            cvnews.put("Vision_AboutInstitution", contactUs.getVisionAboutInstitution());
            cvnews.put("Vision_WebSite", contactUs.getVisionURL());
            cv[index++] = cvnews;
        }

        int allContactInserted = context.getContentResolver().bulkInsert(ProviderUris.contactUs, cv);
        return allContactInserted;
    }

    /**
     * Bulk-inserts the student's clubs and keeps each club's transport flag alongside its active
     * flag.
     */
    public int insertClubs(List<Club> clubList, String studentId, String databaseId) {
        int index = 0;
        ContentValues[] cv = new ContentValues[clubList.size()];
        for (Club club : clubList) {
            ContentValues cvnews = new ContentValues();
            cvnews.put("ClubID", club.getClubID());
            cvnews.put("ClubName", club.getClubName());
            cvnews.put("ClubIsActive", club.isClubIsActive());
            cvnews.put("Club_StudentID", studentId);
            cvnews.put("Club_DatabaseId", databaseId);
            cvnews.put("isTransportClub", club.isTransportClub());
            cv[index++] = cvnews;
        }
        return context.getContentResolver().bulkInsert(ProviderUris.club, cv);
    }

    /**
     * Bulk-inserts the delivery options for one product, scoped to a student and a database. A
     * null option name throws at the comparison below.
     */
    public int insertDeliveryOptions(List<DeliveryOption> deliveryOptionList,String productId, String studentServerId, String databaseId) {
        int index = 0;
        ContentValues[] cv = new ContentValues[deliveryOptionList.size()];
        for (DeliveryOption deliveryOption : deliveryOptionList) {
            ContentValues cvnews = new ContentValues();
            String deliveryOptionName = deliveryOption.getName();
            // The match ignores case, so CUSTOMER ADDRESS is also stored under the display name
            // Your Address. All other names are stored unchanged.
            if(deliveryOptionName.equalsIgnoreCase("Customer Address")){
                deliveryOptionName= "Your Address";
            }
            cvnews.put("ID", deliveryOption.getID());
            cvnews.put("ProductId", productId);
            cvnews.put("StudentId", studentServerId);
            cvnews.put("DatabaseID", databaseId);
            cvnews.put("Name", deliveryOptionName);
            cvnews.put("Code", deliveryOption.getCode());
            cv[index++] = cvnews;
        }
        return context.getContentResolver().bulkInsert(ProviderUris.deliveryOptions, cv);
    }

    /**
     * Writes one link row per issue id, all under the same receipt. Each array entry produces its
     * own row, so a repeated id is sent twice.
     */
    public int insertReceiptIssues(String[] issueIds, String receiptId, String studentId, String databaseId) {
        int index = 0;
        ContentValues[] cv = new ContentValues[issueIds.length];
        for (String id : issueIds) {
            ContentValues values = new ContentValues();
            values.put("ReceiptId", receiptId);
            values.put("IssueId", id);
            values.put("StudentId", studentId);
            values.put("DatabaseId", databaseId);
            cv[index++] = values;
        }

        return context.getContentResolver().bulkInsert(ProviderUris.libraryReceiptDetails, cv);
    }
    /**
     * Returns every column of the student-info rows whose server id equals the given int,
     * converted to its decimal string for the placeholder.
     */
    public Cursor queryStudentInfo(int studentId) {
        return context.getContentResolver().query(
                ProviderUris.studentInfo,
                null,
                "StudentInfo_StServerID=?",
                new String[]{String.valueOf(studentId)},
                null);
    }

    /**
     * Returns the id, author name, date and text of one gallery's comments in one database, newest
     * first.
     */
    public Cursor queryGalleryComments(int galleryId, String databaseId) {

        String selectionArgs[] = {galleryId+"", databaseId};
        String projection[] = {
                "ID",
                "StudentName",
                "CreatedDate",
                "Comment"};
        Cursor cursor = context.getContentResolver().query(
                ProviderUris.galleryComments,
                projection,
                "GalleryID=? AND DatabaseID=?",
                selectionArgs,
                "CreatedDate desc");
        return cursor;
    }
    /**
     * Queries the provider's named GetAssignmentList path rather than a table. The student id is
     * passed twice and followed by the work-type filter.
     */
    public Cursor queryAssignmentList(String studentServerId, int assignmentType) {
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "GetAssignmentList");
        // The third argument is an extra SQL filter appended by the provider's named query
        String queryTwo = "";
        // Type 0 selects work type 1 and type 1 selects work type 2. Any other value passes an
        // empty string, which adds no work-type condition.
        switch (assignmentType) {
            case 0:
                queryTwo = "AND Assignment_WorkType='1'";
                break;
            case 1:
                queryTwo = "AND Assignment_WorkType='2'";
                break;
        }
        String[] selectionParams = new String[]{studentServerId, studentServerId, queryTwo};
        return context.getContentResolver().query(uri, null, null, selectionParams, null);
    }
    /**
     * Queries the named GetAttendanceAfterDate path with eight positional values. The first four
     * use the dates as given, and the last two use the dates with T replaced by a space, so
     * yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm:ss.
     */
    public Cursor queryAttendanceAfterDate(String studentServerId, String startDate, String endDate, String databaseID) {

        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "GetAttendanceAfterDate");

        String[] selectionParams = new String[]{
                studentServerId, startDate, endDate, databaseID,
                studentServerId, studentServerId, startDate.replace("T", " "), endDate.replace("T", " ")
        };

        return context.getContentResolver().query(uri, null, null, selectionParams, null);

    }
    /**
     * The selection is null, so every placeholder belongs to the provider's own query for this
     * URI. The 81 values are bound strictly by position, and adding, removing or reordering one
     * shifts every later binding.
     */
    public Cursor queryStudentRecords(String studentId, String databaseId, String fromDate, String toDate, String currentDate) {
        Uri uri = ProviderUris.wallPost;
        // Positional arguments for the provider's prebuilt query on this URI
        String[] selectionParams = new String[]
                {
                        studentId, studentId, studentId, studentId, studentId, studentId, studentId, studentId,
                        studentId, studentId, studentId, databaseId, studentId, toDate, toDate, currentDate,
                        studentId, studentId, studentId, studentId, fromDate, studentId, studentId, studentId,
                        studentId, studentId, toDate, toDate,
                        currentDate, studentId, studentId, studentId, studentId, studentId, studentId, studentId,
                        fromDate, studentId, studentId, fromDate, studentId, studentId, studentId, studentId,
                        studentId, studentId, fromDate, studentId, fromDate, studentId, fromDate, studentId,
                        fromDate, studentId, fromDate, studentId, studentId, studentId, fromDate, studentId,
                        fromDate, studentId, studentId, fromDate, studentId, studentId, fromDate, studentId,
                        fromDate, studentId, fromDate, studentId, fromDate, studentId, fromDate, studentId,
                        fromDate, studentId, fromDate, studentId, fromDate
                };
        return context.getContentResolver().query(uri, null, null, selectionParams, null);
    }
    /**
     * Returns one exam's subjects for a student, with subject names joined in and ordered by exam
     * date.
     */
    public Cursor queryExamSubjects(String studentServerId, String examId, boolean byNotification) {
        String []projection = new String[]{
                "ID",
                "ExamSubjectSubjectID",
                "ExamSubjectExamDate",
                "ExamSubjectExamFromTime",
                "ExamSubjectExamToTime",
                "Subject_Name"};
        String []selectionParams = null;
        // Opened from a notification, the query matches ExamSubjectActiveStatus 0. Otherwise it
        // matches 1.
        if(byNotification){
             selectionParams = new String[]{examId, studentServerId,
                    "0"};

        }else{
             selectionParams = new String[]{examId, studentServerId,
                    "1"};
        }

        // Join of exam subjects and subjects, passed to the provider as a raw table expression
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "" +
                "[tbl_ExamSubject] es " +
                "join [tbl_Subject] s " +
                "on s.[Subject_ID] = es.[ExamSubjectSubjectID] " +
                "AND s.[Subject_StudentID]= es.[ExamSubjectStudentServerId]");
        // The selection uses the es alias, so it only works with the aliased join expression
        // appended to the URI above.
        return context.getContentResolver().query(
                uri,
                projection,
                "es.[ExamSubjectExamID]=? AND es.[ExamSubjectStudentServerId] =? AND es.[ExamSubjectActiveStatus]=?",
                selectionParams,
                "ExamSubjectExamDate");
    }

    /**
     * Inserts a library penalty receipt and returns the provider's URI for the new row. The
     * receipt id, issue id, student id and database id are first passed to saveReceiptIssue.
     */
    public Uri insertPenaltyReceipt(String id, String studentId, String databaseId,
                             String notUsed, String issueId, String content,
                             String receiptUrl, String collectedDate,
                             String collectedBy, boolean isDeclined, String penalty,
                             String title, boolean isPaid, String receiptNo){
        // Turns the collection timestamp into the digit-only UpdatedOn marker, so
        // yyyy-MM-ddTHH:mm:ss becomes yyyyMMddHHmmss. CreatedOn keeps the original string.
        String updateDate = collectedDate.replaceAll("-","").replaceAll("T","").replaceAll(":","");
        ContentValues cv = new ContentValues();
        cv.put("ID", id);
        cv.put("StudentId", studentId);
        cv.put("DatabaseId", databaseId);
        cv.put("IssueID", issueId);
        cv.put("Content", content);
        cv.put("ReceiptURL", receiptUrl);
        cv.put("CreatedOn", collectedDate);
        cv.put("CollectedBy", collectedBy);
        cv.put("IsDeclined", isDeclined);
        cv.put("PenaltyAmount", penalty);
        cv.put("Title", title);
        cv.put("UpdatedOn", updateDate);
        cv.put("IsPaid", isPaid);
        cv.put("ReceiptNo", receiptNo);
        cv.put("isSoftDelete", 0);
        // This runs before the receipt insert, so it has already happened even if the insert below
        // returns null.
        saveReceiptIssue(id, issueId, studentId, databaseId);
        return context.getContentResolver().insert(ProviderUris.libraryReceipt, cv);
    }
    /**
     * Inserts a fee-receipt row and returns its URI. A null update date is allowed and is stored
     * as null.
     */
    public Uri insertPost( String studentId,
                           String databaseId, String id, boolean isCanceled, String content,
                          String receiptUrl, String postedBy,
                          String leafUpdatedDate, boolean isDeclined) {
        if (leafUpdatedDate != null) {
            // Removes T, dashes and colons, so yyyy-MM-ddTHH:mm:ss becomes yyyyMMddHHmmss. This
            // matches the marker format used by the other inserts.
            leafUpdatedDate = leafUpdatedDate.replace("T", "")
                    .replaceAll("-", "")
                    .replaceAll(":", "");
        }
        ContentValues cv = new ContentValues();
        cv.put("ID", id);
        cv.put("StudentID", studentId);
        cv.put("DatabaseID", databaseId);
        cv.put("IsCancel", isCanceled);
        cv.put("Content", content);
        cv.put("ReceiptURL", receiptUrl);
        cv.put("LeafUpdatedDate", leafUpdatedDate);
        cv.put("PostedBy", postedBy);
        cv.put("IsDeclined", isDeclined);
        return context.getContentResolver().insert(ProviderUris.feeReceipt, cv);
    }
    /**
     * Deletes every parent row and every student row, since a null selection matches all rows, and
     * then calls clearTables(false) for the remaining data.
     */
    public void clearAll() {
        context.getContentResolver().delete(ProviderUris.parents, null, null);
        context.getContentResolver().delete(ProviderUris.students, null, null);
        clearTables(false);
    }

    /*-------- from part 5 --------*/



    /**
     * Deletes every row of each listed URI, since each call passes a null selection and null args.
     * The calls are independent, so one that throws stops all later ones and leaves the earlier
     * tables already empty.
     */
    public void clearTables(boolean isAssametrics) {
        // Only when the flag is set are the students table and the session's registered flag
        // cleared too; otherwise student records and registration survive the wipe.
        if(isAssametrics){
            context.getContentResolver().delete(ProviderUris.students,null,null);
            UserSession.getInstance(context).setRegistered(false);
        }

        // From here on the same unconditional delete runs for every content table, the last-sync
        // timestamps and the menu, so the next sync starts from nothing.
        context.getContentResolver().delete(ProviderUris.advertisementAttachment,null,null);
        context.getContentResolver().delete(ProviderUris.assignment,null,null);
        context.getContentResolver().delete(ProviderUris.assignmentAttachment,null,null);
        context.getContentResolver().delete(ProviderUris.advertisement,null,null);
        context.getContentResolver().delete(ProviderUris.attachment,null,null);
        context.getContentResolver().delete(ProviderUris.attendance,null,null);
        context.getContentResolver().delete(ProviderUris.club,null,null);
        context.getContentResolver().delete(ProviderUris.branchAssociation,null,null);
        context.getContentResolver().delete(ProviderUris.career,null,null);
        context.getContentResolver().delete(ProviderUris.careerAttachment,null,null);
        context.getContentResolver().delete(ProviderUris.clubClass,null,null);
        context.getContentResolver().delete(ProviderUris.contactUs,null,null);
        context.getContentResolver().delete(ProviderUris.employeeInfo,null,null);

        context.getContentResolver().delete(ProviderUris.events,null,null);
        context.getContentResolver().delete(ProviderUris.exam,null,null);
        context.getContentResolver().delete(ProviderUris.examAttachment,null,null);
        context.getContentResolver().delete(ProviderUris.examOtherResultDetail,null,null);
        context.getContentResolver().delete(ProviderUris.examOtherResultSkillDetail,null,null);
        context.getContentResolver().delete(ProviderUris.examOtherSkills,null,null);
        context.getContentResolver().delete(ProviderUris.examOtherSubType,null,null);

        context.getContentResolver().delete(ProviderUris.examSubject,null,null);
        context.getContentResolver().delete(ProviderUris.examTerm,null,null);
        context.getContentResolver().delete(ProviderUris.examType,null,null);
        context.getContentResolver().delete(ProviderUris.feeManagement,null,null);
        context.getContentResolver().delete(ProviderUris.examResult,null,null);
        context.getContentResolver().delete(ProviderUris.examSubjectResult,null,null);

        context.getContentResolver().delete(ProviderUris.examNew,null,null);
        context.getContentResolver().delete(ProviderUris.examSubjectNew,null,null);
        context.getContentResolver().delete(ProviderUris.examAttributeMaster,null,null);
        context.getContentResolver().delete(ProviderUris.coScholasticMaster,null,null);

        context.getContentResolver().delete(ProviderUris.activityMaster,null,null);
        context.getContentResolver().delete(ProviderUris.cbseExamCoscholasticDetail,null,null);
        context.getContentResolver().delete(ProviderUris.scholasticResultMaster,null,null);
        context.getContentResolver().delete(ProviderUris.scholasticResultDetail,null,null);
        context.getContentResolver().delete(ProviderUris.examTermMaster,null,null);
        context.getContentResolver().delete(ProviderUris.examAttachmentNew,null,null);
        context.getContentResolver().delete(ProviderUris.cbseExamBatchFileDetail,null,null);
        context.getContentResolver().delete(ProviderUris.feeReceipt,null,null);
        context.getContentResolver().delete(ProviderUris.feesReminderDetail,null,null);
        context.getContentResolver().delete(ProviderUris.feesReminderMaster,null,null);
        context.getContentResolver().delete(ProviderUris.galleryImages,null,null);
        context.getContentResolver().delete(ProviderUris.gallery,null,null);
        context.getContentResolver().delete(ProviderUris.galleryLikes,null,null);

        context.getContentResolver().delete(ProviderUris.galleryLikeComments,null,null);
        context.getContentResolver().delete(ProviderUris.galleryComments,null,null);
        context.getContentResolver().delete(ProviderUris.galleryDetailLikes,null,null);
        context.getContentResolver().delete(ProviderUris.galleryDetailComments,null,null);
        context.getContentResolver().delete(ProviderUris.galleryDetailLikeComments,null,null);
        context.getContentResolver().delete(ProviderUris.gpsClubData,null,null);
        context.getContentResolver().delete(ProviderUris.gradeTestGridData,null,null);
        context.getContentResolver().delete(ProviderUris.groupMaster,null,null);
        context.getContentResolver().delete(ProviderUris.holiday,null,null);
        context.getContentResolver().delete(ProviderUris.libraryItems,null,null);
        context.getContentResolver().delete(ProviderUris.libraryReceipt,null,null);
        context.getContentResolver().delete(ProviderUris.libraryReceiptDetails,null,null);
        context.getContentResolver().delete(ProviderUris.lastSyncDateTime,null,null);
        context.getContentResolver().delete(ProviderUris.menu,null,null);
        context.getContentResolver().delete(ProviderUris.messageQueue,null,null);
        context.getContentResolver().delete(ProviderUris.messages,null,null);
        context.getContentResolver().delete(ProviderUris.newsLetter,null,null);
        context.getContentResolver().delete(ProviderUris.newsLetterAttachment,null,null);
        context.getContentResolver().delete(ProviderUris.notice,null,null);
        context.getContentResolver().delete(ProviderUris.noticeAttachment,null,null);
        context.getContentResolver().delete(ProviderUris.parentMessageAttachment,null,null);
        context.getContentResolver().delete(ProviderUris.parentReply,null,null);
        context.getContentResolver().delete(ProviderUris.parentMessageEmpId,null,null);

        context.getContentResolver().delete(ProviderUris.parentSurveyMaster,null,null);
        context.getContentResolver().delete(ProviderUris.parentSurveyDetail,null,null);
        context.getContentResolver().delete(ProviderUris.parentSurveyResult,null,null);
        context.getContentResolver().delete(ProviderUris.parentSurveyResultDetail,null,null);
        context.getContentResolver().delete(ProviderUris.paymentReminder,null,null);
        context.getContentResolver().delete(ProviderUris.paymentReminderDate,null,null);
        context.getContentResolver().delete(ProviderUris.paymentDetails,null,null);
        context.getContentResolver().delete(ProviderUris.period,null,null);
        context.getContentResolver().delete(ProviderUris.quizDetail,null,null);
        context.getContentResolver().delete(ProviderUris.quizResult,null,null);
        context.getContentResolver().delete(ProviderUris.quizMaster,null,null);
        context.getContentResolver().delete(ProviderUris.quizResultDetail,null,null);
        context.getContentResolver().delete(ProviderUris.resultsAndGrades,null,null);

        context.getContentResolver().delete(ProviderUris.schoolLogo,null,null);
        context.getContentResolver().delete(ProviderUris.sessionData,null,null);
        context.getContentResolver().delete(ProviderUris.studentExamResult,null,null);
        context.getContentResolver().delete(ProviderUris.studentGroup,null,null);
        context.getContentResolver().delete(ProviderUris.studentInfo,null,null);
        context.getContentResolver().delete(ProviderUris.studentMigration,null,null);
        context.getContentResolver().delete(ProviderUris.studentResultUpload,null,null);
        context.getContentResolver().delete(ProviderUris.studyPlanner,null,null);
        context.getContentResolver().delete(ProviderUris.subject,null,null);
        context.getContentResolver().delete(ProviderUris.s3Bucket,null,null);
        context.getContentResolver().delete(ProviderUris.searchHistory,null,null);
        context.getContentResolver().delete(ProviderUris.studyAttachment,null,null);
        context.getContentResolver().delete(ProviderUris.study,null,null);
        context.getContentResolver().delete(ProviderUris.testReminder,null,null);
        context.getContentResolver().delete(ProviderUris.timeTable,null,null);
        context.getContentResolver().delete(ProviderUris.timeTableDayOff,null,null);
        context.getContentResolver().delete(ProviderUris.timeTableMaster,null,null);
        context.getContentResolver().delete(ProviderUris.transportAttendance,null,null);
        context.getContentResolver().delete(ProviderUris.upcomingTest,null,null);

        context.getContentResolver().delete(ProviderUris.assessmentMaster,null,null);
        context.getContentResolver().delete(ProviderUris.assessmentSyllabus,null,null);
        context.getContentResolver().delete(ProviderUris.topicMaster,null,null);

        context.getContentResolver().delete(ProviderUris.productList,null,null);
        context.getContentResolver().delete(ProviderUris.sellerData,null,null);
        context.getContentResolver().delete(ProviderUris.deliveryOptions,null,null);
        context.getContentResolver().delete(ProviderUris.order,null,null);
        context.getContentResolver().delete(ProviderUris.productDeliveryHistory,null,null);
        context.getContentResolver().delete(ProviderUris.countries,null,null);
        context.getContentResolver().delete(ProviderUris.states,null,null);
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
       res += context.getContentResolver().update(ProviderUris.exam,cv,"ExamStudentServerId=? ",args);
       // Each table uses a different flag column, so the values are cleared before the next put.
       // Otherwise the earlier column key would ride along into the next update against a table
       // that lacks it.
       cv.clear();
       cv.put("ExamIsRead","1");
       res += context.getContentResolver().update(ProviderUris.examNew,cv,"ExamStudentServerId=? ",args);

       cv.clear();
       cv.put("ExamResult_IsRead","1");
       res += context.getContentResolver().update(ProviderUris.examResult,cv,"ExamResult_StudentServerId=? ",args);
       cv.clear();
       cv.put("ExamOtherResultIsRead","1");
       res += context.getContentResolver().update(ProviderUris.examOtherResultDetail,cv,"ExamOtherResultStudentId=? ",args);
       cv.clear();
       cv.put("StudentExamResultIsRead","1");
       res += context.getContentResolver().update(ProviderUris.studentExamResult,cv,"StudentExamResult_StudentId=? ",args);
       cv.clear();
       cv.put("isRead","1");
       res += context.getContentResolver().update(ProviderUris.scholasticResultMaster,cv,"StudentId=? ",args);
       cv.clear();
       cv.put("isRead","1");
       res += context.getContentResolver().update(ProviderUris.cbseExamCoscholasticDetail,cv,"StudentId=? ",args);
       cv.clear();
       cv.put("isRead","1");
       res += context.getContentResolver().update(ProviderUris.cbseExamBatchFileDetail,cv,"StudentID=? ",args);

       // Zero means no table had rows for this student; the count includes rows that were already
       // marked read if the provider reports them as updated.
       return res;
    }

    /**
     * Returns a cursor over all columns of the matching upload rows in the provider's default
     * order; the caller owns the cursor and must close it.
     */
    public Cursor getStudentResultUploads(String studentId, String resultId) {
        return context.getContentResolver().query(ProviderUris.studentResultUpload, null, "StudentResultUpload_StudentId=? AND StudentResultUpload_ResultId=?" , new String[]{studentId, resultId}, null);

    }

    /**
     * Builds a loader for a student's active study items whose displayed title or description
     * contains the search text, newest first; sortBy is not used.
     */
    public CursorLoader searchStudy(String selectedStudentID, String searchText, String sortBy) {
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
        Uri uri1 = Uri.withAppendedPath(ProviderUris.baseUri, USER_MESSAGEFROM_QUERY);

        return new CursorLoader(context, uri1, strSelectColumnNames, Query, QueryValue, SortOn);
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
        int result = context.getContentResolver().update(ProviderUris.galleryDetailLikeComments, cv, "GalleryDetailID=? AND DatabaseID=?", new String[]{"" + galleryDetailID, databaseID});
        // Zero updated rows means no record yet, so the same values are inserted. Example: first
        // call inserts and may return 42 as the new id; later calls return 1 as the update count.
        if (result < 1) {
            Uri uri = context.getContentResolver().insert(ProviderUris.galleryDetailLikeComments, cv);
            // The new row id is read from the last path segment. If that segment is not all
            // digits, result stays 0 from the failed update.
            String lastCount = uri.getLastPathSegment();
            if (lastCount != null && android.text.TextUtils.isDigitsOnly(lastCount))
                result = Integer.parseInt(lastCount);
        }
        return result;
    }



    /**
     * Rewrites every quiz result detail row still carrying the previous result id so it points at
     * the server-assigned id, and returns the number of rows changed; 0 means none carried the old
     * id.
     */
    public int updateQuizResultId(String previousQuizResultID, int quizResultServerID) {
        ContentValues cv = new ContentValues();
        cv.put("QuizResultID", quizResultServerID);
        return context.getContentResolver().update(ProviderUris.quizResultDetail, cv, "QuizResultID=? ", new String[]{previousQuizResultID});
    }

    /**
     * Points the stored answers of one quiz and student at the result row's current server id, so
     * the question query joins them after the result got its server id (e.g. by the upload of an
     * offline result). Returns the number of answer rows changed; 0 when the quiz has no result.
     */
    public int prepareQuizResult(String quizMasterId, String studentId) {
        Cursor cursor = context.getContentResolver().query(ProviderUris.quizResult, new String[]{"QuizResultServerId"},
                "QuizMasterID=? AND StudentMasterID=?", new String[]{quizMasterId, studentId}, null);
        String resultServerId = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                resultServerId = cursor.getString(0);
            }
            cursor.close();
        }
        if (resultServerId == null) {
            return 0;
        }
        ContentValues cv = new ContentValues();
        cv.put("QuizResultID", resultServerId);
        return context.getContentResolver().update(ProviderUris.quizResultDetail, cv,
                "QuizDetailID IN (select ID from [QuizDetail] where QuizMasterID=? AND QuizDetailStudentId=?)",
                new String[]{quizMasterId, studentId});
    }

    /**
     * Survey counterpart of prepareQuizResult: points the stored answers of one survey and student
     * at the result row's current server id.
     */
    public int prepareSurvey(String parentSurveyId, String studentId) {
        Cursor cursor = context.getContentResolver().query(ProviderUris.parentSurveyResult, new String[]{"ResultServerId"},
                "ParentSurveyId=? AND StudentId=?", new String[]{parentSurveyId, studentId}, null);
        String resultServerId = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                resultServerId = cursor.getString(0);
            }
            cursor.close();
        }
        if (resultServerId == null) {
            return 0;
        }
        ContentValues cv = new ContentValues();
        cv.put("SurveyResultId", resultServerId);
        return context.getContentResolver().update(ProviderUris.parentSurveyResultDetail, cv,
                "StudentId=? AND SurveyDetailId IN (select ID from [tbl_ParentSurveyDetail] where ParentSurveyMasterID=? AND StudentId=?)",
                new String[]{studentId, parentSurveyId, studentId});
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
        Uri uri = context.getContentResolver().insert(ProviderUris.galleryDetailComments, cv);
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
        result = context.getContentResolver().update(ProviderUris.galleryLikes, cv, "ID=? AND DatabaseID=?", new String[]{"" + ID, databaseID});

        if (result < 1) {
            // CreatedDate is added only on the insert path, so later updates never overwrite the
            // original creation time; on creation it equals UpdatedDate.
            cv.put("CreatedDate", updatedDate);
            Uri uri = context.getContentResolver().insert(ProviderUris.galleryLikes, cv);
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
        return context.getContentResolver().delete(ProviderUris.productList, strDelete, new String[]{studentID,databaseID});
    }

    /**
     * Removes a student's stored result for one quiz in one database, details first. It returns
     * only the parent-row count; the detail count is just logged.
     */
    public int deleteQuizResult(String quizServerId, String studId, String completedDatabaseId) {
        // This must run before the parent delete, because the subquery finds the detail rows
        // through the QuizResult rows. Once those rows are gone, the subquery matches nothing and
        // the details would remain.
        int result = context.getContentResolver().delete(ProviderUris.quizResultDetail, "QuizResultID IN (select QuizResultServerId from [QuizResult] qr where qr.[QuizMasterID]=? AND qr.[StudentMasterID]=? AND qr.[QuizResultDatabaseId]=? ) "
                , new String[]{quizServerId,studId,completedDatabaseId});
        // Counts are logged at error level for both steps, whatever the outcome.
        Log.e("deleteQuizResult","Result detail "+result);

        // The same three values select the parent rows as the subquery used, so both deletes cover
        // the same quiz, student and database.
        String strDelete = "QuizMasterID=? AND StudentMasterID=? AND QuizResultDatabaseId=?";
        result = context.getContentResolver().delete(ProviderUris.quizResult, strDelete,new String[]{quizServerId,studId,completedDatabaseId});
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
        return context.getContentResolver().update(ProviderUris.parentSurveyResult,cv,strWhere,new String[]{PSDserverId,comletedStudId,databaseId});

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
        return context.getContentResolver().update(ProviderUris.feeManagement, cv,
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
            String strSynDateTime = DateUtils.convertDate("dd/MM/yyyy", "yyyyMMdd", entity.getFromDateDDMMYYYY());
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
        return context.getContentResolver().bulkInsert(ProviderUris.events, cvArr);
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
        return context.getContentResolver().bulkInsert(ProviderUris.advertisementAttachment, cvArr);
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
        return context.getContentResolver().bulkInsert(ProviderUris.cbseExamCoscholasticDetail, cvArr);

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
        return context.getContentResolver().bulkInsert(ProviderUris.assessmentSyllabus, cvArr);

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
        return context.getContentResolver().bulkInsert(ProviderUris.groupMaster, cvArr);
    }

    /*-------- from part 6 --------*/



	public int saveEmployees(List<EmployeeInfo> arrEmployees, String empStudentId) {
		// The array is sized to the list, so an empty list produces an empty bulk insert and the
		// method returns whatever count the provider reports for it.
		ContentValues cvEmp[] = new ContentValues[arrEmployees.size()];
		int iCtr = 0;
		for (EmployeeInfo info : arrEmployees) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("E_EmpID", info.getEmpId());
			contentValues.put("E_EmpName", info.getEmpName());
			// All rows get the caller's student ID, which ties each employee to one student;
			// queryStudentExamResult joins on this column together with E_EmpID.
			contentValues.put("E_StudentID", empStudentId);
			contentValues.put("IsBlockedCommunication", info.isBlockedCommunication());
			// The row takes the place of the employeeDetail row of the same teacher and student.
			contentValues.put("Emp_IsActive", info.isEmpIsActive());
			contentValues.put("Emp_IsSoftDelete", info.isEmpIsSoftDelete());
			contentValues.put("EmpStatus", info.getEmpStatus());
			contentValues.put("Emp_EmailID", info.getEmpEmailID());

			cvEmp[iCtr] = contentValues;
			iCtr++;
		}

		// Returns the row count from ContentResolver.bulkInsert, not the size of the list.
		return context.getContentResolver().bulkInsert(ProviderUris.employeeInfo, cvEmp);
	}
	
	public int saveClubClasses(List<ClubClass> arrClubClass, String clubStudentID, String databaseId) {
		ContentValues cvClubClass[] = new ContentValues[arrClubClass.size()];
		int iCtr = 0;
		for (ClubClass clubClass : arrClubClass) {
			// Uses the student-club update time when present and falls back to its creation time,
			// so ClubSystemDateTime reflects the most recent change.
			String createdOnStd = clubClass.getClubStudentUpdatedOn() == null ? clubClass.getClubStudentCreatedOn() : clubClass.getClubStudentUpdatedOn();

			// Strips separators and then cuts at the first dot, for example
			// "YYYY-MM-DDTHH:MM:SS.fff" becomes "YYYY-MM-DD" digits plus "HHMMSS", giving a
			// 14-digit sortable string.
			String clubSystemDateTime = createdOnStd.replaceAll("-", "");
			clubSystemDateTime = clubSystemDateTime.replaceAll(":", "");
			clubSystemDateTime = clubSystemDateTime.replaceAll("T", "");
			if(clubSystemDateTime.contains(".")){
				clubSystemDateTime = clubSystemDateTime.substring(0, clubSystemDateTime.indexOf("."));
			}
			ContentValues contentValues = new ContentValues();
			contentValues.put("ClubClassID", clubClass.getClubClassID());
			contentValues.put("ClubClassIsActive", clubClass.getClubClassIsActive());
			contentValues.put("ClubClassCreatedOn", clubClass.getClubClassCreatedOn());
			contentValues.put("ClubClassClubMasterID", clubClass.getClubClassClubMasterID());
			contentValues.put("ClubClassUpdatedOn", clubClass.getClubClassUpdatedOn());

			contentValues.put("ClubStudentID", clubStudentID);
			contentValues.put("ClubStudentClubClassID", clubClass.getClubStudentClubClassID());
			contentValues.put("ClubStudentIsActive", clubClass.getClubStudentIsActive());
			contentValues.put("ClubStudentCreatedOn", clubClass.getClubStudentCreatedOn());
			contentValues.put("ClubStudentUpdatedOn", clubClass.getClubStudentUpdatedOn());
			contentValues.put("ClubSystemDateTime", clubSystemDateTime);
			contentValues.put("ClubStudentCreatedBy", clubClass.getClubStudentCreatedBy());
			// New or re-synced rows always start unread.
			contentValues.put("ClubClassIsRead", 0);
			contentValues.put("ClubClass_DatabaseId", databaseId);
			cvClubClass[iCtr] = contentValues;
			iCtr++;
		}
		return context.getContentResolver().bulkInsert(ProviderUris.clubClass, cvClubClass);
	}
	
	public int saveProducts(List<Product> products, String studentId,
			String databaseId,String SessionId) {
		ContentValues cvProducts[] = new ContentValues[products.size()];
		int iCtr = 0;
		for (Product product : products) {
			ContentValues contentValues = new ContentValues();
			// Treats a null or whitespace-only update date as missing and falls back to the
			// creation date.
			String updatedDate= product.getUpdatedDate()	== null || product.getUpdatedDate().trim().length()==0 ? product.getCreatedDate() 	: product.getUpdatedDate();
			// The fractional seconds are cut before separators are removed, so the result keeps
			// only the whole-second digits.
			if(updatedDate.contains(".")){
				updatedDate	= updatedDate.substring(0, updatedDate.indexOf("."));
			}
			updatedDate = updatedDate.replaceAll(" ", "");
			updatedDate = updatedDate.replaceAll(":", "");
			updatedDate = updatedDate.replaceAll("-", "");
			updatedDate = updatedDate.replaceAll("T", "");
			
			contentValues.put("ID",product.getID());
			contentValues.put("StudentId", studentId);
			contentValues.put("DatabaseId", databaseId);
			contentValues.put("StudentClassId", product.getClassMasterID());
			contentValues.put("ProductName", product.getProductName());
			contentValues.put("IsAvailable", product.getIsAvailable());
			contentValues.put("Price", product.getPrice());
			contentValues.put("DeliveryDays", product.getDeliveryDays());
			contentValues.put("ProductDescription",	product.getProductDescription());
			contentValues.put("SellerMasterID", product.getSellerMasterID());
			contentValues.put("CreatedDate", product.getCreatedDate());
			contentValues.put("UpdatedDate",updatedDate);
			contentValues.put("Shipping",product.getShipping());
			contentValues.put("ShippingLocation",product.getShippingLocation());
			contentValues.put("SuggestedProductText",	product.getSuggestedProductText());
			contentValues.put("ProductImages",	product.getProductImages());
			// Delivery options are saved per product while the loop runs, so they are written
			// before the product rows' bulk insert below; the product ID is passed as a string.
			insertDeliveryOptions(product.getDeliveryOptions(),product.getID()+"",studentId,databaseId);

			cvProducts[iCtr] = contentValues;
			iCtr++;
		}

		return this.context.getContentResolver().bulkInsert(
				ProviderUris.productList, cvProducts);
	}
	
	
	public Cursor queryStudents(int parentId) {
		// The left join keeps students that have no contact row, with the tbl_Contactus columns
		// left null.
		String StrUri = "[tbl_Students] s\n" + "left join [tbl_Contactus] c on c.[Server_StudentID]=s.[StudentServer_ID] ";
		Uri resultUri = Uri.withAppendedPath(ProviderUris.baseUri, StrUri);

		String[] projection = new String[] { "Student_ID", "StudentServer_ID",
				"Student_FirstName", "Student_Gender", "Student_DOB",
				"Class_Name", "Student_BranchID", "Student_SchoolID",
				"SchoolLogo", "isImageExist", "BranchName", "isDefault",
				"LastSyncDate", "StudentSoftDelete","Branch_IsPremium","DatabaseID", "RFID", "Branch_Name" };
		// The parent ID is bound as a string argument for the first placeholder.
		String[] fillFilter = new String[] { String.valueOf(parentId) };
		// The soft-delete flag is matched as text in both its "0" and "false" forms, so rows
		// stored either way count as not deleted.
		String filterClause = "Parent_ID=? and ( StudentSoftDelete='0' OR StudentSoftDelete='false')";

		// Rows come back ordered by Student_ID. The caller owns the returned cursor and must close
		// it.
		Cursor c = context.getContentResolver().query(resultUri, projection, filterClause, fillFilter,"Student_ID");
		return c;
	}

	
	public Cursor queryGalleryComments2(int GalleryDetailID,String databaseID){
		// Argument order must match the selection: the gallery detail ID first, then the database
		// ID.
		String[] filterArray = new String[] {  GalleryDetailID+"",databaseID} ;
		String[] projection = new String[] { "ID",
				"StudentName",
				"CreatedDate",
				"Comment"};
		Cursor cursor = context.getContentResolver().query(
				ProviderUris.galleryDetailComments, projection,
				"GalleryDetailID=? AND DatabaseID=?", filterArray,
				"CreatedDate desc");
		return cursor;
	}
	
	/**
	 * Pool1 and Pool2 are column names, not values, and are added unchanged to the projection, so
	 * the caller chooses which two extra columns are read.
	 */
	public Cursor queryPools(String Pool1,String Pool2,String studentId,String databaseId) {
		
		String[] projection = new String[] { "PoolID",
				"PoolRegion",
				"BucketRegion" ,Pool1,Pool2};
		
		String filterClause = "StudentId=? AND DatabaseId=?";
		String[] fillFilter = new String[] { studentId, databaseId };
		
		Cursor cursorS3Bucket = context.getContentResolver().query(
				ProviderUris.s3Bucket, projection, filterClause,
				fillFilter, null);
		return cursorS3Bucket;
	}
	
	
	public Cursor queryExamSubjects2(String examID,String studentServerId,boolean inactiveOnly){
		String[] projection = new String[] {
				"es.ID",
				"ExamSubjectSubjectID",
				"ExamSubjectExamDate", 
				"ExamSubjectExamFromTime",
				"ExamSubjectExamToTime", 
				"Subject_Name",
				"[Name]" };

		// Subjects are matched on subject ID and student, so each student's own subject rows are
		// used; the attribute master is left-joined, so subjects without an attribute still appear
		// with a null Name.
		String StrUri = "[tbl_ExamSubjectNew] es "
				+ "join [tbl_Subject] s on s.[Subject_ID] = es.[ExamSubjectSubjectID] "
				+ "AND s.[Subject_StudentID]= es.[ExamSubjectStudentServerId] "
				+"left join tbl_ExamAttributeMaster a on a.ID=es.[ExamSubjectAttributeID] "
				+"AND a.studentId=es.[ExamSubjectStudentServerId] "
				+"AND a.[databaseId]=es.[ExamSubject_DatabaseId]";
		
		Uri uri = Uri.withAppendedPath(ProviderUris.baseUri,StrUri);

		String selection = "es.[ExamSubjectExamID]=? AND es.[ExamSubjectStudentServerId] =? AND es.[ExamSubjectActiveStatus]=?";
		String sortOrder = "ExamSubjectExamDate";
		// Binds examID, the student server ID and the active-status value, in the same order as
		// the placeholders.
		String[] fillFilter = new String[] {examID,studentServerId,"1"};
		
		// The flag selects subjects whose active status is 0
		if(inactiveOnly){
			// Only the third argument changes, so the same selection returns the inactive rows
			// instead.
			fillFilter = new String[] { examID,studentServerId,"0" };

		}

		// Results are sorted by exam date as stored in ExamSubjectExamDate.
		Cursor examSubjects = context.getContentResolver().query(uri,
				projection, selection, fillFilter, sortOrder);
		return examSubjects;
	}
	public Uri insertProductOrder(String productId, String studentId, String databaseId, String deliveryOptionId, String deliveryOptionCode) {
		
		ContentValues cv = new ContentValues();
		
		// The creation time is kept in readable form, while the update time uses the compact digit
		// form that matches the other sync timestamps in this class.
		String createDateTime = DateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss");
		String updateDateTime = DateUtils.getCurrentDate("yyyyMMddHHmmss");
		
		cv.put("productId", productId);
		cv.put("studentId", studentId);
		cv.put("databaseId", databaseId);
		cv.put("createDate", createDateTime);
		cv.put("updateDate", updateDateTime);
		cv.put("deliveryOptionId", deliveryOptionId);
		cv.put("deliveryOptionCode", deliveryOptionCode);
		
		// Returns the URI of the new cart row as given by the provider.
		return context.getContentResolver().insert(
				ProviderUris.cart,
				cv);
	}
	
	
	public boolean hasDueFeesPermission() {
		boolean hasDueFeePermission = false;

		String[] projection = new String[] { "DueFeesPermission" };

		// Reads the permission from the s3Bucket table with no filter, so whichever row the
		// provider returns first decides the result.
		Cursor cursor = context.getContentResolver().query(
				ProviderUris.s3Bucket, projection, "", new String[0], null);
		// With no rows the method returns false; a value of 1 is the only one that grants the
		// permission.
		if (cursor.moveToFirst()) {
			hasDueFeePermission = cursor.getInt(cursor
					.getColumnIndex("DueFeesPermission")) == 1;
		}
		// The cursor is closed here because it never leaves this method.
		cursor.close();

		return hasDueFeePermission;
	}
	
	public int markAsRead(String studentID) {

		int ctr=0;
		ContentValues values = new ContentValues();
		// Fee rows use a different column name from the other tables, so the values are
		// cleared before each following update; otherwise Fee_IsRead would be sent to tables that
		// name it differently.
		values.put("Fee_IsRead", "1");
		String where = "Fee_StudentID=? ";
		// Each table uses its own student column name, and the counts from all the updates are
		// added, so the result is the total number of rows marked read.
		ctr +=  context.getContentResolver().update(ProviderUris.feeManagement, values, where, new String[] { studentID });
		values.clear();
		values.put("isRead","1");
		ctr +=  context.getContentResolver().update(ProviderUris.feeReceipt, values, "StudentID=? ", new String[] { studentID });
		values.clear();
		values.put("isRead", "1");
		ctr +=  context.getContentResolver().update(ProviderUris.feesReminderDetail, values, "StudentMasterID=? ", new String[] { studentID });
		values.clear();
		values.put("isRead", "1");
		ctr +=  context.getContentResolver().update(ProviderUris.feesRefundDetail, values, "StudentID=? ", new String[] { studentID });
		// payment reminders are listed among the fee cards too
		ctr +=  context.getContentResolver().update(ProviderUris.paymentReminder, values, "StudentID=? ", new String[] { studentID });

		return ctr;
	}
	
	public Cursor queryStudentExamResult(String studentId, String examId) {

		String[] projection = new String[] {
				"StudentExamResult_ExamName", 
				"StudentExamNotes",
				"StudentExamResultPublishedOn", 
				"StudentExamResult_ExamName", 
				"E_EmpName",
				"StudentExamResult_ID" };
		// The employee table is left-joined to get the poster's name in E_EmpName; the join also
		// matches E_StudentID because employee rows are stored per student.
		String StrUri = "[tbl_StudentExamResult] "
				+ "left Join [tbl_EmployeeInfo] on [E_EmpID] = [StudentExamResult_PostedBy] "
				+ "AND  [E_StudentID] = [StudentExamResult_StudentId]";

		Uri resultUri = Uri.withAppendedPath(ProviderUris.baseUri, StrUri);

		// The arguments bind the student ID first and then the result ID, in the order of the
		// placeholders.
		String[] fillFilter = new String[] { studentId, examId };
		String filterClause = "StudentExamResult_StudentId=? AND StudentExamResult_ID=? ";
		String orderBy = null;

		Cursor c = context.getContentResolver().query(resultUri, projection,
				filterClause, fillFilter, orderBy);
		return c;
	}
	public CursorLoader queryParentSurveys(String studentID, String searchText,String databaseId) {
		
		// DISTINCT on the survey ID collapses duplicates that the left join could produce when a
		// survey has more than one result row.
		String[] projection = new String[] {
				"distinct ps.ID as id", 
				"'ParentSurvey' as CardType",
				"'ParentSurvey' MessageType", 
				"(Case when IFNULL(LastSyncDateTime, '')='' then ps.[UpdatedDate] else LastSyncDateTime END) UpdatedDateTime",
				};
		// Wrapping the text in % makes LIKE match it anywhere in Name or Description, so an empty
		// search matches every row whose Name or Description is not null.
		searchText = "%" + searchText + "%";
		String filterClause = "ps.StudentId=? AND [IsActive]=1 AND (Name like ? OR Description like ?) ";
		String[] fillFilter = new String[] { studentID,  searchText, searchText };
		// Sorting on the integer cast puts the newest first; this works because both date sources
		// are compact digit strings of the same order.
		String orderBy = "cast(UpdatedDateTime as integer) desc";
		
		// The subquery picks the survey start time when neither sync nor completion time exists,
		// the completion time when only the sync time is missing, and otherwise the sync time. It
		// then strips '-', 'T', ':' and spaces, and substr keeps the leading characters, which
		// cuts off any fraction after the seconds.
		String StrUri = " [tbl_ParentSurveyMaster] ps " +
				"left  join (select sr.[ParentSurveyId],sr.[StudentId],sr.[DatabaseId],sr.[IsSurveyCompleted],sr.[IsSurveyStarted],sr.[Id],\n" +
				"        substr(REPLACE( REPLACE( REPLACE(REPLACE((case when  (sr.[lastSyncDateTime] is null AND sr.[SurveyCompleteAppDateTime] is null) \n"+
				"        then sr.[SurveyStartAppDateTime]\n"+
				"        when  (sr.[lastSyncDateTime] is null ) then sr.[SurveyCompleteAppDateTime]\n"+
				"        else sr.[lastSyncDateTime] \n"+
				"        END),'-',''),'T',''),':',''),' ',''),0,15) as LastSyncDateTime\n"+
				"        from [tbl_ParentSurveyResult] sr \n"+ 
				"   ) sr on sr.[ParentSurveyId]= ps.[Id] AND sr.[StudentId]=ps.[StudentId]  AND sr.[DatabaseId]=ps.[DatabaseID]";

		Uri resultUri = Uri.withAppendedPath(ProviderUris.baseUri, StrUri);

		// The query pieces are handed to a CursorLoader instead of running a query here, so the
		// caller decides when it executes.
		CursorLoader qLoader = new CursorLoader(context, resultUri, projection, filterClause, fillFilter, orderBy);
		return qLoader;
	}
	
	public int upsertGalleryLikes(int galleryDetailId, int totalLikes, String databaseId){

		int affectedRows = 0;
		long insertId = 0;

		ContentValues values = new ContentValues();
		values.put("GalleryDetailID", galleryDetailId);
		values.put("TotalLikes", totalLikes);
		values.put("DatabaseID", databaseId);

		// Tries an update first, keyed on gallery detail and database, so an existing like count
		// is overwritten in place.
		affectedRows = context.getContentResolver().update(
				ProviderUris.galleryDetailLikeComments,
				values,
				"GalleryDetailID=? AND DatabaseID=?",
				new String[] { "" + galleryDetailId, databaseId });

		// Nothing updated: insert a new row and return its id
		if (affectedRows < 1) {
			Uri resultUri = context.getContentResolver().insert(
					ProviderUris.galleryDetailLikeComments, values);
			// The new row ID is read from the last path segment of the returned URI and used only
			// when it is all digits and positive; otherwise the method returns 0.
			String lastID = resultUri.getLastPathSegment();
			if (lastID != null) {
				if (TextUtils.isDigitsOnly(lastID))
					insertId = Integer.parseInt(lastID);
				if (insertId > 0)
					affectedRows = (int) insertId;
			}
		}

		// Returns the updated row count when a row existed, or the new row's ID after an insert.
		return affectedRows;
	}
	
	public int deleteByStudent(String studentId, String databaseId) {

		Uri transportUri = ProviderUris.transportAttendance;
		String[] selectionArgs = new String[] { studentId, databaseId };
		String selection = "StudentId=? AND DatabaseId=?";

		// Removes every transport attendance row for this student and database pair and returns
		// the number deleted.
		int rowsAffected = context.getContentResolver().delete(transportUri,selection, selectionArgs);

		return rowsAffected;
	}
	
	public int insertSurveyAnswer(String surveyQuestionOptionId, String parentSurveyResultId, String surveyQuestionId, String optionTitle, String studentId) {

		ContentValues cv = new ContentValues();
		cv.put("SurveyDetailId", surveyQuestionId);
		cv.put("SurveyResultId",parentSurveyResultId);
		cv.put("selectedOption", optionTitle);
		cv.put("StudentId", studentId);

		Uri resultUri = context.getContentResolver().insert(
				ProviderUris.parentSurveyResultDetail, cv);
		// The new row ID comes from the returned URI's last segment; a non-numeric segment leaves
		// the result at 0.
		String lastID = resultUri.getLastPathSegment();
		int insertId = 0;
		if (lastID != null) {
			if (TextUtils.isDigitsOnly(lastID))
				insertId = Integer.parseInt(lastID);
		}
		return insertId;
	}
	
	public int markExamRead(String examServerId, String studentId, boolean isNewExam) {

		int ctr = 0;
		// The flag chooses between the examNew and exam tables, which share the column names used
		// in the where clause.
		if (isNewExam) {
            Uri resultUri = ProviderUris.examNew;

			ContentValues values = new ContentValues();
			values.put("ExamIsRead", "1");
			String where = "ExameID=? AND ExamStudentServerId=?";
			// Returns how many rows were marked read, which is 0 when no exam matches the ID and
			// student.
			ctr = context.getContentResolver().update(resultUri, values, where, new String[] { examServerId, studentId });

            return ctr;
        } else {
			ContentValues values = new ContentValues();
			values.put("ExamIsRead", "1");
			String where = "ExameID=? AND ExamStudentServerId=?";
			ctr = context.getContentResolver().update(ProviderUris.exam, values, where, new String[] { examServerId, studentId });

            return ctr;
        }
	}
	
	public int saveFees(ArrayList<FeeManagement> arrFeeManagement) {
		ContentValues cvFees[] = new ContentValues[arrFeeManagement.size()];
		int iCtr = 0;
		for (FeeManagement fee : arrFeeManagement) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("Fee_Title", fee.getTitles());

			contentValues.put("Fee_Description", fee.getActivity_Notes());
			contentValues.put("Fee_ServerID", fee.getActivityFeeId());
			// The student ID comes from each fee object rather than from a parameter, so one batch
			// can hold fees for several students.
			contentValues.put("Fee_StudentID", fee.getStudent_Id());
			contentValues.put("Fee_DateCreatedOn", fee.getActivity_CreatedOn());
			contentValues.put("Fee_PostedById", fee.getPostedById());
			contentValues.put("Fee_SchoolName", fee.getSchoolName());
			contentValues.put("Fee_SchoolLogo", fee.getBranchLogo());
			contentValues.put("Fee_UpdatedDateTime",fee.getLeafUpdatedDate());
			contentValues.put("Fee_DueDate", fee.getDueDate());
			contentValues.put("Fee_CreatedOn", fee.getCreatedOn());
			contentValues.put("Fee_Amount",	fee.getActivity_FeeAmount());
			contentValues.put("Fee_Status", fee.getPaidStatus());
			contentValues.put("Fee_SchoolId", fee.getBranch_Id());
			contentValues.put("ConvienceFee", fee.getConvienceFee());
			contentValues.put("ORDERID", fee.getORDERID());
			contentValues.put("TransactionID", fee.getTxnId());
			contentValues.put("PaymentActive", fee.getPaymentActive());
			contentValues.put("PDFPath", fee.getPDFPath());
			contentValues.put("Fee_Type", fee.getFeeType());
			contentValues.put("Fee_ClubHouseID", fee.getClubMasterID());
			cvFees[iCtr] = contentValues;
			iCtr++;
		}
		return context.getContentResolver().bulkInsert(
				ProviderUris.feeManagement, cvFees);
	}
	
	public int saveAssignments(ArrayList<Assignment> arrAssignmets, String studentId) {
		ContentValues cvAssignments[] = new ContentValues[arrAssignmets.size()];
		int iCtr = 0;
		for (Assignment assignment : arrAssignmets) {
			// The 'T' becomes a space and the fraction after the dot is dropped, giving a
			// "yyyy-MM-dd HH:mm:ss" style string for the stored creation time.
			String createdDate = assignment.getAssignementCreatedOn().replace("T", " ");
			if(createdDate.contains(".")){
				createdDate = createdDate.substring(0, createdDate.indexOf("."));
			}
			// The update value is derived from the creation time with spaces, colons and hyphens
			// removed, so Assignement_UpdateOn holds the compact digit form of the creation time.
			String updatedDate = createdDate.replace(" ", "").replace(":", "").replace("-", "");
			
			ContentValues contentValues = new ContentValues();
			contentValues.put("Assignement_ID", assignment.getAssignementID());
			contentValues.put("Assignement_Title", assignment.getAssignementTitle());
			contentValues.put("Server_StudentID", studentId);
			contentValues.put("Assignement_Description", assignment.getAssignementDescription());
			contentValues.put("Assignement_CreatedBy", assignment.getAssignementCreatedBy());
			contentValues.put("Assignement_CreatedOn", createdDate);
			contentValues.put("Assignement_IsActive", assignment.isAssignementIsActive());
			contentValues.put("Assignement_For", assignment.getAssignementFor());
			contentValues.put("Assignement_DueDate", assignment.getAssignementDueDate());
			contentValues.put("Assignement_UpdatedID", assignment.getAssignementUpdatedID());
			contentValues.put("Assignement_UpdateOn", updatedDate);
			contentValues.put("Assignment_WorkType", assignment.getAssignmentWorkType());

			cvAssignments[iCtr] = contentValues;
			iCtr++;
		}
		return context.getContentResolver().bulkInsert(ProviderUris.assignment, cvAssignments);
	}

	public int saveCoScholasticMasters(ArrayList<CoScholasticMaster> arrCoScholasticMaster, String studentId, String databaseId) {
		ContentValues cvCoScholastic[] = new ContentValues[arrCoScholasticMaster.size()];
		int iCtr = 0;
		for (CoScholasticMaster coScholasticMaster : arrCoScholasticMaster) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("ID", coScholasticMaster.getId());
			contentValues.put("Name", coScholasticMaster.getName());
			// Stores the model's soft-delete flag as returned by isSoftDelete.
			contentValues.put("IsSoftDelete", coScholasticMaster.isSoftDelete());

			contentValues.put("StudentId", studentId);
			contentValues.put("DatabaseId", databaseId);

			cvCoScholastic[iCtr] = contentValues;
			iCtr++;
		}
		return context.getContentResolver().bulkInsert(ProviderUris.coScholasticMaster, cvCoScholastic);
	}

	public int saveLibraryItems(ArrayList<LibraryItem> arrLibraryItems, String studentId, String databaseId, String SessionId) {
		ContentValues cvLibrary[] = new ContentValues[arrLibraryItems.size()];
		int iCtr = 0;
		for (LibraryItem item : arrLibraryItems) {
			
			// The creation time gets the same 'T'-to-space and fraction-dropping treatment used
			// for assignments.
			String createdDate=item.getCreatedOn().replace("T", " ");
			if(createdDate.contains(".")){
				createdDate=createdDate.substring(0, createdDate.indexOf("."));
			}
			
			String updatedDate = item.getUpdatedOn();
			// A null or blank update time falls back to the cleaned creation time; either way
			// spaces, colons, hyphens and any 'T' are removed to leave digits only.
			updatedDate = (updatedDate == null || updatedDate.trim().length()==0) ? createdDate.replaceAll(" ", "") : updatedDate.replaceAll(" ", "");
			updatedDate = updatedDate.replaceAll(":", "");
			updatedDate = updatedDate.replaceAll("-", "");
			updatedDate = updatedDate.replaceAll("T", "");
			
			String date = item.getSubmissionDate();
			// Only a non-null submission date is reformatted to "dd MMM yy" for display; the raw
			// value is still stored in SubmissionDate alongside it.
			if (date != null) {
				date = DateUtils.convertDate("yyyy-MM-dd'T'HH:mm:ss", "dd MMM yy", date);
			}
			
			ContentValues contentValues = new ContentValues();
			contentValues.put("IssueID", item.getIssueID());
			contentValues.put("StudentId", studentId);
			contentValues.put("DatabaseId", databaseId);
			contentValues.put("SessionId", SessionId);
			contentValues.put("ItemMasterID", item.getItemMasterID());
			contentValues.put("BookName", item.getBookName());
			contentValues.put("Author", item.getAuthor());
			contentValues.put("Publisher", item.getPublisher());
			contentValues.put("ISBNNo", item.getISBNNo());
			contentValues.put("BookSrNo", item.getBookSrNo());
			contentValues.put("SubmissionDate", item.getSubmissionDate());
			contentValues.put("FormatedSubmissionDate",date);
			contentValues.put("Penalty",item.getPenalty() );
			contentValues.put("IsPaid", item.getIsPaid());

			contentValues.put("ItemStatus", item.getItemStatus());
			contentValues.put("Status", item.getStatus());
			contentValues.put("ReturnOn", item.getReturnOn());
			contentValues.put("CreatedOn", createdDate);
			contentValues.put("UpdatedOn", updatedDate);
			contentValues.put("isSoftDelete", item.getIsSoftDelete());
			contentValues.put("TotalPenaltyPaid", item.getTotalPenaltyPaid());

			cvLibrary[iCtr] = contentValues;
			iCtr++;
		}
		return context.getContentResolver().bulkInsert(ProviderUris.libraryItems, cvLibrary);
	}
	
	
	public int saveSchoolLogos(List<SchoolLogo> arrLogos) {
		ContentValues cvSchoolLogo[] = new ContentValues[arrLogos.size()];
		int iCtr = 0;
		for (SchoolLogo logo : arrLogos) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("BranchLogo", logo.getBranchLogo());
			contentValues.put("Branch_Id", logo.getBranchId());
			contentValues.put("Branch_CustomerId", logo.getBranchCustomerId());

			cvSchoolLogo[iCtr] = contentValues;
			iCtr++;
		}

		// Logos are keyed by branch and customer, with no student or database scope, unlike most
		// of the writers above.
		return context.getContentResolver().bulkInsert(ProviderUris.schoolLogo, cvSchoolLogo);
	}
	
	public int saveMenus(List<Menu> arrMenus, String menuStudentId) { 
		ContentValues cvMenu[] = new ContentValues[arrMenus.size()];
		int iCtr = 0;
		for (Menu menu : arrMenus) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("MenuID", menu.getMenuID());
			contentValues.put("MenuName", menu.getMenuName());
			contentValues.put("MenuIsActive", menu.isActive());
			// Every menu row gets the caller's student ID, so menus are stored per student.
			contentValues.put("MenuStudentId", menuStudentId);

			cvMenu[iCtr] = contentValues;
			iCtr++;
		}

		return context.getContentResolver().bulkInsert(ProviderUris.menu, cvMenu);
	}
	
	public int saveCountries(List<Country> countries, String studentId, String databaseId) {
		ContentValues cvCountries[] = new ContentValues[countries.size()];
		int iCtr = 0;
		for (Country country : countries) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("ID", country.getID());
			contentValues.put("StudentId", studentId);
			contentValues.put("DatabaseId", databaseId);
			contentValues.put("Name", country.getName());
			contentValues.put("IsActive", country.getIsActive());

			cvCountries[iCtr] = contentValues;
			iCtr++;
		}

		// Returns the provider's count of inserted country rows; an empty list sends an empty
		// array.
		return context.getContentResolver().bulkInsert(ProviderUris.countries, cvCountries);
	}

    /*-------- from part 7 --------*/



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
        return context.getContentResolver().bulkInsert(ProviderUris.topicMaster, cvArray);
    }

    /**
     * Returns every parent row with all columns, ordered by Parent_ID; the caller owns the Cursor
     * and must close it.
     */
    public Cursor queryParents() {
        Cursor crs = context.getContentResolver().query(
                ProviderUris.parents,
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
                ProviderUris.galleryDetailLikes,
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
        Uri q = Uri.withAppendedPath(ProviderUris.baseUri, "tbl_CBSEExamCoscholasticeDetail d" +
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
     * Creates, but does not start, a CursorLoader for the assessments of one schedule, student and
     * database, excluding soft-deleted rows and using no sort order.
     */
    public CursorLoader getAssessmentLoader(String assessmentScheduleID, String studentID, String databaseID) {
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
        Uri q = Uri.withAppendedPath(ProviderUris.baseUri, "[tbl_AssessmentMaster] a \n" +
                "left join [tbl_EmployeeInfo] e on e.[E_EmpID]= a.[CreatedBy]" +
                " AND e.[E_StudentID]= a.[StudentId] ");
        String selectClause = "a.[AssessmentScheduleID]=?" +
                " AND a.[StudentId]=?" +
                " AND a.[DatabaseID]=?" +
                " AND a.[IsSoftDelete]=0";
        String[] selectArgs = {assessmentScheduleID, studentID, databaseID};
        CursorLoader loader = new CursorLoader(context,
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
        context.getContentResolver().delete(ProviderUris.students, "StudentServer_ID=?", new String[]{studentServerId});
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
        rowCount = context.getContentResolver().update(ProviderUris.messages, cv, selectClause, selectArgs);

        Log.e("AllIsRead", " Msg Update " + rowCount);
        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.parentReply, cv, selectClause, selectArgs);


        cv.clear();
        cv.put("Assignement_IsRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.assignment, cv, selectClause, selectArgs);

        cv.clear();
        cv.put("NewsLetter_IsRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.newsLetter, cv, selectClause, selectArgs);


        cv.clear();
        cv.put("MessageQueue_IsRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.messageQueue, cv, "MessageQueue_StudentID=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.events, cv, "StudentID=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.timeTable, cv, selectClause, selectArgs);

        cv.clear();
        cv.put("Fee_IsRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.feeManagement, cv, "Fee_StudentID=? ", selectArgs);

        cv.clear();
        cv.put("Message_IsRead", "1");
        // The VOICE_MESSAGES rows matched here include those written by insertStudentMigrations,
        // which stores the student id in Server_StudentID.
        rowCount += context.getContentResolver().update(ProviderUris.studentMigration, cv, selectClause, selectArgs);

        cv.clear();
        cv.put("Notice_IsRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.notice, cv, selectClause, selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.gallery, cv, selectClause, selectArgs);

        cv.clear();
        cv.put("ExamIsRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.exam, cv, "ExamStudentServerId=? ", selectArgs);

        cv.clear();
        cv.put("ExamIsRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.examNew, cv, "ExamStudentServerId=? ", selectArgs);

        cv.clear();
        cv.put("ExamResult_IsRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.examResult, cv, "ExamResult_StudentServerId=? ", selectArgs);

        cv.clear();
        cv.put("ExamOtherResultIsRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.examOtherResultDetail, cv, "ExamOtherResultStudentId=? ", selectArgs);

        cv.clear();
        cv.put("StudentExamResultIsRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.studentExamResult, cv, "StudentExamResult_StudentId=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.quizMaster, cv, "QuizStudentId=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.feeReceipt, cv, "StudentID=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.cbseExamCoscholasticDetail, cv, "StudentId=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.assessmentMaster, cv, "StudentId=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.feesRefundDetail, cv, "StudentID=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.feesReminderDetail, cv, "StudentMasterID=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.cbseExamBatchFileDetail, cv, "StudentID=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.paymentReminder, cv, "StudentID=? ", selectArgs);

        cv.clear();
        cv.put("Holiday_IsRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.holiday, cv, "HolidayStudentId=? ", selectArgs);

        cv.clear();
        cv.put("ClubClassIsRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.clubClass, cv, "ClubStudentID=? ", selectArgs);

        cv.clear();
        cv.put("GroupStudentIsRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.studentGroup, cv, "GroupStudentID=? ", selectArgs);

        cv.clear();
        cv.put("Career_IsRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.career, cv, "Server_StudentID=? ", selectArgs);

        cv.clear();
        cv.put("Study_IsRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.study, cv, "Server_StudentID=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.parentSurveyMaster, cv, "StudentId=? ", selectArgs);

        cv.clear();
        cv.put("Test_isRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.testReminder, cv, "Test_StudentId=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.scholasticResultMaster, cv, "StudentId=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.transportAttendance, cv, "StudentId=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.libraryItems, cv, "StudentId=? ", selectArgs);

        cv.clear();
        cv.put("isRead", "1");
        rowCount += context.getContentResolver().update(ProviderUris.libraryReceipt, cv, "StudentId=? ", selectArgs);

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
        return context.getContentResolver().update(ProviderUris.advertisementAttachment, cv,
                selection, selectionArgs);
    }

    /**
     * Runs the provider's GetStudyDetail path with no selection of its own. The four arguments
     * repeat the id and database id pair, so how they are bound depends on how the provider
     * handles that path.
     */
    public Cursor queryStudyDetail(String Id, String databaseId) {
        Uri StudyDetail = Uri.withAppendedPath(ProviderUris.baseUri,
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
        int rowCount = context.getContentResolver().update(ProviderUris.galleryLikeComments, cv,
                selection, selectionArgs);
        if (rowCount < 1) {
            Uri ret = context.getContentResolver().insert(ProviderUris.galleryLikeComments, cv);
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
     * Removes the seller payment gateway rows of the student in the given database and returns
     * how many were deleted.
     */
    public int deleteByStudent2(String studentId, String databaseId) {
        String selection = "studentId= ?" +
                " AND " + "databaseId=?";
        return context.getContentResolver().delete(ProviderUris.sellerPaymentGateway, selection, new String[]{studentId, databaseId});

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
        return context.getContentResolver().update(ProviderUris.cart, cv, selection, selectionArgs);
    }

    /**
     * Records whether the student's image exists and its server path, keyed by StudentServer_ID as
     * in deleteByStudentServerId.
     */
    public int updateImageStatus(String id, String imagePath, boolean isImageExist) {

        ContentValues cv = new ContentValues();
        cv.put("isImageExist", isImageExist);
        cv.put("serverImagePath", imagePath);

        return context.getContentResolver().update(ProviderUris.students, cv, "StudentServer_ID=?", new String[]{id});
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

        return context.getContentResolver().bulkInsert(ProviderUris.newsLetterAttachment, cvArray);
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
        return context.getContentResolver().bulkInsert(ProviderUris.attachment, cvArray);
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
        return context.getContentResolver().bulkInsert(ProviderUris.exam, cvArray);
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

        return context.getContentResolver().bulkInsert(ProviderUris.libraryReceipt, cvArray);
    }

    /**
     * Bulk-inserts one STUDENT_INFO row per entry, replacing the student's earlier row. Each row
     * carries its own StServerID from the model object, not from a method argument.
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
            context.getContentResolver().delete(ProviderUris.studentInfo, "StudentInfo_StServerID=?",
                    new String[]{std.getStudentInfoStID()});
            cvArray[i] = cv;
            i++;
        }
        return context.getContentResolver().bulkInsert(ProviderUris.studentInfo, cvArray);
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
        int mMessageCount = context.getContentResolver().bulkInsert(ProviderUris.studentMigration, mStudentArray);
        return mMessageCount;
    }



    /**
     * Returns up to ten recent searches, newest first, with all columns.
     */
    public Cursor queryRecent() {
        Uri recSearchQuery = ProviderUris.searchHistory;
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
                ProviderUris.galleryLikes,
                projection,
                selection,
                selectionArgs,
                "UpdatedDate" + " desc");
        return crs;
    }

    /*-------- from part 8 --------*/



	/**
	 * Returns one row per visible, non-deleted subject of the student, ordered by name ignoring
	 * case.
	 */
	public Cursor querySubjects(String studentServerId) {
		// The appended path is a three-table join expression rather than a plain table name, so
		// the selection below refers to its aliases s, t and ss. A subject is kept only if a
		// timetable row links it to the student and that row's class matches the student's class
		// in tbl_StudentSettings.
		Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "[tbl_Subject] s join [tbl_TimeTable] t on t.[SubjectID] = s.[Subject_ID] AND t.[Server_StudentID] = s.[Subject_StudentID] join [tbl_StudentSettings] ss on ss.[Server_StudentID]= s.[Subject_StudentID] ");

		// The distinct prefix on the first column collapses a subject that appears in several
		// timetable periods into one row.
		String[] projection = new String[] { "distinct Subject_ID", "Subject_Name" };
		String selection = "t.[ClassID] = ss.[Student_ClassID] AND s.[Subject_IsSoftDelete]=0 AND s.[Subject_StudentID]=? AND Subject_IsVisible=1";
		String[] selectionArgs = new String[] { studentServerId };

		return context.getContentResolver().query(uri, projection, selection, selectionArgs, "Subject_Name COLLATE NOCASE");

	}

	public Cursor queryExamSkillResults(String Server_StudentID, String examMasterId, String databaseId, String subjectId) {

		// GetExamSkillResult is a named query, so no projection or selection is sent, only
		// positional arguments.
		Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "GetExamSkillResult");

		// The arguments go in the order exam, subject, database, student, which is not the
		// parameter order. Reordering them changes which value fills which placeholder of the
		// named query.
		return context.getContentResolver().query(uri, null, null, new String[] { examMasterId, subjectId, databaseId, Server_StudentID }, null);
	}

	/**
	 * Builds a loader that yields one row per subject of an assessment, with that subject's topic
	 * names joined into a single comma-separated Topic column.
	 */
	public CursorLoader querySyllabusTopics(String assessmentId, String studId, String dbId) {
		final String[] projection = new String[] { "sub.[Subject_Name]", "group_concat(t.[Name],', ') as Topic" };
		final String[] selectionArgs = new String[] { assessmentId, studId, dbId };

		// Both joins are left joins, so a syllabus row whose subject or topic is missing still
		// appears, with null names.
		Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "[tbl_AssessmentSyllabus] ams \n" + "left join [tbl_Subject] sub on sub.[Subject_ID]= ams.[SubjectID] AND sub.[Subject_StudentID]= ams.[StudentId] \n" + "left join [tbl_TopicMaster] t on t.[ID]= ams.[TopicID] AND t.[StudentId] = ams.[StudentId] AND t.[DatabaseID]= ams.[DatabaseID] ");

		// The group by clause is carried inside the selection string after the three placeholders.
		// It groups by subject, which is what makes group_concat in the projection merge the
		// topics per subject.
		return new CursorLoader(context, uri, projection, "ams.[AssessmentID]=? AND ams.[StudentId]=? AND ams.[DatabaseID]=? AND ams.[IsSoftDelete]=0 group by ams.[SubjectID] ", selectionArgs, "OrderNo");
	}

	/**
	 * Overwrites the stored view count for one advertisement and user pair with the given value
	 * and returns the number of rows changed. The caller supplies the new total; nothing is added
	 * here.
	 */
	public int updateAdvtViewCount(String viewCount, String advtId, String userId) {
		ContentValues values = new ContentValues();
		values.put("AdvtUser_ViewCount", viewCount);

		String where = "Advt_ID=? AND AdvtUser_Id=?";

		return context.getContentResolver().update(ProviderUris.advertisement, values, where, new String[] { advtId, userId });
	}

	/**
	 * Same pattern as updateAdvtViewCount, but it writes AdvtUser_ClickCount.
	 */
	public int updateAdvtClickCount(String clickCount, String advtId, String userId) {
		ContentValues values = new ContentValues();
		values.put("AdvtUser_ClickCount", clickCount);

		String where = "Advt_ID=? AND AdvtUser_Id=?";

		return context.getContentResolver().update(ProviderUris.advertisement, values, where, new String[] { advtId, userId });
	}

	/**
	 * Uses the named query AdvertisementForSync with the user id as its only argument.
	 */
	public Cursor getAdvertisementsForSync(String userId) {
		Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "AdvertisementForSync");

		return context.getContentResolver().query(uri, null, null, new String[] { userId }, null);
	}

	public Cursor getAdvtAttachments(String advtId, String userId) {
		return context.getContentResolver().query(ProviderUris.advertisementAttachment, null, "AdvtAttach_AdvtID=? AND AdvtUser_Id=?", new String[] { advtId, userId }, null);
	}

	public Cursor getAdvtUserRecords(String advtId, String userId) {
		return context.getContentResolver().query(ProviderUris.advertisement, null, "Advt_ID=? AND AdvtUser_Id=?", new String[] { advtId, userId }, null);
	}

	/**
	 * Marks every message of the student read and also the parent replies of type 'Parent
	 * Message'. It returns the two update counts added together.
	 */
	public int markAllMessagesRead(String studentServerId) {
		int value = 0;
		String where = "Server_StudentID=? ";

		ContentValues values = new ContentValues();

		values.put("Message_IsRead", "1");
		value += context.getContentResolver().update(ProviderUris.messages, values, where, new String[] { studentServerId });
		// The values object is reused, so it must be cleared first; otherwise Message_IsRead would
		// also be written to the parentReply rows.
		values.clear();
		values.put("isRead", "1");
		where = "Server_StudentID=? AND ParentMessage_MessageType = 'Parent Message' ";
		value += context.getContentResolver().update(ProviderUris.parentReply, values, where, new String[] { studentServerId });
		return value;
	}

	/**
	 * Sets isRead to 1 on every libraryItems row of the student and returns the number of rows
	 * changed.
	 */
	public int markLibraryItemsRead(String studentId) {
		ContentValues values = new ContentValues();

		values.put("isRead", "1");
		String where = "StudentId=? ";
		return context.getContentResolver().update(ProviderUris.libraryItems, values, where, new String[] { studentId });
	}

	/**
	 * Same as markLibraryItemsRead but on the libraryReceipt rows.
	 */
	public int markLibraryReceiptsRead(String studentId) {
		ContentValues values = new ContentValues();

		values.put("isRead", "1");
		String where = "StudentId=? ";
		return context.getContentResolver().update(ProviderUris.libraryReceipt, values, where, new String[] { studentId });
	}

	/**
	 * Reads transport attendance rows and renames their columns to the message column names
	 * (Message_Title, Message_Body, Message_Type and so on), so they can be shown in the same form
	 * as messages. Empty or null dates drop that bound.
	 */
	public Cursor getTransportAttendanceMessages(String studentId, String custId, String fromDate, String toDate) {
		// Latitude and longitude are joined as "lat,lng" into the SchoolLogo column, and the bus
		// number is carried in MessageColor.
		String[] projection = { "ta.[StudentId] as Server_StudentID", "ta.[Title] as Message_Title", "'Transport Attendance' as Message_Type", "ta.[ID] as MessageServerID", "ta.[Time]", "ta.[isRead] Message_IsRead", "ta.[BusNumber] as MessageColor", "ta.[Time] as CreateTime", "ta.[Notes] as Message_Body", "ta.[Time] as MessageCreatedOn", "'Transport Attendance' as Message_Category", "'Transport Attendance' as CardType", "ta.[updateDateTime]", "ta.[Latitude] || ',' || ta.[Longitude] as SchoolLogo" };
		String[] args = new String[] { studentId, custId };
		String where = "ta.[StudentId]=? AND ta.[DatabaseId]=? ";
		// The date bounds compare the first eight characters of updateDateTime as integers.
		// insertTransportAttendance stores that column as digits only, so fromDate and toDate must
		// be in the same leading eight-digit form.
		if (!TextUtils.isEmpty(fromDate)) {
			where += " AND cast (substr(ta.[updateDateTime],1,8) as INTEGER)>= cast(? as INTEGER) ";
			// Each single bound builds a three-element args array. When both bounds are given, the
			// later assignment replaces it with four elements in the placeholder order: fromDate,
			// then toDate.
			args = new String[] { studentId, custId, fromDate };
		}
		if (!TextUtils.isEmpty(toDate)) {
			where += " AND cast (substr(ta.[updateDateTime],1,8) as INTEGER)<= cast(? as INTEGER)";
			args = new String[] { studentId, custId, toDate };
		}
		if (!TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(toDate))
			args = new String[] { studentId, custId, fromDate, toDate };

		Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "[tbl_TransportAttendance] ta");
		// updateDateTime is a fixed-length run of digits, so the descending text sort puts the
		// newest rows first.
		return context.getContentResolver().query(uri, projection, where, args, "updateDateTime desc");
	}

	/**
	 * Lists the replies to one parent message, each joined with the name of the employee who
	 * posted it.
	 */
	public Cursor getParentMessageDetails(String parentServerId, String serverStudId) {
		final String[] projection = new String[] { "CreateDate", "CreateTime", "Message_Title", "Message_Body", "PostedBy", "MessageServerID", "E_EmpName" };

		// The two tables are listed with a comma, so the join conditions live in the selection:
		// PostedBy must match E_EmpID, and the student ids of both tables must agree.
		Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "tbl_Messages,tbl_EmployeeInfo");
		final String[] selectionArgs = new String[] { parentServerId, serverStudId };
		return context.getContentResolver().query(uri, projection, "ParentMessageID= ? AND PostedBy= [E_EmpID] and [Server_StudentID]=[E_StudentID] AND Server_StudentID=?", selectionArgs, null);
	}

	/**
	 * Filters the s3Bucket rows by student sync id and database id.
	 */
	public Cursor getPoolRegions(String poolId, String studentSyncId, String dbId) {
		return context.getContentResolver().query(ProviderUris.s3Bucket, new String[] { "PoolID", "PoolRegion", "BucketRegion", poolId }, "StudentId=? AND DatabaseId=?", new String[] { studentSyncId, dbId }, null);
	}

	public Cursor getPeriodTeacherNames(String studentServerId, String date, String timetableId, String subjectID) {
		// The named query takes seven positional values, with student, timetable and date
		// repeated. The order of the array must match its placeholders exactly.
		Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "GetPeriodTeachersName");
		return context.getContentResolver().query(uri, null, null, new String[] { studentServerId, timetableId, date, date, timetableId, studentServerId, subjectID }, null);
	}

	/**
	 * Stores transport attendance rows for one student and session in a single bulk insert. Time
	 * is kept as received, and a digits-only copy goes into updateDateTime for filtering and
	 * sorting.
	 */
	public int insertTransportAttendance(ArrayList<TransportAttendance> transportAttendances, String Server_StudentID, String databaseId, String sessionId) {
		// The array is sized to the list, so an empty list sends an empty bulk insert; a null list
		// throws NullPointerException at size().
		final ContentValues[] values = new ContentValues[transportAttendances.size()];
		int index = 0;
		String upDt;
		for (TransportAttendance transportAttendance : transportAttendances) {
			// The time is normalised in steps. For "yyyy-MM-ddTHH:mm:ss.SSS": T becomes a space,
			// the fraction after the dot is cut, then spaces, colons and dashes are removed,
			// giving "yyyyMMddHHmmss". A null time throws NullPointerException here.
			upDt = transportAttendance.time.replace("T", " ");
			if (upDt.contains("."))
				upDt = upDt.substring(0, upDt.indexOf("."));
			upDt = upDt.replace(" ", "").replace(":", "").replace("-", "");
			ContentValues value = new ContentValues();
			value.put("ID", transportAttendance.id);
			value.put("IMEI", transportAttendance.imei);
			value.put("Latitude", transportAttendance.lat);
			value.put("Location", transportAttendance.location);
			value.put("Longitude", transportAttendance.lng);
			value.put("Notes", transportAttendance.notes);
			value.put("Time", transportAttendance.time);
			value.put("Title", transportAttendance.title);
			value.put("BusNumber", transportAttendance.busNumber);
			value.put("StudentId", Server_StudentID);
			value.put("DatabaseId", databaseId);
			value.put("SessionId", sessionId);
			value.put("updateDateTime", upDt);
			values[index++] = value;
		}

		return context.getContentResolver().bulkInsert(ProviderUris.transportAttendance, values);
	}

	/**
	 * Writes one row per GPS club entry, tagged with the given ids, and returns what bulkInsert
	 * reports.
	 */
	public int insertGpsClubData(List<GpsClubData> gpsClubDatas, String sesionId, String dbId) {
		final ContentValues[] values = new ContentValues[gpsClubDatas.size()];

		int index = 0;
		for (GpsClubData gpsClubData : gpsClubDatas) {
			ContentValues value = new ContentValues();
			value.put("id", gpsClubData.getId());
			value.put("ClubMasterID", gpsClubData.getClubMasterID());
			value.put("Imei", gpsClubData.getImei());
			value.put("FromTime", gpsClubData.getFromTime());
			value.put("ToTime", gpsClubData.getToTime());
			value.put("IsSoftDelete", gpsClubData.isSoftDelete());
			value.put("BusNumber", gpsClubData.getBusNumber());
			value.put("RouteName", gpsClubData.getRouteName());
			value.put("OtherInfo", gpsClubData.getOtherInfo());
			// The studentId column is filled from sesionId, not from a student parameter.
			value.put("studentId", sesionId);
			value.put("DatabaseID", dbId);

			value.put("PickUp", gpsClubData.getPickUp());
			value.put("EscortName", gpsClubData.getEscortName());
			value.put("EscortNumber", gpsClubData.getEscortNumber());
			value.put("TransportMode", gpsClubData.getTransportMode());
			value.put("DriverName", gpsClubData.getDriverName());
			value.put("DriverNumber", gpsClubData.getDriverNumber());
			value.put("PickupPoint", gpsClubData.getPickupPoint());
			value.put("DropPoint", gpsClubData.getDropPoint());

			values[index++] = value;
		}
		return context.getContentResolver().bulkInsert(ProviderUris.gpsClubData, values);
	}

	/**
	 * Writes exam activity masters tagged with the student sync id and database id, in one bulk
	 * insert.
	 */
	public int insertExamActivities(ArrayList<ExamActivityMaster> list, String studentSyncId, String databaseId) {
		int i = 0;
		final ContentValues[] values = new ContentValues[list.size()];

		for (ExamActivityMaster examActivity : list) {
			ContentValues value = new ContentValues();
			value.put("ID", examActivity.getId());
			value.put("Name", examActivity.getName());
			value.put("IsSoftDelete", examActivity.isSoftDelete());
			value.put("StudentId", studentSyncId);
			value.put("DatabaseId", databaseId);

			values[i++] = value;
		}

		return context.getContentResolver().bulkInsert(ProviderUris.activityMaster, values);
	}

	/**
	 * Writes parent message employee links exactly as received; no student or database columns are
	 * added.
	 */
	public int insertParentMessageEmps(ArrayList<ParentMessageEmp> list) {
		int i = 0;
		final ContentValues[] values = new ContentValues[list.size()];

		for (ParentMessageEmp parentMessageEmp : list) {
			ContentValues value = new ContentValues();
			value.put("ParentMessage_ID", parentMessageEmp.getParentMessageID());
			value.put("ParentMessage_ParentMessageID", parentMessageEmp.getParentMessageParentMessageID());
			value.put("ParentMessage_EmpID", parentMessageEmp.getParentMessageEmpID());

			values[i++] = value;
		}

		return context.getContentResolver().bulkInsert(ProviderUris.parentMessageEmpId, values);
	}

	/**
	 * Writes career attachments with the database id attached to each row.
	 */
	public int insertCareerAttachments(ArrayList<CareerAttachment> list, String databaseId) {
		int i = 0;
		final ContentValues[] values = new ContentValues[list.size()];

		for (CareerAttachment careerAttachment : list) {
			ContentValues value = new ContentValues();
			value.put("CareerAttachment_ID", careerAttachment.getCareerAttachmentID());
			value.put("CareerAttachment_CareerID", careerAttachment.getCareerAttachmentCareerID());
			value.put("CareerAttachment_ActualName", careerAttachment.getCareerAttachmentActualName());
			value.put("CareerAttachment_FileSize", careerAttachment.getCareerAttachmentFileSize());
			value.put("CareerAttachment_URL", careerAttachment.getCareerAttachmentUrl());
			value.put("databaseId", databaseId);

			values[i++] = value;
		}

		return context.getContentResolver().bulkInsert(ProviderUris.careerAttachment, values);
	}

	/**
	 * Writes notice attachments as received, without student or database ids.
	 */
	public int insertNoticeAttachments(ArrayList<NoticeAttachment> list) {
		int i = 0;
		final ContentValues[] values = new ContentValues[list.size()];

		for (NoticeAttachment noticeAttachment : list) {
			ContentValues value = new ContentValues();
			value.put("NoticeAttachment_ID", noticeAttachment.getNoticeAttachmentID());
			value.put("NoticeAttachment_NoticeID", noticeAttachment.getNoticeAttachmentNoticeID());
			value.put("NoticeAttachment_ActualName", noticeAttachment.getNoticeAttachmentActualName());
			value.put("NoticeAttachment_FileSize", noticeAttachment.getNoticeAttachmentFileSize());
			value.put("NoticeAttachment_URL", noticeAttachment.getNoticeAttachmentUrl());

			values[i++] = value;
		}

		return context.getContentResolver().bulkInsert(ProviderUris.noticeAttachment, values);
	}

	/**
	 * Writes monthly attendance and absence percentages for one student.
	 */
	public int insertAttendance(ArrayList<Attendance> list, String studentServerId) {
		int i = 0;
		final ContentValues[] values = new ContentValues[list.size()];

		for (Attendance attendance : list) {
			ContentValues value = new ContentValues();
			value.put("AttendancePercent", attendance.getAttendancePercent());
			value.put("AbsentPercent", attendance.getAbsentPercent());
			value.put("SelectedMonth", attendance.getSelectedMonth());
			value.put("Server_StudentID", studentServerId);

			values[i++] = value;
		}

		return context.getContentResolver().bulkInsert(ProviderUris.attendance, values);
	}

	/**
	 * Writes the student's subjects; the soft-delete and visibility flags stored here are what
	 * querySubjects filters on.
	 */
	public int insertSubjects(List<Subject> list, String studentServerId) {
		int i = 0;
		final ContentValues[] values = new ContentValues[list.size()];

		for (Subject subject : list) {
			ContentValues value = new ContentValues();
			value.put("Subject_ID", subject.getSubjectId());
			value.put("Subject_Name", subject.getSubjectName());
			value.put("Subject_IsSoftDelete", subject.getSubjectIsSoftDelete());
			value.put("Subject_StudentID", studentServerId);
			value.put("Subject_IsVisible", subject.getSubjectIsVisible());

			values[i++] = value;
		}

		return context.getContentResolver().bulkInsert(ProviderUris.subject, values);
	}

	/**
	 * With a null where clause, LastSyncDate is cleared on every students row, not just one. The
	 * update count is discarded.
	 */
	public void resetLastSyncDate() {

		ContentValues value = new ContentValues();
		value.put("LastSyncDate", "");

		context.getContentResolver().update(ProviderUris.students, value, null, null);
	}

	/**
	 * Clears SyncDateTime on every lastSyncDateTime row and returns how many rows were changed.
	 */
	public int resetSyncDateTime() {

		ContentValues value = new ContentValues();
		value.put("SyncDateTime", "");

		return context.getContentResolver().update(ProviderUris.lastSyncDateTime, value, null, null);
	}

	/**
	 * Writes exam attachments for a student and database in one bulk insert, calling deleteExam
	 * once per attachment first.
	 */
	public int insertExamAttachments(ArrayList<ExamAttachment> list, String studentId, String databaseId) {
		int i = 0;
		final ContentValues[] values = new ContentValues[list.size()];

		for (ExamAttachment examAttachment : list) {
			ContentValues value = new ContentValues();
			value.put("ExamAttachment_ID", examAttachment.getExamAttachment_ID());
			value.put("ExameID", examAttachment.getExameID());
			value.put("ExamAttachment_Name", examAttachment.getExamAttachment_Name());
			value.put("ExamAttachment_ActualName", examAttachment.getExamAttachment_ActualName());
			value.put("ExamAttachment_FileSize", examAttachment.getExamAttachment_FileSize());
			value.put("ExamAttachment_StudentId", studentId);
			value.put("DatabaseId", databaseId);
			values[i++] = value;

			// The id is turned into a string by concatenating it with "". An exam with several
			// attachments in the list triggers deleteExam once for each of them.
			deleteExam(examAttachment.getExameID() + "");
		}

		// The bulk insert runs only after the loop, so every deleteExam call has finished before
		// any of these rows is written.
		return context.getContentResolver().bulkInsert(ProviderUris.examAttachmentNew, values);
	}

	/**
	 * Records which issues a library receipt covers. A comma-separated issueId is handed to
	 * insertReceiptIssues as an array; for example "a,b" becomes {"a","b"}. A single id is updated
	 * in place or inserted. A null issueId throws NullPointerException at contains.
	 */
	public int saveReceiptIssue(String receiptId, String issueId, String Server_StudentID, String databaseId) {

		if (issueId.contains(",")) {
			return insertReceiptIssues(issueId.split(","), receiptId, Server_StudentID, databaseId);
		} else {
			ContentValues value = new ContentValues();
			value.put("ReceiptId", receiptId);
			value.put("IssueId", issueId);
			value.put("StudentId", Server_StudentID);
			value.put("DatabaseId", databaseId);

			String where = "ReceiptId=? AND StudentId=? AND DatabaseId=? AND IssueId=?";
			String[] whereArgs = new String[] { receiptId, Server_StudentID, databaseId, issueId };

			// The update acts as an existence check: the where clause matches on all four stored
			// values, so a matching row is only rewritten with the same data.
			int result = context.getContentResolver().update(ProviderUris.libraryReceiptDetails, value, where, whereArgs);
			// When no row matched, the row is inserted. The method still returns the update count,
			// so the insert path returns 0.
			if (result < 1) {
				Uri uri = context.getContentResolver().insert(ProviderUris.libraryReceiptDetails, value);
				uri.getLastPathSegment();
			}

			return result;
		}

	}

	/**
	 * Writes uploaded student result files exactly as received, including the student id taken
	 * from each item.
	 */
	public int insertStudentResultAttachments(ArrayList<StudentResultAttachment> list) {
		int i = 0;
		final ContentValues[] values = new ContentValues[list.size()];

		for (StudentResultAttachment studentResultAttachment : list) {
			ContentValues value = new ContentValues();
			value.put("StudentResultUpload_ResultId", studentResultAttachment.getResultId());
			value.put("StudentResultUploadID", studentResultAttachment.getAttachmentID());
			value.put("StudentResultUpload_StudentId", studentResultAttachment.getStudentID());
			value.put("StudentResultUpload_ExamFileName", studentResultAttachment.getExamFileName());
			value.put("StudentResultUpload_ChangedExamFileName", studentResultAttachment.getChangedExamFileName());
			value.put("StudentResultUpload_FileUrl", studentResultAttachment.getExamFileURL());

			values[i++] = value;
		}

		return context.getContentResolver().bulkInsert(ProviderUris.studentResultUpload, values);
	}

	/**
	 * Writes timetable day-off entries, with the student id stored in the student_serverID column.
	 */
	public int insertTimeTableDayOffs(ArrayList<TimeTableDayOff> list, String studentId) {
		int i = 0;
		final ContentValues[] values = new ContentValues[list.size()];

		for (TimeTableDayOff timeTableDayOff : list) {
			ContentValues value = new ContentValues();
			value.put("ID", timeTableDayOff.getId());
			value.put("DayId", timeTableDayOff.getDayId());
			value.put("timetableID", timeTableDayOff.getTimeTableId());
			value.put("student_serverID", studentId);

			values[i++] = value;
		}

		return context.getContentResolver().bulkInsert(ProviderUris.timeTableDayOff, values);
	}

	/**
	 * Writes fee receipts for a student and database in one bulk insert, with LeafUpdatedDate
	 * reduced to digits.
	 */
	public int insertReceipts(List<ReceiptData> receipts, String studentServerId, String databaseId) {
		final ContentValues[] values = new ContentValues[receipts.size()];
		int index = 0;
		for (ReceiptData receipt : receipts) {
			String date = receipt.getLeafUpdatedDate();
			if (date != null) {
				// The T is removed without leaving a space, and all dashes and colons go too, so
				// "yyyy-MM-ddTHH:mm:ss" becomes "yyyyMMddHHmmss". A fractional part after a dot is
				// kept, and a null date is stored as null.
				date = date.replace("T", "").replaceAll("-", "").replaceAll(":", "");
			}
			ContentValues value = new ContentValues();
			value.put("ID", receipt.getID());
			value.put("StudentID", studentServerId);
			value.put("DatabaseID", databaseId);
			value.put("IsCancel", receipt.isIsCancel());
			value.put("Content", receipt.getContent());
			value.put("ReceiptURL", receipt.getReceiptURL());
			value.put("LeafUpdatedDate", date);
			// The PostedBy column is filled from the receipt's collectedBy value.
			value.put("PostedBy", receipt.getCollectedBy());
			value.put("IsDeclined", receipt.isDeclined());

			values[index++] = value;
		}

		return context.getContentResolver().bulkInsert(ProviderUris.feeReceipt, values);
	}

	/**
	 * GetSurveyList is a named query taking the student id and the database id, in that order.
	 */
	public Cursor getSurveyList(String studId, String dbId) {
		String[] args = new String[] { studId, dbId };
		Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "GetSurveyList");
		return context.getContentResolver().query(uri, null, null, args, null);
	}

	/**
	 * Returns the title, date and status of the student's attendance entries in the message queue.
	 * Both ends of the between range are inclusive.
	 */
	public Cursor getAttendanceMessages(String studentServerId, String startDate, String endDate) {
		return context.getContentResolver().query(ProviderUris.messageQueue, new String[] { "MessageQueue_Title", "AtDate", "AttDetails_Status" }, "MessageQueue_StudentID=? AND MessageQueue_Type='attendance' AND AtDate between ? AND ?", new String[] { studentServerId, startDate, endDate }, null);
	}

	/**
	 * Lists each teacher who has a timetable entry for the subject with the student, once per
	 * teacher, sorted by name ignoring case.
	 */
	public Cursor getStudentTeachers(String server_id, String subjectId) {
		Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "[tbl_EmployeeInfo] emp join [tbl_TimeTable] t on t.[TeacherID] = emp.[E_EmpID] AND t.[Server_StudentID] = emp.[E_StudentID] ");
		String[] projection = new String[] { "distinct E_EmpID", "E_EmpName", "Emp_EmailID" };
		String selection = "emp.[E_StudentID]=?  AND t.[SubjectID] = ?";
		String[] selectionArgs = new String[] { server_id, subjectId };

		return context.getContentResolver().query(uri, projection, selection, selectionArgs, "E_EmpName COLLATE NOCASE");

	}

	/**
	 * Writes the employees linked to a student; these are the rows that getStudentTeachers and
	 * getParentMessageDetails join against.
	 */
	public int insertEmployees(List<EmployeeInfo> employees, String studentServerId) {
		int i = 0;
		final ContentValues[] values = new ContentValues[employees.size()];

		for (EmployeeInfo empInfo : employees) {
			ContentValues value = new ContentValues();
			value.put("E_EmpID", empInfo.getEmpId());
			value.put("E_EmpName", empInfo.getEmpName());
			value.put("E_StudentID", studentServerId);
			value.put("Emp_IsActive", empInfo.isEmpIsActive());
			value.put("Emp_IsSoftDelete", empInfo.isEmpIsSoftDelete());
			value.put("EmpStatus", empInfo.getEmpStatus());
			value.put("Emp_EmailID", empInfo.getEmpEmailID());

			values[i++] = value;
		}

		return context.getContentResolver().bulkInsert(ProviderUris.employeeInfo, values);
	}

	/**
	 * The named query receives the same server id three times, one for each of its placeholders.
	 */
	public Cursor getReminderDatesForCalendar(String serverID) {
		Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "GetAllReminderDateForCalendar");
		return context.getContentResolver().query(uri, null, null, new String[] { serverID, serverID, serverID }, null);

	}

	/**
	 * Stores the local file location of one gallery image for a student; the number of rows
	 * changed is not returned.
	 */
	public void updateGallaryImageLocal(String photosID, String Server_StudentID, String CardImageLocation) {

		ContentValues value = new ContentValues();
		value.put("GallaryImageLocal", CardImageLocation);

		context.getContentResolver().update(ProviderUris.gallery, value, "GallaryID=? AND Server_StudentID=?", new String[] { photosID, Server_StudentID });
	}

    /*-------- from part 9 --------*/

	
	/**
	 * Copies each sub type's id, name and timestamps into a row tagged with the given student id.
	 * An empty list gives an empty array, and the bulk insert then adds nothing.
	 */
	public int saveExamOtherSubTypes(ArrayList<ExamOtherSubType> examOtherSubTypes, String studentId)
	{
		ContentValues[] values = new ContentValues[examOtherSubTypes.size()];
		int index = 0;
		for(ExamOtherSubType examOtherSubType : examOtherSubTypes)
		{
			ContentValues value = new ContentValues();
			value.put("ExamOtherSubTypeID", examOtherSubType.getExamOtherSubTypeID());
			value.put("ExamOtherSubTypeName", examOtherSubType.getExamOtherSubTypeName());
			value.put("ExamOtherSubTypeCreatedOn", examOtherSubType.getExamOtherSubTypeCreatedOn());
			value.put("ExamOtherSubTypeUpdatedOn", examOtherSubType.getExamOtherSubTypeUpdatedOn());
			value.put("ExamOtherSubTypeStudentId", studentId);
			values[index++]=value;
		}
		
		// bulkInsert returns the number of rows the provider reports as inserted, and the method
		// passes that count back unchanged.
		int count = context.getContentResolver().bulkInsert(ProviderUris.examOtherSubType, values);		
		return count;
	}
	
	/**
	 * Builds one exam-result row per element, adds a compact sortable timestamp and the given
	 * student and database ids, then inserts all rows in a single bulk call.
	 */
	public int saveExamResults(ArrayList<ExamResult> examResults, String studentId, String databaseId)
	{
		ContentValues[] values = new ContentValues[examResults.size()];
		int index = 0;
		for(ExamResult examResult : examResults)
		{
			ContentValues value =  new ContentValues();
			
			String examResultDate = examResult.getExamResultUpdatedOn();
			
			// The updated-on value is preferred. A null, empty or all-whitespace value falls back
			// to created-on, so created-on must be non-null whenever updated-on is missing.
			if(examResultDate == null || examResultDate.trim().length() < 1) {    
				examResultDate = examResult.getExamResultCreatedOn();
			}
			
			// Removes '-', ':' and 'T' and keeps the first 14 characters, so
			// YYYY-MM-DDThh:mm:ss.SSS becomes YYYYMMDDhhmmss. If fewer than 14 characters remain,
			// substring throws and the whole batch stops before anything is inserted.
			String strExamResultDate = examResultDate.replaceAll("-", "").replaceAll(":", "").replaceAll("T", "").substring(0, 14);
			
			// Only created-on is cut at the first '.', so hh:mm:ss.SSS is stored as hh:mm:ss. The
			// updated-on column below is stored exactly as received.
			String examResultCreatedOn = examResult.getExamResultCreatedOn();
			if(examResultCreatedOn.contains(".")) { // drop the fractional-seconds part
				examResultCreatedOn = examResultCreatedOn.substring(0, examResultCreatedOn.indexOf("."));
			}
			
			value.put("ExamResultID", examResult.getExamResultID());
			value.put("ExamResult_ExamID", examResult.getExamResultExamID());
			value.put("ExamResult_CreatedOn", examResultCreatedOn);
			value.put("ExamResult_UpdatedOn", examResult.getExamResultUpdatedOn());
			// This column holds the fixed-width, digits-only form built above, so comparing these
			// values as text matches time order.
			value.put("ExamResult_SystemDateTime", strExamResultDate);
			value.put("ExamResult_StudentServerId", studentId);
			value.put("ExamResult_CreatedBy", examResult.getExamResultCreatedBy());
			value.put("ExamResult_DatabaseId", databaseId);
			
			values[index++]=value;
		}
		
		int count = context.getContentResolver().bulkInsert(ProviderUris.examResult, values);		
		return count;
	}
	
	/**
	 * Same pattern for group memberships, but GroupStudentID is set to the passed student id
	 * rather than to a value from the element. Every row starts unread, with IsRead 0.
	 */
	public int saveStudentGroups(List<StudentGroup> studentGroups, String studentId, String databaseId)
	{
		ContentValues[] values = new ContentValues[studentGroups.size()];
		int index = 0;
		for(StudentGroup studentGroup : studentGroups)
		{
			String groupDate = studentGroup.getGroupStudentUpdatedOn();
			// Only null falls back to created-on here. An empty updated-on is kept and produces an
			// empty GroupSystemDateTime.
			if(groupDate == null) {
				groupDate = studentGroup.getGroupStudentCreatedOn();
			}
			
			// Unlike the exam savers, there is no 14-character cut; the value is cut at the first
			// '.' instead. YYYY-MM-DDThh:mm:ss.SSS gives YYYYMMDDhhmmss, and a value without a
			// fraction is kept whole.
			String strGroupDate = groupDate.replaceAll("-", "").replaceAll(":", "").replaceAll("T", "");
			if(strGroupDate.contains(".")) { // drop the fractional-seconds part
				strGroupDate = strGroupDate.substring(0, strGroupDate.indexOf("."));
			}
			
			ContentValues value = new ContentValues();
			value.put("GroupStudentID", studentId);
			value.put("GroupStudentGroupMasterID", studentGroup.getGroupStudentGroupMasterID());
			value.put("GroupStudentCreatedBy", studentGroup.getGroupStudentCreatedBy());
			value.put("GroupStudentCreatedOn", studentGroup.getGroupStudentCreatedOn());
			value.put("GroupStudentUpdatedOn", studentGroup.getGroupStudentUpdatedOn());
			value.put("GroupStudentIsActive", studentGroup.getGroupStudentIsActive());
			value.put("GroupSystemDateTime", strGroupDate);
			value.put("GroupStudentIsRead", 0);
			value.put("Group_DatabaseId", databaseId);
			
			values[index++]=value;
		}
		
		int count = context.getContentResolver().bulkInsert(ProviderUris.studentGroup, values);
		return count;
	}
	
	/**
	 * Copies each subject result's ids, marks, scores and grade flags and adds only the student
	 * id. No database id column is written for this table.
	 */
	public int saveExamSubjectResults(ArrayList<ExamSubjectResult> examSubjectResults, String studentId)
	{
		ContentValues[] values = new ContentValues[examSubjectResults.size()];
		int i = 0;
		for(ExamSubjectResult examSubjectResult : examSubjectResults)
		{
			ContentValues value = new ContentValues();
			value.put("ExamSubjectResultID", examSubjectResult.getExamSubjectResultID());
			value.put("ExamSubjectResult_ResultID", examSubjectResult.getExamSubjectResultExamResultID());
			value.put("ExamSubjectResult_SubjectID", examSubjectResult.getExamSubjectResultSubjectID());
			value.put("ExamSubjectResult_MaxMarks", examSubjectResult.getExamSubjectResultMaxMarks());
			value.put("ExamSubjectResult_AverageScore", examSubjectResult.getExamSubjectResultAverageScore());
			value.put("ExamSubjectResult_MaxScore", examSubjectResult.getExamSubjectResultMaxScore());
			value.put("ExamSubjectResult_IsGrade", examSubjectResult.getExamSubjectResultIsGrade());
			value.put("ExamStudentResult_StudentID", studentId);
			value.put("ExamStudentResult_Score", examSubjectResult.getExamStudentResultScore());
			value.put("ExamStudentResult_IsGrade", examSubjectResult.getExamStudentResultIsGrade());
			
			values[i++]=value;			
		}
		int count = context.getContentResolver().bulkInsert(ProviderUris.examSubjectResult, values);		
		return count;
	}
	
	/**
	 * Mirrors saveExamResults for other-result details: the same updated-on/created-on fallback,
	 * the 14-character digits-only DateTime column, and created-on cut at the first '.'.
	 */
	public int saveExamOtherResultDetails(ArrayList<ExamOtherResultDetail> examOtherResultDetails, String studentId, String databaseId)
	{
		ContentValues[] values = new ContentValues[examOtherResultDetails.size()];
		int index=0;
		for(ExamOtherResultDetail examOtherResultDetail : examOtherResultDetails)
		{
			ContentValues value = new ContentValues();
			String dateTime = examOtherResultDetail.getExamOtherResultUpdatedOn();
			if(dateTime == null || dateTime.trim().length() < 1) 
				dateTime = examOtherResultDetail.getExamOtherResultCreatedON();

			// Same precondition as in saveExamResults: at least 14 characters must remain after
			// removing '-', ':' and 'T', or substring throws before any row is inserted.
			String strDateTime = dateTime.replaceAll("-", "").replaceAll(":", "").replaceAll("T", "").substring(0, 14);
			

			String examOtherResultCreatedOn = examOtherResultDetail.getExamOtherResultCreatedON();
			if(examOtherResultCreatedOn.contains(".")) { // drop the fractional-seconds part
				examOtherResultCreatedOn = examOtherResultCreatedOn.substring(0, examOtherResultCreatedOn.indexOf("."));
			}
			
			value.put("ExamOtherResultDetailID", examOtherResultDetail.getExamOtherResultDetailID());			
			value.put("ExamOtherResultCreatedON", examOtherResultCreatedOn);
			value.put("ExamOtherResultCreatedBy", examOtherResultDetail.getExamOtherResultCreatedBy());
			value.put("ExamOtherResultUpdatedOn", examOtherResultDetail.getExamOtherResultUpdatedOn());
			value.put("ExamOtherResultUpdatedBy", examOtherResultDetail.getExamOtherResultUpdatedBy());
			value.put("ExamOtherResultDetailDateTime", strDateTime);
			value.put("ExamOtherResultStudentId", studentId);
			value.put("ExamOtherResultDatabaseId", databaseId);
			
			values[index++]=value;
		}
		
		int count = context.getContentResolver().bulkInsert(ProviderUris.examOtherResultDetail, values);
		return count;
	}	
	
	/**
	 * Writes exam-subject rows with schedule fields and active status to the examSubject URI,
	 * without attribute or database id columns.
	 */
	public int saveExamSubjects(ArrayList<ExamSubject> examSubjects, String studentId)
	{
		ContentValues[] values = new ContentValues[examSubjects.size()];
		int index = 0;
		for(ExamSubject examSubject : examSubjects)
		{
			ContentValues value = new ContentValues();
			value.put("ID", examSubject.getId());
			value.put("ExamSubjectExamID", examSubject.getExamId());
			value.put("ExamSubjectSubjectID", examSubject.getSubjectId());
			value.put("ExamSubjectExamDate", examSubject.getExamDate());
			value.put("ExamSubjectExamFromTime", examSubject.getExamFromTime());
			value.put("ExamSubjectExamToTime", examSubject.getExamToTime());
			
			value.put("ExamSubjectActiveStatus", examSubject.isExamActiveStatus());
			value.put("ExamSubjectStudentServerId", studentId);
			
			values[index++]=value;
		}
		
		int count = context.getContentResolver().bulkInsert(ProviderUris.examSubject, values);		
		return count;
	}	
	
	/**
	 * Builds the same row as saveExamSubjects plus the attribute id and database id, and writes to
	 * the separate examSubjectNew URI. Use this method when those extra columns are needed.
	 */
	public int saveExamSubjectsWithAttributes(ArrayList<ExamSubject> examSubjects, String studentId, String databaseId)
	{
		ContentValues[] values = new ContentValues[examSubjects.size()];
		int index = 0;
		for(ExamSubject examSubject : examSubjects)
		{
			ContentValues value = new ContentValues();
			value.put("ID", examSubject.getId());
			value.put("ExamSubjectExamID", examSubject.getExamId());
			value.put("ExamSubjectSubjectID", examSubject.getSubjectId());
			value.put("ExamSubjectExamDate", examSubject.getExamDate());
			value.put("ExamSubjectExamFromTime", examSubject.getExamFromTime());
			value.put("ExamSubjectExamToTime", examSubject.getExamToTime());
			
			value.put("ExamSubjectActiveStatus", examSubject.isExamActiveStatus());
			value.put("ExamSubjectStudentServerId", studentId);
			value.put("ExamSubjectAttributeID", examSubject.getExamAttributeID());
			value.put("ExamSubject_DatabaseId", databaseId);
			
			values[index++]=value;
		}
		
		int count = context.getContentResolver().bulkInsert(ProviderUris.examSubjectNew, values);		
		return count;
	}	
	
	/**
	 * Stores each term's id, name and soft-delete flag, keyed by this table's lowercase studentId
	 * and databaseID column names.
	 */
	public int saveExamTermMasters(ArrayList<ExamTermMaster> examTermMasters, String studentId, String databaseId)
	{		
		ContentValues[] values = new ContentValues[examTermMasters.size()];
		int index = 0;
		for(ExamTermMaster examTermMaster : examTermMasters)
		{
			ContentValues value = new ContentValues();
			value.put("ID", examTermMaster.getId());
			value.put("Name", examTermMaster.getName());
			value.put("IsSoftDelete", examTermMaster.isSoftDelete());			
			value.put("studentId", studentId);
			value.put("databaseID", databaseId);
			
			values[index++]=value;			
		}	
		int count = context.getContentResolver().bulkInsert(ProviderUris.examTermMaster, values);		
		return count;
	}	
	
	/**
	 * The name is appended as a path segment of the base URI and no selection string is given. The
	 * three arguments (employee id twice, then customer id) are therefore bound by position by the
	 * provider for that path, so their order must not change. The returned cursor may be null and
	 * must be closed by the caller.
	 */
	public Cursor getChatMessages(String employeeId, String customerId) {		
		String SP_NAME = "GetChatMessages";
		
		String selection = null, sortOrder = null;
		String[] selectionArgs = new String[] { employeeId, employeeId, customerId }, projection = null;
			
		Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, SP_NAME);
		ContentResolver contentResolver = this.context.getContentResolver();
		
		Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
		return cursor;
	}
	
	/**
	 * Each setting becomes one row of parent, student and school details keyed by
	 * Server_StudentID.
	 */
	public int saveStudentSettings(List<StudentSettings> studentSettings, String studentId, String databaseId) {
		ContentValues[] values = new ContentValues[studentSettings.size()];
		int index = 0;
		for(StudentSettings studentSetting : studentSettings) {	
			ContentValues value = new ContentValues();
			value.put("FatherName", studentSetting.getFatherName());
			value.put("Student_FatherMobileNo", studentSetting.getStudentFatherMobileNo());
			value.put("Student_FatherEmailID", studentSetting.getStudentFatherEmailID());
			value.put("MotherName", studentSetting.getMotherName());
			value.put("Student_MotherMobileNo", studentSetting.getStudentMotherMobileNo());
			value.put("Student_MotherEmailID", studentSetting.getStudentMotherEmailID());
			value.put("StudentName", studentSetting.getStudentName());
			value.put("Class_Name", studentSetting.getClassName());
			value.put("StudentDOB", studentSetting.getStudentDOB());
			value.put("StudentUID", studentSetting.getStudentUID());
			value.put("SchoolName", studentSetting.getSchoolName());
			value.put("SchoolAddress", studentSetting.getSchoolAddress());
			value.put("Server_StudentID", studentId);
			value.put("Student_PrimaryEmailID", studentSetting.getStudentPrimaryEmailID());
			value.put("Student_PrimaryMobileNo", studentSetting.getStudentPrimaryMobileNo());
			value.put("Student_ClassID", studentSetting.getStudentClassID());
			value.put("Student_MID", studentSetting.getStudentMID());
			value.put("Student_Address", studentSetting.getStudentAddress());
			value.put("Student_BloodGroup", studentSetting.getStudentBloodGroup());			
			
			// saveStudentSettings runs once per element inside the loop. Its writes
			// therefore happen before the bulk insert of these rows and are not undone if that
			// insert fails.
			saveStudentSettings(studentSetting, studentId, databaseId);
			
			values[index++]=value;
		}		
		// replace the student's stored settings row
		this.context.getContentResolver().delete(ProviderUris.studentSettings, "Server_StudentID=?", new String[]{ studentId });
		int count = this.context.getContentResolver().bulkInsert(ProviderUris.studentSettings, values);
		return count;
	}
	
	/**
	 * Stores each state's id, name, active flag and country id, and tags every row with both the
	 * student id and the database id.
	 */
	public int saveStates(List<State> states, String studentId, String databaseId) {
		ContentValues[] values = new ContentValues[states.size()];
		int index = 0;
		for(State state : states) {	
			ContentValues value = new ContentValues();
			value.put("ID", state.getID());
			value.put("StudentId", studentId);
			value.put("DatabaseId", databaseId);
			value.put("Name", state.getName());
			value.put("IsActive", state.getIsActive());
			value.put("CountryID", state.getCountryMasterID());
			
			values[index++]=value;
		}		
		int count = this.context.getContentResolver().bulkInsert(ProviderUris.states, values);
		return count;
	}
	
	/**
	 * Passes twelve arguments with a null selection: employee and customer ids repeat, with the
	 * branch id in the eighth and eleventh positions. The provider at eventByDate binds them by
	 * position, so adding or reordering one shifts every later binding.
	 */
	public Cursor getDashboardCursor(String employeeId, String customerId, String branchId) {
		Uri uri = ProviderUris.eventByDate;
		String selection = null, sortOrder = null;
		String[] selectionArgs = new String[] { employeeId, customerId, customerId, employeeId, customerId, customerId, employeeId, branchId, customerId, employeeId, branchId, customerId }, projection = null;
		Cursor tasksCursor = this.context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
		return tasksCursor;
	}

	/**
	 * Four positional arguments alternate employee id and customer id for the GetCareerDetail
	 * path. The cursor is returned open.
	 */
	public Cursor getCareerDetailCursor(String employeeId, String customerId) {
		Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "GetCareerDetail");
		String selection = null, sortOrder = null;
		String[] selectionArgs = new String[] { employeeId, customerId, employeeId, customerId }, projection = null;
		Cursor tasksCursor = this.context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
		return tasksCursor;
	}

	/**
	 * Passes the employee id twice for the GetCareerList path, bound by position like the other
	 * path-based queries.
	 */
	public Cursor getCareerList(String employeeId) {
		Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "GetCareerList");

		String selection = null, sortOrder = null;
		String[] selectionArgs = new String[] { employeeId, employeeId }, projection = null;
		Cursor tasksCursor = this.context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
		return tasksCursor;		
	}

	/**
	 * Unlike the path-based queries, this one filters with an explicit selection on
	 * CareerAttachment_CareerID and returns all columns.
	 */
	public Cursor getCareerAttachments(String careerId) {
		Uri uri = ProviderUris.careerAttachment;
		String selection = "CareerAttachment_CareerID= ? ", sortOrder = null;
		String[] selectionArgs = new String[] { careerId }, projection = null;
		Cursor attachmentsCursor = this.context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
		return attachmentsCursor;
	}
	
	/**
	 * Sets isRead to "1" on every parentSurveyMaster row of the student and returns the update
	 * count.
	 */
	public int markStudentRead(String studentId) {
		ContentValues value = new ContentValues();
		value.put("isRead", "1");		
		int count = this.context.getContentResolver().update(ProviderUris.parentSurveyMaster, value, "StudentId" + "=? ", new String[] { studentId });
		return count;
	}
	
	// marks every item of a house/club as read and returns the number of rows updated
	public int markHouseClubRead(String studentid, String clubId) {
		// All eight updates below share this argument pair, so each selection must name the
		// student column first and the club column second.
		String[] selectionArgs = new String[] { studentid, clubId };
		String selection = null;
		int cnt = 0;
		ContentValues value = new ContentValues();		
		value.put("Message_IsRead", "1");
		selection = "Server_StudentID=? AND Message_HouseClubID=?";
		cnt += this.context.getContentResolver().update(ProviderUris.messages, value, selection, selectionArgs);

		// clear() is needed because the same ContentValues object is reused. Without it, the
		// previous table's read column would also be sent to the next table's update.
		value.clear();
		value.put("isRead", "1");
		selection = "StudentID=? AND Event_HouseClubID=?";
		cnt += this.context.getContentResolver().update(ProviderUris.events, value, selection, selectionArgs);

		value.clear();
		value.put("isRead", "1");
		selection = "Server_StudentID=? AND GallaryClass_ClubHouseID=? ";
		cnt += this.context.getContentResolver().update(ProviderUris.gallery, value, selection, selectionArgs);

		value.clear();
		value.put("Fee_IsRead", "1");
		selection = "Fee_StudentID=? AND [Fee_ClubHouseID]=? ";
		cnt += this.context.getContentResolver().update(ProviderUris.feeManagement, value, selection, selectionArgs);

		value.clear();
		value.put("Notice_IsRead", "1");
		selection = "Server_StudentID=? AND Notice_ClubMasterID=? ";
		cnt += this.context.getContentResolver().update(ProviderUris.notice, value, selection, selectionArgs);
		
		value.clear();
		value.put("isRead", "1");
		selection = "StudentID=? AND ClubMasterID=? ";
		cnt += this.context.getContentResolver().update(ProviderUris.paymentReminder, value, selection, selectionArgs);

		value.clear();
		value.put("Career_IsRead", "1");
		selection = "Server_StudentID=? AND Career_ClubMasterID=? ";
		cnt += this.context.getContentResolver().update(ProviderUris.career, value, selection, selectionArgs);

		value.clear();
		value.put("Study_IsRead", "1");
		selection = "Server_StudentID=? AND Study_ClubMasterID=? ";
		cnt += this.context.getContentResolver().update(ProviderUris.study, value, selection, selectionArgs);

		return cnt;
	}
	
	/**
	 * Builds a joined query and wraps it in a CursorLoader instead of running it here. Only active,
	 * non-soft-deleted cart rows for the given student and database are selected.
	 */
	public CursorLoader getCartItems(String studentId, String databaseId) {
		String[] selectionArgs = new String[] { studentId, databaseId }, projection = {
				"c.[id]", "c.[cartServerId]", "c.[productId]",
				"c.[quantity]", "c.[deliveryOptionId]", "c.[deliveryOptionCode]", "p.[ProductName]",
				"p.[Price]", "p.[ProductDescription]", "p.[DeliveryDays]", "p.[Shipping]", "p.[ShippingLocation]," +
				"p.[ProductImages]", "p.[SuggestedProductText]", "p.[SellerMasterID]", "p.IsAvailable", "p.[StudentClassId]",
				"s.[FooterHelpText]", "s.[ID] as sellerId"
			};

		// cart joined with its products and their sellers
		String tableExpression = "[tbl_cart] c \n join [tbl_ProductList] p on p.[ID] = c.[productId] " + 
			"AND p.[StudentId] = c.[studentId] AND p.[DatabaseId] = c.[databaseId] \n " +
			"left join [tbl_SellerData] s on s.[ID] = p.[SellerMasterID]" +
			" AND p.[StudentId] = s.[studentId] AND p.[DatabaseId] = s.[databaseId]";

		// The whole join expression becomes the URI path. Product rows must match cart rows on
		// student id and database id as well as on product id. The seller join is a left join, so
		// items whose product has no matching seller still appear, with null seller columns.
		Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, tableExpression);
						
		String selection = "c.[studentId] = ? AND c.[databaseId] =? AND c.[isActive]=1 AND c.[isSoftDelete] =0 ";
		// Available products sort first; within each group, the most recently updated cart rows
		// come first.
		String sortOrder = " p.[IsAvailable] desc, c.[updateDate] desc";

		CursorLoader cursor = new CursorLoader(this.context, uri, projection, selection, selectionArgs, sortOrder);
		return cursor;
	}
	
	/**
	 * Counts active, non-soft-deleted cart rows through a count(id) aggregate aliased as
	 * itemCount. It returns 0 when the cursor is null or has no row, and it closes the cursor
	 * itself.
	 */
	public int countCartItems(String studentId, String databaseId) {
		int total = 0;
		String[] columns = new String[] { "count(id) as itemCount" },
			selectionArgs = new String[] { studentId, databaseId };

		String selection = "studentId =? AND databaseId=? AND isActive =1 AND isSoftDelete=0";
			
		Cursor cursor = this.context.getContentResolver().query(ProviderUris.cart, columns, selection, selectionArgs, null);
		if(cursor != null) {
			if(cursor.moveToFirst()) {
				int colIndex = cursor.getColumnIndex("itemCount");
				total = cursor.getInt(colIndex);
			}
			cursor.close();
		}
		return total;
	}
	
	/**
	 * The argument array is ordered student, database, product to match the selection, not the
	 * parameter order. The query reads the deliveryOptions URI with all columns.
	 */
	public Cursor getProductCursor(String productId, String studentId, String databaseId) {
		String selection = "StudentId = ? AND DatabaseId = ? AND ProductId = ?"; 
		Cursor cursor = this.context.getContentResolver().query(ProviderUris.deliveryOptions, null, selection, new String[]{ studentId, databaseId, productId }, null);
		return cursor;
	}
	
	/**
	 * Upserts the last sync time for one database, student and sync type by trying an update first
	 * and inserting only when no row matched. When a row existed it returns the update count;
	 * otherwise it returns the numeric last path segment of the inserted row's URI.
	 */
	public int saveSyncDateTime(String dateTime, String syncType, String studentId, String databaseId) {
		int id = 0;
		ContentValues values = new ContentValues();
		values.put("SyncDatabaseId", databaseId);
		values.put("SyncStudentId", studentId);
		values.put("SyncType", syncType);		
		values.put("SyncDateTime", dateTime);
		
		String selection = "SyncDatabaseId = ? AND SyncStudentId=? AND SyncType=?";
		
		id = this.context.getContentResolver().update(ProviderUris.lastSyncDateTime, values, selection, new String[]{ databaseId, studentId, syncType });
		if(id == 0) {
			Uri uri = this.context.getContentResolver().insert(ProviderUris.lastSyncDateTime, values);
			String idstr = uri.getLastPathSegment();
			if(idstr != null && TextUtils.isDigitsOnly(idstr))
				id = Integer.parseInt(idstr);
			else
				id = Integer.parseInt(uri.getLastPathSegment());
		}

		return id;
	}
	
	public Cursor getExamResultDetails(String employeeId, String customerId, String examSubjectId) {
		Uri uri = ProviderUris.baseUri,
		nuri = Uri.withAppendedPath(uri, 
			"[tbl_CBSEExamBatchFileDetail] r left Join [tbl_EmployeeInfo] e on e.[E_EmpID] = r.[StudentExamCreatedBy] AND e.[E_StudentID] = r.[StudentID]");

		String[] projection = new String[]{ "ExamName", "StudentExamNotes", "ExamResultPublishedOn", "E_EmpName", "SERID"};
		String selection = "StudentID=? AND SERID=? AND databaseID=? ";
		String[] selectionArgs = new String[]{ employeeId, examSubjectId, customerId };
		
		Cursor cursor = this.context.getContentResolver().query(nuri, projection, selection, selectionArgs, null);
		return cursor;
	}
	
	/**
	 * Update-then-insert keyed only on the keyword text, refreshing its dateTime. The return value
	 * is the update count, so 0 means no existing row matched and an insert was issued.
	 */
	public int saveSearchKeyword(String keyword, String dateTime) {
		ContentValues values = new ContentValues();
		values.put("searchKeyword", keyword);
		values.put("dateTime", dateTime);
		
		String selection = "searchKeyword=?";
		
		int id = this.context.getContentResolver().update(ProviderUris.searchHistory, values, selection, new String[]{ keyword });
		if(id < 1) {
			this.context.getContentResolver().insert(ProviderUris.searchHistory, values);
		}
		
		return id;
	}

	/**
	 * Flags only parentReply rows of the student whose message type equals the literal 'Special
	 * Request'.
	 */
	public int markSpecialRequestsRead(String studentId) {
		ContentValues value = new ContentValues();
		value.put("isRead", "1");

		String selection = "Server_StudentID=? AND ParentMessage_MessageType = 'Special Request'  ";
		int count = this.context.getContentResolver().update(ProviderUris.parentReply, value, selection, new String[] { studentId });
		return count;
	}

	/**
	 * The argument order (gallery id, student id, detail id) follows the where clause, not the
	 * parameter order. The update count is discarded.
	 */
	public void updateGalleryThumbLocal(String thumbLocal, String galleryId, String galleryDetailId, String studentId) {
		ContentValues values = new ContentValues();
		values.put("GallaryImageThumbLocal", thumbLocal);
		String whereClause = "GallaryID=? AND Server_StudentID=? AND GallaryDetailID=?";
		this.context.getContentResolver().update(ProviderUris.galleryImages, values, whereClause, new String[] { galleryId, studentId, galleryDetailId });
	}
	
	/**
	 * Returns {logo, customer id} from the first matching row, or null when nothing matches. The
	 * cursor is closed in both cases.
	 */
	public String[] getBranchLogoAndCustomerId(String branchId) {
		String selection = "Branch_Id=? ";
		String[] logoAndId = null, columns = {"BranchLogo", "Branch_CustomerId"};
		
		Cursor cur = this.context.getContentResolver().query(ProviderUris.schoolLogo, columns, selection, new String[] { String.valueOf(branchId) }, null);
		if (cur != null && cur.moveToFirst()) {
			String logoUrl = cur.getString(cur.getColumnIndex("BranchLogo"));
			String customerId = cur.getString(cur.getColumnIndex("Branch_CustomerId"));
			
			logoAndId = new String[] {  logoUrl, customerId };
		}
		
		if(cur != null)
			cur.close();
			
		return logoAndId;
	}
	
	/**
	 * Marks every study row of the student as read regardless of club, unlike the per-club study
	 * update in markHouseClubRead.
	 */
	public int markStudyRead(String studentId) {
		ContentValues value = new ContentValues();
		value.put("Study_IsRead", "1");
		int count = this.context.getContentResolver().update(ProviderUris.study, value, "Server_StudentID=? ", new String[] { studentId });		
		return count;
	}
	
	
	/**
	 * Reads IsSellerPanel from the first matching s3Bucket row, and only the integer 1 counts as
	 * true. A missing row or a null cursor gives false.
	 */
	public boolean isSellerPanel(String employeeId, String customerId) {
		boolean isSellerPanel = false;
		
		String selection = "StudentId=? AND DatabaseId=?";
		String[] columns = {"IsSellerPanel"};
		
		Cursor cur = this.context.getContentResolver().query(ProviderUris.s3Bucket, columns, selection, new String[] { employeeId, customerId }, null);
		if(cur != null && cur.moveToFirst()) {
			int colIndex = cur.getColumnIndex("IsSellerPanel");
			isSellerPanel = cur.getInt(colIndex) == 1;
		}
		
		if(cur != null)
			cur.close();

		return isSellerPanel;
	}

    /*-------- from part 10 --------*/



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
        Uri base = Uri.withAppendedPath(ProviderUris.baseUri, "tbl_Event e" +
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
        Cursor cursor = context.getContentResolver().query(ProviderUris.lastSyncDateTime, new String[]{"SyncDateTime"}, "SyncStudentId=? AND SyncDatabaseId=? AND SyncType=?", selectionArgs, null);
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
        return context.getContentResolver().update(ProviderUris.timeTable, cv, "Server_StudentID=? ", new String[]{studentId});
    }

    /** Marks an exam result of the given student as read. */
    public int markExamResultRead2(String examResultId, String studentId) {
        ContentValues cv = new ContentValues();
        cv.put("ExamResult_IsRead", "1");
        // Both the result id and the student server id must match, so a result id shared by
        // another student is left untouched.
        return context.getContentResolver().update(ProviderUris.examResult, cv, "[ExamResultID]=? AND [ExamResult_StudentServerId]=?", new String[]{examResultId, studentId});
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
        return context.getContentResolver().bulkInsert(ProviderUris.galleryDetailLikeComments, arrayOfContentValues);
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
        return context.getContentResolver().bulkInsert(ProviderUris.parentSurveyDetail, arrayOfContentValues);
    }

    /** Returns the "exam detail" cursor for a student's exam. */
    public Cursor getExamDetail(String studentId, String examId) {
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "GetExamDetail");
        // No selection is passed, only positional arguments in the order studentId, examId, which
        // fill the named query's placeholders in that order.
        return context.getContentResolver().query(uri, null, null, new String[]{studentId, examId}, null);
    }


    /** Returns a loader over due, expired and overdue fees, ordered by due date. */
    public CursorLoader getDueFees(String studentId) {
        String[] projection = {"Fee_ServerID",
                "Fee_Title",
                "Fee_Amount",
                "ConvienceFee",
                "Fee_DueDate"};
        // Status is compared in upper case, so "Due", "due" and "DUE" all match. The sort takes
        // characters 7–10, 4–5 and 1–2 of Fee_DueDate and casts the joined string to an integer,
        // turning a DD-MM-YYYY value into YYYYMMDD so due dates order chronologically across
        // years.
        return new CursorLoader(context, ProviderUris.feeManagement, projection, "(upper([Fee_Status])='DUE' OR upper([Fee_Status])='EXPIRED' OR upper([Fee_Status])='OVERDUE') AND [Fee_StudentID]=?", new String[]{studentId}, "cast ( (substr(Fee_DueDate,7,4) || substr(Fee_DueDate,4,2) ||substr(Fee_DueDate,1,2)) as integer)");
    }

    /** Library: returns the non-deleted rows of the given issue. */
    public CursorLoader getIssueRecords(String issueId, String studentId, String databaseId) {
        String[] args = {issueId, studentId, databaseId};
        Uri url = ProviderUris.libraryItems;
        // A null projection returns every column; isSoftDelete=0 hides soft-deleted issue rows,
        // and with no sort the row order is not fixed.
        return new CursorLoader(context, url, null,
                "IssueID=? AND [StudentId]=? AND [DatabaseId]=? AND [isSoftDelete]=0 ", args, null);
    }

    /**
     * Marks all rows of the given student as read.
     */
    public int markAllTransportAttendanceRead(String studentId) {
        ContentValues cv = new ContentValues();
        cv.put("isRead", "1");
        // Sets isRead to "1" on every transportAttendance row whose StudentId matches and returns
        // the count changed.
        return context.getContentResolver()
                .update(ProviderUris.transportAttendance, cv, "StudentId=? ", new String[]{studentId});
    }

    /**
     * Marks one transportAttendance row (its ID) of the given student as read; the wall marks the
     * card that was opened.
     */
    public int markTransportAttendanceRead(String id, String studentId) {
        ContentValues cv = new ContentValues();
        cv.put("isRead", "1");
        return context.getContentResolver()
                .update(ProviderUris.transportAttendance, cv, "ID=? AND StudentId=?", new String[]{id, studentId});
    }

    /**
     * Marks a fee row of the given student as read.
     */
    public int markFeeRead(String studentId, String feeServerId) {
        ContentValues cv = new ContentValues();
        cv.put("Fee_IsRead", "1");
        // Only the fee row with this server id and student is flagged; the count is also logged at
        // error level under tag "Fee".
        int res = context.getContentResolver().update(ProviderUris.feeManagement, cv, "Fee_ServerID=? AND Fee_StudentID=?", new String[]{feeServerId, studentId});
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
        return context.getContentResolver().bulkInsert(ProviderUris.galleryLikes, cvArr);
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
        return context.getContentResolver().bulkInsert(ProviderUris.parentSurveyResult, arrayOfContentValues);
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
        Uri groupUri = Uri.withAppendedPath(ProviderUris.baseUri, "[tbl_StudentGroup] sg\n" +
                "left Join [tbl_EmployeeInfo] e on e.[E_EmpID] = sg.[GroupStudentCreatedBy] AND e.[E_StudentID] = sg.[GroupStudentID]");
        return context.getContentResolver().query(groupUri, groupProj, "GroupStudentID=?", new String[]{studentId}, null);
    }

    /** Returns the newer "exam detail" cursor for a student's exam. */
    public Cursor getExamDetailNew(String studentId, String examid) {
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "GetExamDetailNew");
        // Arguments fill the named query positionally: exam id, student id, then exam id again.
        return context.getContentResolver().query(uri, null, null, new String[]{examid, studentId, examid}, null);
    }

    /** Library - returns library receipt rows for the given issue */
    public CursorLoader getLibraryReceipts(String issueId, String studentId, String databaseId) {
        String[] projection = {"lr.[ReceiptNo]",
                "lr.[PenaltyAmount]",
                "lr.[CreatedOn]"};
        // Argument order is issueId, databaseId, studentId, matching the three placeholders below,
        // not the parameter order.
        String[] selectionArgs = {issueId, databaseId, studentId};
        Uri url = Uri.withAppendedPath(ProviderUris.baseUri,
                "[tbl_LibraryReceiptDetails] ld" +
                        " left join [tbl_LibraryReceipt] lr on ld.[StudentId]= lr.[StudentId] AND ld.[DatabaseId]= lr.[DatabaseId] AND ld.[ReceiptId]= lr.[ID]");
        // Filtering lr.isSoftDelete in the WHERE clause also drops detail rows that have no
        // matching receipt, since a NULL never equals 0; rows sort by receipt CreatedOn ascending.
        return new CursorLoader(context, url, projection,
                "ld.[IssueId]=? AND ld.[DatabaseId]=? AND ld.[StudentId]=? AND lr.[isSoftDelete]=0 ", selectionArgs, "lr.[CreatedOn]");
    }

    /**
     * Sets isRead to "1" on the feeReceipt row matching both ID and StudentID and returns the
     * count changed.
     */
    public int markFeeReceiptRead(String ID, String studentId) {
        ContentValues cv = new ContentValues();
        cv.put("isRead", "1");
        return context.getContentResolver().update(ProviderUris.feeReceipt, cv, "ID=? AND StudentID=?", new String[]{ID, studentId});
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
        return context.getContentResolver().bulkInsert(ProviderUris.galleryLikeComments, cvArr);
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
        return context.getContentResolver().bulkInsert(ProviderUris.parentSurveyResultDetail, arrayOfContentValues);
    }

    /** Returns the groups of the given student with their active flags **/
    public Cursor getStudentGroups(String studentId) {
        // The inner join drops student group rows that have no tbl_GroupMaster entry, so only
        // named groups come back.
        Uri url = Uri.withAppendedPath(ProviderUris.baseUri, "[tbl_StudentGroup] sg join [tbl_GroupMaster] g on g.[GroupID] = sg.[GroupStudentGroupMasterID] ");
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
        Uri url = Uri.withAppendedPath(ProviderUris.baseUri, "[ExamResult] r" +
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
        return context.getContentResolver().query(ProviderUris.productDeliveryHistory, null, "DeliveryStatusMasterID=? AND StudentId=? AND DatabaseId=?", new String[]{statusId, studentId, dbId}, "ID desc limit 1");
    }

    /**
     * Sets isRead to "1" on the feesRefundDetail row matching both ID and StudentID and returns
     * the count changed.
     */
    public int markFeeRefundRead(String ID, String studentId) {
        ContentValues cv = new ContentValues();
        cv.put("isRead", "1");
        return context.getContentResolver().update(ProviderUris.feesRefundDetail, cv, "ID=? AND StudentID=?", new String[]{ID, studentId});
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
        return context.getContentResolver().bulkInsert(ProviderUris.gradeTestGridData, cvArr);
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
        return context.getContentResolver().bulkInsert(ProviderUris.paymentReminder, arrayOfContentValues);
    }

    /** Returns the active holidays of the given student **/
    public Cursor getHolidays(String studentId) {
        Uri holidayUri = ProviderUris.holiday;
        String[] projection = {"Holiday_HolidayName", "Holiday_FromDate", "Holiday_ToDate"};
        // Only rows with Holiday_IsActive=1 are returned; no sort is given.
        return context.getContentResolver().query(holidayUri, projection, "Holiday_IsActive=1 AND HolidayStudentId=?", new String[]{studentId}, null);
    }

    /**
     * Exam result list for a given exam
     ***/
    public Cursor getExamResultList(String studentId, String examId) {
        Uri url = Uri.withAppendedPath(ProviderUris.baseUri, "GetExamResultList");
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
    public CursorLoader getDeliveryStatusDetail(String deliveryStatusId, String studentId, String dbId) {
        // Loads every column of the matching order rows, sorted by DeliveryStatusUpdatedDate
        // descending.
        return new CursorLoader(context, ProviderUris.order, null, "ID=? AND StudentId=? AND DatabaseId=?", new String[]{deliveryStatusId, studentId, dbId}, "DeliveryStatusUpdatedDate desc");
    }

    /** Marks a row of the given student as read **/
    public int markGalleryRead(String ID, String studentId) {
        ContentValues cv = new ContentValues();
        cv.put("isRead", "1");
        // Sets isRead to "1" on the feesReminderDetail row matching FeesReminderMasterID and
        // StudentMasterID and returns the count changed.
        return context.getContentResolver().update(ProviderUris.feesReminderDetail, cv, "FeesReminderMasterID=? AND StudentMasterID=?", new String[]{ID, studentId});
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
        return context.getContentResolver().bulkInsert(ProviderUris.holiday, cvArr);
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
            cv.put("BranchID", p.getBranchID());
            cvArr[i] = cv;
            i++;
        }
        return context.getContentResolver().bulkInsert(ProviderUris.paymentReminderDate, cvArr);
    }

    /** Returns the rows of the given student **/
    public Cursor getServerStudentRecords(String studentId) {
        // Returns every contactUs column for the student's rows; the caller owns and closes the
        // cursor.
        Cursor newCur = context.getContentResolver().query(ProviderUris.contactUs, null, "Server_StudentID=?", new String[]{studentId}, null);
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
        return context.getContentResolver().query(ProviderUris.examAttachment, projection, "ExamAttachment_StudentId=? AND ExameID=?", new String[]{studentId, examId}, "ExamAttachment_ActualName");
    }

    /*-------- from part 11 --------*/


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
        Uri merged = ProviderUris.parentReply;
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
        Uri uri = ProviderUris.galleryImages;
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
        Uri uri = ProviderUris.messages;

        // Returns the provider's count of inserted rows.
        return context.getContentResolver().bulkInsert(uri, messagesContentValues);
    }

    public int insertQuizResults(ArrayList<com.valtaren.model.sync.QuizResult> quizResult, String studentId, String dbId) {

        // Same array-per-list pattern as insertMessages; the studentId argument fills
        // StudentMasterID on every row.
        ContentValues[] quizResultContentValues = new ContentValues[quizResult.size()];
        int i = 0;
        for (com.valtaren.model.sync.QuizResult quiz : quizResult) {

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
        Uri uri = ProviderUris.quizResult;
        // Returns the bulk-insert count from the quiz-result URI.
        return context.getContentResolver().bulkInsert(uri, quizResultContentValues);
    }//finish of insert to the quizResult Table..

    public Cursor queryExamSubjectResults(String studentId, String examResultID) {

        Uri uri = ProviderUris.baseUri;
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
        Uri uri = ProviderUris.baseUri;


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
        Uri merged_VGR_uri = ProviderUris.students;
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
        Uri target = ProviderUris.gallery;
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
                Uri uri = ProviderUris.messageQueue;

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

        Uri uri = ProviderUris.scholasticResultDetail;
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
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "tbl_ParentReply,tbl_Students");
        String where = "ParentMessageID= ? AND  Server_StudentID = StudentServer_ID ";
        Cursor cursor = context.getContentResolver().query(uri, projection,
                where, new String[]{parentMessageId},
                null);
        return cursor;
    }

    public Cursor queryFees(String studentId, String feeServerId) {

        // Fee rows are left-joined to the employee who posted them for the same student and to the
        // club named by Fee_ClubHouseID; fee rows without either still appear.
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "tbl_FeeManagement left join tbl_EmployeeInfo on [E_EmpID]=[Fee_PostedById] AND Fee_StudentID =E_StudentID left join tbl_Club c on c.[ClubID] = tbl_FeeManagement.[Fee_ClubHouseID] ");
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
    public CursorLoader queryProductsInCart(String productId, String studentId, String databaseId) {

        // didExistInCart is 1 when the left join found a cart row, else 0. A missing cart row
        // gives a null productId, which IFNULL turns into -1, and -1 < 0 selects 0.
        String[] projection = new String[]{"p.*",
                "(case " +
                        "when " +
                        "IFNULL(c.[productId],-1) < 0" +
                        " then 0 else 1 end) didExistInCart"};


        // The cart join needs the same student, the same database, the product's id and an active,
        // non-deleted cart row, so inactive or soft-deleted cart entries count as not in the cart.
        Uri uri = Uri.withAppendedPath(ProviderUris.baseUri, "[tbl_ProductList] p \n" +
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
        // No ContentResolver call is made in this method; the query parts are handed to CursorLoader
        // together with the context.
        CursorLoader query = new CursorLoader(context,
                uri,
                projection,
                selection,
                selectionArgs,
                sortOrder);
        return query;
    }//finish of show the products in the cart...


    public int markHolidayRead(String holidayId, String studentId) {
        Uri target = ProviderUris.holiday;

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
        Uri uri = ProviderUris.newsLetter;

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
        Uri uri = ProviderUris.scholasticResultMaster;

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

        Uri menuUri = ProviderUris.menu;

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

        Uri cvfUri = Uri.withAppendedPath(ProviderUris.baseUri, "FeeList");

        // The selection is null, so these seven arguments are bound by whatever statement the
        // provider runs for the FeeList path. Their order, the student id and then three
        // student-and-date pairs, must match it.
        Cursor cursor = context.getContentResolver().query(cvfUri, null,
                null, new String[]{studentId, studentId, dateValue, studentId, dateValue, studentId, dateValue}, null);

        return cursor;
    }// end of the querying the fee list..

    public Cursor queryQuizDetail(final String studentId, final String fromDate, final String toDate) {

        Uri cvfUri = Uri.withAppendedPath(ProviderUris.baseUri, "GetQuizDetail");

        // As with FeeList, the provider binds these for GetQuizDetail; note that toDate comes
        // before fromDate.
        Cursor cursor = context.getContentResolver().query(cvfUri, null,
                null, new String[]{studentId, toDate, fromDate}, null);

        return cursor;
    }// end of the query quiz detail...

    public int markParentMessageRead2(String studentId, String messageServerId) {
        Uri target = ProviderUris.parentReply;


        ContentValues contentValues = new ContentValues();
        contentValues.put("isRead", "1");

        // The method takes the student first and the message id second, while the where clause
        // binds the message id first; callers must pass arguments in the method's order.
        return context.getContentResolver().update(target, contentValues, "ParentMessageID=? AND Server_StudentID=?", new String[]{messageServerId, studentId});
    }
}
