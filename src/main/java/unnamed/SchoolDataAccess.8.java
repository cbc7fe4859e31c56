/*
 * Reads and writes a school app's local data through the Android ContentResolver, using the URIs
 * held in VoiceGatewayUris. Query methods return Cursors, or a QueryLoader for syllabus topics.
 * Some of them append raw join expressions, or names of predefined queries, to the base URI; the
 * named queries take only positional arguments. Insert methods turn lists of sync model objects
 * into ContentValues arrays and write each list with one bulkInsert call. Update methods mark rows
 * read, store counters, reset sync timestamps or upsert single rows. All of them share the one
 * Context field and keep no other state.
 */
package unnamed;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import com.valtaren.model.sync.Attendance;
import com.valtaren.model.sync.CareerAttachment;
import com.valtaren.model.sync.EmployeeInfo;
import com.valtaren.model.sync.ExamActivityMaster;
import com.valtaren.model.sync.ExamAttachment;
import com.valtaren.model.sync.GpsClubData;
import com.valtaren.model.sync.NoticeAttachment;
import com.valtaren.model.sync.ParentMessageEmp;
import com.valtaren.model.sync.ReceiptData;
import com.valtaren.model.sync.StudentResultAttachment;
import com.valtaren.model.sync.Subject;
import com.valtaren.model.sync.TimeTableDayOff;
import com.valtaren.model.sync.TransportAttendance;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state besides the Context, so every method is independent and can be called in any
 * order.
 */
public abstract class SchoolDataAccess {

	/**
	 * Every query, update and insert in this class goes through this context's ContentResolver.
	 */
	public final Context context;

	/**
	 * Returns one row per visible, non-deleted subject of the student, ordered by name ignoring
	 * case.
	 */
	public Cursor querySubjects(String studentServerId) {
		// The appended path is a three-table join expression rather than a plain table name, so
		// the selection below refers to its aliases s, t and ss. A subject is kept only if a
		// timetable row links it to the student and that row's class matches the student's class
		// in tbl_StudentSettings.
		Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "[tbl_Subject] s join [tbl_TimeTable] t on t.[SubjectID] = s.[Subject_ID] AND t.[Server_StudentID] = s.[Subject_StudentID] join [tbl_StudentSettings] ss on ss.[Server_StudentID]= s.[Subject_StudentID] ");

		// The distinct prefix on the first column collapses a subject that appears in several
		// timetable periods into one row.
		String[] projection = new String[] { "distinct Subject_ID", "Subject_Name" };
		String selection = "t.[ClassID] = ss.[Student_ClassID] AND s.[Subject_IsSoftDelete]=0 AND s.[Subject_StudentID]=? AND Subject_IsVisible=1";
		String[] selectionArgs = new String[] { studentServerId };

