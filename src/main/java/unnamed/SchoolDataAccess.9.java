/*
 * Maps synced school records (exam results, subjects, terms, groups, student settings, states)
 * into ContentValues rows and bulk-inserts them through the content resolver, and reads or flags
 * data for chat, dashboard, career, cart, gallery and club screens. Every save method has the same
 * shape: it sizes an array to the input list, fills one row per element, stamps the server student
 * id and often a database id on each row, then issues one bulkInsert and returns its count. Query
 * methods pass positional selection arguments to URIs held by VoiceGatewayUris and return the open
 * Cursor, which the caller must close. The methods that read a single value close their own
 * cursor. The mark-read methods set a read-flag column to "1" and return the number of affected
 * rows.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import com.valtaren.model.sync.ExamOtherResultDetail;
import com.valtaren.model.sync.ExamOtherSubType;
import com.valtaren.model.sync.ExamResult;
import com.valtaren.model.sync.ExamSubject;
import com.valtaren.model.sync.ExamSubjectResult;
import com.valtaren.model.sync.ExamTermMaster;
import com.valtaren.model.sync.State;
import com.valtaren.model.sync.StudentGroup;
import com.valtaren.model.sync.StudentSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The only shared state is the context field, so the methods keep nothing between calls and may be
 * called in any order.
 */
public abstract class SchoolDataAccess {
	/**
	 * Every read and write goes through this context's ContentResolver, so it must be set before
	 * any method runs.
	 */
	public final Context context;
	
	/**
	 * Copies each sub type's id, name and timestamps into a row tagged with the given student id.
	 * An empty list gives an empty array, and the bulk insert then adds nothing.
	 */
	public int saveExamOtherSubTypes(ArrayList<ExamOtherSubType> examOtherSubTypes, String studentId)
	{
		ContentValues[] values = new ContentValues[examOtherSubTypes.size()];
		int index = 0;
		for(ExamOtherSubType examOtherSubType : examOtherSubTypes)
		{
			ContentValues value = new ContentValues();
			value.put("ExamOtherSubTypeID", examOtherSubType.getExamOtherSubTypeID());
			value.put("ExamOtherSubTypeName", examOtherSubType.getExamOtherSubTypeName());
			value.put("ExamOtherSubTypeCreatedOn", examOtherSubType.getExamOtherSubTypeCreatedOn());
			value.put("ExamOtherSubTypeUpdatedOn", examOtherSubType.getExamOtherSubTypeUpdatedOn());
			value.put("ExamOtherSubTypeStudentId", studentId);
			values[index++]=value;
		}
		
		// bulkInsert returns the number of rows the provider reports as inserted, and the method
		// passes that count back unchanged.
		int count = context.getContentResolver().bulkInsert(VoiceGatewayUris.examOtherSubType, values);		
		return count;
	}
	
	/**
	 * Builds one exam-result row per element, adds a compact sortable timestamp and the given
	 * student and database ids, then inserts all rows in a single bulk call.
	 */
	public int saveExamResults(ArrayList<ExamResult> examResults, String studentId, String databaseId)
	{
		ContentValues[] values = new ContentValues[examResults.size()];
		int index = 0;
		for(ExamResult examResult : examResults)
		{
			ContentValues value =  new ContentValues();
			
			String examResultDate = examResult.getExamResultUpdatedOn();
			
			// The updated-on value is preferred. A null, empty or all-whitespace value falls back
			// to created-on, so created-on must be non-null whenever updated-on is missing.
			if(examResultDate == null || examResultDate.trim().length() < 1) {    
				examResultDate = examResult.getExamResultCreatedOn();
			}
			
			// Removes '-', ':' and 'T' and keeps the first 14 characters, so
			// YYYY-MM-DDThh:mm:ss.SSS becomes YYYYMMDDhhmmss. If fewer than 14 characters remain,
			// substring throws and the whole batch stops before anything is inserted.
			String strExamResultDate = examResultDate.replaceAll("-", "").replaceAll(":", "").replaceAll("T", "").substring(0, 14);
			
			// Only created-on is cut at the first '.', so hh:mm:ss.SSS is stored as hh:mm:ss. The
			// updated-on column below is stored exactly as received.
			String examResultCreatedOn = examResult.getExamResultCreatedOn();
			if(examResultCreatedOn.contains(".")) { // drop the fractional-seconds part
				examResultCreatedOn = examResultCreatedOn.substring(0, examResultCreatedOn.indexOf("."));
			}
			
			value.put("ExamResultID", examResult.getExamResultID());
			value.put("ExamResult_ExamID", examResult.getExamResultExamID());
			value.put("ExamResult_CreatedOn", examResultCreatedOn);
			value.put("ExamResult_UpdatedOn", examResult.getExamResultUpdatedOn());
			// This column holds the fixed-width, digits-only form built above, so comparing these
			// values as text matches time order.
			value.put("ExamResult_SystemDateTime", strExamResultDate);
			value.put("ExamResult_StudentServerId", studentId);
			value.put("ExamResult_CreatedBy", examResult.getExamResultCreatedBy());
			value.put("ExamResult_DatabaseId", databaseId);
			
			values[index++]=value;
		}
		
		int count = context.getContentResolver().bulkInsert(VoiceGatewayUris.examResult, values);		
		return count;
	}
	
