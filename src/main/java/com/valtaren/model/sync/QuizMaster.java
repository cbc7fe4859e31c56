/*
 * Describes one quiz header as Gson maps it: name, description, duration, a file name, active and
 * timed flags, creator and updater fields with their dates, and the branch, database, SMS and
 * notification IDs. Gson fills the public fields straight from the JSON keys named in
 * @SerializedName and ignores the accessors. Each accessor just reads or writes one field, with no
 * checks.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizMaster {

    @SerializedName("BranchMasterID")
    @Expose
    public int branchMasterID;
    @SerializedName("CreatedBy")
    @Expose
    public int createdBy;
    /**
     * Dates are kept as raw strings with no parsing or format check here, so comparing or ordering
     * them is left to the caller.
     */
    @SerializedName("CreatedDate")
    @Expose
    public String createdDate;
    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;
    /**
     * duration is a String, not a number: a JSON number such as 30 still arrives as the text "30",
     * since Gson's string adapter accepts numbers.
     */
    @SerializedName("Duration")
    @Expose
    public String duration;
    @SerializedName("FileName")
    @Expose
    public String fileName;
    @SerializedName("ID")
    @Expose
    public int iD;
    /**
     * An absent IsActive or IsTimed key leaves false, the boolean default, so absence and an
     * explicit false look the same.
     */
    @SerializedName("IsActive")
    @Expose
    public boolean isActive;
    @SerializedName("IsSMSDisabled")
    @Expose
    public boolean isSMSDisabled;
    @SerializedName("IsTimed")
    @Expose
    public boolean isTimed;
    @SerializedName("Name")
    @Expose
    public String name;
    @SerializedName("NotificationSettingID")
    @Expose
    public int notificationSettingID;
    @SerializedName("QuizDescription")
    @Expose
    public String quizDescription;
    @SerializedName("SMSBalance")
    @Expose
    public Object sMSBalance;
    @SerializedName("SMSSettingID")
    @Expose
    public int sMSSettingID;
    /**
     * updatedBy is Object while createdBy is int, so a JSON number here comes back as a Double (7
     * becomes 7.0) and null stays null; cast with that in mind.
     */
    @SerializedName("UpdatedBy")
    @Expose
    public Object updatedBy;
    @SerializedName("UpdatedDate")
    @Expose
    public String updatedDate;

    public int getBranchMasterID() {
        return branchMasterID;
    }

    public void setBranchMasterID(int branchMasterID) {
        this.branchMasterID = branchMasterID;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getDatabaseID() {
        return databaseID;
    }

    public void setDatabaseID(int databaseID) {
        this.databaseID = databaseID;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getID() {
        return iD;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    /**
     * isActive() and isTimed() share their names with the boolean fields; Java keeps methods and
     * fields in separate namespaces, so both coexist.
     */
    public boolean isActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean isIsSMSDisabled() {
        return this.isSMSDisabled;
    }

    public void setIsSMSDisabled(boolean isSMSDisabled) {
        this.isSMSDisabled = isSMSDisabled;
    }

    public boolean isTimed() {
        return isTimed;
    }

    public void setIsTimed(boolean isTimed) {
        this.isTimed = isTimed;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNotificationSettingID() {
        return notificationSettingID;
    }

    public void setNotificationSettingID(int notificationSettingID) {
        this.notificationSettingID = notificationSettingID;
    }

    public String getQuizDescription() {
        return quizDescription;
    }

    public void setQuizDescription(String quizDescription) {
        this.quizDescription = quizDescription;
    }

    public Object getSMSBalance() {
        return sMSBalance;
    }

    public void setSMSBalance(Object sMSBalance) {
        this.sMSBalance = sMSBalance;
    }

    public int getSMSSettingID() {
        return sMSSettingID;
    }

    public void setSMSSettingID(int sMSSettingID) {
        this.sMSSettingID = sMSSettingID;
    }

    public Object getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(Object updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

}
