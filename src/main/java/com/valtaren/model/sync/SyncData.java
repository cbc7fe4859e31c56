/*
 * Holds one sync payload as typed lists, one per JSON key from "Table" to "Table59", which Gson
 * fills from the response. Each public field carries a @SerializedName key and @Expose. Every
 * field has a getter and a setter that read or replace that same list, so callers can use either
 * the field or the accessors. Nothing here copies, validates or merges lists. A key missing from
 * the JSON leaves its field null, while an empty JSON array gives an empty list.
 * SyncUncompressResponse carries an instance of this class under its "SyncData" key.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/*
* This Class is used for to get data from sync response
*/
public class SyncData {

    @SerializedName("Table")
    @Expose
    public ArrayList<Event> Table;
    /**
     * Elements are added in the order of the JSON array, so position in Table1 follows the
     * server's row order. Nothing here sorts or de-duplicates rows.
     */
    @SerializedName("Table1")
    @Expose
    public ArrayList<StudyPlanner> Table1;
    /**
     * A JSON null for "Table2" and an absent key both leave this field null, while [] gives an
     * empty list. Readers must therefore check for null before iterating.
     */
    @SerializedName("Table2")
    @Expose
    public ArrayList<Message> Table2;
    @SerializedName("Table3")
    @Expose
    public ArrayList<ParentReply> Table3;
    @SerializedName("Table4")
    @Expose
    public ArrayList<UpcomingTests> Table4;
    @SerializedName("Table5")
    @Expose
    public ArrayList<ResultsAndGrades> Table5;
    /**
     * If the value under "Table6" is not an array of objects matching GradeGridData, Gson fails
     * the whole parse with an exception. One malformed table then stops every other table in the
     * response from being read.
     */
    @SerializedName("Table6")
    @Expose
    public ArrayList<GradeGridData> Table6;
    @SerializedName("Table7")
    @Expose
    public ArrayList<StudentSettings> Table7;
    @SerializedName("Table8")
    @Expose
    public ArrayList<ContactUs> Table8;
    @SerializedName("Table9")
    @Expose
    public ArrayList<Attendance> Table9;
    /**
     * No field reads "Table10", because the keys jump from "Table9" to "Table11". Gson by default
     * skips JSON keys that no field names, so any data under that key is dropped without notice.
     * Table11 holds SyncDate rows, the same type TestReminderResponse reads under "SyncDetail".
     */
    @SerializedName("Table11")
    @Expose
    public ArrayList<SyncDate> Table11;

    @SerializedName("Table12")
    @Expose
    public ArrayList<Gallery> Table12;

    @SerializedName("Table13")
    @Expose
    public ArrayList<GalleryImage> Table13;

    @SerializedName("Table14")
    @Expose
    public ArrayList<Attachment> Table14;

    @SerializedName("Table15")
    @Expose
    public ArrayList<DeleteGallery> Table15;

    @SerializedName("Table16")
    @Expose
    public ArrayList<DeleteGalleryImage> Table16;

    /**
     * No field reads "Table17", so that key is dropped the same way. Table18 and Table25 both hold
     * EmployeeInfo but come from different keys and stay separate lists. Nothing here merges or
     * compares them.
     */
    @SerializedName("Table18")
    @Expose
    public ArrayList<EmployeeInfo> Table18;

    @SerializedName("Table19")
    @Expose
    public ArrayList<FeeManagement> Table19;

    @SerializedName("Table20")
    @Expose
    public ArrayList<SchoolLogo> Table20;
    @SerializedName("Table21")
    @Expose
    public ArrayList<StudentMigration> Table21;
    @SerializedName("Table22")
    @Expose
    public ArrayList<Advertisement> Table22;
    @SerializedName("Table23")
    @Expose
    public ArrayList<AdvertisementAttachments> Table23;
    @SerializedName("Table24")
    @Expose
    public ArrayList<PaymentDetails> Table24;
    /**
     * Same element type as Table18. A row sent under both keys becomes two distinct objects, one
     * in each list.
     */
    @SerializedName("Table25")
    @Expose
    public ArrayList<EmployeeInfo> Table25;
    /**
     * Keys jump from "Table25" to "Table27", so "Table26" has no field and is skipped by default.
     */
    @SerializedName("Table27")
    @Expose
    public ArrayList<ParentMessageEmp> Table27;
    @SerializedName("Table28")
    @Expose
    public ArrayList<NewsLetter> Table28;
    @SerializedName("Table29")
    @Expose
    public ArrayList<NewsLetterAttachment> Table29;

