/*
 * Stores and reads school-app records through the Android content resolver. Server model objects
 * and plain values become ContentValues rows, which go to URIs held by DataContract. Every method
 * reaches storage through the shared context field, so it must be set before any call. Inserts
 * build one ContentValues per item and hand the array to bulkInsert. Updates match rows on a
 * server id plus student id and database id, and queries return raw cursors that the caller owns
 * and must close. Several methods turn timestamps into compact digit strings before storing them
 * as update markers.
 */
package unnamed;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import com.valtaren.model.seller.DeliveryOption;
import com.valtaren.model.sync.Advertisement;
import com.valtaren.model.sync.AssessmentMaster;
import com.valtaren.model.sync.AssignmentAttachment;
import com.valtaren.model.sync.BranchAssociation;
import com.valtaren.model.sync.CareerDetail;
import com.valtaren.model.sync.Club;
import com.valtaren.model.sync.ContactUs;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base holding the resolver-backed insert, update and query helpers. Subclasses supply
 * the context and the helpers called but not defined here.
 */
public abstract class SchoolDataAccess {
    
	/**
	 * The only route to storage: every method calls getContentResolver() on it, so a null context
	 * makes every call throw a NullPointerException.
	 */
	public final Context context;
    /**
     * Returns the number of library rows the provider reports as changed, so 0 means no row
     * matched the issue, student and database ids together.
     */
    public int updatePenalty(String id, String studentId, String databaseId,
                             String penalty, String totalPenaltyPaid, String updateDate){
        // Strips dashes, the T separator and colons so the stored value is pure digits:
        // yyyy-MM-ddTHH:mm:ss becomes yyyyMMddHHmmss. A null updateDate throws here, before any
        // write.
        updateDate = updateDate.replaceAll("-","").replaceAll("T","").replaceAll(":","");
        ContentValues cv = new ContentValues();
        cv.put("TotalPenaltyPaid", totalPenaltyPaid);
        cv.put("Penalty", penalty);
        cv.put("UpdatedOn", updateDate);
        return context.getContentResolver().update(DataContract.libraryItems, cv, "IssueID=? AND StudentId=? AND DatabaseId=? ",
                new String[]{id, studentId, databaseId});
    }
    /**
     * Inserts one parent-message row and returns the new row id parsed from the last path segment
     * of the returned URI. If the provider returns null or a non-numeric segment, the call throws
     * instead of returning.
     */
    public int insertParentMessage(String studentId, String id,
                                    String createdTime, String createdDate,
                                    String title, String body, String createOn, String messageUniqueId){

        // This input is expected with a space rather than a T, so spaces are removed here:
        // yyyy-MM-dd HH:mm:ss becomes yyyyMMddHHmmss, which is stored as ParentMessageUpdatedOn.
        String updateDate = createOn.replace("-","").replace(" ","").replace(":","");
        ContentValues cv = new ContentValues();
        cv.put("ParentMessageID", id);
        cv.put("CreateTime", createdTime);
        cv.put("CreateDate", createdDate);
        cv.put("ParentMessage_Title", title);
        cv.put("ParentMessage_Body", body);
        cv.put("ParentMessageCreateOn", createOn);
        // System date and time start as empty strings, and the message id starts at 0. The row is
        // flagged as individual and already read, so it never arrives as unread.
        cv.put("SystemDate","");
        cv.put("SystemTime","");
        cv.put("Server_StudentID", studentId);
        cv.put("ParentMessage_MessageID", 0);
        cv.put("ParentMessage_MessageType","Parent Message");
        cv.put("ParentMessageUpdatedOn",updateDate);
        cv.put("MessageUniqueId",messageUniqueId);
        cv.put("IsIndividual",1);
        cv.put("isRead",1);
        Uri inserted = context.getContentResolver().insert(DataContract.parentReply, cv);
        return Integer.parseInt(inserted.getLastPathSegment());
    }
	/**
	 * Records the local logo and image paths and their downloaded flags for one advertisement. The
	 * row is matched on both the advert id and the user id that insertAdvertisements stamped onto
	 * it.
	 */
	public int updateAdvertisementMedia(String advtUserId, String advtId,
			String advtLogo,String advtImage ,boolean imageDownloaded,boolean logoDownloaded) {
		
		ContentValues cv = new ContentValues();
		cv.put("Advt_Logo", advtLogo);
		cv.put("Advt_Image", advtImage);
		cv.put("Advt_Logo_isDownloaded", logoDownloaded);
		cv.put("Advt_Image_isDownloaded", imageDownloaded);
		
		// The argument array lists advtId before advtUserId to match the order of the two
		// placeholders. Swapping them would match no row, and the method would return 0.
		return context.getContentResolver().update(DataContract.advertisement, cv, 
				"Advt_ID=? AND AdvtUser_Id=?" ,
				new String[]{advtId, advtUserId});
	}

