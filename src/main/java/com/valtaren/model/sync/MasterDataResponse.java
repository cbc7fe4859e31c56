/*
 * Holds one master-data response parsed by Gson: twenty lists of records, such as branches, clubs,
 * employees, students, subjects, sessions, topics, countries and states, plus a single ConfigData
 * object. Each field is bound to a fixed JSON key, and any key missing from the JSON leaves its
 * field null. Most fields have a getter and setter pair; subjectDetail, sessionData, topicMaster,
 * countries and states are reached only as public fields. The sync list is named syncDetail but
 * its accessors are getSyncDate and setSyncDate.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MasterDataResponse {

    /**
     * Branch details are parsed as SchoolLogo objects; the element type, not the key, decides
     * which fields Gson fills in each entry.
     */
    @SerializedName("branchDetail")
    @Expose
    public List<SchoolLogo> branchDetail;
    @SerializedName("clubDetail")
    @Expose
    public List<Club> clubDetail;
    @SerializedName("clubStuDetail")
    @Expose
    public List<ClubClass> clubStuDetail;
    @SerializedName("configData")
    @Expose
    public ConfigData configData;
    /**
     * empAssociationDetail and employeeDetail share the EmployeeInfo type but come from separate
     * keys, so they stay two separate lists.
     */
    @SerializedName("empAssociationDetail")
    @Expose
    public List<EmployeeInfo> empAssociationDetail;
    @SerializedName("employeeDetail")
    @Expose
    public List<EmployeeInfo> employeeDetail;
    /**
     * GpsClubData, SessionData, SyncDetail, Countries and States are keys that start with a
     * capital letter, unlike the others; Gson matches keys case by case, so each annotation must
     * keep that case.
     */
    @SerializedName("GpsClubData")
    @Expose
    public List<GpsClubData> gpsClubData;
    @SerializedName("groupDetail")
    @Expose
    public List<GroupMaster> groupDetail;
    @SerializedName("groupStudentDetail")
    @Expose
    public List<StudentGroup> groupStudentDetail;
    /**
     * The value peremiumFeatureDetail must stay as written to match the incoming key; its entries
     * are parsed as BranchAssociation objects.
     */
    @SerializedName("peremiumFeatureDetail")
    @Expose
    public List<BranchAssociation> peremiumFeatureDetail;
    /**
     * The explicit null matches the default of any reference field, so it has no effect on its
     * own; Gson replaces it only when the key is present.
     */
    @SerializedName("staffFeatureDetail")
    @Expose
    public List<Menu> staffFeatureDetail = null;
    @SerializedName("studentBranchContactDetail")
    @Expose
    public List<ContactUs> studentBranchContactDetail;
    @SerializedName("studentInfoDetail")
    @Expose
    public List<StudentInfo> studentInfoDetail;
    @SerializedName("studentSettingDetail")
    @Expose
    public List<StudentSettings> studentSettingDetail;
    @SerializedName("studentTCDetail")
    @Expose
    public List<StudentMigration> studentTCDetail;
    @SerializedName("subjectDetail")
    @Expose
    public List<Subject> subjectDetail;
    @Expose
    @SerializedName("SessionData")
    public List<SessionData> sessionData;
    @Expose
    @SerializedName("topicMaster")
    public List<TopicMaster> topicMaster;
    /**
     * This list is read and written through getSyncDate and setSyncDate, whose names differ from
     * the field name syncDetail.
     */
    @Expose
    @SerializedName("SyncDetail")
    public List<SyncDate> syncDetail;
    @Expose
    @SerializedName("Countries")
    public List<Country> countries;
    @Expose
    @SerializedName("States")
    public List<State> states;

    /**
     * Getters return the stored list itself rather than a copy, so changes a caller makes to it
     * show in this object.
     */
    public List<SchoolLogo> getBranchDetail() {
        return branchDetail;
    }

    public List<Club> getClubDetail() {
        return clubDetail;
    }

    public List<ClubClass> getClubStuDetail() {
        return clubStuDetail;
    }

    /**
     * Returns the single ConfigData object, or null when configData was absent from the JSON.
     */
    public ConfigData getConfigData() {
        return configData;
    }

    public List<EmployeeInfo> getEmpAssociationDetail() {
        return empAssociationDetail;
    }

    public List<EmployeeInfo> getEmployeeDetail() {
        return employeeDetail;
    }

    public List<GpsClubData> getGpsClubData() {
        return gpsClubData;
    }

    public List<GroupMaster> getGroupDetail() {
        return groupDetail;
    }

    public List<StudentGroup> getGroupStudentDetail() {
        return groupStudentDetail;
    }

    public List<BranchAssociation> getPeremiumFeatureDetail() {
        return peremiumFeatureDetail;
    }

    public List<Menu> getStaffFeatureDetail() {
        return staffFeatureDetail;
    }

    public List<ContactUs> getStudentBranchContactDetail() {
        return studentBranchContactDetail;
    }

    public List<StudentInfo> getStudentInfoDetail() {
        return studentInfoDetail;
    }

    public List<StudentSettings> getStudentSettingDetail() {
        return studentSettingDetail;
    }

    public List<StudentMigration> getStudentTCDetail() {
        return studentTCDetail;
    }

    /**
     * Returns the list parsed from the SyncDetail key, or null if that key was absent.
     */
    public List<SyncDate> getSyncDate() {
        return syncDetail;
    }

    /**
     * Setters store the passed reference as given, with no copy and no null check.
     */
    public void setBranchDetail(List<SchoolLogo> branchDetail) {
        this.branchDetail = branchDetail;
    }

    public void setClubDetail(List<Club> clubDetail) {
        this.clubDetail = clubDetail;
    }

    public void setClubStuDetail(List<ClubClass> clubStuDetail) {
        this.clubStuDetail = clubStuDetail;
    }

    public void setConfigData(ConfigData configData) {
        this.configData = configData;
    }

    public void setEmpAssociationDetail(List<EmployeeInfo> empAssociationDetail) {
        this.empAssociationDetail = empAssociationDetail;
    }

    public void setEmployeeDetail(List<EmployeeInfo> employeeDetail) {
        this.employeeDetail = employeeDetail;
    }

    public void setGpsClubData(List<GpsClubData> gpsClubData) {
        this.gpsClubData = gpsClubData;
    }

    public void setGroupDetail(List<GroupMaster> groupDetail) {
        this.groupDetail = groupDetail;
    }

    public void setGroupStudentDetail(List<StudentGroup> groupStudentDetail) {
        this.groupStudentDetail = groupStudentDetail;
    }

    public void setPeremiumFeatureDetail(List<BranchAssociation> peremiumFeatureDetail) {
        this.peremiumFeatureDetail = peremiumFeatureDetail;
    }

    public void setStaffFeatureDetail(List<Menu> staffFeatureDetail) {
        this.staffFeatureDetail = staffFeatureDetail;
    }

    public void setStudentBranchContactDetail(List<ContactUs> studentBranchContactDetail) {
        this.studentBranchContactDetail = studentBranchContactDetail;
    }

    public void setStudentInfoDetail(List<StudentInfo> studentInfoDetail) {
        this.studentInfoDetail = studentInfoDetail;
    }

    public void setStudentSettingDetail(List<StudentSettings> studentSettingDetail) {
        this.studentSettingDetail = studentSettingDetail;
    }

    public void setStudentTCDetail(List<StudentMigration> studentTCDetail) {
        this.studentTCDetail = studentTCDetail;
    }

    /**
     * Sets the list that getSyncDate returns, the one bound to the SyncDetail key.
     */
    public void setSyncDate(List<SyncDate> syncDetail) {
        this.syncDetail = syncDetail;
    }
}
