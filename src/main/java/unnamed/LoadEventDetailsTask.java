/*
 * Loads a career entry and its follow-up rows from the local database on a background thread,
 * after marking that entry as read. Each row becomes an EventDetail with its attachments and is
 * published on its own through progress updates. The listener then receives the details one at a
 * time on the UI thread, with the first row as the titled entry and later rows as numbered
 * updates. Callers must pass the id first and the creation date second.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.valtaren.model.sync.Attachment;
import com.valtaren.model.wall.EventDetail;

import java.util.ArrayList;

public class LoadEventDetailsTask extends
		AsyncTask<String, EventDetail, Void> {

	public final Context context;
	public final DataCallback listener;

	public LoadEventDetailsTask(Context context, DataCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onPreExecute() {

	};

	@Override
	public Void doInBackground(String... params) {

		// Without a context nothing is read or published, and the task finishes with a null
		// result.
		if (context != null) {


			SchoolDataAccess dataAccess = new DatabaseHelper(
					context);

			// Fewer than two parameters throws an ArrayIndexOutOfBoundsException here.
			String _id = params[0];
			String createDate = params[1];
			// The entry is marked read before it is queried, so this happens even when the query
			// returns no rows.
			dataAccess.markCareerRead(createDate, _id);
			Cursor cursor = dataAccess.getCareerDetailCursor(
					createDate, _id);
			if (cursor != null && cursor.moveToFirst()) {

				EventDetail detail = null;
				String value;

				value = cursor.getString(cursor.getColumnIndex("E_EmpName"));
				// Both a missing name and the literal text "null" in any letter case become an
				// empty poster name.
				value = !(value == null || value.equalsIgnoreCase("null")) ? value
						: "";
				detail = new EventDetail();

				detail.isFirstRow = true;
				detail.messageTitle = cursor.getString(cursor
						.getColumnIndex("Career_Title"));
				detail.createDate = cursor.getString(cursor
						.getColumnIndex("Career_CreatedOn"));

				detail.message_Body = cursor.getString(cursor
						.getColumnIndex("Career_Description"));
				detail.messageServerID = cursor.getInt(cursor
						.getColumnIndex("Career_ID"));
				detail.schoolId = cursor.getInt(cursor
						.getColumnIndex("Student_SchoolID"));
				detail.branchId = cursor.getString(cursor
						.getColumnIndex("Student_BranchID"));

				detail.postedBy = value;
				detail.isAdmin = false;
				// The stored 24-hour timestamp is rewritten in 12-hour AM/PM form, and that result
				// is then passed to formatDate.
				detail.createDate = DateUtils.convertDate("yyyy-MM-dd HH:mm:ss",
						"yyyy-MM-dd hh:mm a", detail.createDate);
				detail.createDate = DateUtils.formatDate("yyyy-MM-dd hh:mm a",
						detail.createDate);
				// Only the first detail carries the row count, and that count includes the first
				// row itself.
				detail.messageCount = cursor.getCount();

				detail.attachmentArrayList = loadAttachments(""
						+ detail.messageServerID);
				publishProgress(detail);
				// Every row after the first is treated as an update and takes a generated title
				// instead of the stored one.
				if (cursor.moveToNext()) {
					int i = 0;
					do {

						value = cursor.getString(cursor
								.getColumnIndex("E_EmpName"));
						value = !(value == null || value
								.equalsIgnoreCase("null")) ? value : "";
						detail = new EventDetail();

						detail.isFirstRow = false;
						detail.isAdmin = false;
						detail.createDate = cursor.getString(cursor
								.getColumnIndex("Career_CreatedOn"));
						detail.message_Body = cursor.getString(cursor
								.getColumnIndex("Career_Description"));
						detail.messageServerID = cursor.getInt(cursor
								.getColumnIndex("Career_ID"));
						detail.schoolId = cursor.getInt(cursor
								.getColumnIndex("Student_SchoolID"));
						detail.branchId = cursor.getString(cursor
								.getColumnIndex("Student_BranchID"));

						detail.postedBy = value;

						detail.createDate = DateUtils.convertDate("yyyy-MM-dd HH:mm:ss",
								"yyyy-MM-dd hh:mm a", detail.createDate);
						detail.createDate = DateUtils.formatDate("yyyy-MM-dd hh:mm a",
								detail.createDate);
						// The counter rises before it is used, so the second row is titled "Update
						// 1" and the third "Update 2".
						i++;
						// follow-up rows are numbered from 1
						detail.messageTitle = "Update " + i;

						detail.attachmentArrayList = loadAttachments(""
								+ detail.messageServerID);
						publishProgress(detail);

					} while (cursor.moveToNext());
				}

			}
			// The cursor is closed even when it holds no rows.
			if (cursor != null)
				cursor.close();
		}

		return null;
	}

	/**
	 * Opens a new database helper on each call and returns null, not an empty list, when the entry
	 * has no attachments.
	 */
	public final ArrayList<Attachment> loadAttachments(String id) {
		ArrayList<Attachment> attachmentList = null;
		Cursor cursorAttachment = new DatabaseHelper(
				context).getCareerAttachments(id);
		if (cursorAttachment != null && cursorAttachment.moveToFirst()) {
			attachmentList = new ArrayList<Attachment>();
			Attachment attachmentData;
			do {

				attachmentData = new Attachment();

				attachmentData
						.setSchoolAttachment_Name(cursorAttachment
								.getString(cursorAttachment
										.getColumnIndex("CareerAttachment_ActualName")));
				attachmentData
						.setAttachmentUrl(cursorAttachment.getString(cursorAttachment
								.getColumnIndex("CareerAttachment_URL")));
				attachmentList.add(attachmentData);

			} while (cursorAttachment.moveToNext());

		}
		if (cursorAttachment != null)
			cursorAttachment.close();

		return attachmentList;
	}

	@Override
	public void onProgressUpdate(EventDetail... values) {
		// Each publishProgress call above passes exactly one detail, so forwarding only the first
		// value loses nothing.
		listener.onResults(new EventDetail[]{values[0]});
	}
}
