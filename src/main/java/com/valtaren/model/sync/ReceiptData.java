/*
 * Describes one receipt as Gson maps it: content, a receipt URL, who collected it, cancel and
 * declined flags, sync and leaf update dates, the app version and the student link, plus the
 * shared database, SMS and notification keys. Gson fills the public fields straight from the JSON.
 * The getters and setters each copy one field with no checks; none of them fetch the URL or parse
 * the dates.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReceiptData {

    /**
     * appVersion is an int, so a dotted version string such as "1.2" in the JSON makes Gson throw;
     * a whole number, quoted or not, is accepted.
     */
    @SerializedName("AppVersion")
    @Expose
    public int appVersion;
    @SerializedName("CollectedBy")
    @Expose
    public String collectedBy;
    @SerializedName("Content")
    @Expose
    public String content;
    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;
    @SerializedName("ID")
    @Expose
    public int iD;
    /**
     * isCancel and isDeclined are independent booleans; this class does not stop both from being
     * true at once.
     */
    @SerializedName("IsCancel")
    @Expose
    public boolean isCancel;
    @SerializedName("IsDeclined")
    @Expose
    public boolean isDeclined;
    @SerializedName("IsSMSDisabled")
    @Expose
    public boolean isSMSDisabled;
    @SerializedName("LastSyncDate")
    @Expose
    public String lastSyncDate;
    /**
     * Both date fields are raw strings; comparing them needs parsing by the caller, since no
     * format is fixed here.
     */
    @SerializedName("LeafUpdatedDate")
    @Expose
    public String leafUpdatedDate;
    @SerializedName("NotificationSettingID")
    @Expose
    public int notificationSettingID;
    @SerializedName("ReceiptURL")
    @Expose
    public String receiptURL;
    /**
     * sMSBalance is Object, so a numeric JSON value returns as a Double: 150 comes back as 150.0.
     */
    @SerializedName("SMSBalance")
    @Expose
    public Object sMSBalance;
    @SerializedName("SMSSettingID")
    @Expose
    public int sMSSettingID;
    @SerializedName("StudentMasterID")
    @Expose
    public int studentMasterID;

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public String getCollectedBy() {
        return collectedBy;
    }

    public void setCollectedBy(String collectedBy) {
        this.collectedBy = collectedBy;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDatabaseID() {
        return databaseID;
    }

    public void setDatabaseID(int databaseID) {
        this.databaseID = databaseID;
    }

    public int getID() {
        return iD;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    public boolean isIsCancel() {
        return this.isCancel;
    }

    public void setIsCancel(boolean isCancel) {
        this.isCancel = isCancel;
    }

    public boolean isDeclined() {
        return isDeclined;
    }

    /**
     * setDeclined omits the Is prefix used by setIsCancel and writes the field without this, which
     * works because the parameter is named declined, not isDeclined.
     */
    public void setDeclined(boolean declined) {
        isDeclined = declined;
    }

    public boolean isIsSMSDisabled() {
        return this.isSMSDisabled;
    }

    public void setIsSMSDisabled(boolean isSMSDisabled) {
        this.isSMSDisabled = isSMSDisabled;
    }

    public String getLastSyncDate() {
        return lastSyncDate;
    }

    public void setLastSyncDate(String lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public String getLeafUpdatedDate() {
        return leafUpdatedDate;
    }

    public void setLeafUpdatedDate(String leafUpdatedDate) {
        this.leafUpdatedDate = leafUpdatedDate;
    }

    public int getNotificationSettingID() {
        return notificationSettingID;
    }

    public void setNotificationSettingID(int notificationSettingID) {
        this.notificationSettingID = notificationSettingID;
    }

    public String getReceiptURL() {
        return receiptURL;
    }

    public void setReceiptURL(String receiptURL) {
        this.receiptURL = receiptURL;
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

    public int getStudentMasterID() {
        return studentMasterID;
    }

    public void setStudentMasterID(int studentMasterID) {
        this.studentMasterID = studentMasterID;
    }

}