    @SerializedName("Table30")
    @Expose
    public ArrayList<Assignment> Table30;
    @SerializedName("Table31")
    @Expose
    public ArrayList<AssignmentAttachment> Table31;
    @SerializedName("Table32")
    @Expose
    public ArrayList<HolidayMaster> Table32;
    @SerializedName("Table33")
    @Expose
    public ArrayList<TimeTable> Table33;
    @SerializedName("Table34")
    @Expose
    public ArrayList<Subject> Table34;
    @SerializedName("Table35")
    @Expose
    public ArrayList<Period> Table35;
    @SerializedName("Table36")
    @Expose
    public ArrayList<TimeTableDayOff> Table36;
    @SerializedName("Table37")
    @Expose
    public ArrayList<TimeTableMaster> Table37;
    @SerializedName("Table38")
    @Expose
    public ArrayList<Exam> Table38;
    @SerializedName("Table39")
    @Expose
    public ArrayList<ExamSubject> Table39;
    @SerializedName("Table40")
    @Expose
    public ArrayList<ExamResult> Table40;
    @SerializedName("Table41")
    @Expose
    public ArrayList<ExamSubjectResult> Table41;
    @SerializedName("Table42")
    @Expose
    public ArrayList<ExamTerm> Table42;
    @SerializedName("Table43")
    @Expose
    public ArrayList<ExamType> Table43;
    @SerializedName("Table44")
    @Expose
    public ArrayList<ExamOtherSubType> Table44;
    @SerializedName("Table45")
    @Expose
    public ArrayList<ExamOtherSkills> Table45;
    @SerializedName("Table46")
    @Expose
    public ArrayList<ExamOtherResultSkillDetail> Table46;
    @SerializedName("Table47")
    @Expose
    public ArrayList<ExamOtherResultDetail> Table47;
    @SerializedName("Table48")
    @Expose
    public ArrayList<StudentInfo> Table48;
    @SerializedName("Table49")
    @Expose
    public ArrayList<MessageQueue> Table49;

    /**
     * Table50 to Table59 follow the same rule as the rest: one key gives one list. The element
     * type decides which JSON properties are read for each row, and extra properties are ignored
     * by default.
     */
    @SerializedName("Table50")
    @Expose
    public ArrayList<Club> Table50;
    @SerializedName("Table51")
    @Expose
    public ArrayList<BranchAssociation> Table51;
    @SerializedName("Table52")
    @Expose
    public ArrayList<GroupMaster> Table52;
    @SerializedName("Table53")
    @Expose
    public ArrayList<StudentGroup> Table53;
    @SerializedName("Table54")
    @Expose
    public ArrayList<ClubClass> Table54;
    @SerializedName("Table55")
    @Expose
    public ArrayList<StudentExamResult> Table55;
    @SerializedName("Table56")
    @Expose
    public ArrayList<StudentResultAttachment> Table56;
    @SerializedName("Table57")
    @Expose
    public ArrayList<ExamAttachment> Table57;
    @SerializedName("Table58")
    @Expose
    public ArrayList<ParentMessageAttachment> Table58;
    /**
     * Table59 is the highest key mapped, so any higher-numbered key in the response has no field
     * and is skipped.
     */
    @SerializedName("Table59")
    @Expose
    public ArrayList<Menu> Table59;



    /**
     * Returns the stored list itself, not a copy, so adding to or clearing it changes this object.
     * Returns null when the response had no "Table" key.
     */
    public ArrayList<Event> getTable() {
        return Table;
    }

    public ArrayList<StudyPlanner> getTable1() {
        return Table1;
    }

    public ArrayList<Message> getTable2() {
        return Table2;
    }

    public ArrayList<ParentReply> getTable3() {
        return Table3;
    }

    public ArrayList<UpcomingTests> getTable4() {
        return Table4;
    }

    public ArrayList<ResultsAndGrades> getTable5() {
        return Table5;
    }

    public ArrayList<GradeGridData> getTable6() {
        return Table6;
    }

    public ArrayList<StudentSettings> getTable7() {
        return Table7;
    }

    public ArrayList<ContactUs> getTable8() {
        return Table8;
    }

    public ArrayList<Attendance> getTable9() {
        return Table9;
    }

    /**
     * Any index into this list needs a null and size check first, because the response may omit
     * "Table11" or send it as an empty array.
     */
    public ArrayList<SyncDate> getTable11() {
        return Table11;
    }


    public ArrayList<FeeManagement> getTable19() {
        return Table19;
    }

    /**
     * Stores the given reference as is, null included, and drops the old list. The caller's list
     * and this object then share one instance.
     */
    public void setTable(ArrayList<Event> table) {
        Table = table;
    }

    public void setTable1(ArrayList<StudyPlanner> table1) {
        Table1 = table1;
    }

    public void setTable2(ArrayList<Message> table2) {
        Table2 = table2;
    }

    public void setTable3(ArrayList<ParentReply> table3) {
        Table3 = table3;
    }

