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

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import com.valtaren.model.sync.ParentSurveyResultDetail;
import com.valtaren.model.sync.Period;
import com.valtaren.model.sync.QuizDetail;
import com.valtaren.model.sync.QuizMaster;
import com.valtaren.model.sync.QuizResultDetail;
import com.valtaren.model.sync.ResultsAndGrades;
import com.valtaren.model.sync.StudyAttachment;
import com.valtaren.model.sync.TimeTableMaster;

import java.util.ArrayList;

public abstract class SchoolDataAccess {

    /**
     * Every query, update and insert in this class goes through this context's ContentResolver, so
     * it must be set before any method is called.
     */
    public final Context context;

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
     * in markMessageRead2.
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
     * the query is wrapped in a CardQuery instead of being run here.
     */
    public CardQuery getCountryLoader(String countryId, String studentId, String databaseId) {
        String[] selectionArgs = new String[]{countryId, studentId, databaseId};
        return new CardQuery(context, ProviderUris.states, null, "CountryID=? AND StudentId=? AND DatabaseId=? AND IsActive=1", selectionArgs, "Name");
    }

    /**
     * Mark a Message as read locally
     *
     * @param studentId       The student id
     * @param messageServerId The message server id
     * @return The number of rows affected
     */
    public int markMessageRead2(String studentId, String messageServerId) {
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

    public Cursor getQuizResultDetails(String quizDetailId) {
        String[] selectionArgs = new String[]{quizDetailId};
        // Prefixing the first column with distinct makes the generated select DISTINCT over all
        // four columns, which collapses duplicate result rows for the same detail.
        String[] projection = new String[]{"distinct " + "[ID]",
                "[QuizDetailID]",
                "[QuizResultID]",
                "[SelectedOption]"};
        return context.getContentResolver().query(ProviderUris.quizResultDetail, projection, "QuizDetailID=? ", selectionArgs, null);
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
     * Sets ExamOtherResultIsRead for one result detail and student; the changed row count is
     * discarded.
     */
    public void markExamOtherResultRead(String resultDetailId, String studentId) {
        ContentValues values = new ContentValues();
        values.put(EXAM_OTHER_RESULT_IS_READ, "1");
        context.getContentResolver().update(ProviderUris.examOtherResultDetail, values,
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

    public Cursor getSurveyResultDetails(String surveyDetailId) {
        String[] selectionArgs = new String[]{surveyDetailId};
        // Same distinct-over-all-columns projection as getQuizResultDetails, here over parent
        // survey result details.
        String[] projection = new String[]{"distinct " + "[Id]",
                "[SurveyDetailId]",
                "[SurveyResultId]",
                "[selectedOption]"};
        return context.getContentResolver().query(ProviderUris.parentSurveyResultDetail, projection,
                "SurveyDetailId=? ", selectionArgs, null);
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
    public int markItemRead(String itemId, String studentId) {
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
        return context.getContentResolver().bulkInsert(ProviderUris.timeTableMaster1, values);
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


}