    /**
     * Toggles IsAvailable on one product row. The boolean goes through ContentValues as a Boolean
     * and is left to the provider to store.
     */
    public int updateAvailability(String id, String studentServerId,
                                  String databaseId, boolean enabled) {
        ContentValues cv = new ContentValues();
        cv.put("IsAvailable", enabled);
        String where = "ID=? AND StudentId= ? AND DatabaseId=?";
        return context.getContentResolver().update(DataContract.ProductList, cv, where,
                new String[]{id, studentServerId, databaseId});
    }


    /**
     * Keyed only by StudentServer_ID, so every local row with that server id is updated. The
     * return value counts them.
     */
    public int updateStudent(String id, String profileImageName, String name, boolean active, boolean softDelete, boolean premium, String className, String rfid) {
        ContentValues cv = new ContentValues();
        cv.put("isActive", active);
        cv.put("StudentSoftDelete", softDelete);
        cv.put("Branch_IsPremium", premium);
        cv.put("serverImagePath", profileImageName);
        cv.put("Student_FirstName", name);
        cv.put("Class_Name", className);
        cv.put("Class_Name", className);
        cv.put("RFID", rfid);
        String where = "StudentServer_ID=?";
        return context.getContentResolver().update(DataContract.students, cv, where, new String[]{id});
    }
    /**
     * Writes a quiz outcome and its sync state onto the result row for one quiz, student and
     * database. The server-assigned result id is stored with it, so later syncs can refer to the
     * server record.
     */
    public int updateQuizResult(String quizMasterId, String studentMasterId, boolean isQuizCompleted,
                                String quizAppCompleteDateTime, String quizCompletionType,
                                String updatedDate, float percentage, int totalAttempted, int totalCorrectAnswer,
                                int totalQuestions, String databaseId, String quizResultServerId, boolean isSync, String quizLastSyncDateTime) {
        // Logs the server id at error level on every call, whether or not the update succeeds.
        Log.e("updateQuizResult","quizResultServerId "+quizResultServerId);
        ContentValues cv = new ContentValues();
        cv.put("IsQuizCompleted", isQuizCompleted);
        cv.put("QuizCompleteAppDateTime", quizAppCompleteDateTime);
        cv.put("QuizCompletionType", quizCompletionType);
        cv.put("UpdatedDate", updatedDate);
        cv.put("Percentage", percentage);
        cv.put("TotalAttempted", totalAttempted);
        cv.put("TotalCorrectAnswer", totalCorrectAnswer);
        cv.put("TotalQuestion", totalQuestions);
        cv.put("QuizResultServerId", quizResultServerId);
        cv.put("QuizResultIsSynced", isSync);
        cv.put("QuizlastSyncDateTime", quizLastSyncDateTime);
        // The three selection values follow the order QuizMasterID, StudentMasterID,
        // QuizResultDatabaseId. The method parameters arrive in a different order, so the array is
        // built explicitly.
        return context.getContentResolver().update(DataContract.quizResult, cv,
                "QuizMasterID=? " +
                        "AND StudentMasterID=? " +
                        "AND QuizResultDatabaseId=?",
                new String[]{quizMasterId, studentMasterId, databaseId});
    }
    /**
     * Marks a parent survey result as completed or not, records its server id and whether it has
     * been uploaded, and matches the row on survey, student and database id.
     */
    public int updateSurveyResult(String parentSurveyId, String studentId, boolean completeStatus, String appDateTime,String completionType,String updatedDateStr, int totalAttempted, int totalQuestion, String databaseId,String resultId,boolean isSyncUp,String lastSyncDateTime) {
        Log.e("updateSurveyResult","surveyResultServerId "+resultId);
        ContentValues cv = new ContentValues();
        cv.put("IsSurveyCompleted", completeStatus);
        cv.put("SurveyCompleteAppDateTime" , appDateTime);
        cv.put("SurveyCompletionType", completionType);
        cv.put("TotalAttempted", totalAttempted);
        cv.put("TotalQuestion", totalQuestion);
        cv.put("ResultServerId",resultId);
        cv.put("isUploaded",isSyncUp);
        cv.put("lastSyncDateTime",lastSyncDateTime);
        return context.getContentResolver().update(DataContract.parentSurveyResult , cv,
                "ParentSurveyId=? AND StudentId=? AND DatabaseId=?",
                new String[]{parentSurveyId, studentId, databaseId});
    }
    /**
     * Each attachment becomes one ContentValues, placed at the running index. The array is sized
     * to the list, so every slot is filled. An empty list sends a zero-length array, and a null
     * list throws.
     */
    public int insertAssignmentAttachments(ArrayList<AssignmentAttachment> assignmentAttachments) {
        ContentValues[] cv = new ContentValues[assignmentAttachments.size()];
        int index = 0;
        for (AssignmentAttachment assignmentAttachment : assignmentAttachments) {
            ContentValues cvPost = new ContentValues();
            cvPost.put("AssignementAttachment_ID", assignmentAttachment.getAssignementAttachmentID());
            cvPost.put("AssignementAttachment_AssignementID", assignmentAttachment.getAssignementAttachmentAssignementID());
            cvPost.put("AssignementAttachment_ActualName", assignmentAttachment.getAssignementAttachmentActualName());
            cvPost.put("AssignementAttachment_FileSize", assignmentAttachment.getAssignementAttachmentFileSize());
            cvPost.put("AssignementAttachment_URL", assignmentAttachment.getAssignementAttachmentUrl());
            cv[index++] = cvPost;
        }
        return context.getContentResolver().bulkInsert(DataContract.assignmentAttachment, cv);
    }
	/**
	 * Bulk-inserts advertisements and stamps each row with the given user id.
	 * updateAdvertisementMedia later needs that id to find the row.
	 */
	public int insertAdvertisements(ArrayList<Advertisement> advt, String userId) {
		int index = 0;
		ContentValues[] cv = new ContentValues[advt.size()];
		
		for (Advertisement loopadv : advt) {
			ContentValues cvPost = new ContentValues();
			cvPost.put("Advt_ID", loopadv.getAdvt_ID());
			cvPost.put("Advt_Title", loopadv.getAdvt_Title());
			cvPost.put("Advt_SponsorContent", loopadv.getAdvt_SponsorContent());
			cvPost.put("Advt_Description", loopadv.getAdvt_Description());
			cvPost.put("Advt_Logo", loopadv.getAdvt_Logo());
			// The downloaded flags are copied from the model, so adverts downloaded before a
			// refresh keep their flags instead of being reset.
			cvPost.put("Advt_Logo_isDownloaded", loopadv.isAdvt_Logo_isDownloaded());
			cvPost.put("Advt_Image", loopadv.getAdvt_Image());
			cvPost.put("Advt_Image_isDownloaded", loopadv.isAdvt_Logo_isDownloaded());
			cvPost.put("Advt_IsActive", loopadv.isAdvt_IsActive());
			cvPost.put("Advt_Position", loopadv.getAdvt_Position());
			cvPost.put("Advt_SponsorLink", loopadv.getAdvt_SponsorLink());
			cvPost.put("AdvtUser_ViewCount", loopadv.getAdvtUser_ViewCount());
			cvPost.put("AdvtUser_ClickCount", loopadv.getAdvtUser_ClickCount());
			cvPost.put("Advt_UpdatedDateTime", loopadv.getLeafUpdatedDate());

            // Every row in the batch gets the same user id, so one call covers one user's
            // advertisements.
            cvPost.put("AdvtUser_Id", userId);
			cv[index++] = cvPost;
		}
		return context.getContentResolver().bulkInsert(DataContract.advertisement, cv);
	}

