package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SQL of the provider's named queries (baseUri/&lt;Name&gt;), keyed by name. Each caller sends
 * its values as selection arguments in a fixed order, often the same value several times; the
 * SQL refers to them by position (?N is the caller's N-th argument) and always names the last
 * position, so the count of arguments a caller sends is the count the statement takes.
 */
public class NamedQueries {

    static final Map<String, String> SQL = new HashMap<>();

    /** Column names of one wall card, as HomeWallLoader reads them, in this order. */
    private static final String[] CARD_COLUMNS = {"MessageUniqueId", "Message_Type", "Message_IsRead",
            "ParentMessageID", "Server_StudentID", "Message_Title", "messagecount", "MessageServerID",
            "CreateDate", "MessageColor", "CreateTime", "Message_Body", "MessageCreatedOn",
            "Message_Category", "PostedBy", "SchoolName", "SchoolOldlogo", "CardType", "isDeletedEvent",
            "UpdatedDateTime", "IsAdmin", "SchoolLogo", "E_EmpName"};

    /** A card select: one expression per CARD_COLUMNS entry, then the FROM/WHERE text. */
    private static String card(String from, String... values) {
        StringBuilder sb = new StringBuilder("select ");
        for (int i = 0; i < CARD_COLUMNS.length; i++) {
            sb.append(i > 0 ? ", " : "").append(values[i]).append(" as ").append(CARD_COLUMNS[i]);
        }
        return sb.append(" from ").append(from).toString();
    }

    /**
     * The id a search row gives for a card, as the wall and the message list match it: a school
     * message's or chat's MessageUniqueId, a leave's, request's and every other card's server id.
     */
    private static final String FOUND_ID = "(case when CardType!='Message' OR lower(Message_Type) in"
            + " ('attendence','special request') then MessageServerID else MessageUniqueId end)";

    /** An assignment's kind, by its work type. */
    private static final String WORK_TYPE = "(case when Assignment_WorkType='1' then 'Classwork' else 'Homework' end)";

    /** Digits of a stored date-time (ISO or yyyyMMddHHmmss), as an integer for sorting. */
    private static String sortable(String column) {
        return "cast(substr(replace(replace(replace(replace(" + column
                + ",'-',''),'T',''),':',''),' ',''),1,14) as integer)";
    }

    /** The name of the employee whose id is in the column, for the card's E_EmpName. */
    private static String empName(String column) {
        return "(select E_EmpName from tbl_EmployeeInfo where E_EmpID=" + column + " limit 1)";
    }

    /**
     * The student's cards of every kind, one select each, with these places bound: student id,
     * the branch's "attendance present" flag (1 shows present-marks), the first and last day
     * (yyyyMMdd) of the holiday and event window, and the database id (null: any database).
     */
    private static String[] wallParts(String student, String attendancePresent, String fromDay, String toDay,
                                      String databaseId) {
        String[] parts = {
                // plain school messages (replies in a leave/request thread belong to the thread)
                card("tbl_Messages m where m.Server_StudentID={S} AND IFNULL(m.ParentMessageID,0)=0"
                                + " AND lower(IFNULL(m.Message_Type,''))!='parent message'",
                        "m.MessageUniqueId", "m.Message_Type", "IFNULL(m.Message_IsRead,0)", "m.ParentMessageID",
                        "m.Server_StudentID", "m.Message_Title", "(select count(*) from tbl_Attachment a where a.MessageServerID=m.MessageServerID)",
                        "m.MessageServerID", "m.CreateDate",
                        "m.MessageColor", "m.CreateTime", "m.Message_Body", "m.MessageCreatedOn",
                        "m.Message_Category", "m.PostedBy", "m.SchoolName", "m.SchoolLogo", "'Message'", "'0'",
                        "m.UpdatedDateTime", "IFNULL(m.IsAdmin,0)", "m.SchoolLogo", empName("m.PostedBy")),
                // a parent-teacher chat: one card per conversation, its content read by the loader
                card("tbl_Messages m where m.Server_StudentID={S} AND lower(m.Message_Type)='parent message'"
                                + " group by m.MessageUniqueId",
                        "m.MessageUniqueId", "'parent message'", "MIN(IFNULL(m.Message_IsRead,0))",
                        "MAX(m.ParentMessageID)", "m.Server_StudentID", "MAX(m.Message_Title)", "count(*)",
                        "MAX(m.MessageServerID)", "MAX(m.CreateDate)", "''", "MAX(m.CreateTime)",
                        "MAX(m.Message_Body)", "MAX(m.MessageCreatedOn)", "''", "MAX(m.PostedBy)",
                        "MAX(m.SchoolName)", "MAX(m.SchoolLogo)", "'Message'", "'0'", "MAX(m.UpdatedDateTime)",
                        "0", "MAX(m.SchoolLogo)", "''"),
                // leave applications and special requests with the school's replies
                card("tbl_ParentReply p where p.Server_StudentID={S}"
                                + " AND p.ParentMessage_MessageType in ('Leave','Special Request')",
                        "p.MessageUniqueId",
                        "(case when p.ParentMessage_MessageType='Leave' then 'attendence' else p.ParentMessage_MessageType end)",
                        "IFNULL(p.isRead,0)", "p.ParentMessageID", "p.Server_StudentID", "p.ParentMessage_Title",
                        "(select count(*) from tbl_ParentMessageAttachment a where a.ParentMessageID=p.ParentMessageID AND a.ParentMessage_StudentID=p.Server_StudentID)",
                        "p.ParentMessageID", "p.CreateDate", "p.ParentMessages_IsLeaveStatus", "p.CreateTime",
                        "p.ParentMessage_Body", "p.ParentMessageCreateOn", "p.ParentMessageReason", "''", "''", "''",
                        "'Message'", "'0'",
                        "IFNULL((select MAX(r.UpdatedDateTime) from tbl_Messages r where r.ParentMessageID=p.ParentMessageID AND r.Server_StudentID=p.Server_StudentID), p.ParentMessageUpdatedOn)",
                        "0", "''", "''"),
                // attendance and other queued alerts; "present" ones only where the branch shows them
                card("tbl_MessageQueue q where q.MessageQueue_StudentID={S}"
                                + " AND (lower(IFNULL(q.AttDetails_Status,''))!='present' OR {ATT}='1')",
                        "''", "q.MessageQueue_Type", "IFNULL(q.MessageQueue_IsRead,0)", "0", "q.MessageQueue_StudentID",
                        "q.MessageQueue_Title", "0", "q.MessageQueue_ServerID", "q.CreateDate", "q.MessageQueue_Color",
                        "q.CreateTime", "q.MessageQueue_Description", "q.MessageQueue_DateCreatedOn",
                        "q.AttDetails_Status", "q.PostedBy", "q.SchoolName", "q.SchoolLogo", "'MessageQueue'", "'0'",
                        "q.UpdatedDateTime", "0", "q.SchoolLogo", empName("q.PostedBy")),
                // holidays from today to 15 days ahead
                card("HolidayMaster h where h.HolidayStudentId={S} AND IFNULL(h.Holiday_IsActive,1)!=0"
                                + " AND (h.Holiday_FromSystemDate>={FROM} OR h.Holiday_ToSystemDate>={FROM})"
                                + " AND h.Holiday_FromSystemDate<={TO}",
                        "''", "'Holiday'", "IFNULL(h.Holiday_IsRead,0)", "0", "h.HolidayStudentId",
                        "h.Holiday_HolidayName", "0", "h.HolidayId", "h.Holiday_FromDate", "''", "''",
                        "h.Holiday_ToDate", "h.Holliday_CreateDate", "'Holiday'", "h.Holliday_CreatedBy", "''", "''",
                        "'Holiday'", "'0'", "h.Holliday_UpdateDate", "0", "''", empName("h.Holliday_CreatedBy")),
                noticeLike("tbl_Notice", "Notice", "Notice", "'Notice'", "{S}"),
                noticeLike("tbl_NewsLetter", "NewsLetter", "NewsLetter", "'NewsLetter'", "{S}"),
                noticeLike("Assignement", "Assignement", "Assignment", WORK_TYPE, "{S}"),
                noticeLike("tbl_Study", "Study", "Study", "'Study'", "{S}"),
                noticeLike("tbl_Career", "Career", "Career", "'Career'", "{S}"),
                // events from today to 15 days ahead
                card("tbl_Event e where e.StudentID={S} AND e.SystemDate>={FROM} AND e.SystemDate<={TO}",
                        "''", "'Event'", "IFNULL(e.isRead,0)", "0", "e.StudentID", "e.Event_Title", "0",
                        "e.Event_ServerID", "e.CreatedDate", "''", "e.CreatedTime", "e.Event_Description",
                        "e.FromDate", "e.ToDateDDMMYYYY", "e.PostedBy", "e.SchoolName", "e.SchoolLogo",
                        "'Event'", "IFNULL(e.isDeleted,'0')", "e.UpdatedDateTime", "0", "e.SchoolLogo",
                        empName("e.PostedBy")),
                card("tbl_Gallary g where g.Server_StudentID={S} AND IFNULL(g.IsActive,1)!=0",
                        "''", "'Gallery'", "IFNULL(g.isRead,0)", "0", "g.Server_StudentID", "g.GallaryName", "0",
                        "g.GallaryID", "g.CreatedDate", "''", "g.CreatedTime", "g.GalleryDescription",
                        "g.GallaryCreatedOn", "g.GallaryImage", "g.PostedBy", "g.SchoolName", "g.SchoolLogo",
                        "'Gallery'", "'0'", "g.UpdatedDateTime", "0", "g.SchoolLogo", empName("g.PostedBy")),
                card("tbl_FeeManagement f where f.Fee_StudentID={S}",
                        "''", "IFNULL(f.Fee_Type,'Fee')", "IFNULL(f.Fee_IsRead,0)", "0", "f.Fee_StudentID",
                        "f.Fee_Title", "0", "f.Fee_ServerID", "f.Fee_CreatedOn", "f.Fee_DueDate", "f.Fee_Amount",
                        "f.Fee_Description", "f.Fee_DateCreatedOn", "f.Fee_Status", "f.Fee_PostedById",
                        "f.Fee_SchoolName", "f.Fee_SchoolLogo", "'Fee'", "f.Fee_Status", "f.Fee_UpdatedDateTime", "0",
                        "f.Fee_SchoolLogo", empName("f.Fee_PostedById")),
                card("QuizMaster qm where qm.QuizStudentId={S} AND qm.QuizDatabaseId={DB} AND qm.IsActive=1",
                        "''", "'Quiz'", "IFNULL(qm.isRead,0)", "0", "qm.QuizStudentId", "qm.Name",
                        "(select count(*) from QuizDetail d where d.QuizMasterID=qm.ID AND d.QuizDetailStudentId=qm.QuizStudentId)",
                        "qm.ID", "qm.CreatedDate", "IFNULL(qm.IsTimed,0)", "qm.Duration", "qm.QuizDescription", "qm.CreatedDate", "''", "qm.CreatedBy",
                        "''", "''", "'Quiz'", "'0'", "IFNULL(qm.UpdatedDate, qm.CreatedDate)",
                        "exists (select 1 from QuizResult r where r.QuizMasterID=qm.ID AND r.StudentMasterID=qm.QuizStudentId"
                                + " AND r.QuizResultDatabaseId=qm.QuizDatabaseId AND r.IsQuizCompleted=1)", "''",
                        empName("qm.CreatedBy")),
                card("tbl_ParentSurveyMaster ps where ps.StudentId={S} AND ps.DatabaseID={DB} AND ps.IsActive=1",
                        "''", "'ParentSurvey'", "IFNULL(ps.isRead,0)", "0", "ps.StudentId", "ps.Name",
                        "(select count(*) from tbl_ParentSurveyDetail d where d.ParentSurveyMasterID=ps.Id AND d.StudentId=ps.StudentId)",
                        "ps.Id",
                        "ps.ExpiryDate", "''", "''", "ps.Description", "ps.CreatedDate", "ps.ExpiryDate",
                        "ps.CreatedBy", "''", "''", "'ParentSurvey'", "'0'", "IFNULL(ps.UpdatedDate, ps.CreatedDate)",
                        "exists (select 1 from tbl_ParentSurveyResult r where r.ParentSurveyId=ps.Id AND r.StudentId=ps.StudentId"
                                + " AND r.DatabaseId=ps.DatabaseID AND r.IsSurveyCompleted=1)", "''", empName("ps.CreatedBy")),
                card("tbl_TestReminder t where t.Test_StudentId={S} AND t.Test_DatabaseId={DB}"
                                + " AND IFNULL(t.Test_IsActive,1)!=0 AND IFNULL(t.Test_IsSoftDelete,0)=0",
                        "''", "'Test Reminder'", "IFNULL(t.Test_isRead,0)", "0", "t.Test_StudentId", "t.Test_Name",
                        "0", "t.Test_ID", "t.Test_CreatedOn", "''", "''", "t.Test_Notes", "t.Test_Date", "''",
                        "t.Test_CreatedBy", "''", "''", "'Test Reminder'", "'0'",
                        "IFNULL(t.Test_UpdateOn, t.Test_CreatedOn)", "0", "''", "t.Emp_Name"),
                card("tbl_paymentReminder pr where pr.StudentID={S} AND pr.DatabaseID={DB}"
                                + " AND IFNULL(pr.Payment_IsActive,1)!=0 AND IFNULL(pr.Payment_IsSoftDelete,0)=0",
                        "''", "'Payment Reminder'", "IFNULL(pr.isRead,0)", "0", "pr.StudentID", "pr.Payment_FeesName",
                        "0", "pr.Payment_ID", "pr.Payment_CreatedOn", "pr.Payment_Amount", "''", "pr.Payment_Notes",
                        "pr.Payment_DueDate", "''", "pr.Payment_CreatedBy", "''", "''", "'Payment Reminder'", "'0'",
                        "IFNULL(pr.UpdateDateTime, pr.Payment_CreatedOn)", "0", "''", "pr.Emp_Name"),
                card("tbl_TransportAttendance ta where ta.StudentId={S} AND ta.DatabaseId={DB}",
                        "''", "'Transport Attendance'", "IFNULL(ta.isRead,0)", "0", "ta.StudentId", "ta.Title", "0",
                        "ta.ID", "ta.Time", "ta.BusNumber", "ta.Time", "ta.Notes", "ta.Time",
                        "'Transport Attendance'", "''", "''", "''", "'Transport Attendance'", "'0'",
                        "ta.updateDateTime", "0", "ta.Latitude || ',' || ta.Longitude", "''"),
                card("tbl_feeReceipt fr where fr.StudentID={S} AND fr.DatabaseID={DB}",
                        "''", "'Fees Receipt'", "IFNULL(fr.isRead,0)", "0", "fr.StudentID", "'Fees Receipt'", "0",
                        "fr.ID", "fr.LeafUpdatedDate", "''", "''", "fr.Content", "fr.LeafUpdatedDate", "''",
                        "fr.PostedBy", "''", "fr.ReceiptURL", "'Fees Receipt'", "IFNULL(fr.IsCancel,'0')", "fr.LeafUpdatedDate",
                        "0", "''", empName("fr.PostedBy")),
                card("tbl_FeesReminderDetail rd where rd.StudentMasterID={S} AND rd.DatabaseID={DB}",
                        "''", "'Fees Reminder'", "IFNULL(rd.isRead,0)", "0", "rd.StudentMasterID", "rd.Title", "0",
                        "rd.FeesReminderMasterID", "rd.CreatedOn", "rd.Amount", "''", "rd.Notes", "rd.CreatedOn", "''",
                        empName("rd.CreatedBy"), "''", "''", "'Fees Reminder'", "'0'",
                        "IFNULL(rd.UpdatedDateTime, rd.CreatedOn)", "0", "''", empName("rd.CreatedBy")),
                card("tbl_FeesRefundDetail rf where rf.StudentID={S} AND rf.DatabaseID={DB}",
                        "''", "'Fees Refund'", "IFNULL(rf.isRead,0)", "0", "rf.StudentID", "'Fees Refund'", "0",
                        "rf.ID", "rf.LeafUpdatedDate", "''", "''", "rf.Content", "rf.LeafUpdatedDate", "''",
                        "rf.CreatedBy", "''", "rf.ReceiptURL", "'Fees Refund'", "'0'", "rf.LeafUpdatedDate", "0", "''",
                        empName("rf.CreatedBy")),
                // assessment schedules: cancelled in messagecount, published in isDeletedEvent
                card("tbl_AssessmentMaster a where a.StudentId={S} AND a.DatabaseID={DB}",
                        "''", "'Assessment'", "IFNULL(a.isRead,0)", "0", "a.StudentId", "a.AssessmentName",
                        "(case when a.IsCancel in (1,'1','true') then 1 else 0 end)", "a.AssessmentScheduleID",
                        "a.CreatedDate", "''", "''", "'Date: ' || a.AssessmentDate || '<br/>Time Slot: ' || a.FromTime"
                                + " || ' To ' || a.ToTime || (case when IFNULL(a.Duration,'')='' then ''"
                                + " else '<br/>Duration: ' || a.Duration end)",
                        "a.CreatedDate", "''", empName("a.CreatedBy"), "''", "''", "'Assessment'",
                        "(case when a.IsPublished in (1,'1','true') then '1' else '0' end)",
                        "IFNULL(a.UpdatedDate, a.CreatedDate)", "0", "''", empName("a.CreatedBy")),
                // one card per student for its clubs/houses and one for its groups, dated by the
                // newest change (the loader writes the body from the memberships)
                card("tbl_ClubClass cc left join tbl_EmployeeInfo e on e.E_EmpID=cc.ClubStudentCreatedBy"
                                + " AND e.E_StudentID=cc.ClubStudentID where cc.ClubStudentID={S} group by cc.ClubStudentID",
                        "''", "'Club House'",
                        "(select MIN(IFNULL(x.ClubClassIsRead,0)) from tbl_ClubClass x where x.ClubStudentID=cc.ClubStudentID)",
                        "0", "cc.ClubStudentID", "'Club/House Association'", "0", "cc.ClubClassID",
                        "MAX(cc.ClubStudentUpdatedOn)", "''", "''", "''", "MAX(cc.ClubStudentUpdatedOn)", "'Club House'",
                        "e.E_EmpName", "''", "''", "'Club House'", "'0'", "MAX(cc.ClubStudentUpdatedOn)", "0", "''",
                        "e.E_EmpName"),
                card("tbl_StudentGroup sg left join tbl_EmployeeInfo e on e.E_EmpID=sg.GroupStudentCreatedBy"
                                + " AND e.E_StudentID=sg.GroupStudentID where sg.GroupStudentID={S} group by sg.GroupStudentID",
                        "''", "'Student Group'",
                        "(select MIN(IFNULL(x.GroupStudentIsRead,0)) from tbl_StudentGroup x where x.GroupStudentID=sg.GroupStudentID)",
                        "0", "sg.GroupStudentID", "'Group Association'", "0", "sg.GroupStudentGroupMasterID",
                        "MAX(sg.GroupStudentUpdatedOn)", "''", "''", "''", "MAX(sg.GroupStudentUpdatedOn)",
                        "'Student Group'", "e.E_EmpName", "''", "''", "'Student Group'", "'0'",
                        "MAX(sg.GroupStudentUpdatedOn)", "0", "''", "e.E_EmpName"),
                // transfer certificates and promotions; the detail finds one by its id and type
                card("tbl_StudentMigration tc where tc.Server_StudentID={S}",
                        "''", "tc.Message_Type", "IFNULL(tc.Message_IsRead,0)", "0", "tc.Server_StudentID",
                        "tc.Message_Title", "0", "tc.MessageServerID", "tc.CreateDate", "''", "tc.CreateTime",
                        "tc.Message_Body", "tc.Message_CreatedOn", "tc.Message_Category", "tc.PostedBy", "tc.SchoolName",
                        "''", "'StudentMigration'", "'0'", "tc.UpdatedDateTime", "0", "''", empName("tc.PostedBy")),
        };
        // then the exam schedules, results and result files, and the library's cards
        List<String> all = new ArrayList<>(Arrays.asList(parts));
        all.addAll(Arrays.asList(examParts()));
        all.addAll(Arrays.asList(libraryParts()));
        parts = all.toArray(new String[0]);
        for (int i = 0; i < parts.length; i++) {
            parts[i] = (databaseId == null ? parts[i].replaceAll(" AND [\\w.]+=\\{DB\\}", "")
                    : parts[i].replace("{DB}", databaseId)).replace("{S}", student)
                    .replace("{ATT}", attendancePresent).replace("{FROM}", fromDay).replace("{TO}", toDay);
        }
        return parts;
    }

    /**
     * WallPost (SchoolDataAccess.queryStudentRecords, 81 arguments from HomeWallLoader): student
     * id at 1, the attendance-present flag at 12, today at 14, today + 15 days at 16, the database
     * id at 21 and at the odd places from 37 to 81. All card columns, newest first.
     */
    private static String wallPost() {
        return "select * from (" + String.join("\nunion all\n", wallParts("?1", "?12", "?14", "?16", "?81"))
                + ")\norder by " + sortable("UpdatedDateTime") + " desc";
    }

    /**
     * UnreadCount (SchoolDataAccess.getUnreadCount, 45 arguments): student id at 1 and 45, the
     * attendance-present flag at 3, the first and last day of the window at 5 and 7. Column
     * unread: the unread cards of the wall, chats left out as the wall's own count leaves them.
     */
    private static String unreadCount() {
        return "select count(*) as unread from (" + String.join("\nunion all\n", wallParts("?45", "?3", "?5", "?7", null))
                + ")\nwhere cast(Message_IsRead as integer)<=0 AND lower(Message_Type)!='parent message'";
    }

    /**
     * searchAllData (SchoolDataAccess.searchAllData, 157 arguments): student id at 1, the LIKE
     * pattern at 3 and 157. One row per matching card, by title or body: id (the card's
     * MessageServerID, a school message's or chat's MessageUniqueId), CardType, MessageType.
     */
    private static String searchAllData() {
        return "select distinct " + FOUND_ID + " as id, CardType, Message_Type as MessageType from ("
                + String.join("\nunion all\n", wallParts("?1", "'1'", "'00000000'", "'99999999'", null))
                + ")\nwhere Message_Title like ?3 OR Message_Body like ?157";
    }

    /**
     * Cards of the notice-shaped tables (tbl_Notice, tbl_NewsLetter, Assignement, tbl_Study,
     * tbl_Career): prefix_ID, prefix_Title, ..., revisions kept as rows whose prefix_UpdatedID
     * names the original; a card is the original, shown with its newest revision's time.
     */
    private static String noticeLike(String table, String prefix, String cardType, String messageType,
                                     String student) {
        String p = "n." + prefix + "_";
        return card(table + " n where n.Server_StudentID=" + student + " AND IFNULL(" + p + "IsActive,1)!=0"
                        + " AND IFNULL(" + p + "UpdatedID,0) in (0,'0')",
                "''", messageType, "IFNULL(" + p + "IsRead,0)", "0", "n.Server_StudentID", p + "Title", "0",
                p + "ID", p + "CreatedOn", "''", "''", p + "Description", p + "CreatedOn", p + "For",
                p + "CreatedBy", "''", "''", "'" + cardType + "'", "'0'",
                "IFNULL((select MAX(u." + prefix + "_UpdateOn) from " + table + " u where u." + prefix
                        + "_UpdatedID=" + p + "ID AND u.Server_StudentID=n.Server_StudentID), " + p + "UpdateOn)",
                "0", "''", empName(p + "CreatedBy"));
    }

    /**
     * A list of a notice-shaped table for the student (GetNoticeList, GetNewsLetterList,
     * GetStudyList, GetCareerList, GetAssignmentList): its originals with prefix_ID, _Title,
     * _Description, _CreatedOn, Server_StudentID, CardType, MessageType, Message_IsRead,
     * E_EmpName (who posted it) and UpdateOn (newest revision's time), newest first. The student
     * id comes at 1 (revisions) and 2 (originals); extra filters follow.
     */
    private static String noticeList(String table, String prefix, String cardType, String messageType,
                                     String filter) {
        String p = "n." + prefix + "_";
        return "select " + p + "ID as " + prefix + "_ID, " + p + "Title as " + prefix + "_Title, " + p
                + "Description as " + prefix + "_Description, " + p + "CreatedOn as " + prefix + "_CreatedOn, "
                + "n.Server_StudentID, '" + cardType + "' as CardType, " + messageType + " as MessageType, IFNULL("
                + p + "IsRead,0) as Message_IsRead, " + empName(p + "CreatedBy") + " as E_EmpName, IFNULL(u."
                + prefix + "_UpdateOn, " + p + "UpdateOn) as UpdateOn from " + table + " n left join (select "
                + prefix + "_UpdatedID, MAX(" + prefix + "_UpdateOn) " + prefix + "_UpdateOn from " + table
                + " where Server_StudentID=?1 AND " + prefix + "_UpdatedID!='0' group by " + prefix
                + "_UpdatedID) u on u." + prefix + "_UpdatedID=" + p + "ID where n.Server_StudentID=?2 AND IFNULL("
                + p + "IsActive,1)!=0 AND IFNULL(" + p + "UpdatedID,0) in (0,'0')" + filter
                + " order by " + sortable("UpdateOn") + " desc";
    }

    /**
     * One item of a notice-shaped table with its revisions (GetNoticeDetail, GetNewsLetterDetail,
     * GetStudyDetail, GetCareerDetail, GetAssignmentDetail): the original first, then each
     * revision (prefix_UpdatedID = the id) oldest first; every column of the table, E_EmpName (who
     * posted it) and the student's Student_SchoolID and Student_BranchID. The item id and the
     * student id come at the given places, and again at the next two for the revisions.
     */
    private static String detail(String table, String prefix, int idAt, int studentAt) {
        String p = "n." + prefix + "_";
        String columns = "select n.*, " + empName(p + "CreatedBy") + " as E_EmpName, s.Student_SchoolID,"
                + " s.Student_BranchID, ";
        String from = " from " + table + " n left join tbl_Students s on s.StudentServer_ID=n.Server_StudentID where ";
        return "select * from (" + columns + "0 as revision" + from + p + "ID=?" + idAt + " AND n.Server_StudentID=?"
                + studentAt + " AND IFNULL(" + p + "UpdatedID,0) in (0,'0')\nunion all\n" + columns + "1" + from + p
                + "UpdatedID=?" + (idAt + 2) + " AND n.Server_StudentID=?" + (studentAt + 2) + ")\norder by revision, "
                + sortable(prefix + "_UpdateOn");
    }

    /**
     * The student's exam cards of every kind ({S}: student id, {DB}: database id), as
     * ExamPostsTask reads them: exam schedules (Exam, ExamNew), results (Exam Result: subject
     * marks, Exam Result New: scholastic marks, Other Exam Result: skill grades, Other Exam Result
     * New: co-scholastic grades) and uploaded result files (StudentExamResult, StudentExamResultNew).
     * MessageColor carries what each card's detail query is keyed by besides its id.
     */
    private static String[] examParts() {
        String term = "(select t.ExamTermName from tbl_ExamTerm t join tbl_ExamOtherResultSkillDetail sd on"
                + " sd.ExamOtherResultSkillDetailTermID=t.ExamTermID AND sd.ExamOtherResultSkillDetailStudentId=t.ExamTermStudentId"
                + " where sd.ExamOtherResultSkillDetailOtherResultDetailID=o.ExamOtherResultDetailID"
                + " AND sd.ExamOtherResultSkillDetailStudentId=o.ExamOtherResultStudentId limit 1)";
        String patternTerm = "(select tm.Name from tbl_ExamTermMaster tm where tm.ID={TERM} AND tm.studentId={STU} limit 1)";
        return new String[]{
                examSchedule("tbl_Exam", "Exam", "tbl_ExamAttachment"),
                examSchedule("tbl_ExamNew", "ExamNew", "tbl_ExamAttachmentNew"),
                card("ExamResult r where r.ExamResult_StudentServerId={S}",
                        "''", "'Exam Result'", "IFNULL(r.ExamResult_IsRead,0)", "0", "r.ExamResult_StudentServerId",
                        "IFNULL((select x.ExamName from tbl_Exam x where x.ExameID=r.ExamResult_ExamID AND"
                                + " x.ExamStudentServerId=r.ExamResult_StudentServerId), r.ExamTypeName)",
                        "0", "r.ExamResultID", "r.ExamResult_CreatedOn", "''", "''", "IFNULL(r.ExamTypeName,'')",
                        "r.ExamResult_CreatedOn", "IFNULL(r.ExamTypeName,'')", empName("r.ExamResult_CreatedBy"), "''",
                        "''", "'Exam Result'", "'0'", "IFNULL(r.ExamResult_UpdatedOn, r.ExamResult_CreatedOn)", "0",
                        "''", empName("r.ExamResult_CreatedBy")),
                card("tbl_ScholasticResultMaster sm where sm.StudentId={S} AND sm.DatabaseId={DB}"
                                + " AND IFNULL(sm.IsSoftDelete,0) in (0,'0','false')",
                        "''", "'Exam Result New'", "IFNULL(sm.isRead,0)", "0", "sm.StudentId", "sm.ExamName", "0",
                        "sm.ID", "sm.CreatedOn", "''", "''",
                        "IFNULL(" + patternTerm.replace("{TERM}", "sm.ExamPatternTermMasterID").replace("{STU}", "sm.StudentId") + ",'')",
                        "sm.CreatedOn", "''", empName("sm.CreatedBy"), "''", "''", "'Exam Result'",
                        "(case when sm.IsMarks in (1,'1','true') then '1' else '0' end)",
                        "IFNULL(sm.UpdatedOn, sm.CreatedOn)",
                        "(case when sm.IsPatternExam in (1,'1','true') then 1 else 0 end)", "''", empName("sm.CreatedBy")),
                // the skill grades are keyed by the result's database id, carried in MessageColor and MessageUniqueId
                card("tbl_ExamOtherResultDetail o where o.ExamOtherResultStudentId={S}",
                        "IFNULL(o.ExamOtherResultDatabaseId,'')", "'Other Exam Result'", "IFNULL(o.ExamOtherResultIsRead,0)",
                        "0", "o.ExamOtherResultStudentId", "IFNULL(" + term + ",'Result')", "0",
                        "o.ExamOtherResultDetailID", "o.ExamOtherResultCreatedON", "IFNULL(o.ExamOtherResultDatabaseId,'')",
                        "''", "''", "o.ExamOtherResultCreatedON", "IFNULL(" + term + ",'')",
                        empName("o.ExamOtherResultCreatedBy"), "''", "''", "'Exam Result'", "'0'",
                        "IFNULL(o.ExamOtherResultUpdatedOn, o.ExamOtherResultCreatedON)", "0", "''",
                        empName("o.ExamOtherResultCreatedBy")),
                // one card per result and category; the loader appends the category's overall grade
                card("tbl_CBSEExamCoscholasticeDetail c left join tbl_CoScholasticMaster m on"
                                + " m.ID=c.CBSEExamCoScholasticMasterID AND m.StudentId=c.StudentId AND m.DatabaseId=c.DatabaseId"
                                + " where c.StudentId={S} AND c.DatabaseId={DB} AND IFNULL(c.isSoftDelete,0) in (0,'0','false')"
                                + " group by c.CBSEExamCoScholasticResultID, c.CBSEExamCoScholasticMasterID",
                        "''", "'Other Exam Result New'", "MIN(IFNULL(c.isRead,0))", "0", "c.StudentId",
                        "IFNULL(MAX(m.Name),'')", "0", "c.CBSEExamCoScholasticResultID", "MAX(c.createdOn)",
                        "c.CBSEExamCoScholasticMasterID", "''",
                        "IFNULL(" + patternTerm.replace("{TERM}", "c.ExamPatternTermMasterID").replace("{STU}", "c.StudentId") + ",'')",
                        "MAX(c.createdOn)", "IFNULL(MAX(m.Name),'')", empName("c.createdBy"), "''", "''",
                        "'Exam Result'", "'0'", "MAX(IFNULL(c.updatedOn, c.createdOn))", "0", "''",
                        empName("c.createdBy")),
                card("tbl_StudentExamResult se where se.StudentExamResult_StudentId={S}",
                        "''", "'StudentExamResult'", "IFNULL(se.StudentExamResultIsRead,0)", "0",
                        "se.StudentExamResult_StudentId", "se.StudentExamResult_ExamName",
                        "(select count(*) from tbl_StudentResultUpload u where u.StudentResultUpload_ResultId=se.StudentExamResult_ID"
                                + " AND u.StudentResultUpload_StudentId=se.StudentExamResult_StudentId)",
                        "se.StudentExamResult_ID", "se.StudentExamResultPublishedOn", "'Published on ' || se.StudentExamResultPublishedOn",
                        "''", "IFNULL(se.StudentExamNotes,'')", "se.StudentExamResultPublishedOn", "''",
                        empName("se.StudentExamResult_PostedBy"), "''", "''", "'StudentExamResult'", "'0'",
                        "IFNULL(se.StudentExmResult_SystemDateTime, se.StudentExamResultPublishedOn)", "0", "''",
                        empName("se.StudentExamResult_PostedBy")),
                card("tbl_CBSEExamBatchFileDetail b where b.StudentID={S} AND b.databaseID={DB} group by b.SERID",
                        "''", "'StudentExamResultNew'", "MIN(IFNULL(b.isRead,0))", "0", "b.StudentID", "MAX(b.ExamName)",
                        "count(*)", "b.SERID", "MAX(b.ExamResultPublishedOn)", "'Published on ' || MAX(b.ExamResultPublishedOn)",
                        "''", "IFNULL(MAX(b.StudentExamNotes),'')", "MAX(b.ExamResultPublishedOn)", "''",
                        empName("b.StudentExamCreatedBy"), "''", "''", "'StudentExamResult'", "'0'",
                        "MAX(IFNULL(b.updateDateTime, b.ExamResultPublishedOn))", "0", "''",
                        empName("b.StudentExamCreatedBy")),
        };
    }

    /** The library's cards of the student ({S}, {DB}): issued items, then penalty receipts. */
    private static String[] libraryParts() {
        return new String[]{
                card("tbl_libraryItems li where li.StudentId={S} AND li.DatabaseId={DB} AND IFNULL(li.isSoftDelete,0)=0",
                        "''", "'LibraryItem'", "IFNULL(li.isRead,0)", "0", "li.StudentId", "li.BookName", "0",
                        "li.IssueID", "li.CreatedOn", "li.Status", "li.ReturnOn", "li.Penalty",
                        "li.FormatedSubmissionDate", "li.Author", "''", "''", "''", "'LibraryItem'", "'0'",
                        "li.UpdatedOn", "0", "''", "''"),
                card("tbl_LibraryReceipt lr where lr.StudentId={S} AND lr.DatabaseId={DB} AND IFNULL(lr.isSoftDelete,0)=0",
                        "''", "'LibraryReceipt'", "IFNULL(lr.isRead,0)", "0", "lr.StudentId", "lr.Title", "0", "lr.ID",
                        "lr.CreatedOn", "''", "''", "lr.Content", "lr.CreatedOn", "lr.PenaltyAmount", "lr.CollectedBy",
                        "''", "lr.ReceiptURL", "'LibraryReceipt'", "'0'", "IFNULL(lr.UpdatedOn, lr.CreatedOn)", "0", "''",
                        empName("lr.CollectedBy"))
        };
    }

    /** An exam schedule card (tbl_Exam / tbl_ExamNew); an inactive exam counts as cancelled. */
    private static String examSchedule(String table, String type, String attachments) {
        return card(table + " x where x.ExamStudentServerId={S}",
                "''", "'" + type + "'", "IFNULL(x.ExamIsRead,0)", "0", "x.ExamStudentServerId", "x.ExamName",
                "(select count(*) from " + attachments + " a where a.ExameID=x.ExameID AND a.ExamAttachment_StudentId=x.ExamStudentServerId)",
                "x.ExameID", "x.ExamCreatedOn", "'Cancelled ' || IFNULL(x.ExamCancelDate,'')", "''",
                "IFNULL(x.ExamTypeName,'')", "x.ExamCreatedOn", "IFNULL(x.ExamTypeName,'')", empName("x.ExamCreatedBy"),
                "''", "''", "'Exam'", "(case when x.ExamActiveStatus in (0,'0','false') then '1' else '0' end)",
                "IFNULL(x.ExamUpdatedOn, x.ExamCreatedOn)", "0", "''", empName("x.ExamCreatedBy"));
    }

    /** The exam parts with the given student and database id places ({S}, {DB}) per part. */
    private static String[] examParts(String[] students, String[] databases) {
        String[] parts = examParts();
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].replace("{S}", students[i]).replace("{DB}", databases[i]);
        }
        return parts;
    }

    /**
     * The fee cards of the student: fees (Fee), receipts (Fees Receipt), fee and payment reminders
     * (Fees Reminder, Message_Type Payment Reminder for the latter) and refunds (Fees Refund), in
     * the columns FeePostsTask reads: due date (a reminder's amount) in Fee_DueDate, amount in
     * Fee_Amount, status in Fee_Status, a receipt's file in Fee_SchoolLogo, its cancel flag in
     * IsAdmin and its decline flag in messagecount. Places: {S} student, {DB} database, per part.
     */
    private static String[] feeParts(String[] students, String[] databases) {
        String cols = "select %s as Fee_StudentID, %s as Fee_Title, %s as Fee_Type, %s as Fee_ServerID,"
                + " %s as Fee_IsRead, %s as Fee_DueDate, %s as Fee_Amount, %s as Fee_Description,"
                + " %s as Fee_DateCreatedOn, %s as E_EmpName, %s as Fee_SchoolName, %s as Fee_SchoolLogo,"
                + " %s as CardType, %s as Fee_Status, %s as UpdatedDateTime, %s as IsAdmin, %s as messagecount from %s";
        String[] parts = {
                String.format(cols, "f.Fee_StudentID", "f.Fee_Title", "IFNULL(f.Fee_Type,'Fee')", "f.Fee_ServerID",
                        "IFNULL(f.Fee_IsRead,0)", "f.Fee_DueDate", "f.Fee_Amount", "f.Fee_Description",
                        "f.Fee_DateCreatedOn", empName("f.Fee_PostedById"), "f.Fee_SchoolName", "f.Fee_SchoolLogo",
                        "'Fee'", "f.Fee_Status", "f.Fee_UpdatedDateTime", "0", "0",
                        "tbl_FeeManagement f where f.Fee_StudentID={S}"),
                String.format(cols, "fr.StudentID", "'Fees Receipt'", "'Fees Receipt'", "fr.ID", "IFNULL(fr.isRead,0)",
                        "''", "'0'", "fr.Content", "fr.LeafUpdatedDate", empName("fr.PostedBy"), "''", "fr.ReceiptURL",
                        "'Fees Receipt'", "''", "fr.LeafUpdatedDate",
                        "(case when fr.IsCancel in (1,'1','true') then 1 else 0 end)",
                        "(case when fr.IsDeclined in (1,'1','true') then 1 else 0 end)",
                        "tbl_feeReceipt fr where fr.StudentID={S} AND fr.DatabaseID={DB}"),
                String.format(cols, "rd.StudentMasterID", "rd.Title", "'Fees Reminder'", "rd.FeesReminderMasterID", "IFNULL(rd.isRead,0)",
                        "rd.Amount", "rd.Amount", "rd.Notes", "rd.CreatedOn", empName("rd.CreatedBy"), "''", "''",
                        "'Fees Reminder'", "''", "IFNULL(rd.UpdatedDateTime, rd.CreatedOn)", "0", "0",
                        "tbl_FeesReminderDetail rd where rd.StudentMasterID={S} AND rd.DatabaseID={DB}"),
                String.format(cols, "pr.StudentID", "pr.Payment_FeesName", "'Payment Reminder'", "pr.Payment_ID",
                        "IFNULL(pr.isRead,0)", "pr.Payment_Amount", "pr.Payment_Amount", "pr.Payment_Notes",
                        "pr.Payment_CreatedOn", "pr.Emp_Name", "''", "''", "'Fees Reminder'", "''",
                        "IFNULL(pr.UpdateDateTime, pr.Payment_CreatedOn)", "0", "0",
                        "tbl_paymentReminder pr where pr.StudentID={S} AND pr.DatabaseID={DB}"
                                + " AND IFNULL(pr.Payment_IsActive,1)!=0 AND IFNULL(pr.Payment_IsSoftDelete,0)=0"),
                String.format(cols, "rf.StudentID", "'Fees Refund'", "'Fees Refund'", "rf.ID", "IFNULL(rf.isRead,0)",
                        "''", "'0'", "rf.Content", "rf.LeafUpdatedDate", empName("rf.CreatedBy"), "''", "rf.ReceiptURL",
                        "'Fees Refund'", "''", "rf.LeafUpdatedDate", "0", "0",
                        "tbl_FeesRefundDetail rf where rf.StudentID={S} AND rf.DatabaseID={DB}"),
        };
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].replace("{S}", students[i]).replace("{DB}", databases[i]);
        }
        return parts;
    }

    /** One search part: id, CardType, MessageType of the rows of a card select whose columns match. */
    private static String found(String part, int first, int count, String... columns) {
        StringBuilder where = new StringBuilder();
        for (int i = 0; i < count; i++) {
            where.append(i > 0 ? " OR " : "").append(columns[i]).append(" like ?").append(first + i);
        }
        return "select distinct MessageServerID as id, CardType, Message_Type as MessageType from (" + part
                + ") where " + where;
    }

    /** One fee search part: id, CardType, MessageType of the fee rows whose columns match. */
    private static String feeFound(String part, String... matches) {
        return "select distinct Fee_ServerID as id, CardType, Fee_Type as MessageType from (" + part + ") where "
                + String.join(" OR ", matches);
    }

    /**
     * The cards posted to one club or house (the club wall): school messages and chats, events,
     * gallery albums, fees, notices, payment reminders, careers and study material, in this
     * order, each part with its own student, club and database places (a null database: any
     * database). Events are shown whatever their date, not only the wall's fortnight.
     */
    private static String[] clubParts(String[] students, String[] clubs, String[] databases) {
        String[] wall = wallParts("{S}", "'1'", "'00000000'", "'99999999'", "{DB}");
        String[][] parts = {
                {wall[0], "m.Server_StudentID={S}", " AND m.Message_HouseClubID={C}"},
                {wall[1], "m.Server_StudentID={S}", " AND m.Message_HouseClubID={C}"},
                {wall[10], "e.StudentID={S}", " AND e.Event_HouseClubID={C}"},
                {wall[11], "g.Server_StudentID={S}", " AND g.GallaryClass_ClubHouseID={C} AND IFNULL(g.DatabaseID,{DB})={DB}"},
                {wall[12], "f.Fee_StudentID={S}", " AND f.Fee_ClubHouseID={C}"},
                {wall[5], "n.Server_StudentID={S}", " AND n.Notice_ClubMasterID={C}"},
                {wall[16], "pr.StudentID={S}", " AND pr.ClubMasterID={C}"},
                {wall[9], "n.Server_StudentID={S}", " AND n.Career_ClubMasterID={C} AND IFNULL(n.Career_DatabaseId,{DB})={DB}"},
                {wall[8], "n.Server_StudentID={S}", " AND n.Study_ClubMasterID={C} AND IFNULL(n.Study_databaseId,{DB})={DB}"}};
        String[] club = new String[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i][0].replace(parts[i][1], parts[i][1] + parts[i][2]);
            part = databases[i] == null ? part.replaceAll(" AND (IFNULL\\([\\w.]+,\\{DB\\}\\)|[\\w.]+)=\\{DB\\}", "")
                    : part.replace("{DB}", databases[i]);
            club[i] = part.replace("{S}", students[i]).replace("{C}", clubs[i]);
        }
        return club;
    }

    static {
        SQL.put("GetNoticeList", noticeList("tbl_Notice", "Notice", "Notice", "'Notice'", ""));
        SQL.put("GetNewsLetterList", noticeList("tbl_NewsLetter", "NewsLetter", "NewsLetter", "'NewsLetter'", ""));
        SQL.put("GetStudyList", noticeList("tbl_Study", "Study", "Study", "'Study'", ""));
        SQL.put("GetCareerList", noticeList("tbl_Career", "Career", "Career", "'Career'", ""));
        // the third argument is the work-type condition the caller spells out, or '' for all
        SQL.put("GetAssignmentList", noticeList("Assignement", "Assignement", "Assignment", WORK_TYPE,
                " AND (?3='' OR ?3='AND Assignment_WorkType=''' || n.Assignment_WorkType || '''')"));
        // the student's messages, chats and leave/request threads (student id at 1, 2, 3), newest first
        String[] wall = wallParts("?1", "'1'", "''", "''", null);
        SQL.put("GetMessagesList", "select * from (" + wall[0] + "\nunion all\n" + wall[1].replace("?1", "?2")
                + "\nunion all\n" + wall[2].replace("?1", "?3") + ")\norder by " + sortable("UpdatedDateTime")
                + " desc");
        // the student's special requests with their status and the school's replies (student id at 1, 2), newest first
        SQL.put("GetRequestList", "select * from (" + wall[2] + ")\nwhere Message_Type='Special Request' AND"
                + " Server_StudentID=?2 order by " + sortable("UpdatedDateTime") + " desc");
        // the message list's search (student id at 1, 2, 5; pattern at 3, 4, 6, 7): id, CardType, MessageType
        String found = "select distinct " + FOUND_ID + " as id, CardType, Message_Type as MessageType from (";
        SQL.put("searchAllMessagesData", found + wall[0] + "\nunion all\n" + wall[1].replace("?1", "?2")
                + ")\nwhere Message_Title like ?3 OR Message_Body like ?4\nunion\n" + found + wall[2].replace("?1", "?5")
                + ")\nwhere Message_Title like ?6 OR Message_Body like ?7 OR MessageServerID in (select ParentMessageID"
                + " from tbl_Messages where ParentMessageID!=0 AND Message_Body like ?7)");
        // notice, study and career: (id, student) twice; newsletter, assignment: (student, id) twice
        SQL.put("GetNoticeDetail", detail("tbl_Notice", "Notice", 1, 2));
        SQL.put("GetStudyDetail", detail("tbl_Study", "Study", 1, 2));
        SQL.put("GetNewsLetterDetail", detail("tbl_NewsLetter", "NewsLetter", 2, 1));
        SQL.put("GetCareerDetail", detail("tbl_Career", "Career", 1, 2));
        SQL.put("GetAssignmentDetail", detail("Assignement", "Assignement", 2, 1));
        // a conversation's messages, the school's and the parent's (unique id at 1 and 2), newest
        // first when the third argument is 1
        SQL.put("GetChatMessages", "select * from (select m.ParentMessageID, m.Server_StudentID, m.Message_Title,"
                + " m.CreateDate, (case when IFNULL(m.IsReplyBlocked,0)=1 then 0 else 1 end) as isReplyEnabled,"
                + " m.CreateTime, m.Message_Body, m.MessageCreatedOn, 0 as isParentMsg, " + empName("m.PostedBy")
                + " as postedBy, m.UpdatedDateTime as sortTime from tbl_Messages m where m.MessageUniqueId=?1"
                + "\nunion all\nselect p.ParentMessageID, p.Server_StudentID, p.ParentMessage_Title, p.CreateDate, 1,"
                + " p.CreateTime, p.ParentMessage_Body, p.ParentMessageCreateOn, 1, '', p.ParentMessageUpdatedOn"
                + " from tbl_ParentReply p where p.MessageUniqueId=?2)\norder by (case when ?3='1' then -1 else 1 end) * "
                + sortable("sortTime"));
        // unread chat messages of the student: the school's (student id at 1) and the parent's (at 2)
        SQL.put("ChatMessageCount", "select (select count(*) from tbl_Messages where Server_StudentID=?1"
                + " AND lower(Message_Type)='parent message' AND cast(IFNULL(Message_IsRead,0) as integer)=0)"
                + " + (select count(*) from tbl_ParentReply where Server_StudentID=?2"
                + " AND lower(ParentMessage_MessageType)='parent message' AND cast(IFNULL(isRead,0) as integer)=0)"
                + " as msgCount");
        // the calendar's posts of one day (yyyyMMdd): events and holidays on it (student id, day,
        // day), then test and payment reminders due on it (student id, session's database id, day)
        SQL.put("EventByDate", "select e.Event_ServerID, e.Event_Title, e.Event_Description, e.CreatedDate,"
                + " e.CreatedTime, " + empName("e.PostedBy") + " as E_EmpName, IFNULL(e.isRead,0) as isRead,"
                + " e.FromDate, IFNULL(e.isDeleted,'0') as isDeleted, 'Event' as CardType from tbl_Event e"
                + " where e.StudentID=?1 AND e.SystemDate<=?2 AND IFNULL(substr(e.ToDateDDMMYYYY,7,4)"
                + " || substr(e.ToDateDDMMYYYY,4,2) || substr(e.ToDateDDMMYYYY,1,2), e.SystemDate)>=?3"
                + "\nunion all\nselect h.HolidayId, h.Holiday_HolidayName, h.Holiday_HolidayName, h.Holliday_CreateDate,"
                + " '', " + empName("h.Holliday_CreatedBy") + ", IFNULL(h.Holiday_IsRead,0), h.Holiday_FromDate, '0',"
                + " 'Holiday' from HolidayMaster h where h.HolidayStudentId=?4 AND h.Holiday_FromSystemDate<=?5"
                + " AND h.Holiday_ToSystemDate>=?6 AND IFNULL(h.Holiday_IsActive,1)!=0"
                + "\nunion all\nselect t.Test_ID, t.Test_Name, t.Test_Notes, t.Test_CreatedOn, '', t.Emp_Name,"
                + " IFNULL(t.Test_isRead,0), t.Test_Date, '0', 'Test Reminder' from tbl_TestReminder t"
                + " where t.Test_StudentId=?7 AND t.Test_DatabaseId=?8 AND substr(replace(t.Test_Date,'-',''),1,8)=?9"
                + " AND IFNULL(t.Test_IsActive,1)!=0 AND IFNULL(t.Test_IsSoftDelete,0)=0"
                + "\nunion all\nselect pr.Payment_ID, pr.Payment_FeesName, pr.Payment_Notes, pr.Payment_CreatedOn, '',"
                + " pr.Emp_Name, IFNULL(pr.isRead,0), pr.Payment_DueDate, '0', 'Payment Reminder' from tbl_paymentReminder pr"
                + " where pr.StudentID=?10 AND pr.DatabaseID=?11 AND substr(replace(pr.Payment_DueDate,'-',''),1,8)=?12"
                + " AND IFNULL(pr.Payment_IsActive,1)!=0 AND IFNULL(pr.Payment_IsSoftDelete,0)=0");
        // the subjects and teachers of one timetable period: student id at 1, day at 2 and 5, period at 3
        // and 4 (as the caller sends them), timetable unique id at 7
        SQL.put("GetPeriodTeachersName", "select distinct t.SubjectID, s.Subject_Name, e.E_EmpName from tbl_TimeTable t"
                + " left join tbl_Subject s on s.Subject_ID=t.SubjectID AND s.Subject_StudentID=t.Server_StudentID"
                + " left join tbl_EmployeeInfo e on e.E_EmpID=t.TeacherID AND e.E_StudentID=t.Server_StudentID"
                + " where t.Server_StudentID=?1 AND t.ClsDay=?2 AND t.ClsCalender_PeriodID=?3"
                + " AND t.Calender_UniqueId=?7 AND IFNULL(t.TeacherCalander_IsActive,1)=1 order by s.Subject_Name");
        // the employee of a chat (its unique id at 1) among the student's staff (student id at 2)
        SQL.put("GetEmpInfo", "select E_EmpID, E_EmpName from tbl_EmployeeInfo where E_StudentID=?2 AND E_EmpID in"
                + " (select PostedBy from tbl_Messages where MessageUniqueId=?1 union select pe.ParentMessage_EmpID"
                + " from ParentMessageEmpID pe join tbl_ParentReply p on p.ParentMessageID=pe.ParentMessage_ParentMessageID"
                + " where p.MessageUniqueId=?1) limit 1");
        // quiz and survey cards of the student (student id, database id), as the wall shows them,
        // with the card kind also as MessageType and the time also as UpdatedDateToOrder
        for (String part : wallParts("?1", "'1'", "''", "''", "?2")) {
            String name = part.contains(" from QuizMaster ") ? "GetQuizList"
                    : part.contains(" from tbl_ParentSurveyMaster ") ? "GetSurveyList" : null;
            if (name != null) {
                SQL.put(name, "select *, Message_Type as MessageType, UpdatedDateTime as UpdatedDateToOrder from ("
                        + part + ")\norder by " + sortable("UpdatedDateTime") + " desc");
                // one quiz or survey card (student id, database id, its id) with its time as UpdatedDate
                SQL.put(name.replace("List", "Detail"), "select *, UpdatedDateTime as UpdatedDate from (" + part
                        + ")\nwhere MessageServerID=?3");
            }
        }
        // the attendance cards of a month (student id at 1; first and last day at 7 and 8), newest first
        SQL.put("GetAttendanceAfterDate", "select * from (" + wallParts("?1", "'1'", "''", "''", null)[3].replace(
                "q.MessageQueue_StudentID=?1", "q.MessageQueue_StudentID=?1 AND lower(q.MessageQueue_Type)='attendance'"
                        + " AND substr(q.AtDate,1,10) between substr(?7,1,10) AND substr(?8,1,10)")
                + ")\norder by " + sortable("UpdatedDateTime") + " desc");
        // the calendar's marked days (yyyy-MM-dd, first column): events (student id at 1), test
        // reminders (at 2) and payment reminders (at 3)
        SQL.put("GetAllReminderDateForCalendar", "select distinct substr(d,1,10) as ReminderDate from ("
                + "select substr(e.FromDateDDMMYYYY,7,4) || '-' || substr(e.FromDateDDMMYYYY,4,2) || '-' || substr(e.FromDateDDMMYYYY,1,2) as d"
                + " from tbl_Event e where e.StudentID=?1 AND IFNULL(e.isDeleted,'0') in (0,'0')"
                + "\nunion all\nselect t.Test_Date from tbl_TestReminder t where t.Test_StudentId=?2"
                + " AND IFNULL(t.Test_IsActive,1)!=0 AND IFNULL(t.Test_IsSoftDelete,0)=0"
                + "\nunion all\nselect pr.Payment_DueDate from tbl_paymentReminder pr where pr.StudentID=?3"
                + " AND IFNULL(pr.Payment_IsActive,1)!=0 AND IFNULL(pr.Payment_IsSoftDelete,0)=0)"
                + "\nwhere d is not null order by 1");
        // the student's (user id at 1) advertisement view/click counts, one row per attachment
        SQL.put("AdvertisementForSync", "select a.Advt_ID, a.AdvtUser_ClickCount, a.AdvtUser_ViewCount,"
                + " t.AdvtAttach_ID, t.AdvtAttachStatistics_Count from tbl_Advertisement a left join AdvertisementAttachment t"
                + " on t.AdvtAttach_AdvtID=a.Advt_ID AND t.AdvtUser_Id=a.AdvtUser_Id where a.AdvtUser_Id=?1");
        // the transport clubs' vehicles of the student (student id, database id at 1, 2) in the
        // clubs the student belongs to (student id, database id at 3, 4)
        SQL.put("GetGpsClubData", "select g.id, g.Imei, g.BusNumber, g.RouteName, g.OtherInfo, g.TransportMode,"
                + " g.EscortName, g.EscortNumber, g.DriverName, g.DriverNumber, g.FromTime, g.ToTime, g.PickUp,"
                + " g.PickUpPoint as PickupPoint, g.DropPoint from tbl_GpsClubData g where g.studentId=?1 AND g.DatabaseID=?2"
                + " AND IFNULL(g.IsSoftDelete,0)=0 AND g.ClubMasterID in (select ClubID from tbl_Club where Club_StudentID=?3"
                + " AND Club_DatabaseId=?4 AND IFNULL(ClubIsActive,1)!=0) order by g.FromTime");
        // the library's cards of the student: issued items (student id at 1, database id at 2) and
        // penalty receipts (student id at 3, database id at 4), newest first
        String[] library = libraryParts();
        for (int i = 0; i < library.length; i++) {
            library[i] = library[i].replace("{S}", "?" + (2 * i + 1)).replace("{DB}", "?" + (2 * i + 2));
        }
        SQL.put("GetLibraryList", "select *, Message_Type as MessageType, UpdatedDateTime as UpdatedDateToOrder from ("
                + library[0] + "\nunion all\n" + library[1] + ")\norder by " + sortable("UpdatedDateTime") + " desc");
        // the library search (student id at 1 and 8; pattern at 2-7 and 9-10): ID, CardType
        SQL.put("SearchAllLibraryData", "select IssueID as ID, 'LibraryItem' as CardType from tbl_libraryItems"
                + " where StudentId=?1 AND (BookName like ?2 OR Author like ?3 OR Publisher like ?4 OR ISBNNo like ?5"
                + " OR BookSrNo like ?6 OR Status like ?7)\nunion\nselect ID, 'LibraryReceipt' as CardType"
                + " from tbl_LibraryReceipt where StudentId=?8 AND (Title like ?9 OR Content like ?10)");
        // a school message (student id at 1, its server id at 2) and its updates (id at 3,
        // student id at 4), original first: every column, BranchLogo, E_EmpName, messagecount
        String message = "select m.*, m.SchoolLogo as BranchLogo, " + empName("m.PostedBy") + " as E_EmpName,"
                + " (select count(*) from tbl_Messages r where r.ParentMessageID=m.MessageServerID AND"
                + " r.Server_StudentID=m.Server_StudentID) as messagecount, ";
        SQL.put("MessageDetail", "select * from (" + message + "0 as revision from tbl_Messages m where"
                + " m.Server_StudentID=?1 AND m.MessageServerID=?2 AND IFNULL(m.MessageUpdateID,0) in (0,'0')\nunion all\n"
                + message + "1 from tbl_Messages m where m.MessageUpdateID=?3 AND m.Server_StudentID=?4)\norder by revision, "
                + sortable("UpdatedDateTime"));
        // the club wall (ContentStore.queryClubHouseData, 28 arguments): student ids at 1, 2, 5, 7,
        // 13, 15, 18, 21, 25; the club id at 4, 6, 11, 14, 17, 19, 24, 28; the database id at 12,
        // 20, 23, 27; all the club's cards, newest first
        SQL.put("GetClubHouseData", "select * from (" + String.join("\nunion all\n", clubParts(
                new String[]{"?1", "?2", "?5", "?7", "?13", "?15", "?18", "?21", "?25"},
                new String[]{"?4", "?4", "?6", "?11", "?14", "?17", "?19", "?24", "?28"},
                new String[]{null, null, null, "?12", null, null, "?20", "?23", "?27"}))
                + ")\norder by " + sortable("UpdatedDateTime") + " desc");
        // the club wall's search (41 arguments): per kind a student id, the club id, then patterns
        // matched against the card's texts: id (a message's MessageUniqueId), CardType, MessageType
        String[] clubbed = clubParts(new String[]{"?1", "?2", "?6", "?10", "?14", "?21", "?26", "?32", "?37"},
                new String[]{"?3", "?3", "?7", "?11", "?15", "?23", "?27", "?34", "?39"},
                new String[9]);
        SQL.put("searchAllClubHouseData", String.join("\nunion\n",
                "select distinct MessageUniqueId as id, CardType, Message_Type as MessageType from (" + clubbed[0]
                        + "\nunion all\n" + clubbed[1] + ") where Message_Title like ?4 OR Message_Body like ?5",
                found(clubbed[2], 8, 2, "Message_Title", "Message_Body"),
                found(clubbed[3], 12, 2, "Message_Title", "Message_Body"),
                found(clubbed[4], 16, 5, "Message_Title", "Message_Body", "Message_Category", "MessageColor",
                        "MessageCreatedOn"),
                found(clubbed[5], 24, 2, "Message_Title", "Message_Body"),
                found(clubbed[6], 28, 4, "Message_Title", "Message_Body", "MessageColor", "E_EmpName"),
                found(clubbed[7], 35, 2, "Message_Title", "Message_Body"),
                found(clubbed[8], 40, 2, "Message_Title", "Message_Body")));
        // the unread cards of the student per section (SchoolDataAccess.getUnreadSectionCounts, 37
        // arguments: the student id at 37, the attendance-present flag at 33), chats left out as
        // the wall's own count leaves them: CardType, unread
        SQL.put("GetUnreadCountForSections", "select CardType, count(*) as unread from ("
                + String.join("\nunion all\n", wallParts("?37", "?33", "'00000000'", "'99999999'", null))
                + ")\nwhere cast(Message_IsRead as integer)<=0 AND lower(Message_Type)!='parent message'"
                + " group by CardType order by CardType");
        SQL.put("WallPost", wallPost());
        SQL.put("UnreadCount", unreadCount());
        SQL.put("searchAllData", searchAllData());
        // exam cards (ExamPostsTask.getExamResultList, 19 arguments): student ids at 1-6, 8, 9,
        // 11-14, 16, 18; the database id at 7, 10, 15, 17, 19
        String[] exams = examParts(new String[]{"?1", "?2", "?3", "?4", "?5", "?6", "?8", "?9"},
                new String[]{"?7", "?7", "?10", "?10", "?15", "?17", "?15", "?19"});
        SQL.put("GetExamResultList", "select * from (" + String.join("\nunion all\n", exams) + ")\norder by "
                + sortable("UpdatedDateTime") + " desc");
        // the one exam card a push opens (BaseMainActivity), in the wall card's columns: an exam
        // schedule (student id, exam id), the school's post (IsAdmin 1: an inactive exam opens as
        // cancelled); a new-style exam schedule (exam id at 1 for its attachments' count and at 3,
        // student id at 2), cancelled when IsAdmin is 0 as the caller reads it; a skill result
        // (student id, result id); a co-scholastic result (result id, student id, database id)
        String[] pushed = examParts();
        SQL.put("GetExamDetail", pushed[0].replace("{S}", "?1 AND x.ExameID=?2").replace(" 0 as IsAdmin", " 1 as IsAdmin"));
        SQL.put("GetExamDetailNew", pushed[1].replace("a.ExameID=x.ExameID", "a.ExameID=?1")
                .replace("{S}", "?2 AND x.ExameID=?3"));
        SQL.put("GetOtherExamDetail", pushed[4].replace("{S}", "?1 AND o.ExamOtherResultDetailID=?2"));
        SQL.put("GetCoScholasticExamDetail", pushed[5].replace("where c.StudentId={S}",
                "where c.CBSEExamCoScholasticResultID=?1 AND c.StudentId=?2").replace("{DB}", "?3"));
        // the exam search (48 arguments): the student id at 1, 10, 20, 28, 34, 38, 45, each
        // followed by patterns matched against the card's texts; the caller's database id is not
        // among them, so every database's cards are searched (the list it narrows is the student's)
        String[] searched = examParts(new String[]{"?1", "?1", "?10", "?20", "?28", "?34", "?38", "?45"},
                new String[]{"", "", "", "sm.DatabaseId", "", "c.DatabaseId", "", "b.databaseID"});
        int[][] groups = {{2, 8}, {2, 8}, {11, 9}, {21, 7}, {29, 5}, {35, 3}, {39, 6}, {46, 3}};
        String[] searchParts = new String[searched.length];
        for (int i = 0; i < searched.length; i++) {
            searchParts[i] = found(searched[i], groups[i][0], groups[i][1], "Message_Title", "Message_Body",
                    "Message_Category", "PostedBy", "MessageColor", "MessageCreatedOn", "CreateDate", "E_EmpName",
                    "CreateTime");
        }
        SQL.put("searchAllExamResultData", String.join("\nunion\n", searchParts));
        // the fee cards (FeePostsTask.queryFeeList, 7 arguments): student id at 1, then
        // (student, database) at 2-3 for receipts, 4-5 for reminders, 6-7 for refunds
        SQL.put("FeeList", "select * from (" + String.join("\nunion all\n", feeParts(
                new String[]{"?1", "?2", "?4", "?4", "?6"}, new String[]{"", "?3", "?5", "?5", "?7"}))
                + ")\norder by " + sortable("UpdatedDateTime") + " desc");
        // the fee search (21 arguments): student ids at 1, 7, 10, 14, 17, patterns after each; the
        // caller's database id is not among them, so every database's rows are searched
        String[] fees = feeParts(new String[]{"?1", "?7", "?10", "?17", "?14"},
                new String[]{"", "fr.DatabaseID", "rd.DatabaseID", "pr.DatabaseID", "rf.DatabaseID"});
        SQL.put("searchAllFeesData", String.join("\nunion\n",
                feeFound(fees[0], "Fee_Title like ?2", "Fee_Description like ?3", "Fee_Status like ?4",
                        "Fee_Amount like ?5", "Fee_DueDate like ?6"),
                feeFound(fees[1], "Fee_Description like ?8", "E_EmpName like ?9"),
                feeFound(fees[2], "Fee_Title like ?11", "Fee_Description like ?12", "Fee_Amount like ?13"),
                feeFound(fees[4], "Fee_Description like ?15", "E_EmpName like ?16"),
                feeFound(fees[3], "Fee_Title like ?18", "Fee_Description like ?19", "Fee_Amount like ?20",
                        "E_EmpName like ?21")));
        // the other exam's skill grades with their sub-types (exam result id, the result's database
        // id as its card carries it twice, student id)
        SQL.put("GetExamSkillResult", "select sk.ExamOtherSkillsID, sk.ExamOtherSkillName, sd.ExamOtherResultSkillDetailScore,"
                + " IFNULL(st.ExamOtherSubTypeID,0) as ExamOtherSubTypeID, IFNULL(st.ExamOtherSubTypeName,'') as ExamOtherSubTypeName"
                + " from tbl_ExamOtherResultSkillDetail sd join tbl_ExamOtherSkills sk on"
                + " sk.ExamOtherSkillsID=sd.ExamOtherResultSkillDetail_ExamOtherSkillsID"
                + " AND sk.ExamOtherSkillsStudentId=sd.ExamOtherResultSkillDetailStudentId"
                + " left join tbl_ExamOtherSubType st on st.ExamOtherSubTypeID=sk.ExamOtherSubTypeID"
                + " AND st.ExamOtherSubTypeStudentId=sd.ExamOtherResultSkillDetailStudentId"
                + " where sd.ExamOtherResultSkillDetailOtherResultDetailID=?1 AND sd.ExamOtherResultSkillDetailStudentId=?4"
                + " AND exists (select 1 from tbl_ExamOtherResultDetail d where d.ExamOtherResultDetailID=?1"
                + " AND d.ExamOtherResultStudentId=?4 AND IFNULL(d.ExamOtherResultDatabaseId,?3) in (?2,?3))"
                + " order by st.ExamOtherSubTypeID, sk.ExamOtherSkillsID");
    }
}