    public void setTable4(ArrayList<UpcomingTests> table4) {
        Table4 = table4;
    }

    public void setTable5(ArrayList<ResultsAndGrades> table5) {
        Table5 = table5;
    }

    public void setTable6(ArrayList<GradeGridData> table6) {
        Table6 = table6;
    }

    public void setTable7(ArrayList<StudentSettings> table7) {
        Table7 = table7;
    }

    public void setTable8(ArrayList<ContactUs> table8) {
        Table8 = table8;
    }

    public void setTable9(ArrayList<Attendance> table9) {
        Table9 = table9;
    }

    public void setTable11(ArrayList<SyncDate> table11) {
        Table11 = table11;
    }

    public void setTable19(ArrayList<FeeManagement> table19) {
        Table19 = table19;
    }

    /**
     * From here each getter sits next to its setter. As above, the getter hands out the stored
     * list itself and the setter swaps the reference without copying.
     */
    public ArrayList<Gallery> getTable12() {
        return Table12;
    }

    public void setTable12(ArrayList<Gallery> table12) {
        Table12 = table12;
    }

    public ArrayList<GalleryImage> getTable13() {
        return Table13;
    }

    public void setTable13(ArrayList<GalleryImage> table13) {
        Table13 = table13;
    }

    public ArrayList<Attachment> getTable14() {
        return Table14;
    }

    public void setTable14(ArrayList<Attachment> table14) {
        Table14 = table14;
    }

    public ArrayList<DeleteGallery> getTable15() {
        return Table15;
    }

    public void setTable15(ArrayList<DeleteGallery> table15) {
        Table15 = table15;
    }

    public ArrayList<DeleteGalleryImage> getTable16() {
        return Table16;
    }

    public void setTable16(ArrayList<DeleteGalleryImage> table16) {
        Table16 = table16;
    }

    public ArrayList<EmployeeInfo> getTable18() {
        return Table18;
    }

    public void setTable18(ArrayList<EmployeeInfo> table18) {
        Table18 = table18;
    }

    /**
     * Returns the "Table25" list, not "Table18", even though both are EmployeeInfo lists. Because
     * the types match, mixing up the two getters still compiles.
     */
    public ArrayList<EmployeeInfo> getTable25() {
        return Table25;
    }

    public void setTable25(ArrayList<EmployeeInfo> table25) {
        Table25 = table25;
    }

    public ArrayList<SchoolLogo> getTable20() {
        return Table20;
    }

    public void setTable20(ArrayList<SchoolLogo> table20) {
        Table20 = table20;
    }

    public ArrayList<StudentMigration> getTable21() {
        return Table21;
    }

    public void setTable21(ArrayList<StudentMigration> table21) {
        Table21 = table21;
    }

    public ArrayList<Advertisement> getTable22() {
        return Table22;
    }

    public void setTable22(ArrayList<Advertisement> table22) {
        Table22 = table22;
    }

    public ArrayList<AdvertisementAttachments> getTable23() {
        return Table23;
    }

    public void setTable23(ArrayList<AdvertisementAttachments> table23) {
        Table23 = table23;
    }

    public ArrayList<PaymentDetails> getTable24() {
        return Table24;
    }

    public void setTable24(ArrayList<PaymentDetails> table24) {
        Table24 = table24;
    }

    public ArrayList<ParentMessageEmp> getTable27() {
        return Table27;
    }

    public void setTable27(ArrayList<ParentMessageEmp> table27) {
        Table27 = table27;
    }

    public ArrayList<NewsLetter> getTable28() {
        return Table28;
    }

    public void setTable28(ArrayList<NewsLetter> table28) {
        Table28 = table28;
    }

    public ArrayList<NewsLetterAttachment> getTable29() {
        return Table29;
    }

    public void setTable29(ArrayList<NewsLetterAttachment> table29) {
        Table29 = table29;
    }

    public ArrayList<Assignment> getTable30() {
        return Table30;
    }

    public void setTable30(ArrayList<Assignment> table30) {
        Table30 = table30;
    }

    public ArrayList<AssignmentAttachment> getTable31() {
        return Table31;
    }

    public void setTable31(ArrayList<AssignmentAttachment> table31) {
        Table31 = table31;
    }

    public ArrayList<HolidayMaster> getTable32() {
        return Table32;
    }

    public void setTable32(ArrayList<HolidayMaster> table32) {
        Table32 = table32;
    }

    public ArrayList<TimeTable> getTable33() {
        return Table33;
    }

    public void setTable33(ArrayList<TimeTable> table33) {
        Table33 = table33;
    }

    public ArrayList<Subject> getTable34() {
        return Table34;
    }

    public void setTable34(ArrayList<Subject> table34) {
        Table34 = table34;
    }

    public ArrayList<Period> getTable35() {
        return Table35;
    }

