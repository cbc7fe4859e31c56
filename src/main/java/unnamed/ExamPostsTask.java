/*
 * Loads exam-related wall posts from the local database in the background for two string arguments
 * and hands them to a DataCallback. doInBackground turns each post row into a WallPost. Depending
 * on CardType and Message_Type, it then runs one follow-up query to attach exam subjects, skill
 * grades or a subject result, and counts unread posts. onPreExecute must create the posts list
 * before the background work appends to it. The unread count goes out from the background thread
 * through onResults, and the filled list follows on the main thread through onResult.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.valtaren.model.sync.ExamSubjectResult;
import com.valtaren.model.wall.ExamInfo;
import com.valtaren.model.wall.OtherSkillGrade;
import com.valtaren.model.wall.WallPost;

import java.util.ArrayList;

/**
 * Expects at least two string parameters: both go to getExamResultList, and params[0] is passed
 * again to every follow-up query.
 */
public class ExamPostsTask extends AsyncTask<String, Void, Void> {
    public final Context context;
    public final DataCallback callback;
    /**
     * Filled in doInBackground and handed whole to the callback; it stays null until onPreExecute
     * runs.
     */
    public ArrayList<WallPost> posts;
    /**
     * Number of loaded posts whose Message_IsRead column is not above zero; it starts at 0, so a
     * run that loads nothing reports 0.
     */
    public int unreadCount = 0;

