/*
 * Holds a student's contact and family details as Gson reads them from keys prefixed StudentInfo_.
 * These cover city, state and pin code, date of birth, email and mobile number, each parent's
 * name, email and mobile, and two identifiers. Every field is a String, so Gson stores whatever
 * text the server sends with no parsing, checking or formatting, and a missing key leaves null.
 * The getters and setters only read and write the fields, and Gson fills the fields directly
 * without calling them.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentInfo {
    @SerializedName("StudentInfo_City")
    @Expose
    public String studentInfoCity;
    /**
     * The field name starts with a capital letter, unlike its neighbours, but the JSON key and
     * getStudentInfoDob still refer to it. The date stays text, so any date arithmetic needs
     * parsing in a format this class does not define.
     */
    @SerializedName("StudentInfo_DOB")
    @Expose
    public String StudentInfoDob;
    @SerializedName("StudentInfo_EmailID")
    @Expose
    public String studentInfoEmailId;
    @SerializedName("StudentInfo_FatherEmail")
    @Expose
    public String studentInfoFatherEmail;
    @SerializedName("StudentInfo_FatherMobNo")
    @Expose
    public String studentInfoFatherMobNo;
    @SerializedName("StudentInfo_FatherName")
    @Expose
    public String studentInfoFatherName;
    @SerializedName("StudentInfo_MID")
    @Expose
    public String studentInfoMid;
    @SerializedName("StudentInfo_MobNo")
    @Expose
    public String studentInfoMobNo;
    /**
     * The JSON key in the annotation, not the field name, decides which member fills this field.
     * The key must therefore stay exactly as the server spells it, even though the Java name reads
     * differently.
     */
    @SerializedName("StudentInfo_MoherEmail")
    @Expose
    public String studentInfoMotherEmail;
    @SerializedName("StudentInfo_MotherMobNo")
    @Expose
    public String studentInfoMotherMobNo;
    @SerializedName("StudentInfo_MotherName")
    @Expose
    public String studentInfoMotherName;
    /**
     * Pin code and the mobile numbers are text, so leading zeros and any separators survive
     * unchanged.
     */
    @SerializedName("StudentInfo_PinCode")
    @Expose
    public String studentInfoPinCode;
    @SerializedName("StudentInfo_State")
    @Expose
    public String studentInfoState;
    /**
     * StudentInfo_StID and StudentInfo_MID are both plain strings and are never converted to
     * numbers here.
     */
    @SerializedName("StudentInfo_StID")
    @Expose
    public String studentInfoStID;

    public String getStudentInfoCity() {
        return studentInfoCity;
    }

    public String getStudentInfoDob() {
        return StudentInfoDob;
    }

    public String getStudentInfoEmailId() {
        return studentInfoEmailId;
    }

    public String getStudentInfoFatherEmail() {
        return studentInfoFatherEmail;
    }

    public String getStudentInfoFatherMobNo() {
        return studentInfoFatherMobNo;
    }

    public String getStudentInfoFatherName() {
        return studentInfoFatherName;
    }

    public String getStudentInfoMid() {
        return studentInfoMid;
    }

    public String getStudentInfoMobNo() {
        return studentInfoMobNo;
    }

    public String getStudentInfoMotherEmail() {
        return studentInfoMotherEmail;
    }

    public String getStudentInfoMotherMobNo() {
        return studentInfoMotherMobNo;
    }

    public String getStudentInfoMotherName() {
        return studentInfoMotherName;
    }

    public String getStudentInfoPinCode() {
        return studentInfoPinCode;
    }

    public String getStudentInfoStID() {
        return studentInfoStID;
    }

    public String getStudentInfoState() {
        return studentInfoState;
    }

    public void setStudentInfoCity(String studentInfoCity) {
        this.studentInfoCity = studentInfoCity;
    }

    public void setStudentInfoDob(String studentInfoDob) {
        StudentInfoDob = studentInfoDob;
    }

    public void setStudentInfoEmailId(String studentInfoEmailId) {
        this.studentInfoEmailId = studentInfoEmailId;
    }

    public void setStudentInfoFatherEmail(String studentInfoFatherEmail) {
        this.studentInfoFatherEmail = studentInfoFatherEmail;
    }

    public void setStudentInfoFatherMobNo(String studentInfoFatherMobNo) {
        this.studentInfoFatherMobNo = studentInfoFatherMobNo;
    }

    public void setStudentInfoFatherName(String studentInfoFatherName) {
        this.studentInfoFatherName = studentInfoFatherName;
    }

    public void setStudentInfoMid(String studentInfoMid) {
        this.studentInfoMid = studentInfoMid;
    }

    public void setStudentInfoMobNo(String studentInfoMobNo) {
        this.studentInfoMobNo = studentInfoMobNo;
    }

    public void setStudentInfoMotherEmail(String studentInfoMotherEmail) {
        this.studentInfoMotherEmail = studentInfoMotherEmail;
    }

    public void setStudentInfoMotherMobNo(String studentInfoMotherMobNo) {
        this.studentInfoMotherMobNo = studentInfoMotherMobNo;
    }

    public void setStudentInfoMotherName(String studentInfoMotherName) {
        this.studentInfoMotherName = studentInfoMotherName;
    }

    public void setStudentInfoPinCode(String studentInfoPinCode) {
        this.studentInfoPinCode = studentInfoPinCode;
    }

    public void setStudentInfoStID(String studentInfoStID) {
        this.studentInfoStID = studentInfoStID;
    }

    public void setStudentInfoState(String studentInfoState) {
        this.studentInfoState = studentInfoState;
    }
}