	/**
	 * Same pattern for group memberships, but GroupStudentID is set to the passed student id
	 * rather than to a value from the element. Every row starts unread, with IsRead 0.
	 */
	public int saveStudentGroups(List<StudentGroup> studentGroups, String studentId, String databaseId)
	{
		ContentValues[] values = new ContentValues[studentGroups.size()];
		int index = 0;
		for(StudentGroup studentGroup : studentGroups)
		{
			String groupDate = studentGroup.getGroupStudentUpdatedOn();
			// Only null falls back to created-on here. An empty updated-on is kept and produces an
			// empty GroupSystemDateTime.
			if(groupDate == null) {
				groupDate = studentGroup.getGroupStudentCreatedOn();
			}
			
			// Unlike the exam savers, there is no 14-character cut; the value is cut at the first
			// '.' instead. YYYY-MM-DDThh:mm:ss.SSS gives YYYYMMDDhhmmss, and a value without a
			// fraction is kept whole.
			String strGroupDate = groupDate.replaceAll("-", "").replaceAll(":", "").replaceAll("T", "");
			if(strGroupDate.contains(".")) { // drop the fractional-seconds part
				strGroupDate = strGroupDate.substring(0, strGroupDate.indexOf("."));
			}
			
			ContentValues value = new ContentValues();
			value.put("GroupStudentID", studentId);
			value.put("GroupStudentGroupMasterID", studentGroup.getGroupStudentGroupMasterID());
			value.put("GroupStudentCreatedBy", studentGroup.getGroupStudentCreatedBy());
			value.put("GroupStudentCreatedOn", studentGroup.getGroupStudentCreatedOn());
			value.put("GroupStudentUpdatedOn", studentGroup.getGroupStudentUpdatedOn());
			value.put("GroupStudentIsActive", studentGroup.getGroupStudentIsActive());
			value.put("GroupSystemDateTime", strGroupDate);
			value.put("GroupStudentIsRead", 0);
			value.put("Group_DatabaseId", databaseId);
			
			values[index++]=value;
		}
		
		int count = context.getContentResolver().bulkInsert(VoiceGatewayUris.studentGroup, values);
		return count;
	}
	