    public ExamPostsTask(Context context, DataCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Void doInBackground(String... params) {
        // With no context nothing is queried, yet the callback below still receives an unread
        // count of 0 and later an empty list.
        if (context != null) {
            SchoolDataAccess dataAccess = new DatabaseHelper(context);
            Cursor wallPostCursor = dataAccess.getExamResultList(params[0], params[1]);
            if (wallPostCursor != null) {
                try {
                // moveToFirst returns false for an empty result, so the loop body never runs and
                // no posts are added.
                if (wallPostCursor.moveToFirst()) {
                    do {
                        WallPost wallPost = new WallPost();
                        String messageUniqueId = wallPostCursor.getString(wallPostCursor.getColumnIndex("MessageUniqueId"));
                        String messageType = wallPostCursor.getString(wallPostCursor.getColumnIndex("Message_Type"));
                        wallPost.ParentMessageID = wallPostCursor.getInt(wallPostCursor.getColumnIndex("ParentMessageID"));
                        wallPost.Server_StudentID = wallPostCursor.getInt(wallPostCursor.getColumnIndex("Server_StudentID"));
                        wallPost.Message_Title = wallPostCursor.getString(wallPostCursor.getColumnIndex("Message_Title"));
                        wallPost.Message_Type = messageType;
                        wallPost.messageCount = wallPostCursor.getInt(wallPostCursor.getColumnIndex("messagecount"));
                        wallPost.MessageServerID = wallPostCursor.getInt(wallPostCursor.getColumnIndex("MessageServerID"));
                        wallPost.CreateDate = wallPostCursor.getString(wallPostCursor.getColumnIndex("CreateDate"));
                        // The flag is stored as an integer, and any value above zero counts as
                        // read.
                        wallPost.Message_IsRead = (wallPostCursor.getInt(wallPostCursor.getColumnIndex("Message_IsRead")) > 0);
                        wallPost.MessageColor = wallPostCursor.getString(wallPostCursor.getColumnIndex("MessageColor"));
                        wallPost.CreateTime = wallPostCursor.getString(wallPostCursor.getColumnIndex("CreateTime"));
                        wallPost.Message_Body = wallPostCursor.getString(wallPostCursor.getColumnIndex("Message_Body"));
                        wallPost.MessageCreatedOn = wallPostCursor.getString(wallPostCursor.getColumnIndex("MessageCreatedOn"));
                        wallPost.Message_Category = wallPostCursor.getString(wallPostCursor.getColumnIndex("Message_Category"));
                        wallPost.PostedBy = wallPostCursor.getString(wallPostCursor.getColumnIndex("PostedBy"));
                        wallPost.SchoolName = wallPostCursor.getString(wallPostCursor.getColumnIndex("SchoolName"));
                        wallPost.SchoolOldlogo = wallPostCursor.getString(wallPostCursor.getColumnIndex("SchoolOldlogo"));
                        wallPost.CardType = wallPostCursor.getString(wallPostCursor.getColumnIndex("CardType"));
                        wallPost.isDeletedEvent = wallPostCursor.getString(wallPostCursor.getColumnIndex("isDeletedEvent"));
                        wallPost.UpdatedDateTime = wallPostCursor.getString(wallPostCursor.getColumnIndex("UpdatedDateTime"));
                        wallPost.IsAdmin = (wallPostCursor.getInt(wallPostCursor.getColumnIndex("IsAdmin")) > 0);
                        wallPost.SchoolLogo = wallPostCursor.getString(wallPostCursor.getColumnIndex("SchoolLogo"));
                        wallPost.E_EmpName = wallPostCursor.getString(wallPostCursor.getColumnIndex("E_EmpName"));
                        wallPost.MessageUniqueId = messageUniqueId;
                        // Declared outside the try so the finally block can close whichever
                        // follow-up cursor a branch opened, even if reading a row throws.
                        Cursor cursor = null;
                        try {
                        // CardType, Message_Type and isDeletedEvent are dereferenced with no null
                        // check, so rows reaching here need them set.
                        if (wallPost.CardType.equalsIgnoreCase("Exam")) {
                            // Only the exact string "1" marks the event deleted; any other value
                            // passes false to the subject queries.
                            boolean isDeleted = wallPost.isDeletedEvent.equals("1");
                            if (wallPost.Message_Type.equalsIgnoreCase("ExamNew")) {
                                // The ExamNew query takes the server id first and params[0]
                                // second, the reverse of the queryExamSubjects call below.
                                cursor = dataAccess.queryExamSubjects2(wallPost.MessageServerID + "", params[0], isDeleted);
                            } else {
                                cursor = dataAccess.queryExamSubjects(params[0], wallPost.MessageServerID + "", isDeleted);
                            }
                            // examInfoArrayList is assigned only when at least one subject row
                            // exists; with none, the post keeps whatever value WallPost starts
                            // with.
                            if (cursor != null && cursor.moveToFirst()) {
                                ArrayList<ExamInfo> examInfoList = new ArrayList<>();
                                do {
                                    ExamInfo examInfo = new ExamInfo();
                                    // Reformats the stored timestamp into day, abbreviated month
                                    // name and year, dropping the time part; how an unparsable
                                    // value is handled depends on DateUtils.
                                    String examDate = DateUtils.convertDate("yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy", cursor.getString(cursor.getColumnIndex("ExamSubjectExamDate")));
                                    examInfo.setSubjectId(cursor.getInt(cursor.getColumnIndex("ExamSubjectSubjectID")));
                                    examInfo.setExamDate(examDate);
                                    examInfo.setExamFromTime(cursor.getString(cursor.getColumnIndex("ExamSubjectExamFromTime")));
                                    examInfo.setExamToTime(cursor.getString(cursor.getColumnIndex("ExamSubjectExamToTime")));
                                    examInfo.setSubjectName(cursor.getString(cursor.getColumnIndex("Subject_Name")));
                                    // The attribute column is read only for ExamNew posts, whose
                                    // subject query is the one that supplies Name.
                                    if (wallPost.Message_Type.equalsIgnoreCase("ExamNew")) {
                                        examInfo.setExamAttribute(cursor.getString(cursor.getColumnIndex("Name")));
                                    }
                                    examInfoList.add(examInfo);
                                } while (cursor.moveToNext());
                                wallPost.examInfoArrayList = examInfoList;
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        } else if (wallPost.CardType.equalsIgnoreCase("Exam Result")) {
                            // Within Exam Result cards, Message_Type selects one of four queries,
                            // and any type not matched below falls through to
                            // queryExamSubjectResults.
                            if (wallPost.Message_Type.equalsIgnoreCase("Other Exam Result")) {
                                // Narrowed by the post's MessageColor and MessageUniqueId in
                                // addition to the server id.
                                cursor = dataAccess.queryExamSkillResults(params[0], wallPost.MessageServerID + "", wallPost.MessageColor, wallPost.MessageUniqueId);
                                if (cursor != null) {
                                    if (cursor.moveToFirst()) {
                                        // The list is created only when rows exist, so an empty
                                        // result leaves otherSkillGrades untouched.
                                        wallPost.otherSkillGrades = new ArrayList<>();
                                        do {
                                            OtherSkillGrade exam = new OtherSkillGrade();
                                            exam.setSkillId(cursor.getInt(cursor.getColumnIndex("ExamOtherSkillsID")));
                                            exam.setSkillName(cursor.getString(cursor.getColumnIndex("ExamOtherSkillName")));
                                            exam.setGrade(cursor.getString(cursor.getColumnIndex("ExamOtherResultSkillDetailScore")));
                                            exam.setSubTypeId(cursor.getInt(cursor.getColumnIndex("ExamOtherSubTypeID")));
                                            exam.setSubTypeName(cursor.getString(cursor.getColumnIndex("ExamOtherSubTypeName")));
                                            wallPost.otherSkillGrades.add(exam);
                                        } while (cursor.moveToNext());
                                    }
                                    cursor.close();
                                }
                            } else if (wallPost.Message_Type.equalsIgnoreCase("Other Exam Result New")) {
                                // Unlike the skill query above, this one filters by params[1]
                                // rather than by the post's unique id.
                                cursor = dataAccess.queryCoScholasticDetails(params[0], wallPost.MessageServerID + "", wallPost.MessageColor, params[1]);
                                if (cursor != null) {
                                    if (cursor.moveToFirst()) {
                                        wallPost.otherSkillGrades = new ArrayList<>();
                                        do {
                                            OtherSkillGrade exam = new OtherSkillGrade();
                                            int examId = cursor.getInt(cursor.getColumnIndex("ExamPatternTermCoScholasticActivityID"));
                                            String skill = cursor.getString(cursor.getColumnIndex("Name"));
                                            String grade = cursor.getString(cursor.getColumnIndex("Grade"));
                                            // a row without an activity id carries the overall grade and ends the list
                                            if (examId == 0) {
                                                // For example, a category "Term 1" with grade "A"
                                                // becomes "Term 1: A"; if this row comes first,
                                                // otherSkillGrades stays an empty list.
                                                wallPost.Message_Category = wallPost.Message_Category + ": " + grade;
                                                break;
                                            }
                                            exam.setSkillId(examId);
                                            exam.setSkillName(skill);
                                            exam.setGrade(grade);
                                            wallPost.otherSkillGrades.add(exam);
                                        } while (cursor.moveToNext());
                                    }
                                    cursor.close();
                                }
                            } else if (wallPost.Message_Type.equalsIgnoreCase("Exam Result New")) {
                                // Only the first row of this result is read, and any further rows
                                // are skipped.
                                cursor = dataAccess.getScholasticResults(params[0], wallPost.MessageServerID + "", params[1]);
                                if (cursor != null) {
                                    if (cursor.moveToFirst()) {
                                        ExamSubjectResult examResult = new ExamSubjectResult();
                                        examResult.setExamSubjectResultID(cursor.getInt(cursor.getColumnIndex("ID")));
                                        examResult.setExamSubjectResultAverageScore(cursor.getString(cursor.getColumnIndex("AvgScore")));
                                        examResult.setExamStudentResultScore(cursor.getString(cursor.getColumnIndex("Marks")));
                                        examResult.setExamSubjectResultMaxScore(cursor.getString(cursor.getColumnIndex("MaxScore")));
                                        examResult.setGrade(cursor.getString(cursor.getColumnIndex("MaxScoreGrade")));
                                        String subjectName = cursor.getString(cursor.getColumnIndex("Subject_Name"));
                                        String examAttribute = cursor.getString(cursor.getColumnIndex("Name"));
                                        // Joins the attribute with a hyphen, so subject "Maths"
                                        // with attribute "Theory" gives "Maths-Theory"; a null
                                        // attribute leaves the bare subject name.
                                        if (examAttribute != null) {
                                            subjectName += "-" + examAttribute;
                                        }
                                        examResult.setSubjectName(subjectName);
                                        wallPost.examSubjectResult = examResult;
                                    }
                                    cursor.close();
                                }
                            } else {
                                cursor = dataAccess.queryExamSubjectResults(params[0], wallPost.MessageServerID + "");
                                if (cursor != null) {
                                    if (cursor.moveToFirst()) {
                                        // moveToFirst only confirms the result is non-empty, and
                                        // the data comes from the last row, so with three rows
                                        // only the third is used.
                                        cursor.moveToLast();
                                        ExamSubjectResult examResult = new ExamSubjectResult();
                                        examResult.setExamSubjectResultID(cursor.getInt(cursor.getColumnIndex("ExamSubjectResultID")));
                                        examResult.setExamSubjectResultMaxMarks(cursor.getDouble(cursor.getColumnIndex("ExamSubjectResult_MaxMarks")));
                                        examResult.setExamSubjectResultAverageScore(cursor.getString(cursor.getColumnIndex("ExamSubjectResult_AverageScore")));
                                        examResult.setExamSubjectResultMaxScore(cursor.getString(cursor.getColumnIndex("ExamSubjectResult_MaxScore")));
                                        examResult.setExamSubjectResultIsGrade(cursor.getInt(cursor.getColumnIndex("ExamSubjectResult_IsGrade")));
                                        examResult.setExamStudentResultScore(cursor.getString(cursor.getColumnIndex("ExamStudentResult_Score")));
                                        examResult.setSubjectName(cursor.getString(cursor.getColumnIndex("Subject_Name")));
                                        wallPost.examSubjectResult = examResult;
                                    }
                                    cursor.close();
                                }
                            }
                        }
                        } finally {
                            // Closes the follow-up cursor on both normal and exceptional exit; on
                            // the normal path the branches above have already closed it.
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        // Every post row is added, whatever its card type and whether or not its
                        // follow-up query found rows.
                        posts.add(wallPost);
                        if (!wallPost.Message_IsRead) {
                            unreadCount += 1;
                        }
                    } while (wallPostCursor.moveToNext());
                }
                } finally {
                    // The outer cursor is closed even if building a post throws, and that
                    // exception still leaves doInBackground.
                    wallPostCursor.close();
                }
            }
        }
        // This runs on the background thread and, like onPostExecute, checks callback
        // for null. The receiver gets an Integer[] here and the post list later, so it has to tell
        // them apart by type.
        if (callback != null) {
            callback.onResults(new Integer[]{unreadCount});
        }
        return null;
    }
    /**
     * AsyncTask runs this on the main thread before doInBackground, so the list exists before rows
     * are appended; calling doInBackground directly would leave posts null.
     */
    @Override
    public void onPreExecute() {
        posts = new ArrayList<>();
    }
    /**
     * Runs on the main thread after doInBackground; an empty result is only logged, and the empty
     * list is still delivered to the callback.
     */
    @Override
    public void onPostExecute(Void result) {
        if (posts == null || posts.isEmpty()) {
            Log.e("onPostExecute ", " no value for wall post ");
        }
        if (callback != null) {
            callback.onResult(posts);
        }
    }
}
