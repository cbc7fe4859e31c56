/*
 * Reads and updates one student's school records through the app's ContentResolver, addressing
 * tables and named queries by the URIs in VoiceGatewayUris. Plain lookups return a Cursor straight
 * from query, so the caller owns it and must close it. Card, search and list-screen methods do not
 * run a query; they hand the same parts (URI, projection, selection, arguments, sort order) to a
 * QueryLoader. The helpers that return a value themselves (getStudyUpdatedId, isExamClassActive)
 * read the first row and close their cursor. The mark-read methods set a read flag to "1" and
 * return the row count from update, which is 0 when no row matches.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import com.valtaren.model.sync.UpcomingTests;

import java.util.ArrayList;

public abstract class SchoolDataAccess {

    /**
     * Every read and write in this class goes through this context's ContentResolver, so it must
     * be set before any method is called.
     */
    public final Context context;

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
        Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri,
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
        return context.getContentResolver().update(VoiceGatewayUris.quiz_Master, cv, "ID=? AND QuizStudentId=?",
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
        int count = context.getContentResolver().bulkInsert(VoiceGatewayUris.upcomingTest, cvs);
        return count;
    }

    public Cursor getRequestList(String studentId) {
        // Selection is null because the provider's named query holds the WHERE text; the two
        // student-id arguments fill its placeholders in order.
        Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "GetRequestList");
        return context.getContentResolver().query(uri, null, null,
                new String[]{studentId, studentId}, null);
    }

    public Cursor getNewsLetterDetail(String studentId, String newsletterId) {
        Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "GetNewsLetterDetail");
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
                Uri.withAppendedPath(VoiceGatewayUris.baseUri, "UnreadCount"), null, null, selectionArgs, null);
    }

    /**
     * Marks a scholastic result row read only when both the master id and the student id match.
     */
    public int markDetailRead(String masterId, String userId) {
        ContentValues cv = new ContentValues();
        cv.put("isRead", "1");
        return context.getContentResolver().update(VoiceGatewayUris.ScholasticResultMaster, cv,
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
        int i = context.getContentResolver().update(VoiceGatewayUris.QuizResultDetail, cv,
                "QuizDetailID=?", new String[]{"" + qdId});
        // When the update changed at least one row, the method skips to the end and returns 0.
        if (i < 1) {
            String lastPathSegment = context.getContentResolver().insert(
                    VoiceGatewayUris.QuizResultDetail, cv).getLastPathSegment();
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
                "Student_ID", "Student_FirstName", "Student_Gender", "Student_DOB",
                "s.Class_Name", "Student_BranchID", "Student_SchoolID", "SchoolLogo",
                "isImageExist", "BranchName", "isDefault", "StudentSoftDelete", "isActive",
                "serverImagePath", "Branch_IsPremium", "StudentUID", "LastSyncDate", "DatabaseID",
                "RFID", "Student_PrimaryMobileNo", "Student_PrimaryEmailID", "Student_ClassID"
        };

        // Settings is a left join, so a student with no settings row still comes back, with nulls
        // in the settings-side columns.
        Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "tbl_Students s \n" +
                "left join [tbl_StudentSettings] ss on ss.[Server_StudentID]=s.StudentServer_ID ");
        // String.valueOf on a String leaves a real id unchanged and turns a null id into the text
        // "null", so no row matches instead of the call failing.
        return context.getContentResolver().query(uri, projection, "s.StudentServer_ID=?",
                new String[]{String.valueOf(msid)}, "Student_ID");
    }

    public Cursor getNoticeDetail(String noticeId, String userId) {
        Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "GetNoticeDetail");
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
        return context.getContentResolver().update(VoiceGatewayUris.StudentExamResult, cv,
                "StudentExamResult_ID=? AND StudentExamResult_StudentId=?", new String[]{masterId, userId});
    }

    /**
     * Returns every settings row for the student, with all columns and in no fixed order.
     */
    public Cursor getStudentRecords2(String studentId) {
        return context.getContentResolver().query(VoiceGatewayUris.studentSettings, null,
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

        return context.getContentResolver().query(VoiceGatewayUris.quizResult, null,
                "StudentMasterID=? AND QuizResultDatabaseId=? AND QuizResultIsSynced = 0 " +
                        "AND IsQuizCompleted=1", selectionArgs, null);
    }

    /**
     * Builds the assessment cards for one student, newest first by UpdatedDate read as an integer.
     */
    public QueryLoader getAssessmentCards(String studentId, String filterByCategoryId, String orderByClause) {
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

        final Uri baseUri2 = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "[tbl_AssessmentMaster] a");

        return new QueryLoader(context, baseUri2, projection, "a.[StudentId]=? AND " +
                "(title like ? OR Message_Body like ? )", selectionArgs, "cast (a.[UpdatedDate] as Integer) desc");
    }

    /**
     * Marks one batch file detail read; SERID is the matched key and must belong to the given
     * student.
     */
    public int markRecordRead(String batchFileDetailId, String userid) {
        ContentValues cv = new ContentValues();
        cv.put("isRead", "1");
        return context.getContentResolver().update(VoiceGatewayUris.CbseExamBatchFileDetail, cv,
                "SERID=? AND StudentID=?", new String[]{batchFileDetailId, userid});
    }

    public Cursor getStudyAttachments(String studyId) {
        return context.getContentResolver().query
                (VoiceGatewayUris.studyAttachment, null, "StudyAttachment_StudyID= ? ",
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

        return context.getContentResolver().query(VoiceGatewayUris.parentSurveyResult, null,
                "StudentId=? AND DatabaseId=? AND isUploaded = 0 AND IsSurveyCompleted=1", selectionArgs, null);
    }

    /**
     * Builds homework and classwork cards for one student. Each record and its later updates
     * collapse into a single card.
     */
    public QueryLoader getAssignmentCards(String studentId, String filterByCategoryId, String orderByClause) {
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
        final Uri baseUri2 = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "Assignement a   \n" +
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

        return new QueryLoader(context, baseUri2, projection, selection, selectionArgs, "cast(UpdateOn as integer) desc");
    }

    /**
     * Sets the study read flag for one study row of this student; the column name differs from the
     * plain isRead used elsewhere.
     */
    public int markStudyRead(String id, String user_id) {
        ContentValues cv = new ContentValues();
        cv.put("Study_IsRead", "1");
        return context.getContentResolver().update(VoiceGatewayUris.study, cv,
                "Study_ID=? AND Server_StudentID=?", new String[]
                        {id, user_id});
    }

    public Cursor getStudyList(String studentId) {
        Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "GetStudyList");
        // Both arguments are the student id, bound in order to the two placeholders of the named
        // query.
        return context.getContentResolver().query(uri, null, null,
                new String[]{studentId, studentId}, null);
    }

    /**
     * Lists order rows for one student and database, most recently updated delivery status first.
     */
    public QueryLoader getDeliveryStatuses(String studentId, String databaseId) {
        return new QueryLoader(context, VoiceGatewayUris.order, null,
                "StudentId=? AND DatabaseId=?", new String[]{studentId, databaseId},
                "DeliveryStatusUpdatedDate desc");
    }

    /**
     * Builds career cards. Unlike assignments, the id here is the row's own Career_ID, so
     * revisions are not merged into one id.
     */
    public QueryLoader getCareerCards(String userid, String filterByCategoryId,
                                      String orderByClause) {
        String cat = "%" + filterByCategoryId + "%";

        final String[] projection = new String[]{"distinct NL.[Career_ID] as id",
                "'Career' as CardType", "'Career' MessageType",
                "IFNULL(CU.Career_UpdateOn, NL.Career_UpdateOn) UpdateOn "};

        // As with assignments, the first userid binds inside the CU subquery in the URI path and
        // the second binds to the selection's student filter.
        String[] selectionArgs = new String[]{userid, userid, cat, cat};

        final Uri baseUri2 = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "tbl_Career NL left join " +
                "[tbl_Club] c on c.[ClubID] = NL.[Career_ClubMasterID]\n" +
                "left join [tbl_GroupMaster] g on g.[GroupID] = NL.[Career_GroupMasterID]\n" +
                " LEFT JOIN (SELECT Career_UpdatedID Career_ID, MAX(Career_UpdateOn) Career_UpdateOn FROM tbl_Career\n" +
                "   WHERE Server_StudentID=? AND Career_IsActive=1 AND  Career_UpdatedID!='0'\n" +
                "   GROUP BY Career_UpdatedID) CU ON NL.Career_ID = CU.Career_ID");

        // The searchable title adds the club or group name. For example, ClubMasterID 3 gives
        // "Title - ClubName", a positive GroupMasterID gives "Title - GroupName", and otherwise
        // the plain title is used. IFNULL falls back to the plain title when the joined name is
        // null, since concatenating with null yields null in SQLite.
        return new QueryLoader(context, baseUri2, projection,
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
                .update(VoiceGatewayUris.testReminder, cv, "Test_ID=? AND Test_StudentId=?",
                        new String[]{testId, userId});
    }

    public Cursor getOtherExamDetail(String student_id, String otherExamId) {
        Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "GetOtherExamDetail");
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
        Cursor c = context.getContentResolver().query(VoiceGatewayUris.study, new String[]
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

    public QueryLoader searchAllData(String studentId, String searchString,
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

        final Uri baseUri2 = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "searchAllData");

        // Projection, selection and sort are all null; the named query defines everything, and
        // only the arguments are passed in.
        QueryLoader cursorLoader = new QueryLoader(context, baseUri2, null, null,
                selectionArgs, null);
        return cursorLoader;
    }

    /**
     * Marks a payment reminder read, matched on alert id and student id.
     */
    public int markAlertRead(String alertId, String user_id) {
        ContentValues cv = new ContentValues();
        cv.put("isRead", "1");
        return context.getContentResolver().update(VoiceGatewayUris.paymentReminder, cv,
                "ID=? AND StudentId=?", new String[]{alertId, user_id});
    }

    /**
     * Lists staff the student may contact: active, not soft-deleted and not blocked, sorted by
     * name.
     */
    public Cursor getActiveEmployees(String studentId) {
        return context.getContentResolver().query(VoiceGatewayUris.employeeInfo, null,
                "E_StudentID=? AND Emp_IsActive=1 AND Emp_IsSoftDelete=0 AND IsBlockedCommunication=0",
                new String[]{studentId}, "E_EmpName");
    }

    /**
     * Reads the attachment rows of one parent message, keyed by message id and student id.
     */
    public Cursor getParentMessage(String studentId, String messageId) {
        return context.getContentResolver().query(VoiceGatewayUris.parentMessageAttachment, null,
                "ParentMessageID=? AND ParentMessage_StudentID=?",
                new String[]{messageId, studentId}, null);
    }

    public QueryLoader searchExamResults(String studentId, String searchString,
                                   String orderBy) {
        String query = "%" + searchString + "%";

        // Positional arguments for the exam-result search; their order must match the placeholders
        // of searchAllExamResultData one for one.
        String[] selectionArgs = new String[]{studentId, query, query, query, query, query, query,
                query, query, studentId, query, query, query, query, query, query,
                query, query, query, studentId, query, query, query, query, query,
                query, query, studentId, query, query, query, query, query, studentId, query, query, query,
                studentId, query, query, query, query, query, query, studentId, query, query, query};

        Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "searchAllExamResultData");

        return new QueryLoader(context, uri, null, null, selectionArgs, null);
    }

    /**
     * Returns the distinct weekdays that have timetable rows for this student, leaving out the
     * student's days off, ordered by ClsDay.
     */
    public Cursor getTimeTableDays(String studentId) {
        String[] projection = new String[]{"DISTINCT ClsDay", "IsActive", "Calender_UniqueId"};
        // The join with student settings keeps only timetable rows for the class now set for the
        // student. The master join ties each row to its calendar through Calender_UniqueId.
        Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "[tbl_TimeTable] tt \n" +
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
        return context.getContentResolver().query(VoiceGatewayUris.parentReply, projection,
                "ParentMessage_MessageID=? AND Server_StudentID=?", new String[]{parentMessageId, studentId}, null);
    }

    public QueryLoader searchFees(String studentId, String searchString,
                                  String orderBy) {
        String query = "%" + searchString + "%";

        // 21 positional arguments in five groups, each led by a studentId, for the fee search
        // named query.
        String[] selectionArgs = new String[]{studentId, query, query, query, query, query,
                studentId, query, query,
                studentId, query, query, query,
                studentId, query, query,
                studentId, query, query, query, query};

        Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "searchAllFeesData");

        return new QueryLoader(context, uri, null, null, selectionArgs, null);
    }

    /**
     * Returns each day-off id once for the student, in no fixed order.
     */
    public Cursor getDayIds(String studentId) {
        final String[] projection = new String[]{"DISTINCT DayId"};
        return context.getContentResolver().query(VoiceGatewayUris.timeTableDayOff, projection,
                "student_serverID=? ", new String[]{studentId}, null);
    }

    /**
     * Lists available products for the student's current class and flags whether each is already
     * in the cart.
     */
    public QueryLoader getProducts(String studentId, String databaseId) {
        // didExistInCart is 1 when an active, non-deleted cart row for the same student, database
        // and product joined in. IFNULL maps a missing cart row to -1, which gives 0.
        final String[] projection = new String[]{
                "distinct p.*", "(case when IFNULL(c.[productId],-1) < 0 then 0 else 1 end) didExistInCart"
        };
        // The join with student settings on Student_ClassID keeps only products for the class the
        // student is now in.
        Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri,
                "[tbl_ProductList] p \n" +
                        " left join [tbl_cart] c on c.[studentId] = p.[StudentId] " +
                        "AND c.[databaseId] = p.[DatabaseId] AND c.[productId] = p.[ID] " +
                        "AND c.[isActive] =1 AND c" +
                        ".[isSoftDelete] = 0 \n join [tbl_StudentSettings] s " +
                        "on s.Server_StudentID = p.[StudentId] AND s.[Student_ClassID] = p.[StudentClassId]");

        // Sorted by product name case-insensitively, with ties broken by the newest UpdatedDate
        // first.
        return new QueryLoader(context, uri, projection, "s.Server_StudentID = ?" +
                        " AND p.[StudentId] = ? AND p.[DatabaseId] = ? AND p.[IsAvailable] =1",
                new String[]{studentId, studentId, databaseId}, " p.ProductName COLLATE NOCASE, p.[UpdatedDate] desc");
    }

    public QueryLoader searchLibrary(String studentId, String searchString,
                               String orderBy) {
        String query = "%" + searchString + "%";

        // Ten arguments; the inline markers give their positions 0-6 and 7-9 as bound by the
        // library search query.
        String[] selectionArgs = new String[]{
                studentId, query, query, query, query, query, query,/*0-6*/
                studentId, query, query/*7-9*/
        };

        Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "SearchAllLibraryData");

        QueryLoader cursorLoader = new QueryLoader(context, uri, null, null,
                selectionArgs, null);
        return cursorLoader;
    }

    public Cursor getQuizList(String studentId, String databaseId) {
        String[] selectionArgs = new String[]{studentId, databaseId};
        Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "GetQuizList");
        return context.getContentResolver().query(uri, null, null,
                selectionArgs, null);
    }

    public QueryLoader getUnreadSectionCounts(String studentId) {
        // attendancePresent is bound at the 33rd of the 37 positions; every other position is the
        // student id.
        String attendancePresent = String.valueOf(getAttendancePresent(studentId));

        String[] selectionArgs = {
                studentId, studentId, studentId, studentId, studentId, studentId, studentId, studentId,
                studentId, studentId, studentId, studentId, studentId, studentId, studentId, studentId,
                studentId, studentId, studentId, studentId, studentId, studentId, studentId, studentId,
                studentId, studentId, studentId, studentId, studentId, studentId,
                studentId, studentId, attendancePresent, studentId, studentId, studentId, studentId};

        return new QueryLoader(context, Uri.withAppendedPath(VoiceGatewayUris.baseUri,
                "GetUnreadCountForSections"),
                null, null, selectionArgs, null);
    }

    public QueryLoader searchMessages(String studentId, String searchString,
                                String orderBy) {
        String query = "%" + searchString + "%";

        // Seven arguments; the inline markers number the positions as the message search query
        // binds them.
        String[] selectionArgs = new String[]{studentId, studentId,/*2*/ query,/*3*/ query,/*4*/
                studentId, query, query,/*7*/};

        Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "searchAllMessagesData");

        return new QueryLoader(context, uri, null, null, selectionArgs, null);
    }

    /**
     * Returns the messages of one thread, matched on the parent message id and the selected
     * student.
     */
    public Cursor getMessagesByParent(String selectedStudentId, String parentMessageId) {
        return context.getContentResolver().query(VoiceGatewayUris.messages, null,
                "Server_StudentID=? AND ParentMessageID=?",
                new String[]{selectedStudentId, parentMessageId}, null);
    }

    /**
     * Builds newsletter cards. Like assignments, an original and its revisions share one id, and
     * the newest revision time drives the sort.
     */
    public QueryLoader getNewsLetterCards(String studentId, String filterByCategoryId,
                                      String orderByClause) {
        String cat = "%" + filterByCategoryId + "%";

        final String[] projection = new String[]{"distinct (case when n.[NewsLetter_UpdatedID]==0 then n" +
                ".NewsLetter_ID  else NewsLetter_UpdatedID end) as id",
                "'NewsLetter' as CardType", "'NewsLetter' as MessageType",
                "IFNULL(NU.NewsLetter_UpdateOn, n.NewsLetter_UpdateOn) UpdateOn"};

        // The first studentId binds inside the NU subquery in the URI path, then the student
        // filter, then the title and description patterns.
        String[] selectionArgs = new String[]{studentId, studentId, cat, cat};

        final Uri baseUri2 = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "tbl_NewsLetter n   \n" +
                "LEFT JOIN (SELECT NewsLetter_UpdatedID NewsLetter_ID, MAX(NewsLetter_UpdateOn) NewsLetter_UpdateOn FROM tbl_NewsLetter \n" +
                "   WHERE Server_StudentID=? AND NewsLetter_IsActive=1 AND  NewsLetter_UpdatedID!='0'\n" +
                "   GROUP BY NewsLetter_UpdatedID) NU ON n.NewsLetter_ID = NU.NewsLetter_ID ");

        // Ends with "group by id", so one card is returned per newsletter id.
        String selection = "Server_StudentID=? AND (NewsLetter_Title like ? OR NewsLetter_Description" +
                " like ?) group by id";
        return new QueryLoader(context, baseUri2, projection, selection, selectionArgs,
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
        Cursor cursor = context.getContentResolver().query(VoiceGatewayUris.branchAssociation, projection,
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
        return context.getContentResolver().update(VoiceGatewayUris.assessmentMaster, cv,
                "StudentId=? ", new String[]{studentId});
    }

    /**
     * Returns the seller payment gateway rows for one student and database, with all columns.
     */
    public Cursor getStudentDatabaseRecords(String studentId, String databaseId) {
        return context.getContentResolver().query(VoiceGatewayUris.sellerPaymentGateway, null,
                "studentId=? AND databaseId=? ",
                new String[]{studentId, databaseId}, null);
    }

}