	/**
	 * Copies each subject result's ids, marks, scores and grade flags and adds only the student
	 * id. No database id column is written for this table.
	 */
	public int saveExamSubjectResults(ArrayList<ExamSubjectResult> examSubjectResults, String studentId)
	{
		ContentValues[] values = new ContentValues[examSubjectResults.size()];
		int i = 0;
		for(ExamSubjectResult examSubjectResult : examSubjectResults)
		{
			ContentValues value = new ContentValues();
			value.put("ExamSubjectResultID", examSubjectResult.getExamSubjectResultID());
			value.put("ExamSubjectResult_ResultID", examSubjectResult.getExamSubjectResultExamResultID());
			value.put("ExamSubjectResult_SubjectID", examSubjectResult.getExamSubjectResultSubjectID());
			value.put("ExamSubjectResult_MaxMarks", examSubjectResult.getExamSubjectResultMaxMarks());
			value.put("ExamSubjectResult_AverageScore", examSubjectResult.getExamSubjectResultAverageScore());
			value.put("ExamSubjectResult_MaxScore", examSubjectResult.getExamSubjectResultMaxScore());
			value.put("ExamSubjectResult_IsGrade", examSubjectResult.getExamSubjectResultIsGrade());
			value.put("ExamStudentResult_StudentID", studentId);
			value.put("ExamStudentResult_Score", examSubjectResult.getExamStudentResultScore());
			value.put("ExamStudentResult_IsGrade", examSubjectResult.getExamStudentResultIsGrade());
			
			values[i++]=value;			
		}
		int count = context.getContentResolver().bulkInsert(VoiceGatewayUris.examSubjectResult, values);		
		return count;
	}
	
	/**
	 * Mirrors saveExamResults for other-result details: the same updated-on/created-on fallback,
	 * the 14-character digits-only DateTime column, and created-on cut at the first '.'.
	 */
	public int saveExamOtherResultDetails(ArrayList<ExamOtherResultDetail> examOtherResultDetails, String studentId, String databaseId)
	{
		ContentValues[] values = new ContentValues[examOtherResultDetails.size()];
		int index=0;
		for(ExamOtherResultDetail examOtherResultDetail : examOtherResultDetails)
		{
			ContentValues value = new ContentValues();
			String dateTime = examOtherResultDetail.getExamOtherResultUpdatedOn();
			if(dateTime == null || dateTime.trim().length() < 1) 
				dateTime = examOtherResultDetail.getExamOtherResultCreatedON();

			// Same precondition as in saveExamResults: at least 14 characters must remain after
			// removing '-', ':' and 'T', or substring throws before any row is inserted.
			String strDateTime = dateTime.replaceAll("-", "").replaceAll(":", "").replaceAll("T", "").substring(0, 14);
			

			String examOtherResultCreatedOn = examOtherResultDetail.getExamOtherResultCreatedON();
			if(examOtherResultCreatedOn.contains(".")) { // drop the fractional-seconds part
				examOtherResultCreatedOn = examOtherResultCreatedOn.substring(0, examOtherResultCreatedOn.indexOf("."));
			}
			
			value.put("ExamOtherResultDetailID", examOtherResultDetail.getExamOtherResultDetailID());			
			value.put("ExamOtherResultCreatedON", examOtherResultCreatedOn);
			value.put("ExamOtherResultCreatedBy", examOtherResultDetail.getExamOtherResultCreatedBy());
			value.put("ExamOtherResultUpdatedOn", examOtherResultDetail.getExamOtherResultUpdatedOn());
			value.put("ExamOtherResultUpdatedBy", examOtherResultDetail.getExamOtherResultUpdatedBy());
			value.put("ExamOtherResultDetailDateTime", strDateTime);
			value.put("ExamOtherResultStudentId", studentId);
			value.put("ExamOtherResultDatabaseId", databaseId);
			
			values[index++]=value;
		}
		
		int count = context.getContentResolver().bulkInsert(VoiceGatewayUris.examOtherResultDetail, values);
		return count;
	}	
	
	/**
	 * Writes exam-subject rows with schedule fields and active status to the examSubject URI,
	 * without attribute or database id columns.
	 */
	public int saveExamSubjects(ArrayList<ExamSubject> examSubjects, String studentId)
	{
		ContentValues[] values = new ContentValues[examSubjects.size()];
		int index = 0;
		for(ExamSubject examSubject : examSubjects)
		{
			ContentValues value = new ContentValues();
			value.put("ID", examSubject.getId());
			value.put("ExamSubjectExamID", examSubject.getExamId());
			value.put("ExamSubjectSubjectID", examSubject.getSubjectId());
			value.put("ExamSubjectExamDate", examSubject.getExamDate());
			value.put("ExamSubjectExamFromTime", examSubject.getExamFromTime());
			value.put("ExamSubjectExamToTime", examSubject.getExamToTime());
			
			value.put("ExamSubjectActiveStatus", examSubject.isExamActiveStatus());
			value.put("ExamSubjectStudentServerId", studentId);
			
			values[index++]=value;
		}
		
		int count = context.getContentResolver().bulkInsert(VoiceGatewayUris.examSubject, values);		
		return count;
	}	
	
