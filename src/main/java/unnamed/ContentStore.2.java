package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import com.valtaren.model.order.Order;
import com.valtaren.model.seller.Seller;
import com.valtaren.model.sync.CBSEExamBatchFileDetail;
import com.valtaren.model.sync.Exam;
import com.valtaren.model.sync.ExamAttachment;
import com.valtaren.model.sync.ExamAttributeMaster;
import com.valtaren.model.sync.ExamOtherResultSkillDetail;
import com.valtaren.model.sync.ExamOtherSkills;
import com.valtaren.model.sync.SessionData;
import com.valtaren.model.sync.StudyPlanner;

import java.util.ArrayList;
import java.util.List;

public abstract class ContentStore {
	public final Context context;

	public int insertExamAttributeMasters(
			ArrayList<ExamAttributeMaster> examAttributeMasterList,
			String studentId, String databaseId) {
		int insertCount = 0;
		ContentValues[] values = new ContentValues[examAttributeMasterList
				.size()];
		ContentValues v = null;
		int cnt = 0;
		for (ExamAttributeMaster examAttributeMaster : examAttributeMasterList) {
			v = new ContentValues();
			v.put("ID", examAttributeMaster.getId());
			v.put("Name", examAttributeMaster.getName());
			v.put("IsSoftDelete", examAttributeMaster.isSoftDelete());
			v.put("studentId", studentId);
			v.put("databaseId", databaseId);
			values[cnt] = v;
			cnt++;
		}
		insertCount = context.getContentResolver().bulkInsert(
				ProviderContract.examAttributeMaster, values);
		return insertCount;
	}

	public int insertOrders(List<Order> orderDatas, String studentId,
			String databaseId) {
		int insertCount = 0;
		ContentValues[] values = new ContentValues[orderDatas.size()];
		ContentValues v = null;
		int cnt = 0;
		for (Order order : orderDatas) {
			v = new ContentValues();
			String updatedOn = order.getDeliveryStatusUpdatedDate();
			if (updatedOn == null || updatedOn.trim().length() == 0)
				updatedOn = order.getOrderDate();
			if (updatedOn.contains(".")) {
				updatedOn = updatedOn.substring(0, updatedOn.indexOf("."));
			}
			updatedOn = updatedOn.replaceAll(" ", "").replaceAll(":", "")
					.replaceAll("-", "").replaceAll("T", "");
			v.put("ID", order.getID());
			v.put("StudentId", studentId);
			v.put("DatabaseId", databaseId);
			v.put("OrderNo", order.getOrderNo());
			v.put("OrderDate", order.getOrderDate());
			v.put("DeliveryAddress", order.getDeliveryAddress());
			v.put("EstimatedArrivalDate", order.getEstimatedArrivalDate());
			v.put("SellerID", order.getSellerMasterID());
			v.put("ProductID", order.getProductMasterID());
			v.put("ProductName", order.getProductName());
			v.put("ProductPrice", order.getProductPrice());
			v.put("ProductDescription", order.getProductDescription());
			v.put("ProductImages", order.getProductImages());
			v.put("DeliveryDays", order.getDeliveryDays());
			v.put("DeliveryOptionID", order.getDeliveryOptionID());
			v.put("DeliveryOptionName", order.getDeliveryOptionName());
			v.put("DeliveryStatusID", order.getDeliveryStatusMasterID());
			v.put("DeliveryStatusName", order.getDeliveryStatusName());
			v.put("DeliveryStatusUpdatedDate", updatedOn);
			v.put("IsCompletedOrder", order.getIsCompletedOrder());

			insertDeliveryHistory(order.getProductDeliveryHistory(), studentId,
					databaseId);

			values[cnt] = v;
			cnt++;
		}
		insertCount = context.getContentResolver().bulkInsert(
				ProviderContract.order, values);
		return insertCount;
	}

