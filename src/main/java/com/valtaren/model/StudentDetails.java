/*
 * Carries one student's profile, school, class and branch details as public fields with matching
 * getters and setters. It implements Serializable so an instance can be written with Java object
 * streams, and every field is a primitive or a String. No field carries a @SerializedName
 * annotation, so a JSON mapper working from field names must match them exactly as written, with
 * underscores and capitals. Direct field access and the accessors reach the same storage, and no
 * method validates or converts a value.
 */
package com.valtaren.model;

import java.io.Serializable;

public class StudentDetails implements Serializable {


/**
 * Student_ID and the other int fields start at 0 and the booleans at false, so an unset record
 * looks like ID 0 rather than missing.
 */
public int Student_ID;
    public String Student_FirstName;

public String Student_LastName;

public String Student_MiddleName;

public String Student_EnrollmentNo;

public String Student_PrimaryEmailID;

public String Student_Password;

public String Student_Gender;

/**
 * The date of birth is text, and nothing here parses it or checks its format.
 */
public String Student_DOB;

public int Student_SchoolID;

/**
 * BranchLogo, like isDefault, rfId and isImageExist below, has no getter or setter here, so
 * callers read and write the public field directly.
 */
public String BranchLogo;

public String SchoolLogo;

public String Class_Name;

public String Branch_Name;

public String ProfilePicture;

public boolean Student_IsSoftDelete;

public boolean Student_IsProfileImageUpload;

public int Student_ClassID;

public boolean Student_IsActive;

/**
 * DatabaseID is separate from Student_ID and Student_SchoolID; each is set on its own and none is
 * derived from another.
 */
public int DatabaseID;

public int Student_BranchID;


    public boolean isDefault;

    public String rfId;

    public boolean isImageExist;

    public String getBranch_Name() {
        return Branch_Name;
    }

    public String getClass_Name() {
        return Class_Name;
    }

    public int getDatabaseID() {
        return DatabaseID;
    }

    public String getProfilePicture() {
        return ProfilePicture;
    }

    public String getSchoolLogo() {
        return SchoolLogo;
    }

    public int getStudent_BranchID() {
        return Student_BranchID;
    }

    public int getStudent_ClassID() {
        return Student_ClassID;
    }

    public String getStudent_DOB() {
        return Student_DOB;
    }

    public String getStudent_EnrollmentNo() {
        return Student_EnrollmentNo;
    }

    public String getStudent_FirstName() {
        return Student_FirstName;
    }

    public String getStudent_Gender() {
        return Student_Gender;
    }

    public int getStudent_ID() {
        return Student_ID;
    }

    public String getStudent_LastName() {
        return Student_LastName;
    }

    public String getStudent_MiddleName() {
        return Student_MiddleName;
    }

    public String getStudent_Password() {
        return Student_Password;
    }

    public String getStudent_PrimaryEmailID() {
        return Student_PrimaryEmailID;
    }

    public int getStudent_SchoolID() {
        return Student_SchoolID;
    }

    /**
     * Boolean getters keep the full field name after "is", as in isStudent_IsActive, so tools
     * expecting JavaBean names will find these exact forms.
     */
    public boolean isStudent_IsActive() {
        return Student_IsActive;
    }

    public boolean isStudent_IsProfileImageUpload() {
        return Student_IsProfileImageUpload;
    }

    public boolean isStudent_IsSoftDelete() {
        return Student_IsSoftDelete;
    }

    public void setBranch_Name(String branch_Name) {
        Branch_Name = branch_Name;
    }

    public void setClass_Name(String class_Name) {
        Class_Name = class_Name;
    }

    public void setDatabaseID(int databaseID) {
        DatabaseID = databaseID;
    }

    public void setProfilePicture(String profilePicture) {
        ProfilePicture = profilePicture;
    }

    public void setSchoolLogo(String schoolLogo) {
        SchoolLogo = schoolLogo;
    }

    public void setStudent_BranchID(int student_BranchID) {
        Student_BranchID = student_BranchID;
    }

    public void setStudent_ClassID(int student_ClassID) {
        Student_ClassID = student_ClassID;
    }

    public void setStudent_DOB(String student_DOB) {
        Student_DOB = student_DOB;
    }

    public void setStudent_EnrollmentNo(String student_EnrollmentNo) {
        Student_EnrollmentNo = student_EnrollmentNo;
    }

    public void setStudent_FirstName(String student_FirstName) {
        Student_FirstName = student_FirstName;
    }

    public void setStudent_Gender(String student_Gender) {
        Student_Gender = student_Gender;
    }

    public void setStudent_ID(int student_ID) {
        Student_ID = student_ID;
    }

    public void setStudent_IsActive(boolean student_IsActive) {
        Student_IsActive = student_IsActive;
    }

    public void setStudent_IsProfileImageUpload(boolean student_IsProfileImageUpload) {
        Student_IsProfileImageUpload = student_IsProfileImageUpload;
    }

    public void setStudent_IsSoftDelete(boolean student_IsSoftDelete) {
        Student_IsSoftDelete = student_IsSoftDelete;
    }

    public void setStudent_LastName(String student_LastName) {
        Student_LastName = student_LastName;
    }

    public void setStudent_MiddleName(String student_MiddleName) {
        Student_MiddleName = student_MiddleName;
    }

    public void setStudent_Password(String student_Password) {
        Student_Password = student_Password;
    }

    public void setStudent_PrimaryEmailID(String student_PrimaryEmailID) {
        Student_PrimaryEmailID = student_PrimaryEmailID;
    }

    public void setStudent_SchoolID(int student_SchoolID) {
        Student_SchoolID = student_SchoolID;
    }

    /**
     * Prints only the ID and first name: ID 5 and name Ann give StudentDetails{Student_ID=5,
     * Student_FirstName='Ann'}. A null name prints as 'null', and no other field, Student_Password
     * included, appears.
     */
    @Override
    public String toString() {
        return "StudentDetails{" +
                "Student_ID=" + Student_ID +
                ", Student_FirstName='" + Student_FirstName + '\'' +
                '}';
    }
}