	/**
	 * Builds the same row as saveExamSubjects plus the attribute id and database id, and writes to
	 * the separate examSubjectNew URI. Use this method when those extra columns are needed.
	 */
	public int saveExamSubjectsWithAttributes(ArrayList<ExamSubject> examSubjects, String studentId, String databaseId)
	{
		ContentValues[] values = new ContentValues[examSubjects.size()];
		int index = 0;
		for(ExamSubject examSubject : examSubjects)
		{
			ContentValues value = new ContentValues();
			value.put("ID", examSubject.getId());
			value.put("ExamSubjectExamID", examSubject.getExamId());
			value.put("ExamSubjectSubjectID", examSubject.getSubjectId());
			value.put("ExamSubjectExamDate", examSubject.getExamDate());
			value.put("ExamSubjectExamFromTime", examSubject.getExamFromTime());
			value.put("ExamSubjectExamToTime", examSubject.getExamToTime());
			
			value.put("ExamSubjectActiveStatus", examSubject.isExamActiveStatus());
			value.put("ExamSubjectStudentServerId", studentId);
			value.put("ExamSubjectAttributeID", examSubject.getExamAttributeID());
			value.put("ExamSubject_DatabaseId", databaseId);
			
			values[index++]=value;
		}
		
		int count = context.getContentResolver().bulkInsert(VoiceGatewayUris.examSubjectNew, values);		
		return count;
	}	
	
	/**
	 * Stores each term's id, name and soft-delete flag, keyed by this table's lowercase studentId
	 * and databaseID column names.
	 */
	public int saveExamTermMasters(ArrayList<ExamTermMaster> examTermMasters, String studentId, String databaseId)
	{		
		ContentValues[] values = new ContentValues[examTermMasters.size()];
		int index = 0;
		for(ExamTermMaster examTermMaster : examTermMasters)
		{
			ContentValues value = new ContentValues();
			value.put("ID", examTermMaster.getId());
			value.put("Name", examTermMaster.getName());
			value.put("IsSoftDelete", examTermMaster.isSoftDelete());			
			value.put("studentId", studentId);
			value.put("databaseID", databaseId);
			
			values[index++]=value;			
		}	
		int count = context.getContentResolver().bulkInsert(VoiceGatewayUris.examTermMaster, values);		
		return count;
	}	
	