		return context.getContentResolver().query(uri, projection, selection, selectionArgs, "Subject_Name COLLATE NOCASE");

	}

	public Cursor queryExamSkillResults(String Server_StudentID, String examMasterId, String databaseId, String subjectId) {

		// GetExamSkillResult is a named query, so no projection or selection is sent, only
		// positional arguments.
		Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "GetExamSkillResult");

		// The arguments go in the order exam, subject, database, student, which is not the
		// parameter order. Reordering them changes which value fills which placeholder of the
		// named query.
		return context.getContentResolver().query(uri, null, null, new String[] { examMasterId, subjectId, databaseId, Server_StudentID }, null);
	}

	/**
	 * Builds a loader that yields one row per subject of an assessment, with that subject's topic
	 * names joined into a single comma-separated Topic column.
	 */
	public QueryLoader querySyllabusTopics(String assessmentId, String studId, String dbId) {
		final String[] projection = new String[] { "sub.[Subject_Name]", "group_concat(t.[Name],', ') as Topic" };
		final String[] selectionArgs = new String[] { assessmentId, studId, dbId };

		// Both joins are left joins, so a syllabus row whose subject or topic is missing still
		// appears, with null names.
		Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "[tbl_AssessmentSyllabus] ams \n" + "left join [tbl_Subject] sub on sub.[Subject_ID]= ams.[SubjectID] AND sub.[Subject_StudentID]= ams.[StudentId] \n" + "left join [tbl_TopicMaster] t on t.[ID]= ams.[TopicID] AND t.[StudentId] = ams.[StudentId] AND t.[DatabaseID]= ams.[DatabaseID] ");

		// The group by clause is carried inside the selection string after the three placeholders.
		// It groups by subject, which is what makes group_concat in the projection merge the
		// topics per subject.
		return new QueryLoader(context, uri, projection, "ams.[AssessmentID]=? AND ams.[StudentId]=? AND ams.[DatabaseID]=? AND ams.[IsSoftDelete]=0 group by ams.[SubjectID] ", selectionArgs, "OrderNo");
	}

	/**
	 * Overwrites the stored view count for one advertisement and user pair with the given value
	 * and returns the number of rows changed. The caller supplies the new total; nothing is added
	 * here.
	 */
	public int updateAdvtViewCount(String viewCount, String advtId, String userId) {
		ContentValues values = new ContentValues();
		values.put("AdvtUser_ViewCount", viewCount);

		String where = "Advt_ID=? AND AdvtUser_Id=?";

		return context.getContentResolver().update(VoiceGatewayUris.advertisement, values, where, new String[] { advtId, userId });
	}

	/**
	 * Same pattern as updateAdvtViewCount, but it writes AdvtUser_ClickCount.
	 */
	public int updateAdvtClickCount(String clickCount, String advtId, String userId) {
		ContentValues values = new ContentValues();
		values.put("AdvtUser_ClickCount", clickCount);

		String where = "Advt_ID=? AND AdvtUser_Id=?";

		return context.getContentResolver().update(VoiceGatewayUris.advertisement, values, where, new String[] { advtId, userId });
	}

	/**
	 * Uses the named query AdvertisementForSync with the user id as its only argument.
	 */
	public Cursor getAdvertisementsForSync(String userId) {
		Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "AdvertisementForSync");

		return context.getContentResolver().query(uri, null, null, new String[] { userId }, null);
	}

	public Cursor getAdvtAttachments(String advtId, String userId) {
		return context.getContentResolver().query(VoiceGatewayUris.advertisementAttachment, null, "AdvtAttach_AdvtID=? AND AdvtUser_Id=?", new String[] { advtId, userId }, null);
	}

	public Cursor getAdvtUserRecords(String advtId, String userId) {
		return context.getContentResolver().query(VoiceGatewayUris.advertisement, null, "Advt_ID=? AND AdvtUser_Id=?", new String[] { advtId, userId }, null);
	}

	/**
	 * Marks every message of the student read and also the parent replies of type 'Parent
	 * Message'. It returns the two update counts added together.
	 */
	public int markAllMessagesRead(String studentServerId) {
		int value = 0;
		String where = "Server_StudentID=? ";

		ContentValues values = new ContentValues();

		values.put("Message_IsRead", "1");
		value += context.getContentResolver().update(VoiceGatewayUris.messages, values, where, new String[] { studentServerId });
		// The values object is reused, so it must be cleared first; otherwise Message_IsRead would
		// also be written to the parentReply rows.
		values.clear();
		values.put("isRead", "1");
		where = "Server_StudentID=? AND ParentMessage_MessageType = 'Parent Message' ";
		value += context.getContentResolver().update(VoiceGatewayUris.parentReply, values, where, new String[] { studentServerId });
		return value;
	}

	/**
	 * Sets isRead to 1 on every libraryItems row of the student and returns the number of rows
	 * changed.
	 */
	public int markMessagesRead(String studentId) {
		ContentValues values = new ContentValues();

		values.put("isRead", "1");
		String where = "StudentId=? ";
		return context.getContentResolver().update(VoiceGatewayUris.libraryItems, values, where, new String[] { studentId });
	}

	/**
	 * Same as markMessagesRead but on the libraryReceipt rows.
	 */
	public int markStudentMessagesRead(String studentId) {
		ContentValues values = new ContentValues();

		values.put("isRead", "1");
		String where = "StudentId=? ";
		return context.getContentResolver().update(VoiceGatewayUris.libraryReceipt, values, where, new String[] { studentId });
	}

	/**
	 * Reads transport attendance rows and renames their columns to the message column names
	 * (Message_Title, Message_Body, Message_Type and so on), so they can be shown in the same form
	 * as messages. Empty or null dates drop that bound.
	 */
	public Cursor getTransportAttendanceMessages(String studentId, String custId, String fromDate, String toDate) {
		// Latitude and longitude are joined as "lat,lng" into the SchoolLogo column, and the bus
		// number is carried in MessageColor.
		String[] projection = { "ta.[StudentId] as Server_StudentID", "ta.[Title] as Message_Title", "'Transport Attendance' as Message_Type", "ta.[ID] as MessageServerID", "ta.[Time]", "ta.[isRead] Message_IsRead", "ta.[BusNumber] as MessageColor", "ta.[Time] as CreateTime", "ta.[Notes] as Message_Body", "ta.[Time] as MessageCreatedOn", "'Transport Attendance' as Message_Category", "'Transport Attendance' as CardType", "ta.[updateDateTime]", "ta.[Latitude] || ',' || ta.[Longitude] as SchoolLogo" };
		String[] args = new String[] { studentId, custId };
		String where = "ta.[StudentId]=? AND ta.[DatabaseId]=? ";
		// The date bounds compare the first eight characters of updateDateTime as integers.
		// insertTransportAttendance stores that column as digits only, so fromDate and toDate must
		// be in the same leading eight-digit form.
		if (!TextUtils.isEmpty(fromDate)) {
			where += " AND cast (substr(ta.[updateDateTime],1,8) as INTEGER)>= cast(? as INTEGER) ";
			// Each single bound builds a three-element args array. When both bounds are given, the
			// later assignment replaces it with four elements in the placeholder order: fromDate,
			// then toDate.
			args = new String[] { studentId, custId, fromDate };
		}
		if (!TextUtils.isEmpty(toDate)) {
			where += " AND cast (substr(ta.[updateDateTime],1,8) as INTEGER)<= cast(? as INTEGER)";
			args = new String[] { studentId, custId, toDate };
		}
		if (!TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(toDate))
			args = new String[] { studentId, custId, fromDate, toDate };

		Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "[tbl_TransportAttendance] ta");
		// updateDateTime is a fixed-length run of digits, so the descending text sort puts the
		// newest rows first.
		return context.getContentResolver().query(uri, projection, where, args, "updateDateTime desc");
	}

	/**
	 * Lists the replies to one parent message, each joined with the name of the employee who
	 * posted it.
	 */
	public Cursor getParentMessageDetails(String parentServerId, String serverStudId) {
		final String[] projection = new String[] { "CreateDate", "CreateTime", "Message_Title", "Message_Body", "PostedBy", "MessageServerID", "E_EmpName" };

		// The two tables are listed with a comma, so the join conditions live in the selection:
		// PostedBy must match E_EmpID, and the student ids of both tables must agree.
		Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "tbl_Messages,tbl_EmployeeInfo");
		final String[] selectionArgs = new String[] { parentServerId, serverStudId };
		return context.getContentResolver().query(uri, projection, "ParentMessageID= ? AND PostedBy= [E_EmpID] and [Server_StudentID]=[E_StudentID] AND Server_StudentID=?", selectionArgs, null);
	}

	/**
	 * Filters the s3Bucket rows by student sync id and database id.
	 */
	public Cursor getPoolRegions(String poolId, String studentSyncId, String dbId) {
		return context.getContentResolver().query(VoiceGatewayUris.s3Bucket, new String[] { "PoolID", "PoolRegion", "BucketRegion", poolId }, "StudentId=? AND DatabaseId=?", new String[] { studentSyncId, dbId }, null);
	}

	public Cursor getPeriodTeacherNames(String studentServerId, String date, String timetableId, String subjectID) {
		// The named query takes seven positional values, with student, timetable and date
		// repeated. The order of the array must match its placeholders exactly.
		Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "GetPeriodTeachersName");
		return context.getContentResolver().query(uri, null, null, new String[] { studentServerId, timetableId, date, date, timetableId, studentServerId, subjectID }, null);
	}

	/**
	 * Stores transport attendance rows for one student and session in a single bulk insert. Time
	 * is kept as received, and a digits-only copy goes into updateDateTime for filtering and
	 * sorting.
	 */
	public int insertTransportAttendance(ArrayList<TransportAttendance> transportAttendances, String Server_StudentID, String databaseId, String sessionId) {
		// The array is sized to the list, so an empty list sends an empty bulk insert; a null list
		// throws NullPointerException at size().
		final ContentValues[] values = new ContentValues[transportAttendances.size()];
		int index = 0;
		String upDt;
		for (TransportAttendance transportAttendance : transportAttendances) {
			// The time is normalised in steps. For "yyyy-MM-ddTHH:mm:ss.SSS": T becomes a space,
			// the fraction after the dot is cut, then spaces, colons and dashes are removed,
			// giving "yyyyMMddHHmmss". A null time throws NullPointerException here.
			upDt = transportAttendance.time.replace("T", " ");
			if (upDt.contains("."))
				upDt = upDt.substring(0, upDt.indexOf("."));
			upDt = upDt.replace(" ", "").replace(":", "").replace("-", "");
			ContentValues value = new ContentValues();
			value.put("ID", transportAttendance.id);
			value.put("IMEI", transportAttendance.imei);
			value.put("Latitude", transportAttendance.lat);
			value.put("Location", transportAttendance.location);
			value.put("Longitude", transportAttendance.lng);
			value.put("Notes", transportAttendance.notes);
			value.put("Time", transportAttendance.time);
			value.put("Title", transportAttendance.title);
			value.put("BusNumber", transportAttendance.busNumber);
			value.put("StudentId", Server_StudentID);
			value.put("DatabaseId", databaseId);
			value.put("SessionId", sessionId);
			value.put("updateDateTime", upDt);
			values[index++] = value;
		}

		return context.getContentResolver().bulkInsert(VoiceGatewayUris.transportAttendance, values);
	}

	/**
	 * Writes one row per GPS club entry, tagged with the given ids, and returns what bulkInsert
	 * reports.
	 */
	public int insertGpsClubData(List<GpsClubData> gpsClubDatas, String sesionId, String dbId) {
		final ContentValues[] values = new ContentValues[gpsClubDatas.size()];

		int index = 0;
		for (GpsClubData gpsClubData : gpsClubDatas) {
			ContentValues value = new ContentValues();
			value.put("id", gpsClubData.getId());
			value.put("ClubMasterID", gpsClubData.getClubMasterID());
			value.put("Imei", gpsClubData.getImei());
			value.put("FromTime", gpsClubData.getFromTime());
			value.put("ToTime", gpsClubData.getToTime());
			value.put("IsSoftDelete", gpsClubData.isSoftDelete());
			value.put("BusNumber", gpsClubData.getBusNumber());
			value.put("RouteName", gpsClubData.getRouteName());
			value.put("OtherInfo", gpsClubData.getOtherInfo());
			// The studentId column is filled from sesionId, not from a student parameter.
			value.put("studentId", sesionId);
			value.put("DatabaseID", dbId);

			value.put("PickUp", gpsClubData.getPickUp());
			value.put("EscortName", gpsClubData.getEscortName());
			value.put("EscortNumber", gpsClubData.getEscortNumber());
			value.put("TransportMode", gpsClubData.getTransportMode());
			value.put("DriverName", gpsClubData.getDriverName());
			value.put("DriverNumber", gpsClubData.getDriverNumber());
			value.put("PickupPoint", gpsClubData.getPickupPoint());
			value.put("DropPoint", gpsClubData.getDropPoint());

			values[index++] = value;
		}
		return context.getContentResolver().bulkInsert(VoiceGatewayUris.gpsClubData, values);
	}

	/**
	 * Writes exam activity masters tagged with the student sync id and database id, in one bulk
	 * insert.
	 */
	public int insertExamActivities(ArrayList<ExamActivityMaster> list, String studentSyncId, String databaseId) {
		int i = 0;
		final ContentValues[] values = new ContentValues[list.size()];

		for (ExamActivityMaster examActivity : list) {
			ContentValues value = new ContentValues();
			value.put("ID", examActivity.getId());
			value.put("Name", examActivity.getName());
			value.put("IsSoftDelete", examActivity.isSoftDelete());
			value.put("StudentId", studentSyncId);
			value.put("DatabaseId", databaseId);

			values[i++] = value;
		}

		return context.getContentResolver().bulkInsert(VoiceGatewayUris.activityMaster, values);
	}

	/**
	 * Writes parent message employee links exactly as received; no student or database columns are
	 * added.
	 */
	public int insertParentMessageEmps(ArrayList<ParentMessageEmp> list) {
		int i = 0;
		final ContentValues[] values = new ContentValues[list.size()];

		for (ParentMessageEmp parentMessageEmp : list) {
			ContentValues value = new ContentValues();
			value.put("ParentMessage_ID", parentMessageEmp.getParentMessageID());
			value.put("ParentMessage_ParentMessageID", parentMessageEmp.getParentMessageParentMessageID());
			value.put("ParentMessage_EmpID", parentMessageEmp.getParentMessageEmpID());

			values[i++] = value;
		}

		return context.getContentResolver().bulkInsert(VoiceGatewayUris.parentMessageEmpId, values);
	}

	/**
	 * Writes career attachments with the database id attached to each row.
	 */
	public int insertCareerAttachments(ArrayList<CareerAttachment> list, String databaseId) {
		int i = 0;
		final ContentValues[] values = new ContentValues[list.size()];

		for (CareerAttachment careerAttachment : list) {
			ContentValues value = new ContentValues();
			value.put("CareerAttachment_ID", careerAttachment.getCareerAttachmentID());
			value.put("CareerAttachment_CareerID", careerAttachment.getCareerAttachmentCareerID());
			value.put("CareerAttachment_ActualName", careerAttachment.getCareerAttachmentActualName());
			value.put("CareerAttachment_FileSize", careerAttachment.getCareerAttachmentFileSize());
			value.put("CareerAttachment_URL", careerAttachment.getCareerAttachmentUrl());
			value.put("databaseId", databaseId);

			values[i++] = value;
		}

		return context.getContentResolver().bulkInsert(VoiceGatewayUris.careerAttachment, values);
	}

	/**
	 * Writes notice attachments as received, without student or database ids.
	 */
	public int insertNoticeAttachments(ArrayList<NoticeAttachment> list) {
		int i = 0;
		final ContentValues[] values = new ContentValues[list.size()];

		for (NoticeAttachment noticeAttachment : list) {
			ContentValues value = new ContentValues();
			value.put("NoticeAttachment_ID", noticeAttachment.getNoticeAttachmentID());
			value.put("NoticeAttachment_NoticeID", noticeAttachment.getNoticeAttachmentNoticeID());
			value.put("NoticeAttachment_ActualName", noticeAttachment.getNoticeAttachmentActualName());
			value.put("NoticeAttachment_FileSize", noticeAttachment.getNoticeAttachmentFileSize());
			value.put("NoticeAttachment_URL", noticeAttachment.getNoticeAttachmentUrl());

			values[i++] = value;
		}

		return context.getContentResolver().bulkInsert(VoiceGatewayUris.noticeAttachment, values);
	}

	/**
	 * Writes monthly attendance and absence percentages for one student.
	 */
	public int insertAttendance(ArrayList<Attendance> list, String studentServerId) {
		int i = 0;
		final ContentValues[] values = new ContentValues[list.size()];

		for (Attendance attendance : list) {
			ContentValues value = new ContentValues();
			value.put("AttendancePercent", attendance.getAttendancePercent());
			value.put("AbsentPercent", attendance.getAbsentPercent());
			value.put("SelectedMonth", attendance.getSelectedMonth());
			value.put("Server_StudentID", studentServerId);

			values[i++] = value;
		}

		return context.getContentResolver().bulkInsert(VoiceGatewayUris.attendance, values);
	}

	/**
	 * Writes the student's subjects; the soft-delete and visibility flags stored here are what
	 * querySubjects filters on.
	 */
	public int insertSubjects(List<Subject> list, String studentServerId) {
		int i = 0;
		final ContentValues[] values = new ContentValues[list.size()];

		for (Subject subject : list) {
			ContentValues value = new ContentValues();
			value.put("Subject_ID", subject.getSubjectId());
			value.put("Subject_Name", subject.getSubjectName());
			value.put("Subject_IsSoftDelete", subject.getSubjectIsSoftDelete());
			value.put("Subject_StudentID", studentServerId);
			value.put("Subject_IsVisible", subject.getSubjectIsVisible());

			values[i++] = value;
		}

		return context.getContentResolver().bulkInsert(VoiceGatewayUris.subject, values);
	}

	/**
	 * With a null where clause, LastSyncDate is cleared on every students row, not just one. The
	 * update count is discarded.
	 */
	public void resetLastSyncDate() {

		ContentValues value = new ContentValues();
		value.put("LastSyncDate", "");

		context.getContentResolver().update(VoiceGatewayUris.students, value, null, null);
	}

	/**
	 * Clears SyncDateTime on every lastSyncDateTime row and returns how many rows were changed.
	 */
	public int resetSyncDateTime() {

		ContentValues value = new ContentValues();
		value.put("SyncDateTime", "");

		return context.getContentResolver().update(VoiceGatewayUris.lastSyncDateTime, value, null, null);
	}

	/**
	 * Writes exam attachments for a student and database in one bulk insert, calling deleteExam
	 * once per attachment first.
	 */
	public int insertExamAttachments(ArrayList<ExamAttachment> list, String studentId, String databaseId) {
		int i = 0;
		final ContentValues[] values = new ContentValues[list.size()];

		for (ExamAttachment examAttachment : list) {
			ContentValues value = new ContentValues();
			value.put("ExamAttachment_ID", examAttachment.getExamAttachment_ID());
			value.put("ExameID", examAttachment.getExameID());
			value.put("ExamAttachment_Name", examAttachment.getExamAttachment_Name());
			value.put("ExamAttachment_ActualName", examAttachment.getExamAttachment_ActualName());
			value.put("ExamAttachment_FileSize", examAttachment.getExamAttachment_FileSize());
			value.put("ExamAttachment_StudentId", studentId);
			value.put("DatabaseId", databaseId);
			values[i++] = value;

			// The id is turned into a string by concatenating it with "". An exam with several
			// attachments in the list triggers deleteExam once for each of them.
			deleteExam(examAttachment.getExameID() + "");
		}

		// The bulk insert runs only after the loop, so every deleteExam call has finished before
		// any of these rows is written.
		return context.getContentResolver().bulkInsert(VoiceGatewayUris.examAttachmentNew, values);
	}

	/**
	 * Records which issues a library receipt covers. A comma-separated issueId is handed to
	 * insertReceiptIssues as an array; for example "a,b" becomes {"a","b"}. A single id is updated
	 * in place or inserted. A null issueId throws NullPointerException at contains.
	 */
	public int saveReceiptIssue(String receiptId, String issueId, String Server_StudentID, String databaseId) {

		if (issueId.contains(",")) {
			return insertReceiptIssues(issueId.split(","), receiptId, Server_StudentID, databaseId);
		} else {
			ContentValues value = new ContentValues();
			value.put("ReceiptId", receiptId);
			value.put("IssueId", issueId);
			value.put("StudentId", Server_StudentID);
			value.put("DatabaseId", databaseId);

			String where = "ReceiptId=? AND StudentId=? AND DatabaseId=? AND IssueId=?";
			String[] whereArgs = new String[] { receiptId, Server_StudentID, databaseId, issueId };

			// The update acts as an existence check: the where clause matches on all four stored
			// values, so a matching row is only rewritten with the same data.
			int result = context.getContentResolver().update(VoiceGatewayUris.libraryReceiptDetails, value, where, whereArgs);
			// When no row matched, the row is inserted. The method still returns the update count,
			// so the insert path returns 0.
			if (result < 1) {
				Uri uri = context.getContentResolver().insert(VoiceGatewayUris.libraryReceiptDetails, value);
				uri.getLastPathSegment();
			}

			return result;
		}

	}

	/**
	 * Writes uploaded student result files exactly as received, including the student id taken
	 * from each item.
	 */
	public int insertStudentResultAttachments(ArrayList<StudentResultAttachment> list) {
		int i = 0;
		final ContentValues[] values = new ContentValues[list.size()];

		for (StudentResultAttachment studentResultAttachment : list) {
			ContentValues value = new ContentValues();
			value.put("StudentResultUpload_ResultId", studentResultAttachment.getResultId());
			value.put("StudentResultUploadID", studentResultAttachment.getAttachmentID());
			value.put("StudentResultUpload_StudentId", studentResultAttachment.getStudentID());
			value.put("StudentResultUpload_ExamFileName", studentResultAttachment.getExamFileName());
			value.put("StudentResultUpload_ChangedExamFileName", studentResultAttachment.getChangedExamFileName());
			value.put("StudentResultUpload_FileUrl", studentResultAttachment.getExamFileURL());

			values[i++] = value;
		}

		return context.getContentResolver().bulkInsert(VoiceGatewayUris.studentResultUpload, values);
	}

	/**
	 * Writes timetable day-off entries, with the student id stored in the student_serverID column.
	 */
	public int insertTimeTableDayOffs(ArrayList<TimeTableDayOff> list, String studentId) {
		int i = 0;
		final ContentValues[] values = new ContentValues[list.size()];

		for (TimeTableDayOff timeTableDayOff : list) {
			ContentValues value = new ContentValues();
			value.put("ID", timeTableDayOff.getId());
			value.put("DayId", timeTableDayOff.getDayId());
			value.put("timetableID", timeTableDayOff.getTimeTableId());
			value.put("student_serverID", studentId);

			values[i++] = value;
		}

		return context.getContentResolver().bulkInsert(VoiceGatewayUris.timeTableDayOff, values);
	}

	/**
	 * Writes fee receipts for a student and database in one bulk insert, with LeafUpdatedDate
	 * reduced to digits.
	 */
	public int insertReceipts(List<ReceiptData> receipts, String studentServerId, String databaseId) {
		final ContentValues[] values = new ContentValues[receipts.size()];
		int index = 0;
		for (ReceiptData receipt : receipts) {
			String date = receipt.getLeafUpdatedDate();
			if (date != null) {
				// The T is removed without leaving a space, and all dashes and colons go too, so
				// "yyyy-MM-ddTHH:mm:ss" becomes "yyyyMMddHHmmss". A fractional part after a dot is
				// kept, and a null date is stored as null.
				date = date.replace("T", "").replaceAll("-", "").replaceAll(":", "");
			}
			ContentValues value = new ContentValues();
			value.put("ID", receipt.getID());
			value.put("StudentID", studentServerId);
			value.put("DatabaseID", databaseId);
			value.put("IsCancel", receipt.isIsCancel());
			value.put("Content", receipt.getContent());
			value.put("ReceiptURL", receipt.getReceiptURL());
			value.put("LeafUpdatedDate", date);
			// The PostedBy column is filled from the receipt's collectedBy value.
			value.put("PostedBy", receipt.getCollectedBy());
			value.put("IsDeclined", receipt.isDeclined());

			values[index++] = value;
		}

		return context.getContentResolver().bulkInsert(VoiceGatewayUris.feeReceipt, values);
	}

	/**
	 * GetSurveyList is a named query taking the student id and the database id, in that order.
	 */
	public Cursor getSurveyList(String studId, String dbId) {
		String[] args = new String[] { studId, dbId };
		Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "GetSurveyList");
		return context.getContentResolver().query(uri, null, null, args, null);
	}

	/**
	 * Returns the title, date and status of the student's attendance entries in the message queue.
	 * Both ends of the between range are inclusive.
	 */
	public Cursor getAttendanceMessages(String studentServerId, String startDate, String endDate) {
		return context.getContentResolver().query(VoiceGatewayUris.messageQueue, new String[] { "MessageQueue_Title", "AtDate", "AttDetails_Status" }, "MessageQueue_StudentID=? AND MessageQueue_Type='attendance' AND AtDate between ? AND ?", new String[] { studentServerId, startDate, endDate }, null);
	}

	/**
	 * Lists each teacher who has a timetable entry for the subject with the student, once per
	 * teacher, sorted by name ignoring case.
	 */
	public Cursor getStudentTeachers(String server_id, String subjectId) {
		Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "[tbl_EmployeeInfo] emp join [tbl_TimeTable] t on t.[TeacherID] = emp.[E_EmpID] AND t.[Server_StudentID] = emp.[E_StudentID] ");
		String[] projection = new String[] { "distinct E_EmpID", "E_EmpName", "Emp_EmailID" };
		String selection = "emp.[E_StudentID]=?  AND t.[SubjectID] = ?";
		String[] selectionArgs = new String[] { server_id, subjectId };

		return context.getContentResolver().query(uri, projection, selection, selectionArgs, "E_EmpName COLLATE NOCASE");

	}

	/**
	 * Writes the employees linked to a student; these are the rows that getStudentTeachers and
	 * getParentMessageDetails join against.
	 */
	public int insertEmployees(List<EmployeeInfo> employees, String studentServerId) {
		int i = 0;
		final ContentValues[] values = new ContentValues[employees.size()];

		for (EmployeeInfo empInfo : employees) {
			ContentValues value = new ContentValues();
			value.put("E_EmpID", empInfo.getEmpId());
			value.put("E_EmpName", empInfo.getEmpName());
			value.put("E_StudentID", studentServerId);
			value.put("Emp_IsActive", empInfo.isEmpIsActive());
			value.put("Emp_IsSoftDelete", empInfo.isEmpIsSoftDelete());
			value.put("EmpStatus", empInfo.getEmpStatus());
			value.put("Emp_EmailID", empInfo.getEmpEmailID());

			values[i++] = value;
		}

		return context.getContentResolver().bulkInsert(VoiceGatewayUris.employeeInfo, values);
	}

	/**
	 * The named query receives the same server id three times, one for each of its placeholders.
	 */
	public Cursor getReminderDatesForCalendar(String serverID) {
		Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "GetAllReminderDateForCalendar");
		return context.getContentResolver().query(uri, null, null, new String[] { serverID, serverID, serverID }, null);

	}

	/**
	 * Stores the local file location of one gallery image for a student; the number of rows
	 * changed is not returned.
	 */
	public void updateGallaryImageLocal(String photosID, String Server_StudentID, String CardImageLocation) {

		ContentValues value = new ContentValues();
		value.put("GallaryImageLocal", CardImageLocation);

		context.getContentResolver().update(VoiceGatewayUris.gallery, value, "GallaryID=? AND Server_StudentID=?", new String[] { photosID, Server_StudentID });
	}
}