	public Cursor queryAssignmentAttachments(String assignmentId) {
		Cursor cursor = context
				.getContentResolver()
				.query(ProviderContract.assignmentAttachment,
						null,
						"AssignementAttachment_AssignementID= ? ",
						new String[] { assignmentId }, null);

		return cursor;
	}

	public Cursor queryAssessmentMessages(String studentId, String databaseId) {
		String tableQuery = "tbl_AssessmentMaster a left join [tbl_EmployeeInfo] e on e.[E_EmpID]= a.[CreatedBy] AND e.[E_StudentID]= a.[StudentId] ";
		Uri assessmentUri = Uri.withAppendedPath(ProviderContract.baseUri,
				tableQuery);
		String selection = "StudentId=? AND DatabaseID=?";
		String[] selectionArgs = new String[] { studentId, databaseId };
		String sortOrder = " cast (a.[UpdatedDate] as Integer) desc";

		String[] projection = new String[] {
				"a.*",
				"case when [Duration]='' then ('Date: ' || [AssessmentDate] || '<br/>Time Slot: ' || [FromTime] || ' To ' || [ToTime]) \n"
						+ "else ('Date: ' || [AssessmentDate] || '<br/>Time Slot: ' || [FromTime] || ' To ' || [ToTime] || '<br/>Duration: ' || [Duration])\n"
						+ "end as Message_Body", "e.[E_EmpName]" };

		Cursor cursor = context.getContentResolver().query(assessmentUri,
				projection, selection, selectionArgs, sortOrder);

		return cursor;
	}

	public CardQuery queryCartItems(String studentId, String schoolId,
			String accountId) {
		String tableQuery = "[tbl_cart] c \n"
				+ " join [tbl_ProductList] p on p.[ID] = c.[productId] AND p.[StudentId] = c.[studentId] AND p.[DatabaseId] = c.[databaseId] \n"
				+ "left join [tbl_SellerData] s on s.[ID] = p.[SellerMasterID] AND p.[StudentId] = s.[studentId] AND p.[DatabaseId] = s.[databaseId]";
		String[] Projection = { "c.[id]", "c.[cartServerId]", "c.[productId]",
				"c.[quantity]", "c.[deliveryOptionId]",
				"c.[deliveryOptionCode]", "p.[ProductName]", "p.[Price]",
				"p.[ProductDescription]", "p.[DeliveryDays]",
				"p.[Shipping]", "p.[ShippingLocation]," + "p.[ProductImages]", "p.[SuggestedProductText]",
				"p.[SellerMasterID]", "p.IsAvailable",
				"p.[StudentClassId]", "s.[FooterHelpText]", "s.[ID] as sellerId"};
		Uri uri = Uri.withAppendedPath(ProviderContract.baseUri, tableQuery);

		String selection = "c.id=? AND c.[studentId] = ? AND c.[databaseId] =? AND c.[isActive]=1 AND c.[isSoftDelete] =0 ";
		String[] args = new String[] { studentId, schoolId, accountId };
		String sortOrder = "c.[updateDate] desc";

		CardQuery query = new CardQuery(context, uri, Projection,
				selection, args, sortOrder);
		return query;
	}

	public int markNewsLetterRead(String studentId) {
		int updateNewsLetter = 0;

		ContentValues cv = new ContentValues();
		cv.put("NewsLetter_IsRead", "1");
		updateNewsLetter = context.getContentResolver().update(
				ProviderContract.newsLetter,
				cv,
				"Server_StudentID=? ",
				new String[] { studentId });

		return updateNewsLetter;
	}

	public int getTransportAttendanceResetNumber(String studentId,
			String databaseId) {
		int ResetNumber = -1;
		String[] projection = new String[] { "TransportAttendanceResetNumber" };
		Cursor cursor = context
				.getContentResolver()
				.query(ProviderContract.s3Bucket,
						projection,
						"StudentId=? AND DatabaseId=?",
						new String[] { studentId, databaseId }, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				ResetNumber = cursor
						.getInt(cursor
								.getColumnIndex("TransportAttendanceResetNumber"));
			}
			cursor.close();
		}

