package unnamed;

import android.content.Context;
import android.database.Cursor;

/**
 * One newsletter and its updates as EventDetail rows, marked read first (see NoticeTask).
 * params: student id, newsletter id.
 */
public class NewsletterTask extends NoticeTask {

    public NewsletterTask(Context context, DataCallback listener) {
        super(context, listener, "NewsLetter");
    }

    @Override
    Cursor queryDetail(SchoolDataAccess dataAccess, String studentId, String id) {
        dataAccess.markNewsLetterRead(id, studentId);
        return dataAccess.getNewsLetterDetail(studentId, id);
    }

    @Override
    Cursor queryAttachments(SchoolDataAccess dataAccess, String id) {
        return dataAccess.queryNewsLetterAttachments(id);
    }
}