	/**
	 * The name is appended as a path segment of the base URI and no selection string is given. The
	 * three arguments (employee id twice, then customer id) are therefore bound by position by the
	 * provider for that path, so their order must not change. The returned cursor may be null and
	 * must be closed by the caller.
	 */
	public Cursor getChatMessages(String employeeId, String customerId) {		
		String SP_NAME = "GetChatMessages";
		
		String selection = null, sortOrder = null;
		String[] selectionArgs = new String[] { employeeId, employeeId, customerId }, projection = null;
			
		Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, SP_NAME);
		ContentResolver contentResolver = this.context.getContentResolver();
		
		Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
		return cursor;
	}
	
	/**
	 * Each setting becomes one row of parent, student and school details keyed by
	 * Server_StudentID.
	 */
	public int saveStudentSettings(List<StudentSettings> studentSettings, String studentId, String databaseId) {
		ContentValues[] values = new ContentValues[studentSettings.size()];
		int index = 0;
		for(StudentSettings studentSetting : studentSettings) {	
			ContentValues value = new ContentValues();
			value.put("FatherName", studentSetting.getFatherName());
			value.put("Student_FatherMobileNo", studentSetting.getStudentFatherMobileNo());
			value.put("Student_FatherEmailID", studentSetting.getStudentFatherEmailID());
			value.put("MotherName", studentSetting.getMotherName());
			value.put("Student_MotherMobileNo", studentSetting.getStudentMotherMobileNo());
			value.put("Student_MotherEmailID", studentSetting.getStudentMotherEmailID());
			value.put("StudentName", studentSetting.getStudentName());
			value.put("Class_Name", studentSetting.getClassName());
			value.put("StudentDOB", studentSetting.getStudentDOB());
			value.put("StudentUID", studentSetting.getStudentUID());
			value.put("SchoolName", studentSetting.getSchoolName());
			value.put("SchoolAddress", studentSetting.getSchoolAddress());
			value.put("Server_StudentID", studentId);
			value.put("Student_PrimaryEmailID", studentSetting.getStudentPrimaryEmailID());
			value.put("Student_PrimaryMobileNo", studentSetting.getStudentPrimaryMobileNo());
			value.put("Student_ClassID", studentSetting.getStudentClassID());
			value.put("Student_MID", studentSetting.getStudentMID());
			value.put("Student_Address", studentSetting.getStudentAddress());
			value.put("Student_BloodGroup", studentSetting.getStudentBloodGroup());			
			
			// saveStudentSettingDetails runs once per element inside the loop. Its writes
			// therefore happen before the bulk insert of these rows and are not undone if that
			// insert fails.
			saveStudentSettingDetails(studentSetting, studentId, databaseId);
			
			values[index++]=value;
		}		
		int count = this.context.getContentResolver().bulkInsert(VoiceGatewayUris.studentSettings, values);
		return count;
	}
	
	/**
	 * Stores each state's id, name, active flag and country id, and tags every row with both the
	 * student id and the database id.
	 */
	public int saveStates(List<State> states, String studentId, String databaseId) {
		ContentValues[] values = new ContentValues[states.size()];
		int index = 0;
		for(State state : states) {	
			ContentValues value = new ContentValues();
			value.put("ID", state.getID());
			value.put("StudentId", studentId);
			value.put("DatabaseId", databaseId);
			value.put("Name", state.getName());
			value.put("IsActive", state.getIsActive());
			value.put("CountryID", state.getCountryMasterID());
			
			values[index++]=value;
		}		
		int count = this.context.getContentResolver().bulkInsert(VoiceGatewayUris.states, values);
		return count;
	}
	
	/**
	 * Passes twelve arguments with a null selection: employee and customer ids repeat, with the
	 * branch id in the eighth and eleventh positions. The provider at eventByDate binds them by
	 * position, so adding or reordering one shifts every later binding.
	 */
	public Cursor getDashboardCursor(String employeeId, String customerId, String branchId) {
		Uri uri = VoiceGatewayUris.eventByDate;
		String selection = null, sortOrder = null;
		String[] selectionArgs = new String[] { employeeId, customerId, customerId, employeeId, customerId, customerId, employeeId, branchId, customerId, employeeId, branchId, customerId }, projection = null;
		Cursor tasksCursor = this.context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
		return tasksCursor;
	}

	/**
	 * Four positional arguments alternate employee id and customer id for the GetCareerDetail
	 * path. The cursor is returned open.
	 */
	public Cursor getCareerDetailCursor(String employeeId, String customerId) {
		Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "GetCareerDetail");
		String selection = null, sortOrder = null;
		String[] selectionArgs = new String[] { employeeId, customerId, employeeId, customerId }, projection = null;
		Cursor tasksCursor = this.context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
		return tasksCursor;
	}

	/**
	 * Passes the employee id twice for the GetCareerList path, bound by position like the other
	 * path-based queries.
	 */
	public Cursor getCareerList(String employeeId) {
		Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, "GetCareerList");

		String selection = null, sortOrder = null;
		String[] selectionArgs = new String[] { employeeId, employeeId }, projection = null;
		Cursor tasksCursor = this.context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
		return tasksCursor;		
	}

	/**
	 * Unlike the path-based queries, this one filters with an explicit selection on
	 * CareerAttachment_CareerID and returns all columns.
	 */
	public Cursor getCareerAttachments(String careerId) {
		Uri uri = VoiceGatewayUris.careerAttachment;
		String selection = "CareerAttachment_CareerID= ? ", sortOrder = null;
		String[] selectionArgs = new String[] { careerId }, projection = null;
		Cursor attachmentsCursor = this.context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
		return attachmentsCursor;
	}
	
	/**
	 * Sets isRead to "1" on every parentSurveyMaster row of the student and returns the update
	 * count.
	 */
	public int markStudentRead(String studentId) {
		ContentValues value = new ContentValues();
		value.put("isRead", "1");		
		int count = this.context.getContentResolver().update(VoiceGatewayUris.parentSurveyMaster, value, "StudentId" + "=? ", new String[] { studentId });
		return count;
	}
	
	// marks every item of a house/club as read and returns the number of rows updated
	public int markHouseClubRead(String studentid, String clubId) {
		// All eight updates below share this argument pair, so each selection must name the
		// student column first and the club column second.
		String[] selectionArgs = new String[] { studentid, clubId };
		String selection = null;
		int cnt = 0;
		ContentValues value = new ContentValues();		
		value.put("Message_IsRead", "1");
		selection = "Server_StudentID=? AND Message_HouseClubID=?";
		cnt += this.context.getContentResolver().update(VoiceGatewayUris.messages, value, selection, selectionArgs);

		// clear() is needed because the same ContentValues object is reused. Without it, the
		// previous table's read column would also be sent to the next table's update.
		value.clear();
		value.put("isRead", "1");
		selection = "StudentID=? AND Event_HouseClubID=?";
		cnt += this.context.getContentResolver().update(VoiceGatewayUris.events, value, selection, selectionArgs);

		value.clear();
		value.put("isRead", "1");
		selection = "Server_StudentID=? AND GallaryClass_ClubHouseID=? ";
		cnt += this.context.getContentResolver().update(VoiceGatewayUris.gallery, value, selection, selectionArgs);

		value.clear();
		value.put("Fee_IsRead", "1");
		selection = "Fee_StudentID=? AND [Fee_ClubHouseID]=? ";
		cnt += this.context.getContentResolver().update(VoiceGatewayUris.feeManagement, value, selection, selectionArgs);

		value.clear();
		value.put("Notice_IsRead", "1");
		selection = "Server_StudentID=? AND Notice_ClubMasterID=? ";
		cnt += this.context.getContentResolver().update(VoiceGatewayUris.notice, value, selection, selectionArgs);
		
		value.clear();
		value.put("isRead", "1");
		selection = "StudentID=? AND ClubMasterID=? ";
		cnt += this.context.getContentResolver().update(VoiceGatewayUris.paymentReminder, value, selection, selectionArgs);

		value.clear();
		value.put("Career_IsRead", "1");
		selection = "Server_StudentID=? AND Career_ClubMasterID=? ";
		cnt += this.context.getContentResolver().update(VoiceGatewayUris.career, value, selection, selectionArgs);

		value.clear();
		value.put("Study_IsRead", "1");
		selection = "Server_StudentID=? AND Study_ClubMasterID=? ";
		cnt += this.context.getContentResolver().update(VoiceGatewayUris.study, value, selection, selectionArgs);

		return cnt;
	}
	
	/**
	 * Builds a joined query and wraps it in a CardQuery instead of running it here. Only active,
	 * non-soft-deleted cart rows for the given student and database are selected.
	 */
	public CardQuery getCartItems(String studentId, String databaseId) {
		String[] selectionArgs = new String[] { studentId, databaseId }, projection = {
				"c.[id]", "c.[cartServerId]", "c.[productId]",
				"c.[quantity]", "c.[deliveryOptionId]", "c.[deliveryOptionCode]", "p.[ProductName]",
				"p.[Price]", "p.[ProductDescription]", "p.[DeliveryDays]", "p.[Shipping]", "p.[ShippingLocation]," +
				"p.[ProductImages]", "p.[SuggestedProductText]", "p.[SellerMasterID]", "p.IsAvailable", "p.[StudentClassId]",
				"s.[FooterHelpText]", "s.[ID] as sellerId"
			};

		// cart joined with its products and their sellers
		String tableExpression = "[tbl_cart] c \n join [tbl_ProductList] p on p.[ID] = c.[productId] " + 
			"AND p.[StudentId] = c.[studentId] AND p.[DatabaseId] = c.[databaseId] \n " +
			"left join [tbl_SellerData] s on s.[ID] = p.[SellerMasterID]" +
			" AND p.[StudentId] = s.[studentId] AND p.[DatabaseId] = s.[databaseId]";

		// The whole join expression becomes the URI path. Product rows must match cart rows on
		// student id and database id as well as on product id. The seller join is a left join, so
		// items whose product has no matching seller still appear, with null seller columns.
		Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, tableExpression);
						
		String selection = "c.[studentId] = ? AND c.[databaseId] =? AND c.[isActive]=1 AND c.[isSoftDelete] =0 ";
		// Available products sort first; within each group, the most recently updated cart rows
		// come first.
		String sortOrder = " p.[IsAvailable] desc, c.[updateDate] desc";

		CardQuery cursor = new CardQuery(this.context, uri, projection, selection, selectionArgs, sortOrder);
		return cursor;
	}
	
	/**
	 * Counts active, non-soft-deleted cart rows through a count(id) aggregate aliased as
	 * itemCount. It returns 0 when the cursor is null or has no row, and it closes the cursor
	 * itself.
	 */
	public int countCartItems(String studentId, String databaseId) {
		int total = 0;
		String[] columns = new String[] { "count(id) as itemCount" },
			selectionArgs = new String[] { studentId, databaseId };

		String selection = "studentId =? AND databaseId=? AND isActive =1 AND isSoftDelete=0";
			
		Cursor cursor = this.context.getContentResolver().query(VoiceGatewayUris.cart, columns, selection, selectionArgs, null);
		if(cursor != null) {
			if(cursor.moveToFirst()) {
				int colIndex = cursor.getColumnIndex("itemCount");
				total = cursor.getInt(colIndex);
			}
			cursor.close();
		}
		return total;
	}
	
	/**
	 * The argument array is ordered student, database, product to match the selection, not the
	 * parameter order. The query reads the deliveryOptions URI with all columns.
	 */
	public Cursor getProductCursor(String productId, String studentId, String databaseId) {
		String selection = "StudentId = ? AND DatabaseId = ? AND ProductId = ?"; 
		Cursor cursor = this.context.getContentResolver().query(VoiceGatewayUris.deliveryOptions, null, selection, new String[]{ studentId, databaseId, productId }, null);
		return cursor;
	}
	
	/**
	 * Upserts the last sync time for one database, student and sync type by trying an update first
	 * and inserting only when no row matched. When a row existed it returns the update count;
	 * otherwise it returns the numeric last path segment of the inserted row's URI.
	 */
	public int saveSyncDateTime(String dateTime, String syncType, String studentId, String databaseId) {
		int id = 0;
		ContentValues values = new ContentValues();
		values.put("SyncDatabaseId", databaseId);
		values.put("SyncStudentId", studentId);
		values.put("SyncType", syncType);		
		values.put("SyncDateTime", dateTime);
		
		String selection = "SyncDatabaseId = ? AND SyncStudentId=? AND SyncType=?";
		
		id = this.context.getContentResolver().update(VoiceGatewayUris.lastSyncDateTime, values, selection, new String[]{ databaseId, studentId, syncType });
		if(id == 0) {
			Uri uri = this.context.getContentResolver().insert(VoiceGatewayUris.lastSyncDateTime, values);
			String idstr = uri.getLastPathSegment();
			if(idstr != null && TextUtils.isDigitsOnly(idstr))
				id = Integer.parseInt(idstr);
			else
				id = Integer.parseInt(uri.getLastPathSegment());
		}

		return id;
	}
	
	public Cursor getExamResultDetails(String employeeId, String customerId, String examSubjectId) {
		Uri uri = VoiceGatewayUris.baseUri,
		nuri = Uri.withAppendedPath(uri, 
			"[tbl_CBSEExamBatchFileDetail] r left Join [tbl_EmployeeInfo] e on e.[E_EmpID] = r.[StudentExamCreatedBy] AND e.[E_StudentID] = r.[StudentID]");

		String[] projection = new String[]{ "ExamName", "StudentExamNotes", "ExamResultPublishedOn", "E_EmpName", "SERID"};
		String selection = "StudentID=? AND SERID=? AND databaseID=? ";
		String[] selectionArgs = new String[]{ employeeId, examSubjectId, customerId };
		
		Cursor cursor = this.context.getContentResolver().query(nuri, projection, selection, selectionArgs, null);
		return cursor;
	}
	
	/**
	 * Update-then-insert keyed only on the keyword text, refreshing its dateTime. The return value
	 * is the update count, so 0 means no existing row matched and an insert was issued.
	 */
	public int saveSearchKeyword(String keyword, String dateTime) {
		ContentValues values = new ContentValues();
		values.put("searchKeyword", keyword);
		values.put("dateTime", dateTime);
		
		String selection = "searchKeyword=?";
		
		int id = this.context.getContentResolver().update(VoiceGatewayUris.searchHistory, values, selection, new String[]{ keyword });
		if(id < 1) {
			this.context.getContentResolver().insert(VoiceGatewayUris.searchHistory, values);
		}
		
		return id;
	}

	/**
	 * Flags only parentReply rows of the student whose message type equals the literal 'Special
	 * Request'.
	 */
	public int markSpecialRequestsRead(String studentId) {
		ContentValues value = new ContentValues();
		value.put("isRead", "1");

		String selection = "Server_StudentID=? AND ParentMessage_MessageType = 'Special Request'  ";
		int count = this.context.getContentResolver().update(VoiceGatewayUris.parentReply, value, selection, new String[] { studentId });
		return count;
	}

	/**
	 * The argument order (gallery id, student id, detail id) follows the where clause, not the
	 * parameter order. The update count is discarded.
	 */
	public void updateGalleryThumbLocal(String thumbLocal, String galleryId, String galleryDetailId, String studentId) {
		ContentValues values = new ContentValues();
		values.put("GallaryImageThumbLocal", thumbLocal);
		String whereClause = "GallaryID=? AND Server_StudentID=? AND GallaryDetailID=?";
		this.context.getContentResolver().update(VoiceGatewayUris.galleryImages, values, whereClause, new String[] { galleryId, studentId, galleryDetailId });
	}
	
	/**
	 * Returns {logo, customer id} from the first matching row, or null when nothing matches. The
	 * cursor is closed in both cases.
	 */
	public String[] getBranchLogoAndCustomerId(String branchId) {
		String selection = "Branch_Id=? ";
		String[] logoAndId = null, columns = {"BranchLogo", "Branch_CustomerId"};
		
		Cursor cur = this.context.getContentResolver().query(VoiceGatewayUris.schoolLogo, columns, selection, new String[] { String.valueOf(branchId) }, null);
		if (cur != null && cur.moveToFirst()) {
			String logoUrl = cur.getString(cur.getColumnIndex("BranchLogo"));
			String customerId = cur.getString(cur.getColumnIndex("Branch_CustomerId"));
			
			logoAndId = new String[] {  logoUrl, customerId };
		}
		
		if(cur != null)
			cur.close();
			
		return logoAndId;
	}
	
	/**
	 * Marks every study row of the student as read regardless of club, unlike the per-club study
	 * update in markHouseClubRead.
	 */
	public int markStudyRead(String studentId) {
		ContentValues value = new ContentValues();
		value.put("Study_IsRead", "1");
		int count = this.context.getContentResolver().update(VoiceGatewayUris.study, value, "Server_StudentID=? ", new String[] { studentId });		
		return count;
	}
	
	
	/**
	 * Reads IsSellerPanel from the first matching s3Bucket row, and only the integer 1 counts as
	 * true. A missing row or a null cursor gives false.
	 */
	public boolean isSellerPanel(String employeeId, String customerId) {
		boolean isSellerPanel = false;
		
		String selection = "StudentId=? AND DatabaseId=?";
		String[] columns = {"IsSellerPanel"};
		
		Cursor cur = this.context.getContentResolver().query(VoiceGatewayUris.s3Bucket, columns, selection, new String[] { employeeId, customerId }, null);
		if(cur != null && cur.moveToFirst()) {
			int colIndex = cur.getColumnIndex("IsSellerPanel");
			isSellerPanel = cur.getInt(colIndex) == 1;
		}
		
		if(cur != null)
			cur.close();

		return isSellerPanel;
	}
		
}