		return ResetNumber;
	}

	public int updateMessageUpdatedTime(String messageId,
			String updatedDateTime, String studentId) {
		int number = 0;
		ContentValues value = new ContentValues();
		value.put("UpdatedDateTime", updatedDateTime);

		number = context.getContentResolver().update(
				ProviderContract.messages,
				value,
				"MessageServerID=? AND Server_StudentID=?",
				new String[] { messageId, studentId });

		return number;
	}

	@Deprecated
	public int insertStudyPlanners(ArrayList<StudyPlanner> studyPlannerList) {

		int insertCount = 0;
		ContentValues[] values = new ContentValues[studyPlannerList.size()];
		ContentValues v = null;
		int cnt = 0;

		for (StudyPlanner planner : studyPlannerList) {

			v = new ContentValues();

			v.put("StudentId",
					planner.getAssignmentDetail_StudentId());

			v.put("AssignmentServerId",
					planner.getAssignment_Id());

			String stringCreateOn = planner.getCreateOn();
			v.put("CreateOn", stringCreateOn);
			v.put("CreateOnShort",
					planner.getCreateOnShort());

			v.put("Assignment_Title",
					planner.getAssignment_Title());
			v.put("Assignment_Description",
					planner.getAssignment_Description());
			v.put("Assignment_IsTemplate",
					planner.getAssignment_IsTemplate());
			v.put("Assignment_TemplateName",
					planner.getAssignment_TemplateName());
			v.put("Assignment_Attachment",
					planner.getAssignment_Attachment());
			v.put("AssignmentCreatedBy",
					planner.getAssignmentCreatedBy());

			String strDueDate = planner.getDueDate();
			v.put("DueDate",
					strDueDate);
			v.put("DueDateShort",
					planner.getDueDateShort());

			v.put("Assignment_DueDate",
					planner.getAssignment_DueDate());

			v.put("SystemDate", "");
			v.put("SystemTime", "");

			values[cnt] = v;
			cnt++;
		}

		insertCount = context.getContentResolver().bulkInsert(
				ProviderContract.studyPlanner, values);
		
		return insertCount;
	}

	public int insertExamAttachments(
			ArrayList<ExamAttachment> studentExamAttachmentList,
			String studentId) {

		int insertCount = 0;

		ContentValues[] values = new ContentValues[studentExamAttachmentList
				.size()];
		ContentValues v = null;
		int cnt = 0;

		for (ExamAttachment attachment : studentExamAttachmentList) {

			v = new ContentValues();
			v.put("ExamAttachment_ID",
					attachment.getExamAttachment_ID());
			v.put("ExameID",
					attachment.getExameID());
			v.put("ExamAttachment_Name",
					attachment.getExamAttachment_Name());
			v.put("ExamAttachment_ActualName",
					attachment.getExamAttachment_ActualName());
			v.put("ExamAttachment_FileSize",
					attachment.getExamAttachment_FileSize());
			v.put("ExamAttachment_StudentId", studentId);

			values[cnt] = v;
			cnt++;

			deleteExam("" + attachment.getExameID());

		}

		insertCount = context.getContentResolver().bulkInsert(
				ProviderContract.examAttachment, values);

		return insertCount;
	}

	public int insertCbseExamBatchFiles(
			ArrayList<CBSEExamBatchFileDetail> cbseExamBatchFileDetailList,
			String studentId, String accountId) {

		int insertCount = 0;

		ContentValues[] values = new ContentValues[cbseExamBatchFileDetailList
				.size()];
		ContentValues v = null;
		int cnt = 0;

		for (CBSEExamBatchFileDetail examBatchFileDetail : cbseExamBatchFileDetailList) {

			v = new ContentValues();
			String dateTime = examBatchFileDetail.getExamResultPublishedOn();
			dateTime = dateTime.replaceAll("-", "").replaceAll(":", "")
					.replaceAll("T", "");
			if (dateTime.contains(".")) {
				dateTime = dateTime.substring(0, dateTime.indexOf("."));
			}
			v.put("SERID", examBatchFileDetail.getSerId());
			v.put("ExamName",
					examBatchFileDetail.getExamName());
			v.put("StudentExamNotes",
					examBatchFileDetail.getStudentExamNotes());
			v.put("ExamResultPublishedOn",
					examBatchFileDetail.getExamResultPublishedOn());
			v.put("StudentExamCreatedBy",
					examBatchFileDetail.getStudentExamCreatedBy());
			v.put("StudentID", studentId);
			v.put("AttachmentID", examBatchFileDetail.getAttachmentID());
			v.put("ExamFileName",
					examBatchFileDetail.getExamFileName());
			v.put("ChangedExamFileName",
					examBatchFileDetail.getChangedExamFileName());
			v.put("updateDateTime", dateTime);
			v.put("databaseID", accountId);
			values[cnt] = v;
			cnt++;

		}

		insertCount = context.getContentResolver().bulkInsert(
				ProviderContract.cbseExamBatchFileDetail, values);

		return insertCount;
	}

	public int insertSellers(List<Seller> sellerDatas, String studentId,
			String databaseId) {
		int insertCount = 0;
		ContentValues[] values = new ContentValues[sellerDatas.size()];
		ContentValues v = null;
		int cnt = 0;
		for (Seller seller : sellerDatas) {
			v = new ContentValues();
			v.put("ID", seller.getID());
			v.put("StudentId", studentId);
			v.put("DatabaseId", databaseId);
			v.put("ContactPersonName", seller.getContactPersonName());
			v.put("ContactNumber", seller.getContactNumber());
			v.put("EmailID", seller.getEmailID());
			v.put("CompanyName", seller.getCompanyName());
			v.put("IsActive", seller.getIsActive());
			v.put("FooterHelpText", seller.getFooterHelpText());

			values[cnt] = v;
			cnt++;
		}
		insertCount = context.getContentResolver().bulkInsert(
				ProviderContract.sellerData, values);
		return insertCount;
	}

	public Cursor queryAssignmentDetail(String studentId,
			String databaseId) {
		Uri uri = Uri.withAppendedPath(ProviderContract.baseUri,
				"GetAssignmentDetail");
		Cursor cursor = context.getContentResolver()
				.query(uri,
						null,
						null,
						new String[] { studentId, databaseId, studentId,
								databaseId }, null);

		return cursor;
	}

	public Cursor queryClubHouseData(String studentId,
			String databaseId, String branchId) {
		Uri uri = Uri.withAppendedPath(ProviderContract.baseUri,
				"GetClubHouseData");

		Cursor cursor = context
				.getContentResolver()
				.query(uri,
						null,
						null,
						new String[] { studentId, studentId, studentId,
								databaseId, studentId, databaseId, studentId,
								studentId, studentId, studentId, databaseId,
								branchId, studentId, databaseId, studentId,
								studentId, databaseId, studentId, databaseId,
								branchId, studentId, studentId, branchId,
								databaseId, studentId, studentId, branchId,
								databaseId }, null);

		return cursor;
	}

	public String getAssignmentUpdatedId(String assignmentId) {
		Cursor cursor = context
				.getContentResolver()
				.query(ProviderContract.assignment,
						new String[] { "Assignement_UpdatedID" },
						"Assignement_ID= ? ",
						new String[] { assignmentId }, null);
		String updatedId = "0";
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				updatedId = cursor.getString(cursor
						.getColumnIndex("Assignement_UpdatedID"));
			}
			cursor.close();
		}
		return updatedId;
	}

	public CardQuery searchClubHouseData(
			String serverStudentId, String serverBranchId,
			String searchText, String serverEmployeeId) {
		searchText = "%" + searchText + "%";
		String[] args = new String[] { serverStudentId, serverStudentId,
				serverBranchId, searchText, searchText, serverStudentId,
				serverBranchId, searchText, searchText, serverStudentId,
				serverBranchId, searchText, searchText, serverStudentId,
				serverBranchId, searchText, searchText, searchText,
				searchText, searchText, serverStudentId,
				serverStudentId, serverBranchId, searchText, searchText,
				serverStudentId, serverBranchId, searchText, searchText,
				searchText, searchText, serverStudentId, serverStudentId,
				serverBranchId, searchText, searchText, serverStudentId,
				serverStudentId, serverBranchId, searchText, searchText };
		Uri uri = Uri.withAppendedPath(ProviderContract.baseUri,
				"searchAllClubHouseData");

		CardQuery query = new CardQuery(context, uri, null,
				null, args, null);

		return query;
	}

	public int markNoticeRead(String studentId) {

		int updateQuiz = 0;

		ContentValues cv = new ContentValues();
		cv.put("Notice_IsRead", "1");
		updateQuiz = context.getContentResolver().update(
				ProviderContract.notice,
				cv,
				"Server_StudentID=? ",
				new String[] { studentId }); 

		return updateQuiz;
	}

	public int saveParentLogin(String loginId, String password) {
		int id = 0;
		// update the login, insert it if no row was updated
		ContentValues cv = new ContentValues();
		cv.put("Pareent_LoginID", loginId);
		cv.put("Pareent_Password", password);
		cv.put("Pareent_ErrMsg", "");

		int updatedLoginId = context.getContentResolver().update(
				ProviderContract.parents,
				cv,
				"Pareent_LoginID=? ",
				new String[] { loginId });

		if (updatedLoginId < 1) {
			Uri insertUri = context.getContentResolver().insert(
					ProviderContract.parents, cv);
			String lastPath = insertUri.getLastPathSegment();

			// the last path segment of the inserted row's uri holds its id
			if (lastPath != null && TextUtils.isDigitsOnly(lastPath)) {
				id = Integer.parseInt(lastPath);
			}
		}

		return id;
	}

	public int insertExamOtherResultSkills(
			ArrayList<ExamOtherResultSkillDetail> examOtherResultSkillDetailsList,
			String studentId) {
		int insertCount = 0;
		ContentValues[] values = new ContentValues[examOtherResultSkillDetailsList
				.size()];
		ContentValues v = null;
		int cnt = 0;
		for (ExamOtherResultSkillDetail detail : examOtherResultSkillDetailsList) {
			v = new ContentValues();
			v.put("ExamOtherResultSkillDetailID",detail.getExamOtherResultSkillDetailID());
			v.put("ExamOtherResultSkillDetailOtherResultDetailID",detail.getExamOtherResultSkillDetailOtherResultDetailID());
			v.put("ExamOtherResultSkillDetailTermID", detail.getExamOtherResultSkillDetailTermID());
			v.put("ExamOtherResultSkillDetailScore", detail.getExamOtherResultSkillDetailScore());
			v.put("ExamOtherResultSkillDetailDescription", detail.getExamOtherResultSkillDetailDescription());
			v.put("ExamOtherResultSkillDetail_ExamOtherSkillsID",detail.getExamOtherResultSkillDetail_ExamOtherSkillsID());
			v.put("ExamOtherResultSkillDetail_IsAbsent",detail.getExamOtherResultSkillDetail_IsAbsent());
			v.put("ExamOtherResultSkillDetailStudentId",studentId);
			values[cnt] = v;
			cnt++;
		}

		insertCount = context.getContentResolver().bulkInsert(
				ProviderContract.examOtherResultSkillDetail, values);
		return insertCount;
	}

	public int insertExams2(ArrayList<Exam> exams, String studentId,
			String databaseId) {
		ContentValues[] values = new ContentValues[exams.size()];
		ContentValues v = null;
		int cnt = 0;
		for (Exam exam : exams) {
			String updatedOn = exam.getExamUpdatedOn();
			String cancelDate = exam.getCancelDate();
			String createdOn = exam.getExamCreatedOn();

			if (updatedOn == null || updatedOn.trim().length() < 1) {
				updatedOn = exam.getExamCreatedOn();
			}
			String systemTime = updatedOn.replaceAll("-", "")
					.replaceAll(":", "").replaceAll("T", "").substring(0, 14);

			if (createdOn.contains(".")) {
				createdOn = createdOn.substring(0, createdOn.indexOf("."));
			}

			if (cancelDate != null) {
				cancelDate = cancelDate.replaceAll("-", "").replaceAll(":", "")
						.replaceAll("T", "");

				if (cancelDate.length() > 14) {
					cancelDate = cancelDate.substring(0, 14);
				}
			}

			v = new ContentValues();
			v.put("ExameID", exam.getExamId());
			v.put("ExamName", exam.getExamName());
			v.put("ExamActiveStatus",
					exam.isExamActiveStatus());
			v.put("ExamCreatedOn", exam.getExamCreatedOn());
			v.put("ExamBranchID", exam.getExamBranchID());
			v.put("ExamUpdatedOn", createdOn);
			v.put("ExamCreatedBy", exam.getExamCreatedBy());
			v.put("ExamStudentServerId", studentId);
			v.put("ExamSystemDateTime", systemTime);
			v.put("ExamCancelDate", cancelDate);
			v.put("ExamDatabaseId", databaseId);

			values[cnt] = v;
			cnt++;
		}

		int insertOP1Count = context.getContentResolver().bulkInsert(
				ProviderContract.examNew, values);

		return insertOP1Count;
	}

	public int insertSessions(List<SessionData> sessionDatas,
			String studentId, String databaseId) {
		int insertCount = 0;
		ContentValues[] values = new ContentValues[sessionDatas.size()];
		ContentValues v = null;
		int cnt = 0;
		for (SessionData sessionData : sessionDatas) {
			v = new ContentValues();
			v.put("ID", sessionData.id);
			v.put("Name", sessionData.name);
			v.put("SessionType", sessionData.sessionType);
			v.put("BranchMasterID", sessionData.branchID);
			v.put("StartDate", sessionData.startDate);
			v.put("EndDate", sessionData.endDate);
			v.put("StudentId", studentId);
			v.put("DatabaseId", databaseId);

			values[cnt] = v;
			cnt++;
		}

		insertCount = context.getContentResolver().bulkInsert(
				ProviderContract.sessionData, values);
		return insertCount;
	}

	public Cursor queryMessageQueue(String messageQueueId) {
		String clause = "MessageServerID= ?";
		Cursor cursor = context.getContentResolver().query(
				ProviderContract.attachment, null, clause,
				new String[] { messageQueueId }, null);
	
		return cursor;
	}

	
	public Cursor queryMessageQueueDescriptions(String states, String messageQueueServerId) {
		String[] projection_MessageQueueDiscription = new String[] {
				"e.[E_EmpName]",
				"mq.[CreateDate]",
				"mq.[CreateTime]",
				"mq.[MessageQueue_Title]",
				"mq.[MessageQueue_Color]",
				"( st.[Student_FirstName] ||\n"+
						"         (case  " +
						"        WHEN [AttDetails_Status]='P' THEN  ' was marked present on ' \n"+
						"         WHEN [AttDetails_Status]='A' THEN  ' was marked absent on '      \n"+
						"         WHEN [AttDetails_Status]='L' THEN  ' was marked leave on '      \n"+
						"         ELSE ' was marked half day on '  \n"+
						"         END) || substr(AtDate,9,2) || '.' ||\n"+
						"         substr(AtDate,6,2) || '.' || substr(AtDate,0,5) || ' at ' || SchoolName || '. In case of query, please contact institution.'         \n"+
						" ) as [MessageQueue_Description]"};

		String tableQuery_msg_attachment = " [tbl_MessageQueue] mq\n"+
				"left join [tbl_EmployeeInfo] e on [E_EmpID]= PostedBy  \n"+
				"join [tbl_Students] st on st.[StudentServer_ID]=MessageQueue_StudentID";
		
		Uri uri_msg_attachment = Uri.withAppendedPath(
				ProviderContract.baseUri, tableQuery_msg_attachment);
		
		String selection_msg_attachment = "MessageQueue_ServerID= ? AND MessageQueue_Type= ? ";
		String[] selectionArgs_msg_attachment = new String[] {messageQueueServerId, states };

		String sortOrder_msg_attachement = null;
		

		Cursor cu_message_attachment = context.getContentResolver().query(
				uri_msg_attachment, projection_MessageQueueDiscription, selection_msg_attachment, selectionArgs_msg_attachment,
				sortOrder_msg_attachement);

		return cu_message_attachment;
	}

	public Cursor queryCoScholasticExamDetail(String orServerExamId,
			String serverDatabaseId, String serverStudentId) {
		Uri uri = Uri.withAppendedPath(ProviderContract.baseUri,
				"GetCoScholasticExamDetail");

		Cursor cursor = context
				.getContentResolver()
				.query(uri, null, null,
						new String[] { orServerExamId, serverStudentId, serverDatabaseId },
						null);

		return cursor;
	}

	public void updateGallaryImageCompressLocal(
			String filePath, String orGalaryId, String gallaryDetailId, String studentId) {

		ContentValues cv = new ContentValues();
		cv.put("GallaryImageCompressLocal", filePath);

		context.getContentResolver().update(ProviderContract.galleryImages, cv,
				"GallaryID=? AND Server_StudentID=? AND GallaryDetailID=?",
				new String[] { orGalaryId, studentId, gallaryDetailId });

	}

	public int markQuizRead(String studentId) {

		int updateQuiz = 0;

		ContentValues cv = new ContentValues();
		cv.put("isRead", "1");
		updateQuiz = context.getContentResolver().update(
				ProviderContract.quizMaster, cv,
				"QuizStudentId=? ",
				new String[] { studentId });

		return updateQuiz;
	}

	public int insertParentMessage(String empId, String parentMessageId) {
		int insertStudyPlanner = 0;
		ContentValues v = new ContentValues();
		v.put("ParentMessage_ID", 100);
		v.put("ParentMessage_ParentMessageID", parentMessageId);
		v.put("ParentMessage_EmpID", empId);

		context.getContentResolver().insert(
				ProviderContract.parentMessageEmpId, v);
		return insertStudyPlanner;
	}

	public int getStudentBranchId(String serverStudentId) {
		int branchId = 0;
		Cursor cursor = context.getContentResolver().query(
				ProviderContract.students,
				new String[] { "Student_BranchID" },
				"StudentServer_ID=?",
				new String[] { String.valueOf(serverStudentId) }, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				branchId = cursor
						.getInt(cursor
								.getColumnIndex("Student_BranchID"));
			}
			cursor.close();
		}

		return branchId;
	}

	public int insertExamOtherSkills(ArrayList<ExamOtherSkills> examOtherSkillsDetailsList, String studentId) {
		int insertCount = 0;
		ContentValues[] values = new ContentValues[examOtherSkillsDetailsList.size()];
		ContentValues v = null;
		int cnt = 0;
		for (ExamOtherSkills detail : examOtherSkillsDetailsList) {
			v = new ContentValues();
			v.put("ExamOtherSkillsID",detail.getExamOtherSkillsID());
			v.put("ExamOtherSkillName",detail.getExamOtherSkillName());
			v.put("ExamOtherSkillsCreatedOn",detail.getExamOtherSkillsCreatedOn());
			v.put("ExamOtherSkillsUpdatedOn",detail.getExamOtherSkillsUpdatedOn());
			v.put("ExamOtherSubTypeID",detail.getExamOtherSubTypeID());
			v.put("ExamOtherSkillsStudentId",studentId);
			values[cnt] = v;
			cnt++;
		}

		insertCount = context.getContentResolver().bulkInsert(ProviderContract.examOtherSkills, values);
		return insertCount;
	}

}