    /**
     * Bulk-inserts careers for one student and database after normalising each creation timestamp.
     * A career whose creation date is null throws before anything is written.
     */
    public int insertCareers(ArrayList<CareerDetail> careers,String studentId, String databaseId) {
        int index = 0;
        ContentValues[] cv = new ContentValues[careers.size()];

        for (CareerDetail career : careers) {

            String careerCreateOn = career.getCareerCreatedOn();

            // The timestamp is reshaped in two steps. yyyy-MM-ddTHH:mm:ss.fff first becomes
            // yyyy-MM-dd HH:mm:ss.fff, and then the fraction is cut at the first dot, giving
            // yyyy-MM-dd HH:mm:ss for Career_CreatedOn.
            careerCreateOn = careerCreateOn.replace("T", " ");

            if (careerCreateOn.contains(".")) {
                careerCreateOn = careerCreateOn.substring(0, careerCreateOn.indexOf("."));
            }
            // The trimmed creation time, stripped of spaces, colons and dashes, gives the
            // digit-only update marker yyyyMMddHHmmss.
            String updateOn = careerCreateOn.replace(" ", "")
                    .replace(":", "")
                    .replace("-", "");

            ContentValues cvnews = new ContentValues();
            cvnews.put("Career_ID", career.getCareerID());
            cvnews.put("Career_Title", career.getCareerTitle());
            cvnews.put("Server_StudentID", studentId);
            cvnews.put("Career_DatabaseId", databaseId);
            cvnews.put("Career_Description", career.getCareerDescription());

            cvnews.put("Career_CreatedBy", career.getCareerCreatedBy());
            cvnews.put("Career_CreatedOn", careerCreateOn);
            cvnews.put("Career_IsActive", career.isCareerIsActive());
            cvnews.put("Career_Attachment", career.getCareerAttachment());
            cvnews.put("Career_For", career.getCareerFor());
            cvnews.put("Career_UpdatedID", career.getCareerUpdateId());
            // Missing group or club ids are stored as the string 0 rather than null, so these
            // columns always hold a value.
            cvnews.put("Career_GroupMasterID", career.getGroupMasterId() == null ? "0" : career.getGroupMasterId());
            cvnews.put("Career_ClubMasterID", career.getClubMasterId() == null ? "0" : career.getClubMasterId());
            cvnews.put("Career_UpdateOn", updateOn);
            cv[index++] = cvnews;

        }

        int allCareerInserted = context.getContentResolver().bulkInsert(DataContract.career, cv);
        return  allCareerInserted;
    }

