/*
 * Maps contact and institution details from JSON through Gson into public fields: a Vision_ group,
 * support and principal contacts, school address fields, the student's primary contacts and a
 * Branch_ group. Each @SerializedName key is case-sensitive, and the keys mix styles, some
 * capitalised with underscores and some lower camel case, so each must be copied exactly when
 * adding or renaming a field. Getters and setters only copy values and apply no formatting, so
 * phone numbers and addresses reach callers exactly as sent.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactUs {

    /**
     * Every Vision_ field is a String. The URL and image are not checked to be well formed, so an
     * empty or null value reaches callers as is.
     */
    @SerializedName("Vision_URL")
    @Expose
    public String visionURL;
    @SerializedName("Vision_Image")
    @Expose
    public String visionImage;
    @SerializedName("Vision_Details")
    @Expose
    public String visionDetails;
    @SerializedName("Vision_AboutInstitution")
    @Expose
    public String visionAboutInstitution;
    @SerializedName("Vision_Address")
    @Expose
    public String visionAddress;
    /**
     * Phone numbers are strings, which keeps leading zeros and plus signs that an int field would
     * drop or reject.
     */
    @SerializedName("Vision_LandlineNo")
    @Expose
    public String visionLandlineNo;
    @SerializedName("Vision_MobileNo")
    @Expose
    public String visionMobileNo;
    @SerializedName("Vision_EmailID")
    @Expose
    public String visionEmailID;
    /**
     * The contact person is a name string, separate from the Emp_FirstName field below.
     */
    @SerializedName("Vision_ContactPerson")
    @Expose
    public String visionContactPerson;
    /**
     * These three keys have no group prefix and are independent of the Vision_ and Branch_ fields;
     * nothing here falls back from one to another when one is null.
     */
    @SerializedName("SupportMail")
    @Expose
    public String supportMail;
    @SerializedName("PrincipalContact")
    @Expose
    public String principalContact;
    @SerializedName("PrincipalEmail")
    @Expose
    public String principalEmail;
    /**
     * Only a first name is mapped, from Emp_FirstName; no full-name key exists in this class,
     * unlike EmployeeInfo, which maps Emp_Name.
     */
    @SerializedName("Emp_FirstName")
    @Expose
    public String empFirstName;
    /**
     * A lower camel key, unlike the capitalised keys around it. Gson matches keys
     * case-sensitively, so writing SchoolEmailID here would leave the field null.
     */
    @SerializedName("schoolEmailID")
    @Expose
    public String schoolEmailID;
    /**
     * The key is all lower case, and the field and its accessors keep that spelling, giving
     * getSchoollandlineno.
     */
    @SerializedName("schoollandlineno")
    @Expose
    public String schoollandlineno;
    @SerializedName("SchoolCompleteAddress")
    @Expose
    public String schoolCompleteAddress;
    /**
     * Student_ keys sit in the same object as the institution fields, so a single instance carries
     * both.
     */
    @SerializedName("Student_PrimaryMobileNo")
    @Expose
    public String studentPrimaryMobileNo;
    @SerializedName("Student_PrimaryEmailID")
    @Expose
    public String studentPrimaryEmailID;
    /**
     * The branch id is text here, not an int, so comparing it with numeric ids needs a parse.
     */
    @SerializedName("Branch_Id")
    @Expose
    public String branchId;
    /**
     * BranchLogo has no underscore while Branch_Name and others do, so each key must match the
     * payload exactly.
     */
    @SerializedName("BranchLogo")
    @Expose
    public String branchLogo;
    @SerializedName("Branch_Name")
    @Expose
    public String branchName;
    @SerializedName("Branch_ContactPersonNo")
    @Expose
    public String branchContactPersonNo;
    @SerializedName("Branch_EmailID")
    @Expose
    public String branchEmailID;
    /**
     * Also written without an underscore, like BranchLogo.
     */
    @SerializedName("BranchHeadName")
    @Expose
    public String branchHeadName;
    @SerializedName("Branch_LandlineNo")
    @Expose
    public String branchLandlineNo;
    /**
     * An int rather than a boolean, so Gson expects a JSON number. A true or false literal in the
     * payload would fail to parse, and a missing key leaves 0.
     */
    @SerializedName("isBranchImage")
    @Expose
    public int isBranchImage;

    public String getBranchContactPersonNo() {
        return branchContactPersonNo;
    }

    public String getBranchEmailID() {
        return branchEmailID;
    }

    public String getBranchHeadName() {
        return branchHeadName;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getBranchLandlineNo() {
        return branchLandlineNo;
    }

    public String getBranchLogo() {
        return branchLogo;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getEmpFirstName() {
        return empFirstName;
    }

    /**
     * Returns the raw int; callers decide what a non-zero value means, since no boolean view is
     * offered.
     */
    public int getIsBranchImage() {
        return isBranchImage;
    }

    public String getPrincipalContact() {
        return principalContact;
    }

    public String getPrincipalEmail() {
        return principalEmail;
    }

    public String getSchoolCompleteAddress() {
        return schoolCompleteAddress;
    }

    public String getSchoolEmailID() {
        return schoolEmailID;
    }

    public String getSchoollandlineno() {
        return schoollandlineno;
    }

    public String getStudentPrimaryEmailID() {
        return studentPrimaryEmailID;
    }

    public String getStudentPrimaryMobileNo() {
        return studentPrimaryMobileNo;
    }

    public String getSupportMail() {
        return supportMail;
    }

    public String getVisionAboutInstitution() {
        return visionAboutInstitution;
    }

    public String getVisionAddress() {
        return visionAddress;
    }

    public String getVisionContactPerson() {
        return visionContactPerson;
    }

    public String getVisionDetails() {
        return visionDetails;
    }

    public String getVisionEmailID() {
        return visionEmailID;
    }

    public String getVisionImage() {
        return visionImage;
    }

    public String getVisionLandlineNo() {
        return visionLandlineNo;
    }

    public String getVisionMobileNo() {
        return visionMobileNo;
    }

    public String getVisionURL() {
        return visionURL;
    }

    public void setBranchContactPersonNo(String branchContactPersonNo) {
        this.branchContactPersonNo = branchContactPersonNo;
    }

    public void setBranchEmailID(String branchEmailID) {
        this.branchEmailID = branchEmailID;
    }

    public void setBranchHeadName(String branchHeadName) {
        this.branchHeadName = branchHeadName;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setBranchLandlineNo(String branchLandlineNo) {
        this.branchLandlineNo = branchLandlineNo;
    }

    public void setBranchLogo(String branchLogo) {
        this.branchLogo = branchLogo;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setEmpFirstName(String empFirstName) {
        this.empFirstName = empFirstName;
    }

    public void setIsBranchImage(int isBranchImage) {
        this.isBranchImage = isBranchImage;
    }

    public void setPrincipalContact(String principalContact) {
        this.principalContact = principalContact;
    }

    public void setPrincipalEmail(String principalEmail) {
        this.principalEmail = principalEmail;
    }

    public void setSchoolCompleteAddress(String schoolCompleteAddress) {
        this.schoolCompleteAddress = schoolCompleteAddress;
    }

    public void setSchoolEmailID(String schoolEmailID) {
        this.schoolEmailID = schoolEmailID;
    }

    public void setSchoollandlineno(String schoollandlineno) {
        this.schoollandlineno = schoollandlineno;
    }

    public void setStudentPrimaryEmailID(String studentPrimaryEmailID) {
        this.studentPrimaryEmailID = studentPrimaryEmailID;
    }

    public void setStudentPrimaryMobileNo(String studentPrimaryMobileNo) {
        this.studentPrimaryMobileNo = studentPrimaryMobileNo;
    }

    public void setSupportMail(String supportMail) {
        this.supportMail = supportMail;
    }

    public void setVisionAboutInstitution(String visionAboutInstitution) {
        this.visionAboutInstitution = visionAboutInstitution;
    }

    public void setVisionAddress(String visionAddress) {
        this.visionAddress = visionAddress;
    }

    public void setVisionContactPerson(String visionContactPerson) {
        this.visionContactPerson = visionContactPerson;
    }

    public void setVisionDetails(String visionDetails) {
        this.visionDetails = visionDetails;
    }

    public void setVisionEmailID(String visionEmailID) {
        this.visionEmailID = visionEmailID;
    }

    public void setVisionImage(String visionImage) {
        this.visionImage = visionImage;
    }

    public void setVisionLandlineNo(String visionLandlineNo) {
        this.visionLandlineNo = visionLandlineNo;
    }

    public void setVisionMobileNo(String visionMobileNo) {
        this.visionMobileNo = visionMobileNo;
    }

    public void setVisionURL(String visionURL) {
        this.visionURL = visionURL;
    }
}