    public void setTable35(ArrayList<Period> table35) {
        Table35 = table35;
    }

    public ArrayList<TimeTableDayOff> getTable36() {
        return Table36;
    }

    public void setTable36(ArrayList<TimeTableDayOff> table36) {
        Table36 = table36;
    }

    public ArrayList<TimeTableMaster> getTable37() {
        return Table37;
    }

    public void setTable37(ArrayList<TimeTableMaster> table37) {
        Table37 = table37;
    }

    public ArrayList<Exam> getTable38() {
        return Table38;
    }

    public void setTable38(ArrayList<Exam> table38) {
        Table38 = table38;
    }

    public ArrayList<ExamSubject> getTable39() {
        return Table39;
    }

    public void setTable39(ArrayList<ExamSubject> table39) {
        Table39 = table39;
    }

    public ArrayList<ExamResult> getTable40() {
        return Table40;
    }

    public void setTable40(ArrayList<ExamResult> table40) {
        Table40 = table40;
    }

    public ArrayList<ExamSubjectResult> getTable41() {
        return Table41;
    }

    public void setTable41(ArrayList<ExamSubjectResult> table41) {
        Table41 = table41;
    }

    public ArrayList<ExamTerm> getTable42() {
        return Table42;
    }

    public void setTable42(ArrayList<ExamTerm> table42) {
        Table42 = table42;
    }

    public ArrayList<ExamType> getTable43() {
        return Table43;
    }

    public void setTable43(ArrayList<ExamType> table43) {
        Table43 = table43;
    }

    public ArrayList<ExamOtherSubType> getTable44() {
        return Table44;
    }

    public void setTable44(ArrayList<ExamOtherSubType> table44) {
        Table44 = table44;
    }

    public ArrayList<ExamOtherSkills> getTable45() {
        return Table45;
    }

    public void setTable45(ArrayList<ExamOtherSkills> table45) {
        Table45 = table45;
    }

    public ArrayList<ExamOtherResultSkillDetail> getTable46() {
        return Table46;
    }

    public void setTable46(ArrayList<ExamOtherResultSkillDetail> table46) {
        Table46 = table46;
    }

    public ArrayList<ExamOtherResultDetail> getTable47() {
        return Table47;
    }

    public void setTable47(ArrayList<ExamOtherResultDetail> table47) {
        Table47 = table47;
    }

    public ArrayList<StudentInfo> getTable48() {
        return Table48;
    }

    public void setTable48(ArrayList<StudentInfo> table48) {
        Table48 = table48;
    }

    public ArrayList<MessageQueue> getTable49() {
        return Table49;
    }

    public void setTable49(ArrayList<MessageQueue> table49) {
        Table49 = table49;
    }

    public ArrayList<Club> getTable50() {
        return Table50;
    }

    public void setTable50(ArrayList<Club> table50) {
        Table50 = table50;
    }

    public ArrayList<BranchAssociation> getTable51() {
        return Table51;
    }

    public void setTable51(ArrayList<BranchAssociation> table51) {
        Table51 = table51;
    }

    public ArrayList<GroupMaster> getTable52() {
        return Table52;
    }

    public void setTable52(ArrayList<GroupMaster> table52) {
        Table52 = table52;
    }

    public ArrayList<StudentGroup> getTable53() {
        return Table53;
    }

    public void setTable53(ArrayList<StudentGroup> table53) {
        Table53 = table53;
    }

    public ArrayList<ClubClass> getTable54() {
        return Table54;
    }

    public void setTable54(ArrayList<ClubClass> table54) {
        Table54 = table54;
    }

    public ArrayList<StudentExamResult> getTable55() {
        return Table55;
    }

    public void setTable55(ArrayList<StudentExamResult> table55) {
        Table55 = table55;
    }

    public ArrayList<StudentResultAttachment> getTable56() {
        return Table56;
    }

    public void setTable56(ArrayList<StudentResultAttachment> table56) {
        Table56 = table56;
    }

    public ArrayList<ExamAttachment> getTable57() {
        return Table57;
    }

    public void setTable57(ArrayList<ExamAttachment> table57) {
        Table57 = table57;
    }

    public ArrayList<ParentMessageAttachment> getTable58() {
        return Table58;
    }

    public void setTable58(ArrayList<ParentMessageAttachment> table58) {
        Table58 = table58;
    }

    /**
     * Returns the "Table59" list as stored, or null if that key was missing.
     */
    public ArrayList<Menu> getTable59() {
        return Table59;
    }

    /**
     * Setting a field after parsing does not touch the source JSON. Serializing this object again
     * writes whatever list is held, and Gson by default omits null fields from its output.
     */
    public void setTable59(ArrayList<Menu> table59) {
        Table59 = table59;
    }
}