    /**
     * Bulk-inserts assessments and tags each row with the caller's student, database and session
     * ids. isRead starts at 0, so every inserted assessment begins unread.
     */
    public int insertAssessments(ArrayList<AssessmentMaster> assessments, String studentId, String databaseId, String sessionId) {
        int index = 0;
        ContentValues[] cv = new ContentValues[assessments.size()];
        for (AssessmentMaster assessmentMaster : assessments) {
            String updateTime = "";

            String time = assessmentMaster.getCreatedDate();
            String updatedTime = assessmentMaster.getUpdatedDate();
            // Only the creation date has its T replaced and its fractional seconds cut. It serves
            // as the fallback update time when the server sends no update date.
            time = time.replace("T", " ");
            if (time.contains(".")) {
                time = time.substring(0, time.indexOf("."));
            }
            updateTime = time;

            // A non-blank server update date replaces the fallback. The replace chain below then
            // removes spaces, colons, dashes and T from whichever value was chosen.
            if (updatedTime != null && updatedTime.trim().length() != 0) {
                updateTime = updatedTime;
            }
            updateTime =  updateTime.replace(" ", "")
                    .replace(":", "")
                    .replace("-","")
                    .replace("T", "");

            ContentValues assessment = new ContentValues();
            assessment.put("ID", assessmentMaster.getID());
            assessment.put("StudentId", studentId);
            assessment.put("DatabaseID", databaseId);
            assessment.put("BranchID", assessmentMaster.getBranchMasterID());
            assessment.put("SessionID", sessionId);
            assessment.put("AssessmentScheduleID", assessmentMaster.getAssessmentScheduleID());
            assessment.put("AssessmentName", assessmentMaster.getAssessmentName());
            assessment.put("AssessmentDate", assessmentMaster.getAssessmentDate());
            assessment.put("IsTimed", assessmentMaster.getIsTimed());

            assessment.put("Duration", assessmentMaster.getDuration());
            assessment.put("CreatedBy", assessmentMaster.getCreatedBy());
            // CreatedDate is stored exactly as received. The normalised form goes only into
            // UpdatedDate.
            assessment.put("CreatedDate", assessmentMaster.getCreatedDate());
            assessment.put("UpdatedBy", assessmentMaster.getUpdatedBy());
            assessment.put("UpdatedDate", updateTime);
            assessment.put("IsSoftDelete", assessmentMaster.getIsSoftDelete());
            assessment.put("FromTime", assessmentMaster.getFromTime());
            assessment.put("ToTime", assessmentMaster.getToTime());
            assessment.put("TotalQuestion", assessmentMaster.getTotalQuestion());
            assessment.put("TotalAttempted", assessmentMaster.getTotalAttempted());
            assessment.put("TotalCorrectAnswer", assessmentMaster.getTotalCorrectAnswer());
            assessment.put("TotalMarks", assessmentMaster.getTotalMarks());
            assessment.put("MaxMarks", assessmentMaster.getMaxMarks());
            assessment.put("AvgMarks", assessmentMaster.getAvgMarks());
            assessment.put("IsPublished", assessmentMaster.getIsPublished());
            assessment.put("isRead", 0);
            assessment.put("IsCancel", assessmentMaster.getIsCancel());
            assessment.put("WrongQuestion", assessmentMaster.getWrongQuestion());
            cv[index++] = assessment;
        }
        int insertCount = context.getContentResolver().bulkInsert(DataContract.assessmentMaster, cv);
        return insertCount;
    }

