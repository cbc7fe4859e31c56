/*
 * Gathers one sync payload for a database id: a last sync date string plus eight lists covering
 * galleries, their images, likes, comments and per-item like and comment totals. Gson binds each
 * list to its JSON key and builds it as an ArrayList of the declared element type. The getters
 * hand out and the setters replace those same list objects without copying, so changes made
 * through a getter show up in this object.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GallerySyncResult {
    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;
    /**
     * Kept as the raw string from the JSON, with no parsing here.
     */
    @SerializedName("LastSyncDate")
    @Expose
    public String lastSyncDate;
    /**
     * Every list starts as null, and Gson leaves it null when its key is missing or the JSON value
     * is null. Each getter can therefore return null, so callers must check before iterating.
     */
    @SerializedName("DetailLikeComments")
    @Expose
    public ArrayList<GalleryDetailLikeComment> detailLikeComments = null;
    /**
     * Gallery detail images arrive under the key GalleryDetail but are typed as GalleryImage, so
     * the key name and the element class differ.
     */
    @SerializedName("GalleryDetail")
    @Expose
    public ArrayList<GalleryImage> galleryDetail = null;
    @SerializedName("GalleryDetailComments")
    @Expose
    public ArrayList<GalleryDetailComment> galleryDetailComments = null;
    @SerializedName("GalleryDetailLikes")
    @Expose
    public ArrayList<GalleryDetailLike> galleryDetailLikes = null;
    @SerializedName("GalleryMaster")
    @Expose
    public ArrayList<Gallery> galleryMaster = null;
    @SerializedName("GalleryMasterComments")
    @Expose
    public ArrayList<GalleryComment> galleryMasterComments = null;
    @SerializedName("GalleryMasterLikes")
    @Expose
    public ArrayList<GalleryLike> galleryMasterLikes = null;
    /**
     * Master-level totals arrive as GalleryLikeComment records and detail-level totals as
     * GalleryDetailLikeComment records, which carry galleryMasterID and galleryDetailID
     * respectively.
     */
    @SerializedName("MasterLikeComments")
    @Expose
    public ArrayList<GalleryLikeComment> masterLikeComments = null;

    public int getDatabaseID() {
        return databaseID;
    }

    public ArrayList<GalleryDetailLikeComment> getDetailLikeComments() {
        return detailLikeComments;
    }

    public ArrayList<GalleryImage> getGalleryDetail() {
        return galleryDetail;
    }

    public ArrayList<GalleryDetailComment> getGalleryDetailComments() {
        return galleryDetailComments;
    }

    public ArrayList<GalleryDetailLike> getGalleryDetailLikes() {
        return galleryDetailLikes;
    }

    public ArrayList<Gallery> getGalleryMaster() {
        return galleryMaster;
    }

    public ArrayList<GalleryComment> getGalleryMasterComments() {
        return galleryMasterComments;
    }

    public ArrayList<GalleryLike> getGalleryMasterLikes() {
        return galleryMasterLikes;
    }

    public String getLastSyncDate() {
        return lastSyncDate;
    }

    public ArrayList<GalleryLikeComment> getMasterLikeComments() {
        return masterLikeComments;
    }

    public void setDatabaseID(int databaseID) {
        this.databaseID = databaseID;
    }

    public void setDetailLikeComments(ArrayList<GalleryDetailLikeComment> detailLikeComments) {
        this.detailLikeComments = detailLikeComments;
    }

    public void setGalleryDetail(ArrayList<GalleryImage> galleryDetail) {
        this.galleryDetail = galleryDetail;
    }

    public void setGalleryDetailComments(ArrayList<GalleryDetailComment> galleryDetailComments) {
        this.galleryDetailComments = galleryDetailComments;
    }

    public void setGalleryDetailLikes(ArrayList<GalleryDetailLike> galleryDetailLikes) {
        this.galleryDetailLikes = galleryDetailLikes;
    }

    public void setGalleryMaster(ArrayList<Gallery> galleryMaster) {
        this.galleryMaster = galleryMaster;
    }

    public void setGalleryMasterComments(ArrayList<GalleryComment> galleryMasterComments) {
        this.galleryMasterComments = galleryMasterComments;
    }

    public void setGalleryMasterLikes(ArrayList<GalleryLike> galleryMasterLikes) {
        this.galleryMasterLikes = galleryMasterLikes;
    }

    public void setLastSyncDate(String lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public void setMasterLikeComments(ArrayList<GalleryLikeComment> masterLikeComments) {
        this.masterLikeComments = masterLikeComments;
    }
}
