/*
 * Maps synced school records (employees, clubs, products, fees, assignments, library items, logos,
 * menus, countries) into ContentValues rows and bulk-inserts them through the app's content
 * provider, and runs the provider queries and updates that screens read back. Every method goes
 * through the same Context's ContentResolver, with table URIs taken from VoiceGatewayUris. Joined
 * queries pass a SQL table expression appended to VoiceGatewayUris.baseUri as the target URI. Many
 * writers turn server timestamps into compact digit strings in "yyyyMMddHHmmss" order, and several
 * queries sort on those strings. Most rows are scoped by a student ID and a database ID passed by
 * the caller.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import com.valtaren.model.seller.Product;
import com.valtaren.model.sync.Assignment;
import com.valtaren.model.sync.ClubClass;
import com.valtaren.model.sync.CoScholasticMaster;
import com.valtaren.model.sync.Country;
import com.valtaren.model.sync.EmployeeInfo;
import com.valtaren.model.sync.FeeManagement;
import com.valtaren.model.sync.LibraryItem;
import com.valtaren.model.sync.Menu;
import com.valtaren.model.sync.SchoolLogo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state besides the context, so separate calls are independent and share data only
 * through the provider's tables.
 */
public abstract class SchoolDataAccess {

	/**
	 * Every read and write below goes through this context's ContentResolver.
	 */
	public final Context context;

	public int saveEmployees(List<EmployeeInfo> arrEmployees, String empStudentId) {
		// The array is sized to the list, so an empty list produces an empty bulk insert and the
		// method returns whatever count the provider reports for it.
		ContentValues cvEmp[] = new ContentValues[arrEmployees.size()];
		int iCtr = 0;
		for (EmployeeInfo info : arrEmployees) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("E_EmpID", info.getEmpId());
			contentValues.put("E_EmpName", info.getEmpName());
			// All rows get the caller's student ID, which ties each employee to one student;
			// queryStudentExamResult joins on this column together with E_EmpID.
			contentValues.put("E_StudentID", empStudentId);
			contentValues.put("IsBlockedCommunication", info.isBlockedCommunication());

			cvEmp[iCtr] = contentValues;
			iCtr++;
		}