    /**
     * Bulk-inserts branch association rows. Unlike the other inserts here, they carry no student
     * or database id.
     */
    public int insertBranchAssociations(List<BranchAssociation> branchAssociationList) {
        int index = 0;
        ContentValues[] cv = new ContentValues[branchAssociationList.size()];
        for (BranchAssociation branchAssociation : branchAssociationList) {
            ContentValues cvnews = new ContentValues();
            cvnews.put("IsActive", branchAssociation.getIsActive());
            cvnews.put("BranchId", branchAssociation.getBranchId());
            cvnews.put("AssociationDate", branchAssociation.getAssociationDate());
            cvnews.put("ActionName", branchAssociation.getActionName());
            cv[index++] = cvnews;

        }

        int allCareerInserted = context.getContentResolver().bulkInsert(DataContract.branchAssociation, cv);
        return  allCareerInserted;
    }
    /**
     * Bulk-inserts contact details for each branch, all stamped with one student id. Several
     * columns are filled from the model's vision getters, for example SchoolCompleteAddress from
     * getVisionAddress.
     */
    public int insertContactUs(List<ContactUs> contactUsList, String studentId) {

        int index = 0;
        ContentValues[] cv = new ContentValues[contactUsList.size()];
        for (ContactUs contactUs : contactUsList) {
            ContentValues cvnews = new ContentValues();
            cvnews.put("Branch_Name", contactUs.getBranchName());
            cvnews.put("Branch_LandlineNo", contactUs.getBranchLandlineNo());
            cvnews.put("Branch_ContactPersonNo", contactUs.getVisionContactPerson());
            cvnews.put("Branch_EmailID", contactUs.getBranchEmailID());
            cvnews.put("BranchLogo", contactUs.getBranchLogo());
            cvnews.put("Emp_FirstName", contactUs.getEmpFirstName());
            cvnews.put("PrincipalContact", contactUs.getVisionMobileNo());
            cvnews.put("PrincipalEmail", contactUs.getPrincipalEmail());
            cvnews.put("SupportMail", contactUs.getSupportMail());
            cvnews.put("Server_StudentID", studentId);
            cvnews.put("Student_PrimaryMobileNo", contactUs.getStudentPrimaryMobileNo());
            cvnews.put("Student_PrimaryEmailID", contactUs.getStudentPrimaryEmailID());
            cvnews.put("SchoolCompleteAddress", contactUs.getVisionAddress());
            cvnews.put("schoolEmailID", contactUs.getVisionEmailID());
            cvnews.put("schoollandlineno", contactUs.getVisionLandlineNo());
            cvnews.put("BranchHeadName", contactUs.getBranchHeadName());
            cvnews.put("Vision_Details", contactUs.getVisionDetails());
            cvnews.put("Vision_Url", contactUs.getVisionImage());
            cvnews.put("Vision_AboutInstitution", contactUs.getVisionAboutInstitution());
            cvnews.put("Vision_WebSite", contactUs.getVisionURL());
            cv[index++] = cvnews;
        }

        int allContactInserted = context.getContentResolver().bulkInsert(DataContract.contactUs, cv);
        return allContactInserted;
    }

