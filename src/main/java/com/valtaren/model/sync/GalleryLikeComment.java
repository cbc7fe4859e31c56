/*
 * Carries the like and comment totals for one gallery master id, filled by Gson from capitalized
 * keys. The accessors only read and write the public fields.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GalleryLikeComment {
    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;
    @SerializedName("GalleryMasterID")
    @Expose
    public int galleryMasterID;
    /**
     * Both totals default to 0 when their key is missing, and nothing in this class ties them to
     * the individual like records.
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

    public int getGalleryMasterID() {
        return galleryMasterID;
    }

    public int getTotalComments() {
        return totalComments;
    }

    public int getTotalLikes() {
        return totalLikes;
    }

    public void setDatabaseID(int databaseID) {
        this.databaseID = databaseID;
    }

    public void setGalleryMasterID(int galleryMasterID) {
        this.galleryMasterID = galleryMasterID;
    }

    public void setTotalComments(int totalComments) {
        this.totalComments = totalComments;
    }

    public void setTotalLikes(int totalLikes) {
        this.totalLikes = totalLikes;
    }
}