		// Returns the row count from ContentResolver.bulkInsert, not the size of the list.
		return context.getContentResolver().bulkInsert(VoiceGatewayUris.employeeInfo, cvEmp);
	}
	
	public int saveClubClasses(List<ClubClass> arrClubClass, String clubStudentID, String databaseId) {
		ContentValues cvClubClass[] = new ContentValues[arrClubClass.size()];
		int iCtr = 0;
		for (ClubClass clubClass : arrClubClass) {
			// Uses the student-club update time when present and falls back to its creation time,
			// so ClubSystemDateTime reflects the most recent change.
			String createdOnStd = clubClass.getClubStudentUpdatedOn() == null ? clubClass.getClubStudentCreatedOn() : clubClass.getClubStudentUpdatedOn();

			// Strips separators and then cuts at the first dot, for example
			// "YYYY-MM-DDTHH:MM:SS.fff" becomes "YYYY-MM-DD" digits plus "HHMMSS", giving a
			// 14-digit sortable string.
			String clubSystemDateTime = createdOnStd.replaceAll("-", "");
			clubSystemDateTime = clubSystemDateTime.replaceAll(":", "");
			clubSystemDateTime = clubSystemDateTime.replaceAll("T", "");
			if(clubSystemDateTime.contains(".")){
				clubSystemDateTime = clubSystemDateTime.substring(0, clubSystemDateTime.indexOf("."));
			}
			ContentValues contentValues = new ContentValues();
			contentValues.put("ClubClassID", clubClass.getClubClassID());
			contentValues.put("ClubClassIsActive", clubClass.getClubClassIsActive());
			contentValues.put("ClubClassCreatedOn", clubClass.getClubClassCreatedOn());
			contentValues.put("ClubClassClubMasterID", clubClass.getClubClassClubMasterID());
			contentValues.put("ClubClassUpdatedOn", clubClass.getClubClassUpdatedOn());

			contentValues.put("ClubStudentID", clubStudentID);
			contentValues.put("ClubStudentClubClassID", clubClass.getClubStudentClubClassID());
			contentValues.put("ClubStudentIsActive", clubClass.getClubStudentIsActive());
			contentValues.put("ClubStudentCreatedOn", clubClass.getClubStudentCreatedOn());
			contentValues.put("ClubStudentUpdatedOn", clubClass.getClubStudentUpdatedOn());
			contentValues.put("ClubSystemDateTime", clubSystemDateTime);
			contentValues.put("ClubStudentCreatedBy", clubClass.getClubStudentCreatedBy());
			// New or re-synced rows always start unread.
			contentValues.put("ClubClassIsRead", 0);
			contentValues.put("ClubClass_DatabaseId", databaseId);
			cvClubClass[iCtr] = contentValues;
			iCtr++;
		}
		return context.getContentResolver().bulkInsert(VoiceGatewayUris.clubClass, cvClubClass);
	}
	
	public int saveProducts(List<Product> products, String studentId,
			String databaseId,String SessionId) {
		ContentValues cvProducts[] = new ContentValues[products.size()];
		int iCtr = 0;
		for (Product product : products) {
			ContentValues contentValues = new ContentValues();
			// Treats a null or whitespace-only update date as missing and falls back to the
			// creation date.
			String updatedDate= product.getUpdatedDate()	== null || product.getUpdatedDate().trim().length()==0 ? product.getCreatedDate() 	: product.getUpdatedDate();
			// The fractional seconds are cut before separators are removed, so the result keeps
			// only the whole-second digits.
			if(updatedDate.contains(".")){
				updatedDate	= updatedDate.substring(0, updatedDate.indexOf("."));
			}
			updatedDate = updatedDate.replaceAll(" ", "");
			updatedDate = updatedDate.replaceAll(":", "");
			updatedDate = updatedDate.replaceAll("-", "");
			updatedDate = updatedDate.replaceAll("T", "");
			
			contentValues.put("ID",product.getID());
			contentValues.put("StudentId", studentId);
			contentValues.put("DatabaseId", databaseId);
			contentValues.put("StudentClassId", product.getClassMasterID());
			contentValues.put("ProductName", product.getProductName());
			contentValues.put("IsAvailable", product.getIsAvailable());
			contentValues.put("Price", product.getPrice());
			contentValues.put("DeliveryDays", product.getDeliveryDays());
			contentValues.put("ProductDescription",	product.getProductDescription());
			contentValues.put("SellerMasterID", product.getSellerMasterID());
			contentValues.put("CreatedDate", product.getCreatedDate());
			contentValues.put("UpdatedDate",updatedDate);
			contentValues.put("Shipping",product.getShipping());
			contentValues.put("ShippingLocation",product.getShippingLocation());
			contentValues.put("SuggestedProductText",	product.getSuggestedProductText());
			contentValues.put("ProductImages",	product.getProductImages());
			// Delivery options are saved per product while the loop runs, so they are written
			// before the product rows' bulk insert below; the product ID is passed as a string.
			saveDeliveryOptions(product.getDeliveryOptions(),product.getID()+"",studentId,databaseId);

			cvProducts[iCtr] = contentValues;
			iCtr++;
		}

		return this.context.getContentResolver().bulkInsert(
				VoiceGatewayUris.productList, cvProducts);
	}
	
	
	public Cursor queryStudents(int parentId) {
		// The left join keeps students that have no contact row, with the tbl_Contactus columns
		// left null.
		String StrUri = "[tbl_Students] s\n" + "left join [tbl_Contactus] c on c.[Server_StudentID]=s.[StudentServer_ID] ";
		Uri resultUri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, StrUri);

		String[] projection = new String[] { "Student_ID", "StudentServer_ID",
				"Student_FirstName", "Student_Gender", "Student_DOB",
				"Class_Name", "Student_BranchID", "Student_SchoolID",
				"SchoolLogo", "isImageExist", "BranchName", "isDefault",
				"LastSyncDate", "StudentSoftDelete","Branch_IsPremium","DatabaseID", "RFID", "Branch_Name" };
		// The parent ID is bound as a string argument for the first placeholder.
		String[] fillFilter = new String[] { String.valueOf(parentId) };
		// The soft-delete flag is matched as text in both its "0" and "false" forms, so rows
		// stored either way count as not deleted.
		String filterClause = "Parent_ID=? and ( StudentSoftDelete='0' OR StudentSoftDelete='false')";

		// Rows come back ordered by Student_ID. The caller owns the returned cursor and must close
		// it.
		Cursor c = context.getContentResolver().query(resultUri, projection, filterClause, fillFilter,"Student_ID");
		return c;
	}

	
	public Cursor queryGalleryComments2(int GalleryDetailID,String databaseID){
		// Argument order must match the selection: the gallery detail ID first, then the database
		// ID.
		String[] filterArray = new String[] {  GalleryDetailID+"",databaseID} ;
		String[] projection = new String[] { "ID",
				"StudentName",
				"CreatedDate",
				"Comment"};
		Cursor cursor = context.getContentResolver().query(
				VoiceGatewayUris.galleryDetailComments, projection,
				"GalleryDetailID=? AND DatabaseID=?", filterArray,
				"CreatedDate desc");
		return cursor;
	}
	
	/**
	 * Pool1 and Pool2 are column names, not values, and are added unchanged to the projection, so
	 * the caller chooses which two extra columns are read.
	 */
	public Cursor queryPools(String Pool1,String Pool2,String studentId,String databaseId) {
		
		String[] projection = new String[] { "PoolID",
				"PoolRegion",
				"BucketRegion" ,Pool1,Pool2};
		
		String filterClause = "StudentId=? AND DatabaseId=?";
		String[] fillFilter = new String[] { studentId, databaseId };
		
		Cursor cursorS3Bucket = context.getContentResolver().query(
				VoiceGatewayUris.s3Bucket, projection, filterClause,
				fillFilter, null);
		return cursorS3Bucket;
	}
	
	
	public Cursor queryExamSubjects2(String examID,String studentServerId,boolean inactiveOnly){
		String[] projection = new String[] {
				"es.ID",
				"ExamSubjectSubjectID",
				"ExamSubjectExamDate", 
				"ExamSubjectExamFromTime",
				"ExamSubjectExamToTime", 
				"Subject_Name",
				"[Name]" };

		// Subjects are matched on subject ID and student, so each student's own subject rows are
		// used; the attribute master is left-joined, so subjects without an attribute still appear
		// with a null Name.
		String StrUri = "[tbl_ExamSubjectNew] es "
				+ "join [tbl_Subject] s on s.[Subject_ID] = es.[ExamSubjectSubjectID] "
				+ "AND s.[Subject_StudentID]= es.[ExamSubjectStudentServerId] "
				+"left join tbl_ExamAttributeMaster a on a.ID=es.[ExamSubjectAttributeID] "
				+"AND a.studentId=es.[ExamSubjectStudentServerId] "
				+"AND a.[databaseId]=es.[ExamSubject_DatabaseId]";
		
		Uri uri = Uri.withAppendedPath(VoiceGatewayUris.baseUri,StrUri);

		String selection = "es.[ExamSubjectExamID]=? AND es.[ExamSubjectStudentServerId] =? AND es.[ExamSubjectActiveStatus]=?";
		String sortOrder = "ExamSubjectExamDate";
		// Binds examID, the student server ID and the active-status value, in the same order as
		// the placeholders.
		String[] fillFilter = new String[] {examID,studentServerId,"1"};
		
		// The flag selects subjects whose active status is 0
		if(inactiveOnly){
			// Only the third argument changes, so the same selection returns the inactive rows
			// instead.
			fillFilter = new String[] { examID,studentServerId,"0" };

		}

		// Results are sorted by exam date as stored in ExamSubjectExamDate.
		Cursor examSubjects = context.getContentResolver().query(uri,
				projection, selection, fillFilter, sortOrder);
		return examSubjects;
	}
	public Uri insertProductOrder(String productId, String studentId, String databaseId, String deliveryOptionId, String deliveryOptionCode) {
		
		ContentValues cv = new ContentValues();
		
		// The creation time is kept in readable form, while the update time uses the compact digit
		// form that matches the other sync timestamps in this class.
		String createDateTime = DateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss");
		String updateDateTime = DateUtils.getCurrentDate("yyyyMMddHHmmss");
		
		cv.put("productId", productId);
		cv.put("studentId", studentId);
		cv.put("databaseId", databaseId);
		cv.put("createDate", createDateTime);
		cv.put("updateDate", updateDateTime);
		cv.put("deliveryOptionId", deliveryOptionId);
		cv.put("deliveryOptionCode", deliveryOptionCode);
		
		// Returns the URI of the new cart row as given by the provider.
		return context.getContentResolver().insert(
				VoiceGatewayUris.cart,
				cv);
	}
	
	
	public boolean hasDueFeesPermission() {
		boolean hasDueFeePermission = false;

		String[] projection = new String[] { "DueFeesPermission" };

		// Reads the permission from the s3Bucket table with no filter, so whichever row the
		// provider returns first decides the result.
		Cursor cursor = context.getContentResolver().query(
				VoiceGatewayUris.s3Bucket, projection, "", new String[0], null);
		// With no rows the method returns false; a value of 1 is the only one that grants the
		// permission.
		if (cursor.moveToFirst()) {
			hasDueFeePermission = cursor.getInt(cursor
					.getColumnIndex("DueFeesPermission")) == 1;
		}
		// The cursor is closed here because it never leaves this method.
		cursor.close();

		return hasDueFeePermission;
	}
	
	public int markAsRead(String studentID) {

		int ctr=0;
		ContentValues values = new ContentValues();
		// Fee rows use a different column name from the other three tables, so the values are
		// cleared before each following update; otherwise Fee_IsRead would be sent to tables that
		// name it differently.
		values.put("Fee_IsRead", "1");
		String where = "Fee_StudentID=? ";
		// Each table uses its own student column name, and the counts from all four updates are
		// added, so the result is the total number of rows marked read.
		ctr +=  context.getContentResolver().update(VoiceGatewayUris.feeManagement, values, where, new String[] { studentID });
		values.clear();
		values.put("isRead","1");
		ctr +=  context.getContentResolver().update(VoiceGatewayUris.feeReceipt, values, "StudentID=? ", new String[] { studentID });
		values.clear();
		values.put("isRead", "1");
		ctr +=  context.getContentResolver().update(VoiceGatewayUris.feesReminderDetail, values, "StudentMasterID=? ", new String[] { studentID });
		values.clear();
		values.put("isRead", "1");
		ctr +=  context.getContentResolver().update(VoiceGatewayUris.feesRefundDetail, values, "StudentID=? ", new String[] { studentID });

		return ctr;
	}
	
	public Cursor queryStudentExamResult(String studentId, String examId) {

		String[] projection = new String[] {
				"StudentExamResult_ExamName", 
				"StudentExamNotes",
				"StudentExamResultPublishedOn", 
				"StudentExamResult_ExamName", 
				"E_EmpName",
				"StudentExamResult_ID" };
		// The employee table is left-joined to get the poster's name in E_EmpName; the join also
		// matches E_StudentID because employee rows are stored per student.
		String StrUri = "[tbl_StudentExamResult] "
				+ "left Join [tbl_EmployeeInfo] on [E_EmpID] = [StudentExamResult_PostedBy] "
				+ "AND  [E_StudentID] = [StudentExamResult_StudentId]";

		Uri resultUri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, StrUri);

		// The arguments bind the student ID first and then the result ID, in the order of the
		// placeholders.
		String[] fillFilter = new String[] { studentId, examId };
		String filterClause = "StudentExamResult_StudentId=? AND StudentExamResult_ID=? ";
		String orderBy = null;

		Cursor c = context.getContentResolver().query(resultUri, projection,
				filterClause, fillFilter, orderBy);
		return c;
	}
	public QueryLoader queryParentSurveys(String studentID, String searchText,String databaseId) {
		
		// DISTINCT on the survey ID collapses duplicates that the left join could produce when a
		// survey has more than one result row.
		String[] projection = new String[] {
				"distinct ps.ID as id", 
				"'ParentSurvey' as CardType",
				"'ParentSurvey' MessageType", 
				"(Case when IFNULL(LastSyncDateTime, '')='' then ps.[UpdatedDate] else LastSyncDateTime END) UpdatedDateTime",
				};
		// Wrapping the text in % makes LIKE match it anywhere in Name or Description, so an empty
		// search matches every row whose Name or Description is not null.
		searchText = "%" + searchText + "%";
		String filterClause = "ps.StudentId=? AND [IsActive]=1 AND (Name like ? OR Description like ?) ";
		String[] fillFilter = new String[] { studentID,  searchText, searchText };
		// Sorting on the integer cast puts the newest first; this works because both date sources
		// are compact digit strings of the same order.
		String orderBy = "cast(UpdatedDateTime as integer) desc";
		
		// The subquery picks the survey start time when neither sync nor completion time exists,
		// the completion time when only the sync time is missing, and otherwise the sync time. It
		// then strips '-', 'T', ':' and spaces, and substr keeps the leading characters, which
		// cuts off any fraction after the seconds.
		String StrUri = " [tbl_ParentSurveyMaster] ps " +
				"left  join (select sr.[ParentSurveyId],sr.[StudentId],sr.[DatabaseId],sr.[IsSurveyCompleted],sr.[IsSurveyStarted],sr.[Id],\n" +
				"        substr(REPLACE( REPLACE( REPLACE(REPLACE((case when  (sr.[lastSyncDateTime] is null AND sr.[SurveyCompleteAppDateTime] is null) \n"+
				"        then sr.[SurveyStartAppDateTime]\n"+
				"        when  (sr.[lastSyncDateTime] is null ) then sr.[SurveyCompleteAppDateTime]\n"+
				"        else sr.[lastSyncDateTime] \n"+
				"        END),'-',''),'T',''),':',''),' ',''),0,15) as LastSyncDateTime\n"+
				"        from [tbl_ParentSurveyResult] sr \n"+ 
				"   ) sr on sr.[ParentSurveyId]= ps.[Id] AND sr.[StudentId]=ps.[StudentId]  AND sr.[DatabaseId]=ps.[DatabaseID]";

		Uri resultUri = Uri.withAppendedPath(VoiceGatewayUris.baseUri, StrUri);

		// The query pieces are handed to a QueryLoader instead of running a query here, so the
		// caller decides when it executes.
		QueryLoader qLoader = new QueryLoader(context, resultUri, projection, filterClause, fillFilter, orderBy);
		return qLoader;
	}
	
	public int upsertGalleryLikes(int galleryDetailId, int totalLikes, String databaseId){

		int affectedRows = 0;
		long insertId = 0;

		ContentValues values = new ContentValues();
		values.put("GalleryDetailID", galleryDetailId);
		values.put("TotalLikes", totalLikes);
		values.put("DatabaseID", databaseId);

		// Tries an update first, keyed on gallery detail and database, so an existing like count
		// is overwritten in place.
		affectedRows = context.getContentResolver().update(
				VoiceGatewayUris.galleryDetailLikeComments,
				values,
				"GalleryDetailID=? AND DatabaseID=?",
				new String[] { "" + galleryDetailId, databaseId });

		// Nothing updated: insert a new row and return its id
		if (affectedRows < 1) {
			Uri resultUri = context.getContentResolver().insert(
					VoiceGatewayUris.galleryDetailLikeComments, values);
			// The new row ID is read from the last path segment of the returned URI and used only
			// when it is all digits and positive; otherwise the method returns 0.
			String lastID = resultUri.getLastPathSegment();
			if (lastID != null) {
				if (TextUtils.isDigitsOnly(lastID))
					insertId = Integer.parseInt(lastID);
				if (insertId > 0)
					affectedRows = (int) insertId;
			}
		}

		// Returns the updated row count when a row existed, or the new row's ID after an insert.
		return affectedRows;
	}
	
	public int deleteByStudent(String studentId, String databaseId) {

		Uri transportUri = VoiceGatewayUris.transportAttendance;
		String[] selectionArgs = new String[] { studentId, databaseId };
		String selection = "StudentId=? AND DatabaseId=?";

		// Removes every transport attendance row for this student and database pair and returns
		// the number deleted.
		int rowsAffected = context.getContentResolver().delete(transportUri,selection, selectionArgs);

		return rowsAffected;
	}
	
	public int insertSurveyAnswer(String surveyQuestionOptionId, String parentSurveyResultId, String surveyQuestionId, String optionTitle, String studentId) {

		ContentValues cv = new ContentValues();
		cv.put("SurveyDetailId", surveyQuestionId);
		cv.put("SurveyResultId",parentSurveyResultId);
		cv.put("selectedOption", optionTitle);
		cv.put("StudentId", studentId);

		Uri resultUri = context.getContentResolver().insert(
				VoiceGatewayUris.parentSurveyResultDetail, cv);
		// The new row ID comes from the returned URI's last segment; a non-numeric segment leaves
		// the result at 0.
		String lastID = resultUri.getLastPathSegment();
		int insertId = 0;
		if (lastID != null) {
			if (TextUtils.isDigitsOnly(lastID))
				insertId = Integer.parseInt(lastID);
		}
		return insertId;
	}
	
	public int markExamRead(String examServerId, String studentId, boolean isNewExam) {

		int ctr = 0;
		// The flag chooses between the examNew and exam tables, which share the column names used
		// in the where clause.
		if (isNewExam) {
            Uri resultUri = VoiceGatewayUris.examNew;

			ContentValues values = new ContentValues();
			values.put("ExamIsRead", "1");
			String where = "ExameID=? AND ExamStudentServerId=?";
			// Returns how many rows were marked read, which is 0 when no exam matches the ID and
			// student.
			ctr = context.getContentResolver().update(resultUri, values, where, new String[] { examServerId, studentId });

            return ctr;
        } else {
			ContentValues values = new ContentValues();
			values.put("ExamIsRead", "1");
			String where = "ExameID=? AND ExamStudentServerId=?";
			ctr = context.getContentResolver().update(VoiceGatewayUris.exam, values, where, new String[] { examServerId, studentId });

            return ctr;
        }
	}
	
	public int saveFees(ArrayList<FeeManagement> arrFeeManagement) {
		ContentValues cvFees[] = new ContentValues[arrFeeManagement.size()];
		int iCtr = 0;
		for (FeeManagement fee : arrFeeManagement) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("Fee_Title", fee.getTitles());

			contentValues.put("Fee_Description", fee.getActivity_Notes());
			contentValues.put("Fee_ServerID", fee.getActivityFeeId());
			// The student ID comes from each fee object rather than from a parameter, so one batch
			// can hold fees for several students.
			contentValues.put("Fee_StudentID", fee.getStudent_Id());
			contentValues.put("Fee_DateCreatedOn", fee.getActivity_CreatedOn());
			contentValues.put("Fee_PostedById", fee.getPostedById());
			contentValues.put("Fee_SchoolName", fee.getSchoolName());
			contentValues.put("Fee_SchoolLogo", fee.getBranchLogo());
			contentValues.put("Fee_UpdatedDateTime",fee.getLeafUpdatedDate());
			contentValues.put("Fee_DueDate", fee.getDueDate());
			contentValues.put("Fee_CreatedOn", fee.getCreatedOn());
			contentValues.put("Fee_Amount",	fee.getActivity_FeeAmount());
			contentValues.put("Fee_Status", fee.getPaidStatus());
			contentValues.put("Fee_SchoolId", fee.getBranch_Id());
			contentValues.put("ConvienceFee", fee.getConvienceFee());
			contentValues.put("ORDERID", fee.getORDERID());
			contentValues.put("TransactionID", fee.getTxnId());
			contentValues.put("PaymentActive", fee.getPaymentActive());
			contentValues.put("PDFPath", fee.getPDFPath());
			contentValues.put("Fee_Type", fee.getFeeType());
			contentValues.put("Fee_ClubHouseID", fee.getClubMasterID());
			cvFees[iCtr] = contentValues;
			iCtr++;
		}
		return context.getContentResolver().bulkInsert(
				VoiceGatewayUris.feeManagement, cvFees);
	}
	
	public int saveAssignments(ArrayList<Assignment> arrAssignmets, String studentId) {
		ContentValues cvAssignments[] = new ContentValues[arrAssignmets.size()];
		int iCtr = 0;
		for (Assignment assignment : arrAssignmets) {
			// The 'T' becomes a space and the fraction after the dot is dropped, giving a
			// "yyyy-MM-dd HH:mm:ss" style string for the stored creation time.
			String createdDate = assignment.getAssignementCreatedOn().replace("T", " ");
			if(createdDate.contains(".")){
				createdDate = createdDate.substring(0, createdDate.indexOf("."));
			}
			// The update value is derived from the creation time with spaces, colons and hyphens
			// removed, so Assignement_UpdateOn holds the compact digit form of the creation time.
			String updatedDate = createdDate.replace(" ", "").replace(":", "").replace("-", "");
			
			ContentValues contentValues = new ContentValues();
			contentValues.put("Assignement_ID", assignment.getAssignementID());
			contentValues.put("Assignement_Title", assignment.getAssignementTitle());
			contentValues.put("Server_StudentID", studentId);
			contentValues.put("Assignement_Description", assignment.getAssignementDescription());
			contentValues.put("Assignement_CreatedBy", assignment.getAssignementCreatedBy());
			contentValues.put("Assignement_CreatedOn", createdDate);
			contentValues.put("Assignement_IsActive", assignment.isAssignementIsActive());
			contentValues.put("Assignement_For", assignment.getAssignementFor());
			contentValues.put("Assignement_DueDate", assignment.getAssignementDueDate());
			contentValues.put("Assignement_UpdatedID", assignment.getAssignementUpdatedID());
			contentValues.put("Assignement_UpdateOn", updatedDate);
			contentValues.put("Assignment_WorkType", assignment.getAssignmentWorkType());

			cvAssignments[iCtr] = contentValues;
			iCtr++;
		}
		return context.getContentResolver().bulkInsert(VoiceGatewayUris.assignment, cvAssignments);
	}

	public int saveCoScholasticMasters(ArrayList<CoScholasticMaster> arrCoScholasticMaster, String studentId, String databaseId) {
		ContentValues cvCoScholastic[] = new ContentValues[arrCoScholasticMaster.size()];
		int iCtr = 0;
		for (CoScholasticMaster coScholasticMaster : arrCoScholasticMaster) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("ID", coScholasticMaster.getId());
			contentValues.put("Name", coScholasticMaster.getName());
			// Stores the model's soft-delete flag as returned by isSoftDelete.
			contentValues.put("IsSoftDelete", coScholasticMaster.isSoftDelete());

			contentValues.put("StudentId", studentId);
			contentValues.put("DatabaseId", databaseId);

			cvCoScholastic[iCtr] = contentValues;
			iCtr++;
		}
		return context.getContentResolver().bulkInsert(VoiceGatewayUris.coScholasticMaster, cvCoScholastic);
	}

	public int saveLibraryItems(ArrayList<LibraryItem> arrLibraryItems, String studentId, String databaseId, String SessionId) {
		ContentValues cvLibrary[] = new ContentValues[arrLibraryItems.size()];
		int iCtr = 0;
		for (LibraryItem item : arrLibraryItems) {
			
			// The creation time gets the same 'T'-to-space and fraction-dropping treatment used
			// for assignments.
			String createdDate=item.getCreatedOn().replace("T", " ");
			if(createdDate.contains(".")){
				createdDate=createdDate.substring(0, createdDate.indexOf("."));
			}
			
			String updatedDate = item.getUpdatedOn();
			// A null or blank update time falls back to the cleaned creation time; either way
			// spaces, colons, hyphens and any 'T' are removed to leave digits only.
			updatedDate = (updatedDate == null || updatedDate.trim().length()==0) ? createdDate.replaceAll(" ", "") : updatedDate.replaceAll(" ", "");
			updatedDate = updatedDate.replaceAll(":", "");
			updatedDate = updatedDate.replaceAll("-", "");
			updatedDate = updatedDate.replaceAll("T", "");
			
			String date = item.getSubmissionDate();
			// Only a non-null submission date is reformatted to "dd MMM yy" for display; the raw
			// value is still stored in SubmissionDate alongside it.
			if (date != null) {
				date = DateUtils.convertDate("yyyy-MM-dd'T'HH:mm:ss", "dd MMM yy", date);
			}
			
			ContentValues contentValues = new ContentValues();
			contentValues.put("IssueID", item.getIssueID());
			contentValues.put("StudentId", studentId);
			contentValues.put("DatabaseId", databaseId);
			contentValues.put("SessionId", SessionId);
			contentValues.put("ItemMasterID", item.getItemMasterID());
			contentValues.put("BookName", item.getBookName());
			contentValues.put("Author", item.getAuthor());
			contentValues.put("Publisher", item.getPublisher());
			contentValues.put("ISBNNo", item.getISBNNo());
			contentValues.put("BookSrNo", item.getBookSrNo());
			contentValues.put("SubmissionDate", item.getSubmissionDate());
			contentValues.put("FormatedSubmissionDate",date);
			contentValues.put("Penalty",item.getPenalty() );
			contentValues.put("IsPaid", item.getIsPaid());

			contentValues.put("ItemStatus", item.getItemStatus());
			contentValues.put("Status", item.getStatus());
			contentValues.put("ReturnOn", item.getReturnOn());
			contentValues.put("CreatedOn", createdDate);
			contentValues.put("UpdatedOn", updatedDate);
			contentValues.put("isSoftDelete", item.getIsSoftDelete());
			contentValues.put("TotalPenaltyPaid", item.getTotalPenaltyPaid());

			cvLibrary[iCtr] = contentValues;
			iCtr++;
		}
		return context.getContentResolver().bulkInsert(VoiceGatewayUris.libraryItems, cvLibrary);
	}
	
	
	public int saveSchoolLogos(List<SchoolLogo> arrLogos) {
		ContentValues cvSchoolLogo[] = new ContentValues[arrLogos.size()];
		int iCtr = 0;
		for (SchoolLogo logo : arrLogos) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("BranchLogo", logo.getBranchLogo());
			contentValues.put("Branch_Id", logo.getBranchId());
			contentValues.put("Branch_CustomerId", logo.getBranchCustomerId());

			cvSchoolLogo[iCtr] = contentValues;
			iCtr++;
		}

		// Logos are keyed by branch and customer, with no student or database scope, unlike most
		// of the writers above.
		return context.getContentResolver().bulkInsert(VoiceGatewayUris.schoolLogo, cvSchoolLogo);
	}
	
	public int saveMenus(List<Menu> arrMenus, String menuStudentId) { 
		ContentValues cvMenu[] = new ContentValues[arrMenus.size()];
		int iCtr = 0;
		for (Menu menu : arrMenus) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("MenuID", menu.getMenuID());
			contentValues.put("MenuName", menu.getMenuName());
			contentValues.put("MenuIsActive", menu.isActive());
			// Every menu row gets the caller's student ID, so menus are stored per student.
			contentValues.put("MenuStudentId", menuStudentId);

			cvMenu[iCtr] = contentValues;
			iCtr++;
		}

		return context.getContentResolver().bulkInsert(VoiceGatewayUris.menu, cvMenu);
	}
	
	public int saveCountries(List<Country> countries, String studentId, String databaseId) {
		ContentValues cvCountries[] = new ContentValues[countries.size()];
		int iCtr = 0;
		for (Country country : countries) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("ID", country.getID());
			contentValues.put("StudentId", studentId);
			contentValues.put("DatabaseId", databaseId);
			contentValues.put("Name", country.getName());
			contentValues.put("IsActive", country.getIsActive());

			cvCountries[iCtr] = contentValues;
			iCtr++;
		}

		// Returns the provider's count of inserted country rows; an empty list sends an empty
		// array.
		return context.getContentResolver().bulkInsert(VoiceGatewayUris.countries, cvCountries);
	}

}