    /**
     * Bulk-inserts the student's clubs and keeps each club's transport flag alongside its active
     * flag.
     */
    public int insertClubs(List<Club> clubList, String studentId, String databaseId) {
        int index = 0;
        ContentValues[] cv = new ContentValues[clubList.size()];
        for (Club club : clubList) {
            ContentValues cvnews = new ContentValues();
            cvnews.put("ClubID", club.getClubID());
            cvnews.put("ClubName", club.getClubName());
            cvnews.put("ClubIsActive", club.isClubIsActive());
            cvnews.put("Club_StudentID", studentId);
            cvnews.put("Club_DatabaseId", databaseId);
            cvnews.put("isTransportClub", club.isTransportClub());
            cv[index++] = cvnews;
        }
        return context.getContentResolver().bulkInsert(DataContract.club, cv);
    }

    /**
     * Bulk-inserts the delivery options for one product, scoped to a student and a database. A
     * null option name throws at the comparison below.
     */
    public int insertDeliveryOptions(List<DeliveryOption> deliveryOptionList,String productId, String studentServerId, String databaseId) {
        int index = 0;
        ContentValues[] cv = new ContentValues[deliveryOptionList.size()];
        for (DeliveryOption deliveryOption : deliveryOptionList) {
            ContentValues cvnews = new ContentValues();
            String deliveryOptionName = deliveryOption.getName();
            // The match ignores case, so CUSTOMER ADDRESS is also stored under the display name
            // Your Address. All other names are stored unchanged.
            if(deliveryOptionName.equalsIgnoreCase("Customer Address")){
                deliveryOptionName= "Your Address";
            }
            cvnews.put("ID", deliveryOption.getID());
            cvnews.put("ProductId", productId);
            cvnews.put("StudentId", studentServerId);
            cvnews.put("DatabaseID", databaseId);
            cvnews.put("Name", deliveryOptionName);
            cvnews.put("Code", deliveryOption.getCode());
            cv[index++] = cvnews;
        }
        return context.getContentResolver().bulkInsert(DataContract.deliveryOptions, cv);
    }

    /**
     * Writes one link row per issue id, all under the same receipt. Each array entry produces its
     * own row, so a repeated id is sent twice.
     */
    public int insertReceiptIssues(String[] issueIds, String receiptId, String studentId, String databaseId) {
        int index = 0;
        ContentValues[] cv = new ContentValues[issueIds.length];
        for (String id : issueIds) {
            ContentValues values = new ContentValues();
            values.put("ReceiptId", receiptId);
            values.put("IssueId", id);
            values.put("StudentId", studentId);
            values.put("DatabaseId", databaseId);
            cv[index++] = values;
        }

        return context.getContentResolver().bulkInsert(DataContract.libraryReceiptDetails, cv);
    }
    /**
     * Returns every column of the student-info rows whose server id equals the given int,
     * converted to its decimal string for the placeholder.
     */
    public Cursor queryStudentInfo(int studentId) {
        return context.getContentResolver().query(
                DataContract.studentInfo,
                null,
                "StudentInfo_StServerID=?",
                new String[]{String.valueOf(studentId)},
                null);
    }

