/*
 * Builds and runs content-provider operations for locally cached school records: bulk-inserting
 * server payloads, setting read flags and per-student settings, and reading lists through plain
 * table URIs or joined table expressions. Every method takes its resolver from the shared context
 * field. Insert methods turn each model object into one ContentValues row in list order and make
 * one bulkInsert call. Read methods return an open Cursor (or a QueryLoader) that the caller must
 * close. The update helpers return the number of rows the resolver changed. Methods are
 * independent, except that setDefaultStudentServer runs two updates in a fixed order.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import com.valtaren.model.sync.ExamTerm;
import com.valtaren.model.sync.ExamType;
import com.valtaren.model.sync.FeesRefundDetail;
import com.valtaren.model.sync.FeesReminderDetail;
import com.valtaren.model.sync.Gallery;
import com.valtaren.model.sync.GalleryComment;
import com.valtaren.model.sync.GalleryDetailComment;
import com.valtaren.model.sync.GalleryDetailLike;
import com.valtaren.model.sync.GalleryImage;
import com.valtaren.model.sync.ParentSurveyMaster;

import java.util.ArrayList;

public abstract class ContentStore {

	/**
	 * Source of every ContentResolver used below; each method fetches the resolver again rather
	 * than caching it.
	 */
	public final Context context;

	/**
	 * Returns the distinct co-scholastic master ids recorded for one result, student and database,
	 * ignoring soft-deleted detail rows.
	 */
	public Cursor getCoScholasticMasterIds(String Id, String resultId,
			String databaseId) {
		String[] projection = { "d.[CBSEExamCoScholasticMasterID]" };

		// The appended path is a table name with the alias d, which is why the projection,
		// selection and sort order all name columns as d.[...].
		Uri gUri = Uri.withAppendedPath(ProviderContract.baseUri,
				"tbl_CBSEExamCoscholasticeDetail d ");

		// The selection ends in a group by clause after its conditions, so each master id comes
		// back once even when the detail table holds several rows for it.
		String selection = " d.[CBSEExamCoScholasticResultID]=? AND d.[StudentId]=? AND d.[DatabaseId]=? AND d.[isSoftDelete]=0 group by d.[CBSEExamCoScholasticMasterID]";
		// Argument order follows the placeholders: result id first, then the student id passed as
		// Id, then the database id.
		String argas[] = new String[] { resultId, Id, databaseId };
		String sortOrder = "d.[CBSEExamCoScholasticMasterID]";
		return context.getContentResolver().query(gUri, projection, selection,
				argas, sortOrder);

	}

	/**
	 * Sets ClubClassIsRead to "1" on every club-class row whose ClubStudentID matches and returns
	 * the count changed; 0 means no row matched.
	 */
	public int markClubClassRead(String classServerId) {
		int i = 0;
		String where = "ClubStudentID=? ";
		String selectionArgs[] = new String[] { classServerId };
		ContentValues classValues = new ContentValues();
		classValues.put("ClubClassIsRead", "1");
		ContentResolver resolver = context.getContentResolver();
		i = resolver.update(ProviderContract.clubClass, classValues, where,
				selectionArgs);
		return i;
	}

	/**
	 * Marks one assessment schedule as read for one student; both keys must match, so other
	 * students' copies of the same schedule stay unread.
	 */
	public int markAssessmentRead(String assessmentServerId, String Id) {
		int i = 0;
		ContentResolver resolver = context.getContentResolver();
		ContentValues assessmentValues = new ContentValues();
		assessmentValues.put("isRead", "1");
		i = resolver.update(ProviderContract.assessmentMaster,
				assessmentValues,
				"AssessmentScheduleID=? AND StudentId=?",
				new String[] { assessmentServerId, Id });
		return i;
	}

	/**
	 * Turns each ExamTerm into one row tagged with studentId and bulk-inserts them all at once; an
	 * empty list sends an empty array, and the result is whatever count bulkInsert reports.
	 */
	public int insertExamTerms(ArrayList<ExamTerm> data, String studentId) {
		// The array is sized to the list, and i fills it in iteration order, so every slot is
		// filled before bulkInsert is called.
		ContentValues[] contentValuess = new ContentValues[data.size()];
		int i = 0;
		ContentValues contentValues = null;
		for (ExamTerm detail : data) {

			contentValues = new ContentValues();
			contentValues.put("ExamTermID", detail.getExamTermID());
			contentValues.put("ExamTermName", detail.getExamTermName());
			contentValues.put("ExamTermIsActive", detail.isExamTermIsActive());
			contentValues.put("ExamTermStudentId", studentId);

			contentValuess[i] = contentValues;
			i++;

		}
		int a = context.getContentResolver().bulkInsert(
				ProviderContract.examTerm, contentValuess);
		return a;
	}

	/**
	 * Stores fee-refund records for one student and database, keeping CreatedOn as received and
	 * adding a digits-only copy in LeafUpdatedDate.
	 */
	public int insertFeesRefunds(ArrayList<FeesRefundDetail> data,
			String studentId, String dataId) {

		ContentValues[] contentValuess = new ContentValues[data.size()];
		int i = 0;
		ContentValues contentValues = null;
		for (FeesRefundDetail detail : data) {

			// getCreatedOn must not be null here, because replaceAll is called on it directly.
			String dateOnServer = detail.getCreatedOn();
			// Removes spaces, hyphens, slashes, the letter T and colons, so a value shaped like
			// YYYY-MM-DDTHH:MM:SS becomes YYYYMMDDHHMMSS, which sorts as text in time order as
			// long as every field keeps a fixed width.
			String updatedDateTime = dateOnServer.replaceAll(" ", "")
					.replaceAll("-", "").replaceAll("/", "")
					.replaceAll("T", "").replaceAll(":", "");
			contentValues = new ContentValues();
			contentValues.put("ID", detail.getID());
			contentValues.put("Content", detail.getContent());
			contentValues.put("CreatedOn", detail.getCreatedOn());
			contentValues.put("CreatedBy", detail.getCreatedBy());
			contentValues.put("ReceiptURL", detail.getReceiptUrl());
			contentValues.put("Remarks", detail.getRemarks());
			contentValues.put("StudentID", studentId);
			contentValues.put("DatabaseID", dataId);
			contentValues.put("LeafUpdatedDate", updatedDateTime);

			contentValuess[i] = contentValues;
			i++;

		}
		int a = context.getContentResolver().bulkInsert(
				ProviderContract.feesRefundDetail, contentValuess);
		return a;
	}

	/**
	 * Reads one student's scholastic result lines, each with its subject name and exam attribute
	 * name taken from the joined tables.
	 */
	public Cursor getScholasticResults(String Id, String resultId,
			String databaseId) {
		// MaxMarks is the constant text '0' on every row rather than a stored column; distinct on
		// r.[ID] keeps a result line from repeating if a join matches more than once.
		String[] projection = { "distinct r.[ID]", "'0' as MaxMarks",
				"AvgScore", "MaxScore", "s.[Subject_Name]", "MaxScoreGrade",
				"r.Marks", "a.[Name]", };
		// Both joins are left joins, so a result line without a matching subject or attribute is
		// still returned, with Subject_Name or Name set to null.
		Uri rUri = Uri
				.withAppendedPath(
						ProviderContract.baseUri,
						"tbl_ScholasticResultDetail r left join [tbl_Subject] s on s.[Subject_ID] = r.SubjectMasterID AND s.[Subject_StudentID]= r.[StudentMasterID] left join [tbl_ExamAttributeMaster] a on a.[ID]= r.AttributeMasterID AND a.[StudentId]=r.[StudentMasterID] AND a.[databaseId]=r.[DatabaseId] ");
		String selection = " CBSEExamScholasticResultID=? AND r.[StudentMasterID]=? AND r.[DatabaseId]=? AND r.IsSoftDelete=0";
		String argas[] = new String[] { resultId, Id, databaseId };

		// Newest result ids come first.
		String sortOrder = "r.[ID] desc";
		return context.getContentResolver().query(rUri, projection, selection,
				argas, sortOrder);
	}

	/**
	 * Returns Career_UpdatedID from the first row matching the career id, or "0" when the cursor
	 * is null or holds no rows; a row whose column is null yields null, not "0".
	 */
	public String getCareerUpdatedId(String careerServerId) {
		String temp = "0";
		Cursor updated = context.getContentResolver().query(
				ProviderContract.career,
				new String[] { "Career_UpdatedID" },
				"Career_ID= ? ",
				new String[] { careerServerId }, null);
		if (updated != null) {
			if (updated.moveToFirst()) {
				int idIdx = updated.getColumnIndex("Career_UpdatedID");
				temp = updated.getString(idIdx);

			}
			// Closed only inside the null check, and only after the value has been read into temp.
			updated.close();
		}
		return temp;
	}

	/**
	 * Builds a QueryLoader over ProviderContract.countries for active rows matching the student
	 * and database ids, ordered by Name; the query runs only when the loader runs, not here.
	 */
	public QueryLoader getActiveStudents(final String studentId,
			final String dbId) {
		return new QueryLoader(context, ProviderContract.countries, null,
				"StudentId=? AND DatabaseId=? AND IsActive=1",
				new String[] { studentId, dbId }, "Name");
	}

	/**
	 * Makes one student the only default: every row in students is first cleared, then the
	 * matching StudentServer_ID row is set.
	 */
	public int setDefaultStudentServer(final String studentServerId) {
		ContentValues cv = new ContentValues();
		cv.put("isDefault", 0);
		ContentResolver cr = context.getContentResolver();
		// A null where clause clears isDefault on all rows; if this ran after the second update,
		// it would undo it.
		cr.update(ProviderContract.students, cv, null, null);
		// The same ContentValues object is reused, and put replaces the earlier isDefault value of
		// 0.
		cv.put("isDefault", 1);
		// Only the second update's count is returned; 0 means no student matched, and in that case
		// every row is left with isDefault 0.
		return cr.update(ProviderContract.students, cv, "StudentServer_ID=?",
				new String[] { studentServerId });
	}

	/**
	 * Sets Assignement_IsRead (column name as spelled in the schema) to "1" for one assignment and
	 * student.
	 */
	public int markAssignmentRead(String assignmentServerId, String studentId) {
		int i = 0;
		ContentResolver resolver = context.getContentResolver();
		ContentValues assignmentValues = new ContentValues();
		assignmentValues.put("Assignement_IsRead", "1");
		i = resolver.update(ProviderContract.assignment, assignmentValues,
				"Assignement_ID=? AND Server_StudentID=?", new String[] {
						assignmentServerId, studentId });
		return i;
	}

	/**
	 * Runs the named ChatMessageCount query and returns msgCount from its first row, or 0 when the
	 * cursor is null or empty.
	 */
	public int getChatMessageCount(String studentId) {

		int count = 0;

		Uri sUri = Uri.withAppendedPath(ProviderContract.baseUri,
				"ChatMessageCount");

		ContentResolver resolver = context.getContentResolver();
		// the provider's raw query binds the student id twice
		Cursor cursor = resolver.query(sUri, null, null, new String[] {
				studentId, studentId }, null);
		if (cursor != null && cursor.moveToFirst()) {
			count = cursor.getInt(cursor.getColumnIndex("msgCount"));
		}
		// Closed on every path, including an empty cursor that skipped the read above.
		if (cursor != null)
			cursor.close();
		return count;
	}

	/**
	 * Same shape as insertExamTerms: one row per ExamType in list order, all tagged with the given
	 * student id.
	 */
	public int insertExamTypes(ArrayList<ExamType> data, String studentId) {
		ContentValues[] contentValuess = new ContentValues[data.size()];
		int i = 0;
		ContentValues contentValues = null;
		for (ExamType detail : data) {

			contentValues = new ContentValues();

			contentValues.put("ExamTypeID", detail.getExamTypeID());
			contentValues.put("ExamTypeName", detail.getExamTypeName());
			contentValues.put("ExamTypeActiveStatus",
					detail.isExamTypeActiveStatus());
			contentValues.put("ExamTypeStudentId", studentId);
			contentValuess[i] = contentValues;
			i++;

		}
		int a = context.getContentResolver().bulkInsert(
				ProviderContract.examType, contentValuess);
		return a;
	}

	/**
	 * Stores fee reminders with the same digits-only timestamp transform as the refunds, written
	 * to UpdatedDateTime instead of LeafUpdatedDate.
	 */
	public int insertFeesReminders(ArrayList<FeesReminderDetail> data,
			String studentId, String dataId) {

		ContentValues[] contentValuess = new ContentValues[data.size()];
		int i = 0;
		ContentValues contentValues = null;
		for (FeesReminderDetail detail : data) {

			String dateOnServer = detail.getCreatedOn();
			String updatedDateTime = dateOnServer.replaceAll(" ", "")
					.replaceAll("-", "").replaceAll("/", "")
					.replaceAll("T", "").replaceAll(":", "");
			contentValues = new ContentValues();
			// The model's ID is stored as FeesReminderMasterID, which is the key getFeesReminder
			// later filters on.
			contentValues.put("FeesReminderMasterID", detail.getID());
			contentValues.put("Title", detail.getTitle());
			contentValues.put("Amount", detail.getAmount());
			contentValues.put("CreatedOn", detail.getCreatedOn());
			contentValues.put("CreatedBy", detail.getCreatedBy());
			contentValues.put("Notes", detail.getNotes());
			contentValues.put("StudentMasterID", studentId);
			contentValues.put("DatabaseID", dataId);
			contentValues.put("UpdatedDateTime", updatedDateTime);
			contentValuess[i] = contentValues;
			i++;

		}
		int a = context.getContentResolver().bulkInsert(
				ProviderContract.feesReminderDetail, contentValuess);
		return a;
	}

	/**
	 * Lists one student's unpaid fees, leaving out the fee whose server id is given, with the most
	 * recently updated first.
	 */
	public Cursor getDueFees(String studentId, String serverId) {
		String[] projection = { "Fee_ServerID", "Fee_Title", "Fee_Amount",
				"ConvienceFee", "Fee_DueDate", };
		// Upper-casing Fee_Status makes the status match case-insensitive, so "Due", "due" and
		// "DUE" are all picked up; any status other than the three listed is skipped.
		String q = "(upper([Fee_Status])='DUE' OR upper([Fee_Status])='EXPIRED' OR upper([Fee_Status])='OVERDUE') AND [Fee_StudentID]=? AND Fee_ServerID!=?";
		String argas[] = new String[] { studentId, serverId };
		String orderBy = "Fee_UpdatedDateTime desc";
		return context.getContentResolver().query(
				ProviderContract.feeManagement, projection, q, argas, orderBy);
	}

	/**
	 * Returns the attachment list for one exam, student and database, sorted by the attachment's
	 * actual file name.
	 */
	public Cursor getExamAttachments(String studentId, String examId,
			String databaseId) {
		Cursor cur = null;
		String[] projection = new String[] { "ExamAttachment_ID",
				"ExamAttachment_ActualName", "ExamAttachment_Name",
				"ExamAttachment_FileSize"

		};
		cur = context.getContentResolver().query(
				ProviderContract.examAttachment, projection,
				"ExamAttachment_StudentId=? AND ExameID=? AND DatabaseId=?",
				new String[] { studentId, examId, databaseId },
				"ExamAttachment_ActualName");

		return cur;
	}

	/**
	 * Sets GroupStudentIsRead to "1" on all group rows whose GroupStudentID equals the given id.
	 */
	public int markGroupStudentRead(String groupIdNs) {
		int i = 0;
		String where = "GroupStudentID=? ";
		String selectionArgs[] = new String[] { groupIdNs };
		ContentValues groupValues = new ContentValues();
		groupValues.put("GroupStudentIsRead", "1");
		ContentResolver resolver = context.getContentResolver();
		i = resolver.update(ProviderContract.studentGroup, groupValues, where,
				selectionArgs);
		return i;
	}

	/**
	 * Marks one career entry as read for one student; Career_UpdatedID is not touched, so
	 * getCareerUpdatedId keeps returning the same value.
	 */
	public int markCareerRead(String careerServerId, String studentId) {
		int i = 0;
		ContentResolver resolver = context.getContentResolver();
		ContentValues careerValues = new ContentValues();
		careerValues.put("Career_IsRead", "1");
		i = resolver.update(ProviderContract.career, careerValues,
				"Career_ID=? AND Server_StudentID=?", new String[] {
						careerServerId, studentId });
		return i;
	}

	/**
	 * Stores gallery-level comments; the student id on each row comes from the comment itself, not
	 * from a parameter, while the database id is shared by all rows.
	 */
	public int insertGalleryComments(ArrayList<GalleryComment> data,
			String databaseId) {
		ContentValues[] contentValuess = new ContentValues[data.size()];
		int i = 0;
		ContentValues contentValues = null;
		for (GalleryComment detail : data) {

			contentValues = new ContentValues();
			contentValues.put("ID", detail.getID());
			// The model's GalleryMasterID is saved in the GalleryID column.
			contentValues.put("GalleryID", detail.getGalleryMasterID());
			contentValues.put("StudentMasterID", detail.getStudentMasterID());
			contentValues.put("DatabaseID", databaseId);
			contentValues.put("StudentName", detail.getStudentName());
			contentValues.put("EnrollmentNo", detail.getEnrollmentNo());
			contentValues.put("Comment", detail.getComment());
			contentValues.put("CreatedDate", detail.getCreatedDate());
			contentValues.put("UpdatedDate", detail.getUpdatedDate());

			contentValuess[i] = contentValues;
			i++;

		}
		int a = context.getContentResolver().bulkInsert(
				ProviderContract.galleryComments, contentValuess);
		return a;
	}

	/**
	 * Maps each Gallery onto the tbl columns, which keep the Gallary spelling, and stamps every
	 * row with the given student id and database id.
	 */
	public int insertGalleries(ArrayList<Gallery> data, String studentId,
			String dataId) {
		ContentValues[] contentValuess = new ContentValues[data.size()];
		int i = 0;
		ContentValues contentValues = null;
		for (Gallery detail : data) {

			contentValues = new ContentValues();
			contentValues.put("GallaryID", detail.getGallaryID());
			contentValues.put("GallaryName", detail.getGallaryName());
			contentValues.put("GallaryImage", detail.getGallaryImage());
			contentValues.put("GallaryCreatedOn", detail.getGallaryCreatedOn());
			contentValues.put("Server_StudentID", studentId);
			contentValues.put("SchoolName", detail.getSchoolName());
			// PostedBy holds the poster's id from getPostedById, not a display name.
			contentValues.put("PostedBy", detail.getPostedById());
			contentValues.put("SchoolID", detail.getSchoolID());
			contentValues.put("SchoolLogo", detail.getBranchLogo());
			contentValues.put("GalleryDescription",
					detail.getGalleryDescription());
			contentValues.put("CreatedDate", detail.getCreatedDate());
			contentValues.put("CreatedTime", detail.getCreatedTime());
			// UpdatedDateTime is filled from the model's leaf updated date exactly as received,
			// with no digit-only transform.
			contentValues.put("UpdatedDateTime", detail.getLeafUpdatedDate());
			contentValues.put("Branch_Id", detail.getBranch_Id());
			contentValues.put("GallaryClass_ClubHouseID",
					detail.getGallaryClass_ClubHouseID());
			contentValues.put("GallaryClass_GroupID",
					detail.getGallaryClass_GroupID());
			contentValues.put("DatabaseID", dataId);
			contentValues.put("IsActive", detail.isActive());
			contentValuess[i] = contentValues;
			i++;

		}
		int a = context.getContentResolver().bulkInsert(
				ProviderContract.gallery, contentValuess);
		return a;
	}

	/**
	 * Returns all columns of the joined club-class and club rows for one student, limited to
	 * active memberships of active clubs that are not transport clubs.
	 */
	public Cursor getClubClasses(String studentId) {
		// The join also matches Club_StudentID to ClubStudentID, so a club row cached for another
		// student cannot pair with this student's class row.
		Uri cUri = Uri.withAppendedPath(
				ProviderContract.baseUri,
				"[tbl_ClubClass] join tbl_Club on ClubID= ClubClassClubMasterID and Club_StudentID=ClubStudentID");

		String selection = "Club_StudentID=? AND ClubStudentIsActive=1 AND ClubIsActive=1 AND isTransportClub=0";
		String args[] = new String[] { studentId };
		// COLLATE NOCASE sorts club names without regard to letter case.
		String sortOrder = "ClubName COLLATE NOCASE";

		return context.getContentResolver().query(cUri, null, selection, args,
				sortOrder);
	}

	/**
	 * Runs the named GetEmpInfo query with only selection arguments, logged-in id then Id; the
	 * columns returned are decided by that named query.
	 */
	public Cursor getEmpInfo(String logedId, String Id) {
		Uri gUri = Uri.withAppendedPath(ProviderContract.baseUri, "GetEmpInfo");

		return context.getContentResolver().query(gUri, null, null,
				new String[] { logedId, Id }, null);
	}

	/**
	 * Reads one fee reminder with every reminder column plus the name of the employee who created
	 * it.
	 */
	public Cursor getFeesReminder(String serverId, String studentId,
			String dataId) {
		// The left join keeps the reminder when no employee row matches CreatedBy for that
		// student; E_EmpName is then null.
		Uri fUri = Uri
				.withAppendedPath(
						ProviderContract.baseUri,
						" [tbl_FeesReminderDetail] f left join [tbl_EmployeeInfo] e on e.[E_EmpID]= f.[CreatedBy] AND e.[E_StudentID]= f.[StudentMasterID] ");
		Cursor dateCursor = context.getContentResolver().query(
				fUri,
				new String[] { "f.*", "e.[E_EmpName]" },
				"FeesReminderMasterID=? AND DatabaseID=? AND StudentMasterID=?",
				new String[] { serverId, dataId, studentId },
				null);

		return dateCursor;
	}

	/**
	 * With a null where clause, every row in students gets the same LastSyncDate; the return value
	 * is the number of rows changed.
	 */
	public int setLastSyncDate(final String newDate) {
		ContentValues cv = new ContentValues();
		cv.put("LastSyncDate", newDate);
		return context.getContentResolver().update(ProviderContract.students,
				cv, null, null);
	}

	/**
	 * Marks all co-scholastic detail rows of one result as read for one student; the database id
	 * is not part of the filter.
	 */
	public int markCoScholasticResultRead(String resultId, String studentId) {
		int i = 0;
		ContentResolver resolver = context.getContentResolver();
		ContentValues coScholasticResultValues = new ContentValues();
		coScholasticResultValues.put("isRead", "1");
		i = resolver.update(ProviderContract.cbseExamCoscholasticDetail,
				coScholasticResultValues,
				"CBSEExamCoScholasticResultID=? AND StudentId=?",
				new String[] { resultId, studentId });
		return i;
	}

	/**
	 * Same as insertGalleryComments, but each row is keyed to a gallery detail (a single image)
	 * rather than to a whole gallery.
	 */
	public int insertGalleryDetailComments(
			ArrayList<GalleryDetailComment> data, String databaseId) {
		ContentValues[] contentValuess = new ContentValues[data.size()];
		int i = 0;
		ContentValues contentValues = null;
		for (GalleryDetailComment detail : data) {

			contentValues = new ContentValues();
			contentValues.put("ID", detail.getID());
			contentValues.put("GalleryDetailID", detail.getGalleryDetailID());
			contentValues.put("StudentMasterID", detail.getStudentMasterID());
			contentValues.put("DatabaseID", databaseId);
			contentValues.put("StudentName", detail.getStudentName());
			contentValues.put("EnrollmentNo", detail.getEnrollmentNo());
			contentValues.put("Comment", detail.getComment());
			contentValues.put("CreatedDate", detail.getCreatedDate());
			contentValues.put("UpdatedDate", detail.getUpdatedDate());

			contentValuess[i] = contentValues;
			i++;

		}
		int a = context.getContentResolver().bulkInsert(
				ProviderContract.galleryDetailComments, contentValuess);
		return a;
	}

	/**
	 * Stores the image rows of galleries; the local-file columns read in
	 * getGalleryImagesWithCounts are not set here.
	 */
	public int insertGalleryImages(ArrayList<GalleryImage> data,
			String studentId, String dataId) {
		ContentValues[] contentValuess = new ContentValues[data.size()];
		int i = 0;
		ContentValues contentValues = null;
		for (GalleryImage detail : data) {

			contentValues = new ContentValues();
			contentValues.put("GallaryID", detail.getGallaryID());
			contentValues.put("GallaryDetailID", detail.getGallaryDetailID());
			contentValues.put("GallaryImageThumb",
					detail.getGallaryImageThumbnail());
			contentValues.put("GallaryImageOrig",
					detail.getGallaryImageOriginal());
			contentValues.put("GallaryImageCompress",
					detail.getGallaryImageCompress());
			contentValues.put("Server_StudentID", studentId);
			contentValues.put("GallaryBranchID", detail.getBranchId());
			contentValues.put("DatabaseID", dataId);
			contentValues.put("IsActive", detail.isIsActive());

			contentValuess[i] = contentValues;
			i++;

		}
		int a = context.getContentResolver().bulkInsert(
				ProviderContract.galleryImages, contentValuess);
		return a;
	}

	/**
	 * Produces a single summary row shaped as a message card for a student's club-house activity.
	 */
	public Cursor getClubMessages(String studentServerId) {

		// Quoted literals followed by a name become constant columns, so Message_Title,
		// Message_Type, Message_Category and CardType read the same on every row; MAX with no
		// group by makes SQLite fold all matching rows into one, using the latest
		// ClubStudentUpdatedOn as CreateDate.
		String projection[] = { "cc.[ClubStudentID]",
				"'Club/House Association'Message_Title",
				"'Club House' Message_Type",
				"cc.[ClubClassID]MessageServerID",
				"MAX(cc.[ClubStudentUpdatedOn])CreateDate",
				"'Club House' Message_Category",
				"e.[E_EmpName] PostedBy",
				"'Club House' CardType", };

		// The left join keeps the row when no employee matches the creator, leaving PostedBy null.
		Uri cUri = Uri.withAppendedPath(ProviderContract.baseUri,
				"[tbl_ClubClass] cc\nleft Join [tbl_EmployeeInfo] e on e.[E_EmpID] = cc.[ClubStudentCreatedBy] AND e.[E_StudentID] = cc.[ClubStudentID]");
		return context.getContentResolver().query(cUri, projection,
				"ClubStudentID=?",
				new String[] { studentServerId }, null);
	}

	/**
	 * Returns every column of a student's events whose FromDateDDMMYYYY text equals date exactly,
	 * so the caller must pass the date in that same stored format.
	 */
	public Cursor getEventsByDate(String studentId, String date) {
		Cursor cur = context.getContentResolver().query(
				ProviderContract.events,
				null,
				"StudentID=? AND FromDateDDMMYYYY=?",
				new String[] { studentId, date }, null);
		return cur;
	}

	/**
	 * Lists a gallery's active images with per-image like and comment totals, whether this student
	 * liked the image, and the gallery's image count repeated on every row.
	 */
	public Cursor getGalleryImagesWithCounts(String studentServerId,
			String galleryServerId, String databaseId) {

		String projection[] = {
				"distinct GallaryID",
				"GallaryImageThumb",
				"GallaryDetailID",
				"GallaryImageThumbLocal",
				"GallaryImageCompress",
				"GallaryImageCompressLocal",
				" (select count(distinct GallaryDetailID) from tbl_GallaryImages where Server_StudentID = ? and GallaryID = ? AND [DatabaseID]=? AND IsActive=1) as isCount",
				"IFNULL(glc.[TotalLikes],'0') as TotalLikes",
				"IFNULL(glc.[TotalComments],'0') TotalComments",
				"IFNULL(gc.[GalleryDetailID],'0') commentGalleryDetailID",
				"IFNULL(gl.[ID],'0') likeGalleryDetailID",
				"IFNULL(gl.[IsSoftDelete],'1') IsSoftDelete", };

		// The likes join also matches StudentMasterID to Server_StudentID, so only the requesting
		// student's like is considered.
		Uri gUri = Uri.withAppendedPath(
						ProviderContract.baseUri,
						"[tbl_GallaryImages] gi left join [tbl_GalleryDetailLikeComments] glc on glc.[DatabaseID]= gi.[DatabaseID] AND glc.[GalleryDetailID]= gi.[GallaryDetailID]\nleft join [tbl_GalleryDetailComments] gc on gc.[DatabaseID]=gi.[DatabaseID] AND gc.[GalleryDetailID]= gi.[GallaryDetailID]\nleft join [tbl_GalleryDetailLikes] gl on gl.[DatabaseID] = gi.[DatabaseID] AND gl.[GalleryDetailID]= gi.[GallaryDetailID] AND gl.[StudentMasterID]=Server_StudentID");

		// the count subquery's placeholders are bound before the selection's
		Cursor imageCursor = context.getContentResolver().query(
				gUri,
				projection,
				"Server_StudentID=? AND GallaryID=? AND gi.DatabaseID=? AND IsActive=1",
				new String[] { studentServerId, galleryServerId, databaseId,
						studentServerId, galleryServerId, databaseId },
				"GallaryDetailID");

		return imageCursor;

	}

	/**
	 * Writes the value into Pareent_Password (spelled as in the schema) on every row of parents,
	 * since no where clause is given.
	 */
	public int setParentPassword(final String password) {
		ContentValues cv = new ContentValues();
		cv.put("Pareent_Password", password);
		return context.getContentResolver().update(ProviderContract.parents,
				cv, null, null);
	}

	/**
	 * Note the argument order, student id then event id, is the reverse of the order used in the
	 * where clause.
	 */
	public int markEventRead(String studentId, String eventServerId) {

		ContentResolver resolver = context.getContentResolver();
		int i = 0;
		ContentValues eventValues = new ContentValues();
		eventValues.put("isRead", "1");
		i = resolver.update(ProviderContract.events, eventValues,
				"Event_ServerID=? AND StudentID=?", new String[] {
						eventServerId, studentId });
		return i;

	}

	/**
	 * Stores per-image likes; IsSoftDelete on each row says whether the like is still in effect.
	 */
	public int insertGalleryDetailLikes(ArrayList<GalleryDetailLike> data,
			String dataId) {
		ContentValues[] contentValuess = new ContentValues[data.size()];
		int i = 0;
		ContentValues contentValues = null;
		for (GalleryDetailLike detail : data) {

			contentValues = new ContentValues();
			String updateDateTime = detail.getUpdatedDate();
			// A null or blank updated date falls back to the created date, so UpdatedDate is
			// filled whenever CreatedDate is.
			if (updateDateTime == null || updateDateTime.trim().length() < 1) {
				updateDateTime = detail.getCreatedDate();
			}
			contentValues.put("ID", detail.getID());
			contentValues.put("GalleryDetailID", detail.getGalleryDetailID());
			contentValues.put("StudentMasterID", detail.getStudentMasterID());
			contentValues.put("DatabaseID", dataId);
			contentValues.put("StudentName", detail.getStudentName());
			contentValues.put("EnrollmentNo", detail.getEnrollmentNo());
			contentValues.put("CreatedDate", detail.getCreatedDate());
			contentValues.put("UpdatedDate", updateDateTime);
			contentValues.put("IsSoftDelete", detail.isSoftDelete());

			contentValuess[i] = contentValues;
			i++;

		}
		int a = context.getContentResolver().bulkInsert(
				ProviderContract.galleryDetailLikes, contentValuess);
		return a;
	}

	/**
	 * Stores parent surveys with a compacted timestamp in UpdatedDate, and starts each row with
	 * isRead false.
	 */
	public int insertParentSurveys(ArrayList<ParentSurveyMaster> data,
			String studentId, String databaseId) {
		ContentValues[] contentValuess = new ContentValues[data.size()];
		int i = 0;
		ContentValues contentValues = null;
		for (ParentSurveyMaster detail : data) {

			contentValues = new ContentValues();
			String dateOnServer = detail.getUpdatedDate();
			// Falls back to the created date when the updated one is null or blank; if both are
			// null, the replaceAll below throws.
			if (dateOnServer == null || dateOnServer.trim().length() < 1) {
				dateOnServer = detail.getCreatedDate();
			}
			// Unlike the fee timestamps, spaces and slashes are kept here; only hyphens, colons
			// and T are removed.
			dateOnServer = dateOnServer.replaceAll("-", "");
			dateOnServer = dateOnServer.replaceAll(":", "");
			dateOnServer = dateOnServer.replaceAll("T", "");
			// Drops everything from the first dot, so YYYY-MM-DDTHH:MM:SS.fff becomes
			// YYYYMMDDHHMMSS.
			if (dateOnServer.contains(".")) {
				int ind = dateOnServer.indexOf(".");

				dateOnServer = dateOnServer.substring(0, ind);

			}
			contentValues.put("Id", detail.getId());
			contentValues.put("StudentId", studentId);
			contentValues.put("BranchID", detail.getBranchMasterID());
			contentValues.put("DatabaseID", databaseId);
			contentValues.put("SessionID", detail.getSessionMasterID());
			contentValues.put("Name", detail.getName());
			contentValues.put("Description", detail.getDescription());
			contentValues.put("ExpiryDate", detail.getExpiryDate());
			contentValues.put("FileName", detail.getFileName());
			contentValues.put("CreatedBy", detail.getCreatedBy());
			contentValues.put("CreatedDate", detail.getCreatedDate());
			contentValues.put("UpdatedBy", detail.getUpdatedBy());
			contentValues.put("UpdatedDate", dateOnServer);
			contentValues.put("IsActive", detail.isActive());
			// Every stored survey starts unread, even one that already existed and had been read.
			contentValues.put("isRead", false);
			contentValuess[i] = contentValues;
			i++;

		}
		int a = context.getContentResolver().bulkInsert(
				ProviderContract.parentSurveyMaster, contentValuess);
		return a;
	}

	/**
	 * Returns the name and membership-active flag of each club-class row for the student whose
	 * club has isTransportClub equal to 0.
	 */
	public Cursor getTransportClubs(String studentServerId) {

		String projection[] = { "[ClubName]", "[ClubStudentIsActive]", };

		// Pairing Club_StudentID with ClubStudentID keeps the join within one student's cached
		// rows, as in getClubClasses.
		Uri cUri = Uri.withAppendedPath(ProviderContract.baseUri,
				"[tbl_ClubClass] cc join [tbl_Club] c on c.[ClubID]  = cc.[ClubClassClubMasterID] AND c.Club_StudentID=cc.ClubStudentID");
		// No sort order is given, so rows come back in whatever order the provider returns them.
		return context.getContentResolver()
				.query(cUri,
                        projection,
                        "ClubStudentID=? AND c.isTransportClub=0 ",
						new String[] { studentServerId }, null);
	}

}
