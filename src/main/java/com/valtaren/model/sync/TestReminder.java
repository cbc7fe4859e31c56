/*
 * Holds one test reminder row as Gson reads it, with several JSON keys mapped onto differently
 * named fields: "Test_FeesName" fills testName, "Test_DueDate" fills testDate and "GroupMasterID"
 * fills groupID. Dates stay raw strings and the group id stays a string, with no parsing. Absent
 * numeric keys read as 0, absent booleans as false and absent strings as null.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestReminder {

    @SerializedName("Test_ID")
    @Expose
    public int testId;
    @SerializedName("Test_FeesName")
    @Expose
    public String testName;
    @SerializedName("Emp_Name")
    @Expose
    public String empName;
    @SerializedName("Test_SentTo")
    @Expose
    public int testSentTo;
    @SerializedName("Test_DueDate")
    @Expose
    public String testDate;
    @SerializedName("Test_Notes")
    @Expose
    public String Test_Notes;
    @SerializedName("Test_CreatedBy")
    @Expose
    public int testCreatedBy;
    @SerializedName("Test_CreatedOn")
    @Expose
    public String testCreatedOn;
    /**
     * The boolean accessors are isActive() and setActive(), not getIsActive(). Gson reads the
     * field directly, so accessor names do not affect parsing.
     */
    @SerializedName("Test_IsActive")
    @Expose
    public boolean isActive;
    @SerializedName("Test_IsSoftDelete")
    @Expose
    public boolean isSoftDelete;
    /**
     * groupID is a String, so Gson reads a JSON number under "GroupMasterID" as its text instead
     * of failing.
     */
    @SerializedName("GroupMasterID")
    @Expose
    public String groupID;

    public boolean isActive() {
        return isActive;
    }

    public String getEmpName() {
        return empName;
    }

    public String getGroupID() {
        return groupID;
    }

    public boolean isSoftDelete() {
        return isSoftDelete;
    }

    public int getTestCreatedBy() {
        return testCreatedBy;
    }

    public void setTestCreatedBy(int testCreatedBy) {
        this.testCreatedBy = testCreatedBy;
    }

    public String getTestCreatedOn() {
        return testCreatedOn;
    }

    public void setTestCreatedOn(String testCreatedOn) {
        this.testCreatedOn = testCreatedOn;
    }

    public String getTestDate() {
        return testDate;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setTestDate(String testDate) {
        this.testDate = testDate;
    }

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public int getTestSentTo() {
        return testSentTo;
    }

    public void setTestSentTo(int testSentTo) {
        this.testSentTo = testSentTo;
    }

    /**
     * Test_Notes keeps its JSON key as the field name, so its accessors are getTest_Notes and
     * setTest_Notes.
     */
    public String getTest_Notes() {
        return Test_Notes;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setSoftDelete(boolean softDelete) {
        isSoftDelete = softDelete;
    }

    public void setTest_Notes(String test_Notes) {
        Test_Notes = test_Notes;
    }


}
