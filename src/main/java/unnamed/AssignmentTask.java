package unnamed;

import android.content.Context;
import android.database.Cursor;

/**
 * One assignment and its updates as EventDetail rows, marked read first (see NoticeTask). The
 * title starts with its kind (Classwork/Homework), which picks the detail's colour and icon; the
 * due date goes in messageColor. params: student id, assignment id.
 */
public class AssignmentTask extends NoticeTask {

    public AssignmentTask(Context context, DataCallback listener) {
        super(context, listener, "Assignement");
    }

    @Override
    Cursor queryDetail(SchoolDataAccess dataAccess, String studentId, String id) {
        dataAccess.markAssignmentRead(id, studentId);
        return dataAccess.queryAssignmentDetail(studentId, id);
    }

    @Override
    Cursor queryAttachments(SchoolDataAccess dataAccess, String id) {
        return dataAccess.queryAssignmentAttachments(id);
    }

    @Override
    String title(Cursor cursor) {
        String kind = "1".equals(cursor.getString(cursor.getColumnIndex("Assignment_WorkType"))) ? "Classwork" : "Homework";
        return kind + " - " + super.title(cursor);
    }
}