    /**
     * Returns the id, author name, date and text of one gallery's comments in one database, newest
     * first.
     */
    public Cursor queryGalleryComments(int galleryId, String databaseId) {

        String selectionArgs[] = {galleryId+"", databaseId};
        String projection[] = {
                "ID",
                "StudentName",
                "CreatedDate",
                "Comment"};
        Cursor cursor = context.getContentResolver().query(
                DataContract.galleryComments,
                projection,
                "GalleryID=? AND DatabaseID=?",
                selectionArgs,
                "CreatedDate desc");
        return cursor;
    }
    /**
     * Queries the provider's named GetAssignmentList path rather than a table. The student id is
     * passed twice and followed by the work-type filter.
     */
    public Cursor queryAssignmentList(String studentServerId, int assignmentType) {
        Uri uri = Uri.withAppendedPath(DataContract.baseUri, "GetAssignmentList");
        // The third argument is an extra SQL filter appended by the provider's named query
        String queryTwo = "";
        // Type 0 selects work type 1 and type 1 selects work type 2. Any other value passes an
        // empty string, which adds no work-type condition.
        switch (assignmentType) {
            case 0:
                queryTwo = "AND Assignment_WorkType='1'";
                break;
            case 1:
                queryTwo = "AND Assignment_WorkType='2'";
                break;
        }
        String[] selectionParams = new String[]{studentServerId, studentServerId, queryTwo};
        return context.getContentResolver().query(uri, null, null, selectionParams, null);
    }
    /**
     * Queries the named GetAttendanceAfterDate path with eight positional values. The first four
     * use the dates as given, and the last two use the dates with T replaced by a space, so
     * yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm:ss.
     */
    public Cursor queryAttendanceAfterDate(String studentServerId, String startDate, String endDate, String databaseID) {

        Uri uri = Uri.withAppendedPath(DataContract.baseUri, "GetAttendanceAfterDate");

        String[] selectionParams = new String[]{
                studentServerId, startDate, endDate, databaseID,
                studentServerId, studentServerId, startDate.replace("T", " "), endDate.replace("T", " ")
        };

        return context.getContentResolver().query(uri, null, null, selectionParams, null);

    }
    /**
     * The selection is null, so every placeholder belongs to the provider's own query for this
     * URI. The 81 values are bound strictly by position, and adding, removing or reordering one
     * shifts every later binding.
     */
    public Cursor queryStudentRecords(String studentId, String databaseId, String fromDate, String toDate, String currentDate) {
        Uri uri = DataContract.wallPost;
        // Positional arguments for the provider's prebuilt query on this URI
        String[] selectionParams = new String[]
                {
                        studentId, studentId, studentId, studentId, studentId, studentId, studentId, studentId,
                        studentId, studentId, studentId, databaseId, studentId, toDate, toDate, currentDate,
                        studentId, studentId, studentId, studentId, fromDate, studentId, studentId, studentId,
                        studentId, studentId, toDate, toDate,
                        currentDate, studentId, studentId, studentId, studentId, studentId, studentId, studentId,
                        fromDate, studentId, studentId, fromDate, studentId, studentId, studentId, studentId,
                        studentId, studentId, fromDate, studentId, fromDate, studentId, fromDate, studentId,
                        fromDate, studentId, fromDate, studentId, studentId, studentId, fromDate, studentId,
                        fromDate, studentId, studentId, fromDate, studentId, studentId, fromDate, studentId,
                        fromDate, studentId, fromDate, studentId, fromDate, studentId, fromDate, studentId,
                        fromDate, studentId, fromDate, studentId, fromDate
                };
        return context.getContentResolver().query(uri, null, null, selectionParams, null);
    }
    /**
     * Returns one exam's subjects for a student, with subject names joined in and ordered by exam
     * date.
     */
    public Cursor queryExamSubjects(String studentServerId, String examId, boolean byNotification) {
        String []projection = new String[]{
                "ID",
                "ExamSubjectSubjectID",
                "ExamSubjectExamDate",
                "ExamSubjectExamFromTime",
                "ExamSubjectExamToTime",
                "Subject_Name"};
        String []selectionParams = null;
        // Opened from a notification, the query matches ExamSubjectActiveStatus 0. Otherwise it
        // matches 1.
        if(byNotification){
             selectionParams = new String[]{examId, studentServerId,
                    "0"};

        }else{
             selectionParams = new String[]{examId, studentServerId,
                    "1"};
        }

        // Join of exam subjects and subjects, passed to the provider as a raw table expression
        Uri uri = Uri.withAppendedPath(DataContract.baseUri, "" +
                "[tbl_ExamSubject] es " +
                "join [tbl_Subject] s " +
                "on s.[Subject_ID] = es.[ExamSubjectSubjectID] " +
                "AND s.[Subject_StudentID]= es.[ExamSubjectStudentServerId]");
        // The selection uses the es alias, so it only works with the aliased join expression
        // appended to the URI above.
        return context.getContentResolver().query(
                uri,
                projection,
                "es.[ExamSubjectExamID]=? AND es.[ExamSubjectStudentServerId] =? AND es.[ExamSubjectActiveStatus]=?",
                selectionParams,
                "ExamSubjectExamDate");
    }

