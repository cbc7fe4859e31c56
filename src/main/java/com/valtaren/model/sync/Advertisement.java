/*
 * Holds one advertisement record as public fields mirrored by getters and setters, so reading or
 * writing either way has the same effect. There are no @SerializedName mappings, so when Gson
 * fills it as an element of AdvtDataResponse, each JSON key must match a field name exactly,
 * including case and underscores. No method validates or converts anything.
 */
package com.valtaren.model.sync;

public class Advertisement {


    public int Advt_ID;
    public String Advt_Title;
    public String Advt_Description;
    public String Advt_Logo;
    /**
     * Boolean flag kept beside Advt_Logo; it starts false and changes only through its setter or
     * direct assignment.
     */
    public boolean Advt_Logo_isDownloaded;
    public String Advt_Image;
    public String LeafUpdatedDate;
    public String Advt_SponsorContent;
    public String Advt_SponsorLink;
    /**
     * The active state is an int rather than a boolean, so callers compare it against numbers, not
     * true/false.
     */
    public int Advt_IsActive;
    public int Advt_Position;
    /**
     * The view and click counters have no increment helpers; a caller updates one by reading it,
     * adding, and writing it back through the getter and setter.
     */
    public int AdvtUser_ViewCount;
    public int AdvtUser_ClickCount;

    public int getAdvtUser_ClickCount() {
        return AdvtUser_ClickCount;
    }

    public int getAdvtUser_ViewCount() {
        return AdvtUser_ViewCount;
    }

    public String getAdvt_Description() {
        return Advt_Description;
    }

    public int getAdvt_ID() {
        return Advt_ID;
    }

    public String getAdvt_Image() {
        return Advt_Image;
    }

    public int getAdvt_IsActive() {
        return Advt_IsActive;
    }

    public String getAdvt_Logo() {
        return Advt_Logo;
    }

    public int getAdvt_Position() {
        return Advt_Position;
    }

    public String getAdvt_SponsorContent() {
        return Advt_SponsorContent;
    }

    public String getAdvt_SponsorLink() {
        return Advt_SponsorLink;
    }

    public boolean isAdvt_Logo_isDownloaded() {
        return Advt_Logo_isDownloaded;
    }

    public String getAdvt_Title() {
        return Advt_Title;
    }

    public String getLeafUpdatedDate() {
        return LeafUpdatedDate;
    }

    /**
     * Returns exactly the same int as getAdvt_IsActive, so the two accessors are interchangeable.
     */
    public int isAdvt_IsActive() {
        return Advt_IsActive;
    }

    public void setAdvtUser_ClickCount(int advtUser_ClickCount) {
        AdvtUser_ClickCount = advtUser_ClickCount;
    }

    public void setAdvtUser_ViewCount(int advtUser_ViewCount) {
        AdvtUser_ViewCount = advtUser_ViewCount;
    }

    public void setAdvt_Description(String advt_Description) {
        Advt_Description = advt_Description;
    }

    public void setAdvt_ID(int advt_ID) {
        Advt_ID = advt_ID;
    }

    public void setAdvt_Image(String advt_Image) {
        Advt_Image = advt_Image;
    }

    public void setAdvt_IsActive(int advt_IsActive) {
        Advt_IsActive = advt_IsActive;
    }

    public void setAdvt_Logo(String advt_Logo) {
        Advt_Logo = advt_Logo;
    }

    public void setAdvt_Logo_isDownloaded(boolean advt_Logo_isDownloaded) {
        Advt_Logo_isDownloaded = advt_Logo_isDownloaded;
    }

    public void setAdvt_Position(int advt_Position) {
        Advt_Position = advt_Position;
    }

    public void setAdvt_SponsorContent(String advt_SponsorContent) {
        Advt_SponsorContent = advt_SponsorContent;
    }

    public void setAdvt_SponsorLink(String advt_SponsorLink) {
        Advt_SponsorLink = advt_SponsorLink;
    }

    public void setAdvt_Title(String advt_Title) {
        Advt_Title = advt_Title;
    }

    public void setLeafUpdatedDate(String leafUpdatedDate) {
        LeafUpdatedDate = leafUpdatedDate;
    }

    /**
     * Prints only the title and description, so two advertisements with equal text but different
     * IDs, images or counters look identical in logs.
     */
    @Override
    public String toString() {
        return "Advertisement{" +
                "Advt_Title='" + Advt_Title + '\'' +
                ", Advt_Description='" + Advt_Description + '\'' +
                '}';
    }
}
