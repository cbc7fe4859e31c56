/*
 * Holds the content URIs for one provider authority: a base URI and, built from it, a fixed URI
 * per path name, all created once when the class is initialized. Each constant is the base URI
 * with exactly one path segment appended.
 */
package unnamed;

import android.net.Uri;

/**
 * Exposes only public static final Uri fields and no methods. android.net.Uri instances are
 * immutable, so one object can be handed to any number of callers without copying.
 */
public class ProviderUris {
    /**
     * The content scheme and this authority are what ContentResolver uses to pick the provider, so
     * changing this string moves every URI below to a different authority. baseUri must stay the
     * first field: static initializers run top to bottom, and a field placed above it would pass a
     * null base to withAppendedPath, which throws and fails class initialization.
     */
    public static final Uri baseUri = Uri.parse("content://com.voicegateway.pozo.provider");
    /**
     * withAppendedPath adds its second argument as one already-encoded path segment without
     * escaping it, so students is the base URI followed by /tbl_Students. Every segment here is
     * plain letters, digits and underscores.
     */
    public static final Uri students = Uri.withAppendedPath(baseUri, "tbl_Students");
    public static final Uri parents = Uri.withAppendedPath(baseUri, "tbl_Parent");
    public static final Uri resultsAndGrades = Uri.withAppendedPath(baseUri, "tbl_ResultsAndGrades");
    public static final Uri contactUs = Uri.withAppendedPath(baseUri, "tbl_Contactus");
    public static final Uri events = Uri.withAppendedPath(baseUri, "tbl_Event");
    public static final Uri gradeTestGridData = Uri.withAppendedPath(baseUri, "tbl_GradeTestGridData");
    public static final Uri messages = Uri.withAppendedPath(baseUri, "tbl_Messages");
    /**
     * The segment text, not the field name, ends up in the URI, and Uri comparison is case
     * sensitive: a URI ending in /tbl_ParentReply is not equal to one ending in /tbl_parentreply.
     */
    public static final Uri parentReply = Uri.withAppendedPath(baseUri, "tbl_ParentReply");

    static {
        Uri.withAppendedPath(baseUri, "tbl_ETA");
    }