    /**
     * Inserts a library penalty receipt and returns the provider's URI for the new row. The
     * receipt id, issue id, student id and database id are first passed to saveReceiptIssue.
     */
    public Uri insertPenaltyReceipt(String id, String studentId, String databaseId,
                             String notUsed, String issueId, String content,
                             String receiptUrl, String collectedDate,
                             String collectedBy, boolean isDeclined, String penalty,
                             String title, boolean isPaid, String receiptNo){
        // Turns the collection timestamp into the digit-only UpdatedOn marker, so
        // yyyy-MM-ddTHH:mm:ss becomes yyyyMMddHHmmss. CreatedOn keeps the original string.
        String updateDate = collectedDate.replaceAll("-","").replaceAll("T","").replaceAll(":","");
        ContentValues cv = new ContentValues();
        cv.put("ID", id);
        cv.put("StudentId", studentId);
        cv.put("DatabaseId", databaseId);
        cv.put("IssueID", issueId);
        cv.put("Content", content);
        cv.put("ReceiptURL", receiptUrl);
        cv.put("CreatedOn", collectedDate);
        cv.put("CollectedBy", collectedBy);
        cv.put("IsDeclined", isDeclined);
        cv.put("PenaltyAmount", penalty);
        cv.put("Title", title);
        cv.put("UpdatedOn", updateDate);
        cv.put("IsPaid", isPaid);
        cv.put("ReceiptNo", receiptNo);
        cv.put("isSoftDelete", 0);
        // This runs before the receipt insert, so it has already happened even if the insert below
        // returns null.
        saveReceiptIssue(id, issueId, studentId, databaseId);
        return context.getContentResolver().insert(DataContract.libraryReceipt, cv);
    }
    /**
     * Inserts a fee-receipt row and returns its URI. A null update date is allowed and is stored
     * as null.
     */
    public Uri insertPost( String studentId,
                           String databaseId, String id, boolean isCanceled, String content,
                          String receiptUrl, String postedBy,
                          String leafUpdatedDate, boolean isDeclined) {
        if (leafUpdatedDate != null) {
            // Removes T, dashes and colons, so yyyy-MM-ddTHH:mm:ss becomes yyyyMMddHHmmss. This
            // matches the marker format used by the other inserts.
            leafUpdatedDate = leafUpdatedDate.replace("T", "")
                    .replaceAll("-", "")
                    .replaceAll(":", "");
        }
        ContentValues cv = new ContentValues();
        cv.put("ID", id);
        cv.put("StudentID", studentId);
        cv.put("DatabaseID", databaseId);
        cv.put("IsCancel", isCanceled);
        cv.put("Content", content);
        cv.put("ReceiptURL", receiptUrl);
        cv.put("LeafUpdatedDate", leafUpdatedDate);
        cv.put("PostedBy", postedBy);
        cv.put("IsDeclined", isDeclined);
        return context.getContentResolver().insert(DataContract.feeReceipt, cv);
    }
    /**
     * Deletes every parent row and every student row, since a null selection matches all rows, and
     * then calls clearTables(false) for the remaining data.
     */
    public void clearAll() {
        context.getContentResolver().delete(DataContract.parents, null, null);
        context.getContentResolver().delete(DataContract.students, null, null);
        clearTables(false);
    }

}
