/*
 * Reads club house wall posts from the local database on a background thread and turns each cursor
 * row into a WallPost. onPreExecute creates the list, doInBackground fills it and counts unread
 * posts, and onPostExecute hands the list to the callback. Rows whose type is "parent message" are
 * rebuilt from a second query on their unique id. Other rows are read straight from the main
 * cursor and, for Exam and Exam Result cards, enriched with exam subjects, skill grades or a
 * subject result. The unread count reaches the callback before the list does.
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
 * Takes string parameters and returns no result. The posts list and the unread count travel
 * through fields instead.
 */
public class ClubHousePostsTask extends AsyncTask<String, Void, Void> {

    public final Context context;
    public ArrayList<WallPost> posts;
    /**
     * Counts only posts that are not parent messages and whose Message_IsRead column is zero.
     */
    public int unreadCount = 0;
    public final DataCallback listener;

    public ClubHousePostsTask(Context context, DataCallback listener) {
        this.context = context;
        this.listener = listener;
    }
    @Override
    public void onPreExecute() {
        // Created here, before doInBackground runs, so the background loop can add to it without a
        // null check.
        posts = new ArrayList<>();
    }

    @Override
    public Void doInBackground(String... params) {
        // With a null context no query runs. The callback still receives a count of 0, and then an
        // empty list.
        if (context != null) {
            SchoolDataAccess databaseHelper = new DatabaseHelper(context);
            // Callers must pass at least four strings, because params[3] is read here. params[0]
            // is also reused as the key for every exam query below. params[2] is not part of this
            // query and only decorates parent-message titles.
            Cursor cursor = databaseHelper.queryClubHouseData(params[0], params[1], params[3]);
            // On an empty cursor moveToFirst returns false, so the loop is skipped and only the
            // close below runs.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String msgUniqID =
                            cursor.getString(cursor.getColumnIndex("MessageUniqueId"));
                    String msgType =
                            cursor.getString(cursor.getColumnIndex("Message_Type"));
                    // The match ignores case, so "Parent Message" takes this branch too.
                    if (msgType.equalsIgnoreCase("parent message")) {
                        // Only the first row of the second cursor is used. If it has no rows, the
                        // parent message adds no post at all.
                        Cursor cursor2 = databaseHelper.getChatMessages(""+msgUniqID,"1");
                        if (cursor2 != null && cursor2.moveToFirst()) {
                            WallPost wallPost = new WallPost();
                            wallPost.ParentMessageID = cursor2.getInt(cursor2
                                    .getColumnIndex("ParentMessageID"));
                            wallPost.Server_StudentID = cursor2.getInt(cursor2
                                    .getColumnIndex("Server_StudentID"));
                            // The title gets the third parameter appended. For example, "Notice"
                            // with params[2] set to "Class 5" becomes "Notice - Class 5".
                            wallPost.Message_Title = cursor2.getString(cursor2
                                    .getColumnIndex("Message_Title")) + " - " + params[2];
                            wallPost.Message_Type = msgType;
                            wallPost.messageCount = 0;
                            // Both ParentMessageID and MessageServerID come from the same
                            // ParentMessageID column.
                            wallPost.MessageServerID = cursor2.getInt(cursor2
                                    .getColumnIndex("ParentMessageID"));
                            wallPost.CreateDate = cursor2.getString(cursor2
                                    .getColumnIndex("CreateDate"));
                            // Parent messages are always marked read and never reach the unread
                            // counter, which is only updated in the else branch.
                            wallPost.Message_IsRead = true;
                            wallPost.MessageColor = "";
                            wallPost.CreateTime = cursor2.getString(cursor2
                                    .getColumnIndex("CreateTime"));
                            wallPost.Message_Body = cursor2.getString(cursor2
                                    .getColumnIndex("Message_Body"));
                            wallPost.MessageCreatedOn = cursor2.getString(cursor2
                                    .getColumnIndex("MessageCreatedOn"));
                            wallPost.Message_Category = "";
                            // isDeletedEvent holds the isParentMsg column here, not a deletion
                            // flag from the main cursor.
                            wallPost.isDeletedEvent =  cursor2.getString(cursor2
                                    .getColumnIndex("isParentMsg"));
                            wallPost.PostedBy = cursor2.getString(cursor2
                                    .getColumnIndex("postedBy"));
                            wallPost.CardType = "Message";
                            wallPost.MessageUniqueId = msgUniqID;
                            posts.add(wallPost);
                        }
                        // Closed whether or not it had a row.
                        if (cursor2 != null) {
                            cursor2.close();
                        }
                    }
                    else {
                        // For all other message types, every field comes from the current row of
                        // the main cursor.
                        WallPost wallPost = new WallPost();
                        wallPost.ParentMessageID = cursor.getInt(cursor
                                .getColumnIndex("ParentMessageID"));
                        wallPost.Server_StudentID = cursor.getInt(cursor
                                .getColumnIndex("Server_StudentID"));
                        wallPost.Message_Title = cursor.getString(cursor
                                .getColumnIndex("Message_Title"));
                        wallPost.Message_Type = msgType;
                        wallPost.messageCount = cursor.getInt(cursor
                                .getColumnIndex("messagecount"));
                        wallPost.MessageServerID = cursor.getInt(cursor
                                .getColumnIndex("MessageServerID"));
                        wallPost.CreateDate = cursor.getString(cursor
                                .getColumnIndex("CreateDate"));
                        // Any non-zero value counts as read. Only 0 leaves the post unread.
                        wallPost.Message_IsRead = cursor.getInt(cursor
                                .getColumnIndex("Message_IsRead")) > 0;
                        wallPost.MessageColor = cursor.getString(cursor
                                .getColumnIndex("MessageColor"));
                        wallPost.CreateTime = cursor.getString(cursor
                                .getColumnIndex("CreateTime"));
                        wallPost.Message_Body = cursor.getString(cursor
                                .getColumnIndex("Message_Body"));
                        wallPost.MessageCreatedOn = cursor.getString(cursor
                                .getColumnIndex("MessageCreatedOn"));
                        wallPost.Message_Category = cursor.getString(cursor
                                .getColumnIndex("Message_Category"));
                        wallPost.PostedBy = cursor.getString(cursor
                                .getColumnIndex("PostedBy"));
                        wallPost.SchoolName = cursor.getString(cursor
                                .getColumnIndex("SchoolName"));
                        wallPost.SchoolOldlogo = cursor.getString(cursor
                                .getColumnIndex("SchoolOldlogo"));
                        wallPost.CardType = cursor.getString(cursor
                                .getColumnIndex("CardType"));
                        wallPost.isDeletedEvent =  cursor.getString(cursor
                                .getColumnIndex("isDeletedEvent"));
                        wallPost.UpdatedDateTime = cursor.getString(cursor
                                .getColumnIndex("UpdatedDateTime"));
                        wallPost.IsAdmin = cursor.getInt(cursor
                                .getColumnIndex("IsAdmin")) > 0;
                        wallPost.SchoolLogo = cursor.getString(cursor
                                .getColumnIndex("SchoolLogo"));
                        wallPost.E_EmpName = cursor.getString(cursor
                                .getColumnIndex("E_EmpName"));
                        wallPost.MessageUniqueId = msgUniqID;

                        // Gallery cards get no extra lookup. Card types other than Exam and Exam
                        // Result also fall through with nothing attached.
                        if (!(wallPost.CardType.equalsIgnoreCase("Gallery"))) {
                            Cursor examCursor;
                            if (wallPost.CardType.equalsIgnoreCase("Exam")) {
                                boolean showDeleted;
                                // Deleted exam subjects are included only when the event is
                                // flagged exactly "1" and the post is from an admin. In every
                                // other case showDeleted is false.
                                if (wallPost.isDeletedEvent.equals("1") && wallPost.IsAdmin) {
                                    showDeleted = true;
                                } else {
                                    showDeleted = false;
                                }
                                // The integer server id is turned into a string by concatenating
                                // it with an empty string.
                                examCursor = databaseHelper.queryExamSubjects(params[0],
                                        wallPost.MessageServerID + "", showDeleted);
                                if (examCursor != null && examCursor.moveToFirst()) {
                                    ArrayList<ExamInfo> examInfos = new ArrayList<>();
                                    do {
                                        ExamInfo examInfo = new ExamInfo();
                                        // Converts the stored timestamp pattern into day, short
                                        // month name and year for display.
                                        String examDate = DateUtils.convertDate("yyyy-MM-dd'T'HH:mm:ss",
                                                "dd MMM yyyy",
                                                examCursor.getString(examCursor.getColumnIndex("ExamSubjectExamDate")));
                                        examInfo.setSubjectId((examCursor.getInt(examCursor.getColumnIndex("ExamSubjectSubjectID"))));
                                        examInfo.setExamDate(examDate);
                                        examInfo.setExamFromTime(examCursor.getString(examCursor.getColumnIndex("ExamSubjectExamFromTime")));
                                        examInfo.setExamToTime(examCursor.getString(examCursor.getColumnIndex("ExamSubjectExamToTime")));
                                        examInfo.setSubjectName(examCursor.getString(examCursor.getColumnIndex("Subject_Name")));
                                        examInfos.add(examInfo);
                                    } while (examCursor.moveToNext());
                                    // The list is attached only when at least one subject row
                                    // exists. Otherwise the field keeps whatever value WallPost
                                    // gives it by default.
                                    wallPost.examInfoArrayList = examInfos;
                                }
                                if (examCursor != null) {
                                    examCursor.close();
                                }
                            } else if (wallPost.CardType.equalsIgnoreCase("Exam Result")) {
                                // Within Exam Result cards, the Message_Type decides between
                                // per-skill grades and a single subject result.
                                if (wallPost.Message_Type.equalsIgnoreCase("Other Exam Result")) {
                                    // This query also takes the post's MessageColor and
                                    // MessageUniqueId as keys, besides the server id.
                                    examCursor = databaseHelper.queryExamSkillResults(params[0],
                                            wallPost.MessageServerID + "",
                                            wallPost.MessageColor, wallPost.MessageUniqueId);
                                    if (examCursor != null && examCursor.moveToFirst()) {
                                        // The grades list is created only when the query returned
                                        // rows.
                                        wallPost.otherSkillGrades = new ArrayList<>();
                                        do {
                                            OtherSkillGrade grade = new OtherSkillGrade();
                                            grade.setSkillId(examCursor.getInt(examCursor.getColumnIndex("ExamOtherSkillsID")));
                                            grade.setSkillName(examCursor.getString(examCursor.getColumnIndex("ExamOtherSkillName")));
                                            grade.setGrade(examCursor.getString(examCursor.getColumnIndex("ExamOtherResultSkillDetailScore")));
                                            grade.setSubTypeId(examCursor.getInt(examCursor.getColumnIndex("ExamOtherSubTypeID")));
                                            grade.setSubTypeName(examCursor.getString(examCursor.getColumnIndex("ExamOtherSubTypeName")));
                                            wallPost.otherSkillGrades.add(grade);
                                        } while (examCursor.moveToNext());
                                    }
                                    if (examCursor != null) {
                                        examCursor.close();
                                    }
                                } else {
                                    // Only the first row of this cursor is read. Any further rows
                                    // are ignored, and the post carries a single
                                    // ExamSubjectResult.
                                    examCursor = databaseHelper.queryExamSubjectResults(params[0],
                                            wallPost.MessageServerID + "");
                                    if (examCursor != null && examCursor.moveToFirst()) {
                                        ExamSubjectResult examSubjectResult = new ExamSubjectResult();
                                        examSubjectResult.setExamSubjectResultID(examCursor.getInt(examCursor.getColumnIndex("ExamSubjectResultID")));
                                        examSubjectResult.setExamSubjectResultMaxMarks(examCursor.getDouble(examCursor.getColumnIndex("ExamSubjectResult_MaxMarks")));
                                        examSubjectResult.setExamSubjectResultAverageScore(examCursor.getString(examCursor.getColumnIndex("ExamSubjectResult_AverageScore")));
                                        examSubjectResult.setExamSubjectResultMaxScore(examCursor.getString(examCursor.getColumnIndex("ExamSubjectResult_MaxScore")));
                                        examSubjectResult.setExamSubjectResultIsGrade(examCursor.getInt(examCursor.getColumnIndex("ExamSubjectResult_IsGrade")));
                                        examSubjectResult.setExamStudentResultScore(examCursor.getString(examCursor.getColumnIndex("ExamStudentResult_Score")));
                                        examSubjectResult.setSubjectName(examCursor.getString(examCursor.getColumnIndex("Subject_Name")));
                                        wallPost.examSubjectResult = examSubjectResult;
                                    }
                                    if (examCursor != null) {
                                        examCursor.close();
                                    }
                                }
                            }
                        }
                        // Every non-parent row becomes a post, whether or not its extra lookup
                        // found anything.
                        posts.add(wallPost);
                        if (!wallPost.Message_IsRead) {
                            unreadCount++;
                        }
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // Runs on the background thread, before onPostExecute delivers the list. The count is
        // wrapped in a one-element Integer array.
        if (listener != null) {
            listener.onResults(new Integer[]{unreadCount});
        }
        // The Void result is null. onPostExecute reads the posts field instead.
        return null;
    }

    @Override
    public void onPostExecute(Void voids) {
        // An empty result is only logged. The list is still passed on below.
        if (posts == null || posts.isEmpty()) {
            Log.e("onPostExecute ", " no value for wall post ");
        }
        if (listener != null) {
            // Delivered on the UI thread. The list is the one created in onPreExecute, so it may
            // be empty.
            listener.onResult(posts);
        }
    }
}
