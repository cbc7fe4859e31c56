package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.valtaren.model.sync.Attachment;
import com.valtaren.model.wall.EventDetail;

import java.util.ArrayList;

/**
 * Loads the chat of the student with one employee, newest first, up to the given number of rows.
 * params: employee id, student id, row limit. Reports "uniqueId@count" (the chat's
 * MessageUniqueId and its total rows) through onResults, then the rows through onResult. The
 * parent's own messages are the rows flagged isFirstRow; the school's carry their attachments.
 */
public class LoadMessagesTask extends AsyncTask<String, Void, ArrayList<EventDetail>> {
    public final Context context;
    public final DataCallback listener;

    public LoadMessagesTask(Context context, DataCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ArrayList<EventDetail> doInBackground(String... params) {
        ArrayList<EventDetail> messages = new ArrayList<>();
        if (context == null) {
            return messages;
        }
        SchoolDataAccess dataAccess = new DatabaseHelper(context);
        String studentId = params[1];
        int limit = Integer.parseInt(params[2]);
        String uniqueId = null;
        Cursor ids = dataAccess.getReplyMessageIds(params[0], studentId);
        if (ids != null) {
            if (ids.moveToFirst()) {
                uniqueId = ids.getString(0);
            }
            ids.close();
        }
        if (uniqueId == null) {
            return messages;
        }
        Cursor cursor = dataAccess.getChatMessages(uniqueId, "1");
        if (cursor != null) {
            listener.onResults(uniqueId + "@" + cursor.getCount());
            while (cursor.moveToNext() && messages.size() < limit) {
                EventDetail message = new EventDetail();
                message.isFirstRow = cursor.getInt(cursor.getColumnIndex("isParentMsg")) == 1;
                message.messageServerID = cursor.getInt(cursor.getColumnIndex("ParentMessageID"));
                message.messageTitle = cursor.getString(cursor.getColumnIndex("Message_Title"));
                message.message_Body = cursor.getString(cursor.getColumnIndex("Message_Body"));
                message.createDate = cursor.getString(cursor.getColumnIndex("CreateDate"));
                message.createTime = cursor.getString(cursor.getColumnIndex("CreateTime"));
                message.postedBy = cursor.getString(cursor.getColumnIndex("postedBy"));
                message.isReplyBlocked = cursor.getInt(cursor.getColumnIndex("isReplyEnabled")) == 0;
                if (!message.isFirstRow) {
                    message.attachmentArrayList = loadAttachments(dataAccess, studentId, message);
                }
                messages.add(message);
            }
            cursor.close();
        }
        return messages;
    }

    /** The school's attachments of one chat message, with its school and branch. */
    public final ArrayList<Attachment> loadAttachments(SchoolDataAccess dataAccess, String studentId, EventDetail message) {
        ArrayList<Attachment> attachments = new ArrayList<>();
        Cursor cursor = dataAccess.getParentMessage(studentId, "" + message.messageServerID);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Attachment attachment = new Attachment();
                attachment.AttachmentActualName = cursor.getString(cursor.getColumnIndex("ParentMessageAttachment_ActualName"));
                attachment.SchoolAttachment_Name = cursor.getString(cursor.getColumnIndex("ChangedFileName"));
                attachment.AttachmentUrl = attachment.SchoolAttachment_Name;
                message.branchId = cursor.getString(cursor.getColumnIndex("ParentMessage_BranchID"));
                attachments.add(attachment);
            }
            cursor.close();
        }
        return attachments;
    }

    @Override
    public void onPostExecute(ArrayList<EventDetail> messages) {
        if (listener != null) {
            listener.onResult(messages);
        }
    }
}
