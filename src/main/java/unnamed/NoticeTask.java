package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.valtaren.model.sync.Attachment;
import com.valtaren.model.wall.EventDetail;

import java.util.ArrayList;

/**
 * Marks one notice read and publishes it, then each of its updates, as EventDetail rows (the
 * pattern of EventDetailTask). params: student id, notice id. NewsletterTask and AssignmentTask
 * do the same for their tables, whose columns differ only in the prefix.
 */
public class NoticeTask extends AsyncTask<String, EventDetail, Void> {
    public final Context context;
    public final DataCallback listener;
    /** Column prefix of the table: Notice_Title, NoticeAttachment_URL, ... */
    public final String prefix;

    public NoticeTask(Context context, DataCallback listener) {
        this(context, listener, "Notice");
    }

    NoticeTask(Context context, DataCallback listener, String prefix) {
        this.context = context;
        this.listener = listener;
        this.prefix = prefix;
    }

    /** Marks the item read and returns its rows, the original first. */
    Cursor queryDetail(SchoolDataAccess dataAccess, String studentId, String id) {
        dataAccess.markNoticeRead(id, studentId);
        return dataAccess.getNoticeDetail(id, studentId);
    }

    Cursor queryAttachments(SchoolDataAccess dataAccess, String id) {
        return dataAccess.getNoticeAttachments(id);
    }

    /** The header's title. */
    String title(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(prefix + "_Title"));
    }

    @Override
    public Void doInBackground(String... params) {
        if (context != null) {
            SchoolDataAccess dataAccess = new DatabaseHelper(context);
            Cursor cursor = queryDetail(dataAccess, params[0], params[1]);
            if (cursor != null) {
                int index = 0;
                while (cursor.moveToNext()) {
                    EventDetail detail = new EventDetail();
                    detail.isFirstRow = index == 0;
                    detail.messageTitle = index == 0 ? title(cursor) : "Update " + index;
                    String name = cursor.getString(cursor.getColumnIndex("E_EmpName"));
                    detail.postedBy = name == null || name.equalsIgnoreCase("null") ? "" : name;
                    detail.message_Body = cursor.getString(cursor.getColumnIndex(prefix + "_Description"));
                    detail.messageServerID = cursor.getInt(cursor.getColumnIndex(prefix + "_ID"));
                    detail.schoolId = cursor.getInt(cursor.getColumnIndex("Student_SchoolID"));
                    detail.branchId = cursor.getString(cursor.getColumnIndex("Student_BranchID"));
                    String created = cursor.getString(cursor.getColumnIndex(prefix + "_CreatedOn"));
                    created = DateUtils.convertDate("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd hh:mm a", created);
                    detail.createDate = DateUtils.formatDate("yyyy-MM-dd hh:mm a", created);
                    int dueDate = cursor.getColumnIndex(prefix + "_DueDate");
                    if (dueDate >= 0) {
                        detail.messageColor = cursor.getString(dueDate);
                    }
                    detail.messageCount = cursor.getCount();
                    detail.attachmentArrayList = loadAttachments(dataAccess, detail.messageServerID + "");
                    publishProgress(detail);
                    index++;
                }
                cursor.close();
            }
        }
        return null;
    }

    /** Null, not an empty list, when the item has no attachments (as EventDetailTask). */
    public final ArrayList<Attachment> loadAttachments(SchoolDataAccess dataAccess, String id) {
        Cursor cursor = queryAttachments(dataAccess, id);
        ArrayList<Attachment> attachments = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (attachments == null) {
                    attachments = new ArrayList<>();
                }
                Attachment attachment = new Attachment();
                attachment.setSchoolAttachment_Name(cursor.getString(cursor.getColumnIndex(prefix + "Attachment_ActualName")));
                attachment.setAttachmentUrl(cursor.getString(cursor.getColumnIndex(prefix + "Attachment_URL")));
                attachments.add(attachment);
            }
            cursor.close();
        }
        return attachments;
    }

    @Override
    public void onProgressUpdate(EventDetail... values) {
        listener.onResults(new EventDetail[]{values[0]});
    }
}
