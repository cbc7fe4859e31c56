/*
 * Carries a student's profile and school settings as parsed from JSON by Gson, with one public
 * field per key named in its SerializedName annotation. Text values stay as raw strings with no
 * parsing or checks, numeric flags are kept as int, and true/false flags as boolean. Six fields
 * (address, city, countryId, pincode, rfId and state) have no accessor and are reached only as
 * public fields. The rest have plain getters and setters that read or write the field with no
 * other effect.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentSettings {
    /**
     * No getter or setter exists for this field, so it is read and written directly. It is
     * separate from studentAddress and schoolAddress, which are filled from their own keys.
     */
    @SerializedName("Address")
    @Expose
    public String address;
    /**
     * Kept as an int, so Gson expects a JSON number here. A JSON true or false under this key
     * makes parsing fail, and an absent key leaves 0.
     */
    @SerializedName("Branch_IsPremium")
    @Expose
    public int branchIsPremium;
    @SerializedName("City")
    @Expose
    public String city;
    @SerializedName("Class_Name")
    @Expose
    public String className;
    /**
     * Stored as a String even though the key ends in ID, so a numeric JSON value is still accepted
     * and kept as its text, for example 5 becomes "5". Comparing it with int IDs needs a
     * conversion first.
     */
    @SerializedName("CountryMasterID")
    @Expose
    public String countryId;
    @SerializedName("FatherName")
    @Expose
    public String fatherName;
    /**
     * An int flag read the same way as branchIsPremium, while studentIsActive and
     * studentSoftDelete are booleans. The two kinds accept different JSON value types, so each
     * field's Java type has to match what the JSON sends.
     */
    @SerializedName("IsProfilePicUpdated")
    @Expose
    public int isProfilePicUpdated;
    @SerializedName("MotherName")
    @Expose
    public String motherName;
    @SerializedName("Pincode")
    @Expose
    public String pincode;
    @SerializedName("ProfilePicture")
    @Expose
    public String profilePicture;
    /**
     * Reached only through the public field, since no accessor is declared for it.
     */
    @SerializedName("RFID")
    @Expose
    public String rfId;
    @SerializedName("SchoolAddress")
    @Expose
    public String schoolAddress;
    @SerializedName("SchoolName")
    @Expose
    public String schoolName;
    @SerializedName("State")
    @Expose
    public String state;
    @SerializedName("StudentAddress")
    @Expose
    public String studentAddress;
    @SerializedName("Student_BloodGroup")
    @Expose
    public String studentBloodGroup;
    @SerializedName("Student_ClassID")
    @Expose
    public int studentClassID;
    /**
     * Kept as the raw text from JSON. Nothing here parses or checks the date format, so whatever
     * format the server sends is passed on unchanged.
     */
    @SerializedName("StudentDOB")
    @Expose
    public String studentDOB;
    @SerializedName("Student_FatherEmailID")
    @Expose
    public String studentFatherEmailID;
    @SerializedName("Student_FatherMobileNo")
    @Expose
    public String studentFatherMobileNo;
    /**
     * Gson reads a boolean from JSON true or false, and also from a quoted "true", but rejects a
     * number such as 1, so this key must carry a JSON boolean. When the key is absent the field
     * stays false.
     */
    @SerializedName("Student_IsActive")
    @Expose
    public boolean studentIsActive;
    @SerializedName("Student_MID")
    @Expose
    public int studentMID;
    @SerializedName("Student_MotherEmailID")
    @Expose
    public String studentMotherEmailID;
    @SerializedName("Student_MotherMobileNo")
    @Expose
    public String studentMotherMobileNo;
    @SerializedName("StudentName")
    @Expose
    public String studentName;
    @SerializedName("Student_PrimaryEmailID")
    @Expose
    public String studentPrimaryEmailID;
    @SerializedName("Student_PrimaryMobileNo")
    @Expose
    public String studentPrimaryMobileNo;
    /**
     * Follows the same boolean rules as studentIsActive. When the key is missing the field stays
     * false, so an absent value and an explicit false look the same.
     */
    @SerializedName("StudentSoftDelete")
    @Expose
    public boolean studentSoftDelete;
    /**
     * The UID is a String while studentMID is an int, so the two identifiers come from different
     * keys and are never converted into each other here.
     */
    @SerializedName("StudentUID")
    @Expose
    public String studentUID;

    public int getBranchIsPremium() {
        return this.branchIsPremium;
    }

    public String getClassName() {
        return this.className;
    }

    public String getFatherName() {
        return this.fatherName;
    }

    public int getIsProfilePicUpdated() {
        return this.isProfilePicUpdated;
    }

    public String getMotherName() {
        return this.motherName;
    }

    public String getProfilePicture() {
        return this.profilePicture;
    }

    public String getSchoolAddress() {
        return this.schoolAddress;
    }

    public String getSchoolName() {
        return this.schoolName;
    }

    public String getStudentAddress() {
        return this.studentAddress;
    }

    public String getStudentBloodGroup() {
        return this.studentBloodGroup;
    }

    public int getStudentClassID() {
        return this.studentClassID;
    }

    public String getStudentDOB() {
        return this.studentDOB;
    }

    public String getStudentFatherEmailID() {
        return this.studentFatherEmailID;
    }

    public String getStudentFatherMobileNo() {
        return this.studentFatherMobileNo;
    }

    public int getStudentMID() {
        return this.studentMID;
    }

    public String getStudentMotherEmailID() {
        return this.studentMotherEmailID;
    }

    public String getStudentMotherMobileNo() {
        return this.studentMotherMobileNo;
    }

    public String getStudentName() {
        return this.studentName;
    }

    public String getStudentPrimaryEmailID() {
        return this.studentPrimaryEmailID;
    }

    public String getStudentPrimaryMobileNo() {
        return this.studentPrimaryMobileNo;
    }

    public String getStudentUID() {
        return this.studentUID;
    }

    public boolean isStudentIsActive() {
        return this.studentIsActive;
    }

    public boolean isStudentSoftDelete() {
        return this.studentSoftDelete;
    }

    public void setBranchIsPremium(int branchIsPremium) {
        this.branchIsPremium = branchIsPremium;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setIsProfilePicUpdated(int isProfilePicUpdated) {
        this.isProfilePicUpdated = isProfilePicUpdated;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setSchoolAddress(String schoolAddress) {
        this.schoolAddress = schoolAddress;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setStudentAddress(String studentAddress) {
        this.studentAddress = studentAddress;
    }

    public void setStudentBloodGroup(String studentBloodGroup) {
        this.studentBloodGroup = studentBloodGroup;
    }

    public void setStudentClassID(int studentClassID) {
        this.studentClassID = studentClassID;
    }

    public void setStudentDOB(String studentDOB) {
        this.studentDOB = studentDOB;
    }

    public void setStudentFatherEmailID(String studentFatherEmailID) {
        this.studentFatherEmailID = studentFatherEmailID;
    }

    public void setStudentFatherMobileNo(String studentFatherMobileNo) {
        this.studentFatherMobileNo = studentFatherMobileNo;
    }

    public void setStudentIsActive(boolean studentIsActive) {
        this.studentIsActive = studentIsActive;
    }

    public void setStudentMID(int studentMID) {
        this.studentMID = studentMID;
    }

    public void setStudentMotherEmailID(String studentMotherEmailID) {
        this.studentMotherEmailID = studentMotherEmailID;
    }

    public void setStudentMotherMobileNo(String studentMotherMobileNo) {
        this.studentMotherMobileNo = studentMotherMobileNo;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setStudentPrimaryEmailID(String studentPrimaryEmailID) {
        this.studentPrimaryEmailID = studentPrimaryEmailID;
    }

    public void setStudentPrimaryMobileNo(String studentPrimaryMobileNo) {
        this.studentPrimaryMobileNo = studentPrimaryMobileNo;
    }

    public void setStudentSoftDelete(boolean studentSoftDelete) {
        this.studentSoftDelete = studentSoftDelete;
    }

    public void setStudentUID(String studentUID) {
        this.studentUID = studentUID;
    }
}