    /**
     * Fields and static blocks run in declaration order during class initialization, which
     * finishes before any other class can read a field, so callers never see a null here.
     */
    public static final Uri attendance = Uri.withAppendedPath(baseUri, "tbl_Attendance");
    public static final Uri studentSettings = Uri.withAppendedPath(baseUri, "tbl_StudentSettings");
    public static final Uri studyPlanner = Uri.withAppendedPath(baseUri, "tbl_StudyPlanner");
    public static final Uri upcomingTest = Uri.withAppendedPath(baseUri, "tbl_UpcomingTest");
    public static final Uri timeTable = Uri.withAppendedPath(baseUri, "tbl_TimeTable");
    public static final Uri gallery = Uri.withAppendedPath(baseUri, "tbl_Gallary");
    public static final Uri galleryImages = Uri.withAppendedPath(baseUri, "tbl_GallaryImages");
    public static final Uri attachment = Uri.withAppendedPath(baseUri, "tbl_Attachment");
    public static final Uri messageQueue = Uri.withAppendedPath(baseUri, "tbl_MessageQueue");
    public static final Uri employeeInfo = Uri.withAppendedPath(baseUri, "tbl_EmployeeInfo");
    public static final Uri feeManagement = Uri.withAppendedPath(baseUri, "tbl_FeeManagement");
    public static final Uri schoolLogo = Uri.withAppendedPath(baseUri, "tbl_SchoolLogo");
    public static final Uri studentMigration = Uri.withAppendedPath(baseUri, "tbl_StudentMigration");
    public static final Uri advertisement = Uri.withAppendedPath(baseUri, "tbl_Advertisement");
    /**
     * Not every segment has the tbl_ prefix. AdvertisementAttachment here, and WallPost,
     * QuizMaster and others below, use bare names, so copy the exact string when adding a related
     * URI.
     */
    public static final Uri advertisementAttachment = Uri.withAppendedPath(baseUri, "AdvertisementAttachment");
    /**
     * This segment is tblPaymentDetails with no underscore. Field names follow no fixed rule from
     * the strings, so look a URI up by its segment text rather than guessing the field name.
     */
    public static final Uri paymentDetails = Uri.withAppendedPath(baseUri, "tblPaymentDetails");
    public static final Uri parentMessageEmpId = Uri.withAppendedPath(baseUri, "ParentMessageEmpID");
    public static final Uri newsLetter = Uri.withAppendedPath(baseUri, "tbl_NewsLetter");
    public static final Uri newsLetterAttachment = Uri.withAppendedPath(baseUri, "NewsLetterAttachment");
    /**
     * The field names differ from the segment text. Renaming a field leaves its URI unchanged,
     * while editing the string changes which path is requested.
     */
    public static final Uri assignment = Uri.withAppendedPath(baseUri, "Assignement");
    public static final Uri assignmentAttachment = Uri.withAppendedPath(baseUri, "AssignementAttachment");
    public static final Uri period = Uri.withAppendedPath(baseUri, "tbl_Period");
    public static final Uri subject = Uri.withAppendedPath(baseUri, "tbl_Subject");
    public static final Uri holiday = Uri.withAppendedPath(baseUri, "HolidayMaster");
    public static final Uri timeTableDayOff = Uri.withAppendedPath(baseUri, "tbl_timeTableDayOff");
    public static final Uri timeTableMaster = Uri.withAppendedPath(baseUri, "tbl_TimeTableMaster");
    public static final Uri exam = Uri.withAppendedPath(baseUri, "tbl_Exam");
    public static final Uri examNew = Uri.withAppendedPath(baseUri, "tbl_ExamNew");
    public static final Uri examSubject = Uri.withAppendedPath(baseUri, "tbl_ExamSubject");
    public static final Uri examSubjectNew = Uri.withAppendedPath(baseUri, "tbl_ExamSubjectNew");
    public static final Uri examAttributeMaster = Uri.withAppendedPath(baseUri, "tbl_ExamAttributeMaster");
    /**
     * examResult and examSubjectResult are unprefixed, while the nearby exam entries use tbl_.
     * Both forms yield the same shape: the base URI plus one segment.
     */
    public static final Uri examResult = Uri.withAppendedPath(baseUri, "ExamResult");
    public static final Uri examSubjectResult = Uri.withAppendedPath(baseUri, "ExamSubjectResult");
    public static final Uri examOtherResultSkillDetail = Uri.withAppendedPath(baseUri, "tbl_ExamOtherResultSkillDetail");
    public static final Uri examOtherSkills = Uri.withAppendedPath(baseUri, "tbl_ExamOtherSkills");
    public static final Uri examOtherSubType = Uri.withAppendedPath(baseUri, "tbl_ExamOtherSubType");
    public static final Uri examTerm = Uri.withAppendedPath(baseUri, "tbl_ExamTerm");
    public static final Uri examType = Uri.withAppendedPath(baseUri, "tbl_ExamType");
    public static final Uri examOtherResultDetail = Uri.withAppendedPath(baseUri, "tbl_ExamOtherResultDetail");
    public static final Uri studentInfo = Uri.withAppendedPath(baseUri, "tbl_StudentInfo");
    public static final Uri club = Uri.withAppendedPath(baseUri, "tbl_Club");
    public static final Uri groupMaster = Uri.withAppendedPath(baseUri, "tbl_GroupMaster");
    public static final Uri clubClass = Uri.withAppendedPath(baseUri, "tbl_ClubClass");
    public static final Uri studentGroup = Uri.withAppendedPath(baseUri, "tbl_StudentGroup");
    public static final Uri branchAssociation = Uri.withAppendedPath(baseUri, "tbl_BranchAssociation");
    public static final Uri studentExamResult = Uri.withAppendedPath(baseUri, "tbl_StudentExamResult");
    public static final Uri studentResultUpload = Uri.withAppendedPath(baseUri, "tbl_StudentResultUpload");
    public static final Uri parentMessageAttachment = Uri.withAppendedPath(baseUri, "tbl_ParentMessageAttachment");
    public static final Uri menu = Uri.withAppendedPath(baseUri, "tbl_Menu");
    public static final Uri quizMaster = Uri.withAppendedPath(baseUri, "QuizMaster");
    public static final Uri quizDetail = Uri.withAppendedPath(baseUri, "QuizDetail");
    public static final Uri quizResult = Uri.withAppendedPath(baseUri, "QuizResult");
    public static final Uri quizResultDetail = Uri.withAppendedPath(baseUri, "QuizResultDetail");
    /**
     * Each URI names a whole collection with no row id. ContentUris.withAppendedId adds one,
     * turning this URI into base/tbl_LastSyncDateTime/5 for id 5.
     */
    public static final Uri lastSyncDateTime = Uri.withAppendedPath(baseUri, "tbl_LastSyncDateTime");
    public static final Uri galleryComments = Uri.withAppendedPath(baseUri, "tbl_GalleryComments");
    public static final Uri galleryDetailComments = Uri.withAppendedPath(baseUri, "tbl_GalleryDetailComments");
    public static final Uri galleryDetailLikeComments = Uri.withAppendedPath(baseUri, "tbl_GalleryDetailLikeComments");
    public static final Uri galleryDetailLikes = Uri.withAppendedPath(baseUri, "tbl_GalleryDetailLikes");
    public static final Uri galleryLikeComments = Uri.withAppendedPath(baseUri, "tbl_GalleryLikeComments");
    public static final Uri galleryLikes = Uri.withAppendedPath(baseUri, "tbl_GalleryLikes");
    public static final Uri feeReceipt = Uri.withAppendedPath(baseUri, "tbl_feeReceipt");
    public static final Uri coScholasticMaster = Uri.withAppendedPath(baseUri, "tbl_CoScholasticMaster");
    public static final Uri activityMaster = Uri.withAppendedPath(baseUri, "tbl_ActivityMaster");
    public static final Uri cbseExamCoscholasticDetail = Uri.withAppendedPath(baseUri, "tbl_CBSEExamCoscholasticeDetail");
    public static final Uri scholasticResultMaster = Uri.withAppendedPath(baseUri, "tbl_ScholasticResultMaster");
    public static final Uri scholasticResultDetail = Uri.withAppendedPath(baseUri, "tbl_ScholasticResultDetail");
    public static final Uri examTermMaster = Uri.withAppendedPath(baseUri, "tbl_ExamTermMaster");
    public static final Uri examAttachment = Uri.withAppendedPath(baseUri, "tbl_ExamAttachment");
    public static final Uri examAttachmentNew = Uri.withAppendedPath(baseUri, "tbl_ExamAttachmentNew");
    public static final Uri cbseExamBatchFileDetail = Uri.withAppendedPath(baseUri, "tbl_CBSEExamBatchFileDetail");
    public static final Uri s3Bucket = Uri.withAppendedPath(baseUri, "tbl_S3bucket");
    public static final Uri notice = Uri.withAppendedPath(baseUri, "tbl_Notice");
    public static final Uri noticeAttachment = Uri.withAppendedPath(baseUri, "tbl_NoticeAttachment");
    public static final Uri gpsClubData = Uri.withAppendedPath(baseUri, "tbl_GpsClubData");
    public static final Uri feesReminderMaster = Uri.withAppendedPath(baseUri, "tbl_FeesReminderMaster");
    public static final Uri feesReminderDetail = Uri.withAppendedPath(baseUri, "tbl_FeesReminderDetail");
    public static final Uri feesRefundDetail = Uri.withAppendedPath(baseUri, "tbl_FeesRefundDetail");
    /**
     * tbl_searchHistory, like tbl_paymentReminder, tbl_libraryItems and tbl_cart, starts its name
     * with a lower-case letter, and that casing is part of the URI.
     */
    public static final Uri searchHistory = Uri.withAppendedPath(baseUri, "tbl_searchHistory");
    public static final Uri study = Uri.withAppendedPath(baseUri, "tbl_Study");
    public static final Uri career = Uri.withAppendedPath(baseUri, "tbl_Career");
    public static final Uri studyAttachment = Uri.withAppendedPath(baseUri, "tbl_StudyAttachment");
    public static final Uri careerAttachment = Uri.withAppendedPath(baseUri, "tbl_CareerAttachment");
    public static final Uri parentSurveyMaster = Uri.withAppendedPath(baseUri, "tbl_ParentSurveyMaster");
    public static final Uri parentSurveyDetail = Uri.withAppendedPath(baseUri, "tbl_ParentSurveyDetail");
    public static final Uri parentSurveyResult = Uri.withAppendedPath(baseUri, "tbl_ParentSurveyResult");
    public static final Uri parentSurveyResultDetail = Uri.withAppendedPath(baseUri, "tbl_ParentSurveyResultDetail");
    public static final Uri paymentReminder = Uri.withAppendedPath(baseUri, "tbl_paymentReminder");
    public static final Uri paymentReminderDate = Uri.withAppendedPath(baseUri, "tbl_PaymentReminderDate");
    public static final Uri testReminder = Uri.withAppendedPath(baseUri, "tbl_TestReminder");
    public static final Uri sessionData = Uri.withAppendedPath(baseUri, "tbl_SessionData");
    public static final Uri transportAttendance = Uri.withAppendedPath(baseUri, "tbl_TransportAttendance");
    public static final Uri gpsSetting = Uri.withAppendedPath(baseUri, "tbl_GpsSetting");
    public static final Uri assessmentMaster = Uri.withAppendedPath(baseUri, "tbl_AssessmentMaster");
    public static final Uri assessmentSyllabus = Uri.withAppendedPath(baseUri, "tbl_AssessmentSyllabus");
    public static final Uri topicMaster = Uri.withAppendedPath(baseUri, "tbl_TopicMaster");
    public static final Uri libraryItems = Uri.withAppendedPath(baseUri, "tbl_libraryItems");
    public static final Uri libraryReceipt = Uri.withAppendedPath(baseUri, "tbl_LibraryReceipt");
    public static final Uri libraryReceiptDetails = Uri.withAppendedPath(baseUri, "tbl_LibraryReceiptDetails");
    /**
     * The list of strings is fixed in source, so the set of URIs is the same on every run. A new
     * path needs its own field here with its exact segment.
     */
    public static final Uri productList = Uri.withAppendedPath(baseUri, "tbl_ProductList");
    public static final Uri sellerData = Uri.withAppendedPath(baseUri, "tbl_SellerData");
    public static final Uri deliveryOptions = Uri.withAppendedPath(baseUri, "tbl_DeliveryOptions");
    public static final Uri cart = Uri.withAppendedPath(baseUri, "tbl_cart");

    static {
        Uri.withAppendedPath(baseUri, "tbl_orderAddress");
    }

    public static final Uri order = Uri.withAppendedPath(baseUri, "tbl_Order");
    public static final Uri productDeliveryHistory = Uri.withAppendedPath(baseUri, "tbl_ProductDeliveryHistory");
    public static final Uri countries = Uri.withAppendedPath(baseUri, "tbl_Countries");
    public static final Uri states = Uri.withAppendedPath(baseUri, "tbl_States");
    public static final Uri sellerPaymentGateway = Uri.withAppendedPath(baseUri, "tbl_SellerPaymentGateway");
    public static final Uri studentAddress = Uri.withAppendedPath(baseUri, "tbl_StudentAddress");
    /**
     * The list ends with two unprefixed segments, giving the base URI followed by /WallPost and by
     * /EventByDate.
     */
    public static final Uri wallPost = Uri.withAppendedPath(baseUri, "WallPost");
    public static final Uri eventByDate = Uri.withAppendedPath(baseUri, "EventByDate");
}
