/*
 * Builds the list of wall posts for one student on a background thread and reports how many of
 * them are unread. doInBackground opens a database helper and asks for the student's records,
 * passing today and the date fifteen days ahead as the range. Each row becomes a WallPost, built
 * either from a follow-up chat query for parent messages or from the row itself plus lookups
 * chosen by card and message type. onPreExecute must create wallPosts before the background work
 * appends to it. The unread count reaches the callback from the background thread, and the
 * finished list reaches it from onPostExecute on the main thread.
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
import java.util.Calendar;
import java.util.Date;

/**
 * Takes the student number as params[0] and a second value as params[1], and both are forwarded to
 * several queries, so execute must be given at least two strings whenever a context is present.
 */
public class HomeWallLoader extends AsyncTask<String, Void, Void>
{
    /**
     * May be null; both result hand-offs are then skipped, but the database work still runs.
     */
    public final DataCallback callback;
    /**
     * Counts only posts built from the outer row's own columns whose read flag is zero;
     * parent-message posts never add to it. It is written and read on the background thread.
     */
    public int unreadCount=0;
    public final Context context;
    /**
     * Stays null until onPreExecute runs; doInBackground appends to it and onPostExecute passes
     * the same list on.
     */
    public ArrayList<WallPost> wallPosts;
    public HomeWallLoader(Context context, DataCallback callback) {
        this.context = context;
        this.callback = callback;
    }
    @Override
    public Void doInBackground(String... params) {
        // With no context nothing is loaded, yet the callback still receives an unread count of 0
        // and later an empty list.
        if(context!=null) {
            SchoolDataAccess schoolDataAccess = new DatabaseHelper(context);
            // Concatenating with an empty string turns a null first parameter into the text null
            // rather than failing; the raw params[0] is still used unchanged in the queries below.
            String studnum = "" + params[0];
            // The id returned here is passed to the main query as text.
            int stud_serverID = schoolDataAccess.getAttendancePresent(studnum);
            String startdate = DateUtils.getCurrentDate("yyyyMMdd");
            Calendar c = Calendar.getInstance();
            // The window runs from today to fifteen days later, both formatted as yyyyMMdd;
            // Calendar.add rolls the month and year over, so day 25 of a 30-day month plus 15
            // gives day 10 of the next month.
            c.add(Calendar.DATE, 15);
            String enddate = DateUtils.formatDate("yyyyMMdd", new Date(c.getTimeInMillis()));
            Cursor transportcursor = schoolDataAccess.queryStudentRecords(params[0], "" + stud_serverID, params[1], startdate, enddate);
            Cursor c1;
            if (transportcursor != null) {
                // moveToFirst returns false on an empty result; no posts are built then and the
                // cursor is only closed.
                boolean isRecord = transportcursor.moveToFirst();
                if (isRecord) {

                    Log.e("GetWallPost", "===>>>> Wall post talk count " + transportcursor.getCount());
                    do {

                        String MessageUniqueId = transportcursor.getString(transportcursor.getColumnIndex("MessageUniqueId"));
                        String MessageType = transportcursor.getString(transportcursor.getColumnIndex("Message_Type"));
                        // Rows whose type is parent message, in any letter case, take their
                        // content from the chat table; every other row is read from its own
                        // columns.
                        Boolean isRepliedCategory = MessageType.equalsIgnoreCase("parent message");
                        if (isRepliedCategory) {
                            // Only the first row of this lookup is used, and if it is missing or
                            // empty the message produces no post at all.
                            c1 = schoolDataAccess.getChatMessages("" + MessageUniqueId, "1");
                            if (c1 != null) {
                                boolean isdata = c1.moveToFirst();
                                if (isdata) {
                                    WallPost wallPost = new WallPost();
                                    // ParentMessageID fills both the parent id and the server id,
                                    // so for these posts the two are always equal.
                                    wallPost.ParentMessageID = c1.getInt(c1.getColumnIndex("ParentMessageID"));
                                    wallPost.Server_StudentID = c1.getInt(c1.getColumnIndex("Server_StudentID"));

                                    wallPost.Message_Title = c1.getString(c1.getColumnIndex("Message_Title"));
                                    wallPost.Message_Type = MessageType;
                                    wallPost.messageCount = 0;
                                    wallPost.MessageServerID = c1.getInt(c1.getColumnIndex("ParentMessageID"));
                                    wallPost.CreateDate = c1.getString(c1.getColumnIndex("CreateDate"));
                                    // The read flag comes from the outer row, not the chat row;
                                    // any positive value counts as read.
                                    wallPost.Message_IsRead =  transportcursor.getInt(transportcursor.getColumnIndex("Message_IsRead")) > 0;
                                    // The isReplyEnabled column is stored in MessageColor, so code
                                    // reading that field on a parent message gets this value
                                    // instead.
                                    wallPost.MessageColor = c1.getString(c1.getColumnIndex("isReplyEnabled"));
                                    wallPost.CreateTime = c1.getString(c1.getColumnIndex("CreateTime"));

                                    wallPost.Message_Body = c1.getString(c1.getColumnIndex("Message_Body"));

                                    wallPost.MessageCreatedOn = c1.getString(c1.getColumnIndex("MessageCreatedOn"));
                                    wallPost.Message_Category = "";
                                    // Likewise the isParentMsg column lands in isDeletedEvent for
                                    // these posts.
                                    wallPost.isDeletedEvent = c1.getString(c1.getColumnIndex("isParentMsg"));
                                    wallPost.PostedBy = c1.getString(c1.getColumnIndex("postedBy"));
                                    wallPost.CardType = "Message";
                                    wallPost.MessageUniqueId = MessageUniqueId;

                                    // Added without touching unreadCount, unlike the posts built
                                    // in the other branch.
                                    wallPosts.add(wallPost);

                                }
                            }
                            // Closed whether or not it held a row, before the next outer row opens
                            // a new lookup.
                            if (c1 != null) c1.close();
                        } else {
                            ExamInfo examInfo;
                            // Every field here is read from the outer row; CardType and
                            // Message_Type then decide which extra lookup, if any, attaches
                            // details.
                            WallPost wallPost = new WallPost();
                            wallPost.ParentMessageID = transportcursor.getInt(transportcursor.getColumnIndex("ParentMessageID"));
                            wallPost.Server_StudentID = transportcursor.getInt(transportcursor.getColumnIndex("Server_StudentID"));
                            wallPost.Message_Title = transportcursor.getString(transportcursor.getColumnIndex("Message_Title"));
                            wallPost.Message_Type = MessageType;
                            wallPost.messageCount = transportcursor.getInt(transportcursor.getColumnIndex("messagecount"));
                            wallPost.MessageServerID = transportcursor.getInt(transportcursor.getColumnIndex("MessageServerID"));
                            wallPost.CreateDate = transportcursor.getString(transportcursor.getColumnIndex("CreateDate"));

                            wallPost.Message_IsRead =  transportcursor.getInt(transportcursor.getColumnIndex("Message_IsRead")) > 0;
                            wallPost.MessageColor = transportcursor.getString(transportcursor.getColumnIndex("MessageColor"));
                            wallPost.CreateTime = transportcursor.getString(transportcursor.getColumnIndex("CreateTime"));

                            wallPost.Message_Body = transportcursor.getString(transportcursor.getColumnIndex("Message_Body"));

                            wallPost.MessageCreatedOn = transportcursor.getString(transportcursor.getColumnIndex("MessageCreatedOn"));
                            wallPost.Message_Category = transportcursor.getString(transportcursor.getColumnIndex("Message_Category"));
                            wallPost.PostedBy = transportcursor.getString(transportcursor.getColumnIndex("PostedBy"));
                            wallPost.SchoolName = transportcursor.getString(transportcursor.getColumnIndex("SchoolName"));
                            wallPost.SchoolOldlogo = transportcursor.getString(transportcursor.getColumnIndex("SchoolOldlogo"));
                            wallPost.CardType = transportcursor.getString(transportcursor.getColumnIndex("CardType"));
                            wallPost.isDeletedEvent = transportcursor.getString(transportcursor.getColumnIndex("isDeletedEvent"));
                            wallPost.UpdatedDateTime =  transportcursor.getString(transportcursor.getColumnIndex("UpdatedDateTime"));
                            wallPost.IsAdmin =  transportcursor.getInt(transportcursor.getColumnIndex("IsAdmin")) > 0;

                            wallPost.SchoolLogo = transportcursor.getString(transportcursor.getColumnIndex("SchoolLogo"));
                            wallPost.E_EmpName = transportcursor.getString(transportcursor.getColumnIndex("E_EmpName"));
                            wallPost.MessageUniqueId = MessageUniqueId;
                            boolean isDeletedEvent;

                            // Gallery cards get no extra lookup; they are only counted and added.
                            boolean isGallery = wallPost.CardType.equalsIgnoreCase("Gallery");
                            if (!isGallery) {
                                // Exam cards attach their subject timetable; the deleted-event
                                // flag is true only for the exact text 1 and is forwarded to the
                                // query.
                                if (wallPost.CardType.equalsIgnoreCase("Exam")) {
                                    isDeletedEvent = wallPost.isDeletedEvent.equals("1");
                                    // ExamNew uses a separate query whose arguments come in a
                                    // different order, server id first and student number second.
                                    if (wallPost.Message_Type.equalsIgnoreCase("ExamNew")) {
                                        c1 = schoolDataAccess.queryExamSubjects2("" + wallPost.MessageServerID, params[0], isDeletedEvent);
                                    } else {
                                        c1 = schoolDataAccess.queryExamSubjects(params[0], "" + wallPost.MessageServerID, isDeletedEvent);
                                    }
                                    if (c1 != null) {
                                        boolean isData = c1.moveToFirst();
                                        if (isData) {
                                            // The list is assigned only when at least one subject
                                            // row exists, so an exam with no subjects keeps
                                            // whatever examInfoArrayList a new WallPost holds.
                                            ArrayList<ExamInfo> examInfoArrayList = new ArrayList<>();
                                            do {
                                                String ExamSubjectExamDate = "";
                                                examInfo = new ExamInfo();
                                                // Reformats the stored date from the year-month-day
                                                // T hour-minute-second form into a two-digit day,
                                                // short month name and four-digit year, such as 05
                                                // Mar followed by the year.
                                                ExamSubjectExamDate = DateUtils.convertDate("yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy", c1.getString(c1.getColumnIndex("ExamSubjectExamDate")));
                                                examInfo.setSubjectId(c1.getInt(c1.getColumnIndex("ExamSubjectSubjectID")));
                                                examInfo.setExamDate(ExamSubjectExamDate);
                                                examInfo.setExamFromTime(c1.getString(c1.getColumnIndex("ExamSubjectExamFromTime")));
                                                examInfo.setExamToTime(c1.getString(c1.getColumnIndex("ExamSubjectExamToTime")));
                                                examInfo.setSubjectName(c1.getString(c1.getColumnIndex("Subject_Name")));
                                                // Only ExamNew rows are read for the Name column,
                                                // which becomes the exam attribute.
                                                if (wallPost.Message_Type.equalsIgnoreCase("ExamNew")) {
                                                    examInfo.setExamAttribute(c1.getString(c1.getColumnIndex("Name")));
                                                }
                                                examInfoArrayList.add(examInfo);
                                            } while (c1.moveToNext());

                                            wallPost.examInfoArrayList = examInfoArrayList;
                                        }
                                    }
                                    if (c1 != null) c1.close();
                                } else if (!wallPost.CardType.equalsIgnoreCase("Exam Result")) {
                                    // The body stored with the row is replaced by a list built
                                    // from the student's clubs, split by whether each membership
                                    // is active; other message types keep their stored body.
                                    if (MessageType.equalsIgnoreCase("Club House")) {
                                        // The prefixes are 21 and 23 characters long, which is
                                        // where the length checks come from: a builder longer than
                                        // its prefix already holds a name, so a comma goes before
                                        // the next one.
                                        StringBuilder msg1 = new StringBuilder("Club/House Assigned: ");
                                        StringBuilder msg2 = new StringBuilder("Club/House Deassigned: ");
                                        Cursor c3 = schoolDataAccess.getTransportClubs(params[0]);
                                        if (c3 != null) {
                                            boolean isData = c3.moveToFirst();
                                            if (isData) {
                                                do {
                                                    int ClubStudentIsActive = c3.getInt(c3.getColumnIndex("ClubStudentIsActive"));
                                                    String ClubName = c3.getString(c3.getColumnIndex("ClubName"));

                                                    // An inactive membership goes to the deassigned list
                                                    // and any other value to the assigned list; two
                                                    // active clubs A and B give Club/House Assigned:
                                                    // A,B.
                                                    if (ClubStudentIsActive == 0) {
                                                        if (msg2.length() > 23)
                                                            msg2.append(",");
                                                        msg2.append(ClubName);
                                                    } else {
                                                        if (msg1.length() > 21)
                                                            msg1.append(",");
                                                        msg1.append(ClubName);
                                                    }
                                                } while (c3.moveToNext());
                                            }
                                            c3.close();
                                        }
                                        wallPost.Message_Body = "";
                                        // a section is shown only when something follows its prefix
                                        if (msg1.toString().length() > 21) {
                                            wallPost.Message_Body = wallPost.Message_Body + msg1.toString();
                                        }
                                        if (msg2.toString().length() > 23) {
                                            // A body longer than 21 characters already holds the
                                            // assigned section, so a line break separates the two;
                                            // with only deassigned names the body starts with them
                                            // directly.
                                            if (wallPost.Message_Body.length() > 21) {
                                                wallPost.Message_Body = wallPost.Message_Body + "<br/>";
                                            }
                                            wallPost.Message_Body = "" + wallPost.Message_Body + msg2.toString();
                                        }

                                    } else if (MessageType.equalsIgnoreCase("Student Group")) {
                                        // Same layout as the club case, but with group prefixes of
                                        // 16 and 18 characters, and a comma added after every name
                                        // and trimmed once the loop ends.
                                        StringBuilder msg1 = new StringBuilder("Group Assigned: ");
                                        StringBuilder msg2 = new StringBuilder("Group Deassigned: ");
                                        Cursor c4 = schoolDataAccess.getStudentGroups(params[0]);
                                        if (c4 != null) {
                                            boolean isData = c4.moveToFirst();
                                            if (isData) {
                                                do {
                                                    int GroupStudentIsActive = c4.getInt(c4.getColumnIndex("GroupStudentIsActive"));
                                                    String GroupName = c4.getString(c4.getColumnIndex("GroupName"));

                                                    if (GroupStudentIsActive == 0) {
                                                        msg2.append(GroupName);
                                                        msg2.append(",");
                                                    } else {
                                                        msg1.append(GroupName);
                                                        msg1.append(",");
                                                    }
                                                } while (c4.moveToNext());
                                                // Both builders are trimmed even when one side got
                                                // no names; that removes the prefix's trailing
                                                // space, leaving 15 or 17 characters, so the checks
                                                // below still leave that section out.
                                                msg2.deleteCharAt(msg2.length() - 1);
                                                msg1.deleteCharAt(msg1.length() - 1);
                                            }
                                            c4.close();
                                        }
                                        wallPost.Message_Body = "";
                                        if (msg1.toString().length() > 16) {
                                            wallPost.Message_Body = wallPost.Message_Body + msg1.toString();
                                        }
                                        if (msg2.toString().length() > 18) {
                                            // Longer than 16 means the assigned section is
                                            // present, so a line break goes between the sections.
                                            if (wallPost.Message_Body.length() > 16) {
                                                wallPost.Message_Body = wallPost.Message_Body + "<br/>";
                                            }
                                            wallPost.Message_Body = "" + wallPost.Message_Body + msg2.toString();
                                        }
                                    }
                                } else if (wallPost.Message_Type.equalsIgnoreCase("Other Exam Result")) {
                                    // Collects every skill grade row; MessageColor and
                                    // MessageUniqueId are passed as query arguments here, so their
                                    // values from the row shape the result.
                                    c1 = schoolDataAccess.queryExamSkillResults(params[0], "" + wallPost.MessageServerID, wallPost.MessageColor, wallPost.MessageUniqueId);
                                    if (c1 != null) {
                                        if (c1.moveToFirst()) {
                                            OtherSkillGrade otherSkillGrade;
                                            wallPost.otherSkillGrades = new ArrayList<>();
                                            do {
                                                otherSkillGrade = new OtherSkillGrade();
                                                otherSkillGrade.setSkillId(c1.getInt(c1.getColumnIndex("ExamOtherSkillsID")));
                                                otherSkillGrade.setSkillName(c1.getString(c1.getColumnIndex("ExamOtherSkillName")));
                                                otherSkillGrade.setGrade(c1.getString(c1.getColumnIndex("ExamOtherResultSkillDetailScore")));
                                                otherSkillGrade.setSubTypeId(c1.getInt(c1.getColumnIndex("ExamOtherSubTypeID")));
                                                otherSkillGrade.setSubTypeName(c1.getString(c1.getColumnIndex("ExamOtherSubTypeName")));
                                                wallPost.otherSkillGrades.add(otherSkillGrade);
                                            } while (c1.moveToNext());
                                        }
                                        c1.close();
                                    }
                                } else if (wallPost.Message_Type.equalsIgnoreCase("Other Exam Result New")) {
                                    // Passes the student number, server id, MessageColor and
                                    // params[1]; a cursor without rows leaves otherSkillGrades
                                    // unset.
                                    c1 = schoolDataAccess.queryCoScholasticDetails(params[0], "" + wallPost.MessageServerID, wallPost.MessageColor, params[1]);
                                    if (c1 != null) {
                                        if (c1.moveToFirst()) {
                                            OtherSkillGrade otherSkillGrade;
                                            wallPost.otherSkillGrades = new ArrayList<>();
                                            do {
                                                otherSkillGrade = new OtherSkillGrade();
                                                int ActivityID = c1.getInt(c1.getColumnIndex("ExamPatternTermCoScholasticActivityID"));
                                                String ActivityName = c1.getString(c1.getColumnIndex("Name"));
                                                String otherGrade = c1.getString(c1.getColumnIndex("Grade"));

                                                // A row with activity id 0 carries an overall grade:
                                                // it is appended to the category, so Term and A give
                                                // Term: A, and reading stops, which drops later rows
                                                // while earlier ones stay in the list.
                                                if (ActivityID == 0) {
                                                    wallPost.Message_Category = wallPost.Message_Category + ": " + otherGrade;
                                                    break;
                                                }

                                                otherSkillGrade.setSkillId(ActivityID);
                                                otherSkillGrade.setSkillName(ActivityName);
                                                otherSkillGrade.setGrade(otherGrade);

                                                wallPost.otherSkillGrades.add(otherSkillGrade);
                                            } while (c1.moveToNext());
                                        }
                                        c1.close();
                                    }
                                } else if (wallPost.Message_Type.equalsIgnoreCase("Exam Result New")) {
                                    // Only the first result row is used; the subject name gains
                                    // the Name column after a hyphen when that is not null, so
                                    // Maths and Theory become Maths-Theory.
                                    c1 = schoolDataAccess.getScholasticResults(params[0], "" + wallPost.MessageServerID, params[1]);
                                    if (c1 != null) {
                                        if (c1.moveToFirst()) {
                                            ExamSubjectResult examSubjectResult = new ExamSubjectResult();
                                            examSubjectResult.setExamSubjectResultID(c1.getInt(c1.getColumnIndex("ID")));
                                            examSubjectResult.setExamSubjectResultAverageScore(c1.getString(c1.getColumnIndex("AvgScore")));
                                            examSubjectResult.setExamStudentResultScore(c1.getString(c1.getColumnIndex("Marks")));
                                            examSubjectResult.setExamSubjectResultMaxScore(c1.getString(c1.getColumnIndex("MaxScore")));
                                            examSubjectResult.setGrade(c1.getString(c1.getColumnIndex("MaxScoreGrade")));
                                            String subjectName = c1.getString(c1.getColumnIndex("Subject_Name"));
                                            String attribute = c1.getString(c1.getColumnIndex("Name"));
                                            if (attribute != null) {
                                                subjectName += "-" + attribute;
                                            }
                                            examSubjectResult.setSubjectName(subjectName);

                                            wallPost.examSubjectResult = examSubjectResult;
                                        }
                                        c1.close();
                                    }
                                } else {
                                    // Every other Exam Result type reads the older result columns,
                                    // again from the first row only, including max marks as a
                                    // double and the grade flag.
                                    c1 = schoolDataAccess.queryExamSubjectResults(params[0], "" + wallPost.MessageServerID);
                                    if (c1 != null) {
                                        boolean isData = c1.moveToFirst();
                                        if (isData) {
                                            ExamSubjectResult examSubjectResult = new ExamSubjectResult();
                                            examSubjectResult.setExamSubjectResultID(c1.getInt(c1.getColumnIndex("ExamSubjectResultID")));
                                            examSubjectResult.setExamSubjectResultMaxMarks(c1.getDouble(c1.getColumnIndex("ExamSubjectResult_MaxMarks")));
                                            examSubjectResult.setExamSubjectResultAverageScore(c1.getString(c1.getColumnIndex("ExamSubjectResult_AverageScore")));
                                            examSubjectResult.setExamSubjectResultIsGrade(c1.getInt(c1.getColumnIndex("ExamSubjectResult_IsGrade")));
                                            examSubjectResult.setExamStudentResultScore(c1.getString(c1.getColumnIndex("ExamStudentResult_Score")));
                                            examSubjectResult.setExamSubjectResultMaxScore(c1.getString(c1.getColumnIndex("ExamSubjectResult_MaxScore")));
                                            examSubjectResult.setSubjectName(c1.getString(c1.getColumnIndex("Subject_Name")));

                                            wallPost.examSubjectResult = examSubjectResult;
                                        }
                                        if (c1 != null) c1.close();
                                    }
                                }
                            }
                                // Runs for every post built in this branch, Gallery and exam cards
                                // included.
                                if (wallPost.Message_IsRead == false) {
                                unreadCount++;
                            }
                            wallPosts.add(wallPost);
                        }

                    } while (transportcursor.moveToNext());
                }
            }

            // The outer cursor is closed only after all nested lookups for its rows are finished.
            if (transportcursor != null) transportcursor.close();
        }
        // Runs on the background thread, before onPostExecute hands over the list; a null
        // callback is skipped here as it is there.
        if(callback!=null){
            // Every row has been read by now, so the count is final; it is wrapped in a
            // one-element Integer array.
            callback.onResults(new Integer[]{unreadCount});
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {

        // A missing or empty list is only logged; the callback is still called with it.
        if (wallPosts == null || wallPosts.isEmpty()) {
            Log.e("onPostExecute ", " no value for wall post ");
        }
        if(callback!=null){
            // Runs on the main thread after doInBackground returns, so this hand-off always comes
            // after onResults.
            callback.onResult(wallPosts);
        }
    }

    @Override
    public void onPreExecute() {
        // Runs on the main thread before doInBackground, which appends to this list without
        // creating it, so each run starts from a fresh empty list.
        wallPosts = new ArrayList<>();

    }
}
