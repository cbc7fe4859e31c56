/*
 * Loads one message thread from the local database off the main thread and streams it to a
 * DataCallback. doInBackground marks the message read, turns each detail row into an EventDetail
 * and publishes them one at a time, so onProgressUpdate hands rows to callback.onResults as they
 * are built. It then builds a flat reply list through collectReplies and collectStaffReplies,
 * which call each other depth first. onPostExecute passes that list, or null, to
 * callback.onResult. Each cursor is closed in the method that opened it.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.valtaren.model.sync.Attachment;
import com.valtaren.model.wall.EventDetail;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

/**
 * The input strings are ids, progress values are single detail rows, and the result is the reply
 * list. The result is null when there is no context or the detail query returns no rows.
 */
public class EventDetailLoader
        extends AsyncTask<String, EventDetail, ArrayList<EventDetail>> {
    /**
     * AsyncTask runs onProgressUpdate and onPostExecute on the main thread, so both callback
     * methods are called there, never from the background query code.
     */
    public final DataCallback callback;
    public final Context context;

    public EventDetailLoader(Context context, DataCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Returns null, not an empty list, when the cursor is null or has no rows, and callers store
     * that value unchanged, so attachmentArrayList can be null. Each call opens its own helper and
     * cursor and closes the cursor before returning.
     */
    public final ArrayList<Attachment> loadAttachments(String messageServerId) {
        Cursor cursor = new DatabaseHelper(this.context).queryMessageQueue(messageServerId);
        ArrayList<Attachment> attachments = null;
        if ((cursor != null) && (cursor.moveToFirst())) {
            attachments = new ArrayList<>();
            do {
                Attachment attachment = new Attachment();
                attachment.setSchoolAttachment_Name(cursor.getString(cursor.getColumnIndex("AttachmentName")));
                attachment.setAttachmentUrl(cursor.getString(cursor.getColumnIndex("SchoolAttachment_URL")));
                attachments.add(attachment);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return attachments;
    }

    @Override
    public ArrayList<EventDetail> doInBackground(String... params) {
        // A null context yields a null result, which onPostExecute still forwards to the callback.
        if (this.context == null) {
            return null;
        }
        SchoolDataAccess dataAccess = new DatabaseHelper(this.context);
        // The two calls take the ids in opposite order, (params[0], params[1]) then (params[1],
        // params[0]), so params needs at least two entries and the order must be kept when editing
        // either call.
        dataAccess.markMessageAsRead(params[0], params[1]);
        Cursor cursor = dataAccess.getMessageDetail(params[1], params[0]);
        if ((cursor != null) && (cursor.moveToFirst())) {
            boolean bool;
            EventDetail firstDetail = new EventDetail();
            // Only the first row sets isFirstRow, keeps its own Message_Title, and gets
            // isReplyBlocked and messageCount; later rows leave those fields at their defaults.
            firstDetail.isFirstRow = true;
            firstDetail.branchLogo = cursor.getString(cursor.getColumnIndex("BranchLogo"));
            // Only a stored value of exactly 1 becomes true; 0 or any other number gives false.
            if (cursor.getInt(cursor.getColumnIndex("IsAdmin")) == 1) {
                bool = true;
            } else {
                bool = false;
            }
            firstDetail.isAdmin = bool;
            firstDetail.postedBy = cursor.getString(cursor.getColumnIndex("E_EmpName"));
            firstDetail.schoolName = cursor.getString(cursor.getColumnIndex("SchoolName"));
            firstDetail.createDate = cursor.getString(cursor.getColumnIndex("CreateDate"));
            firstDetail.createTime = cursor.getString(cursor.getColumnIndex("CreateTime"));
            firstDetail.messageTitle = cursor.getString(cursor.getColumnIndex("Message_Title"));
            firstDetail.messageServerID = cursor.getInt(cursor.getColumnIndex("MessageServerID"));
            firstDetail.messageColor = cursor.getString(cursor.getColumnIndex("MessageColor"));
            firstDetail.message_Body = cursor.getString(cursor.getColumnIndex("Message_Body"));
            firstDetail.messagecount = cursor.getInt(cursor.getColumnIndex("messagecount"));
            firstDetail.schoolId = cursor.getInt(cursor.getColumnIndex("SchoolID"));
            firstDetail.branchId = cursor.getString(cursor.getColumnIndex("Branch_Id"));
            if (cursor.getInt(cursor.getColumnIndex("IsReplyBlocked")) == 1) {
                bool = true;
            } else {
                bool = false;
            }
            firstDetail.isReplyBlocked = bool;
            firstDetail.attachmentArrayList = loadAttachments(firstDetail.messageServerID + "");
            // messageCount is the total number of detail rows, first row included, so a 3-row
            // cursor gives 3.
            firstDetail.messageCount = cursor.getCount();
            // The first row reaches the callback before any later row or reply query runs.
            publishProgress(new EventDetail[]{firstDetail});
            // Rows after the first are published as numbered updates
            int i = 1;
            // Later rows ignore their Message_Title column and are titled by position: with 3
            // rows, the second and third become "Update 1" and "Update 2".
            if (cursor.moveToNext()) {
                do {
                    EventDetail detail = new EventDetail();
                    detail.isFirstRow = false;
                    detail.branchLogo = cursor.getString(cursor.getColumnIndex("BranchLogo"));
                    if (cursor.getInt(cursor.getColumnIndex("IsAdmin")) == 1) {
                        bool = true;
                    } else {
                        bool = false;
                    }
                    detail.isAdmin = bool;
                    detail.postedBy = cursor.getString(cursor.getColumnIndex("E_EmpName"));
                    detail.schoolName = cursor.getString(cursor.getColumnIndex("SchoolName"));
                    detail.createDate = cursor.getString(cursor.getColumnIndex("CreateDate"));
                    detail.createTime = cursor.getString(cursor.getColumnIndex("CreateTime"));
                    detail.messageServerID = cursor.getInt(cursor.getColumnIndex("MessageServerID"));
                    detail.messageColor = cursor.getString(cursor.getColumnIndex("MessageColor"));
                    detail.message_Body = cursor.getString(cursor.getColumnIndex("Message_Body"));
                    detail.messagecount = cursor.getInt(cursor.getColumnIndex("messagecount"));
                    detail.schoolId = cursor.getInt(cursor.getColumnIndex("SchoolID"));
                    detail.branchId = cursor.getString(cursor.getColumnIndex("Branch_Id"));
                    detail.attachmentArrayList = loadAttachments(detail.messageServerID + "");
                    detail.messageTitle = ("Update " + i);
                    publishProgress(new EventDetail[]{detail});
                    i++;
                } while (cursor.moveToNext());
            }
            // The detail cursor is closed before the reply recursion starts, so it is not held
            // open while the nested reply queries run.
            cursor.close();
            ArrayList<EventDetail> replies = new ArrayList<>();
            // Replies are gathered only for the first row's server id, and params[0] is passed as
            // the user id.
            collectReplies(firstDetail.messageServerID + "", replies, params[0]);
            return replies;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // With no rows nothing is published and the callback gets null rather than an empty
            // list.
            return null;
        }
    }

    /**
     * Adds each reply and then, through collectStaffReplies, the answers to it, so the list comes
     * out depth first. The recursion stops only when a query returns no rows.
     */
    public final void collectReplies(String messageServerId, ArrayList<EventDetail> replies, String userId) {
        DatabaseHelper databaseHelper = new DatabaseHelper(this.context);
        Cursor cursor = databaseHelper.getMessageDetail2(messageServerId, userId);
        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                EventDetail detail = new EventDetail();
                detail.createTime = cursor.getString(cursor.getColumnIndex("CreateTime"));
                detail.createDate = cursor.getString(cursor.getColumnIndex("CreateDate"));
                detail.message_Body = cursor.getString(cursor.getColumnIndex("ParentMessage_Body"));
                detail.messageTitle = cursor.getString(cursor.getColumnIndex("ParentMessage_Title"));
                int parentMessageId = cursor.getInt(cursor.getColumnIndex("ParentMessageID"));
                // postedBy gets a fixed localized label from the context instead of a name from
                // the row.
                detail.postedBy = this.context.getString(R.string.replied);
                // Joins date and time with a space, parses it as "dd MMM yyyy hh:mm a" and
                // rewrites it as time first, a literal "on", then the date; createTime keeps its
                // raw text.
                detail.createDate = DateUtils.convertDate("dd MMM yyyy hh:mm a", "hh:mm a 'on' dd MMM yyyy",
                        detail.createDate + " " + detail.createTime);
                replies.add(detail);
                // Answers to this parent reply follow it in the list
                collectStaffReplies(databaseHelper, replies, parentMessageId + "", userId);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void onPostExecute(ArrayList<EventDetail> events) {
        this.callback.onResult(events);
    }

    /**
     * Reuses the caller's helper instead of opening a new one. Its date pattern starts with a day
     * name (EEE), unlike collectReplies, so the joined text here is expected to begin with a
     * weekday.
     */
    public final void collectStaffReplies(DatabaseHelper databaseHelper, ArrayList<EventDetail> replies,
                                          String parentMessageId, String userId) {
        Cursor cursor = databaseHelper.getParentMessageDetails(parentMessageId, userId);
        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                EventDetail detail = new EventDetail();
                detail.createTime = cursor.getString(cursor.getColumnIndex("CreateTime"));
                detail.createDate = cursor.getString(cursor.getColumnIndex("CreateDate"));
                detail.message_Body = cursor.getString(cursor.getColumnIndex("Message_Body"));
                detail.messageTitle = cursor.getString(cursor.getColumnIndex("Message_Title"));
                detail.postedBy = cursor.getString(cursor.getColumnIndex("E_EmpName"));
                detail.messageServerID = cursor.getInt(cursor.getColumnIndex("MessageServerID"));
                detail.createDate = DateUtils.convertDate("EEE dd MMM yyyy hh:mm a", "hh:mm a 'on' dd MMM yyyy",
                        detail.createDate + " " + detail.createTime);
                replies.add(detail);
                // Recurses with this reply's own server id, so its replies are added right after
                // it, before the next row of this cursor.
                collectReplies(detail.messageServerID + "", replies, userId);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void onPreExecute() {
    }

    /**
     * Each publishProgress call passes exactly one element, so forwarding only events[0] in a new
     * one-element array drops nothing.
     */
    @Override
    public void onProgressUpdate(EventDetail... events) {
        this.callback.onResults(new EventDetail[]{events[0]});
    }
}
