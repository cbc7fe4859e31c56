/*
 * Carries the like and comment totals for one gallery detail id, along with SMS and notification
 * setting values, all mapped by Gson from capitalized JSON keys. Gson fills the public fields
 * directly, and the accessors only read and write them.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GalleryDetailLikeComment {
    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;
    @SerializedName("GalleryDetailID")
    @Expose
    public int galleryDetailID;
    @SerializedName("IsSMSDisabled")
    @Expose
    public boolean isSMSDisabled;
    @SerializedName("NotificationSettingID")
    @Expose
    public int notificationSettingID;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives: a number becomes a
     * Double, a string a String and an object a map. Callers must check the type before using the
     * value.
     */
    @SerializedName("SMSBalance")
    @Expose
    public Object sMSBalance;
    @SerializedName("SMSSettingID")
    @Expose
    public int sMSSettingID;
    /**
     * Both totals default to 0 when their key is missing, so a 0 cannot tell an absent total from
     * a real zero.
     */
    @SerializedName("TotalComments")
    @Expose
    public int totalComments;
    @SerializedName("TotalLikes")
    @Expose
    public int totalLikes;

    public int getDatabaseID() {
        return databaseID;
    }

    public int getGalleryDetailID() {
        return galleryDetailID;
    }

    public int getNotificationSettingID() {
        return notificationSettingID;
    }

    public Object getSMSBalance() {
        return sMSBalance;
    }

    public int getSMSSettingID() {
        return sMSSettingID;
    }

    public int getTotalComments() {
        return totalComments;
    }

    public int getTotalLikes() {
        return totalLikes;
    }

    /**
     * The boolean getter is named isIsSMSDisabled, pairing with setIsSMSDisabled below.
     */
    public boolean isIsSMSDisabled() {
        return isSMSDisabled;
    }

    public void setDatabaseID(int databaseID) {
        this.databaseID = databaseID;
    }

    public void setGalleryDetailID(int galleryDetailID) {
        this.galleryDetailID = galleryDetailID;
    }

    public void setIsSMSDisabled(boolean isSMSDisabled) {
        this.isSMSDisabled = isSMSDisabled;
    }

    public void setNotificationSettingID(int notificationSettingID) {
        this.notificationSettingID = notificationSettingID;
    }

    public void setSMSBalance(Object sMSBalance) {
        this.sMSBalance = sMSBalance;
    }

    public void setSMSSettingID(int sMSSettingID) {
        this.sMSSettingID = sMSSettingID;
    }

    public void setTotalComments(int totalComments) {
        this.totalComments = totalComments;
    }

    public void setTotalLikes(int totalLikes) {
        this.totalLikes = totalLikes;
    }
}
