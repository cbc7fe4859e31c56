/*
 * Carries configuration values read from JSON through Gson: storage bucket names, region settings,
 * credentials, a refresh interval and feature flags. Gson sets the public fields by their
 * @SerializedName keys. The getters and setters only pass values through, and isSellerPanel and
 * transportAttendanceResetNumber have none, so they are read as fields. No value is validated or
 * converted, so numeric-looking settings held as strings reach callers as text.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigData {

    @SerializedName("S3StudentBucketCompress")
    @Expose
    public String s3StudentBucketCompress;

    @SerializedName("S3StudentBucket")
    @Expose
    public String s3StudentBucket;

    @SerializedName("S3AccessKey")
    @Expose
    public String s3AccessKey;

    @SerializedName("S3SecretKey")
    @Expose
    public String s3SecretKey;

    /**
     * S3PoolID and S3PoolRegion are separate from the bucket fields, so the pool region may differ
     * from the bucket region.
     */
    @SerializedName("S3PoolID")
    @Expose
    public String s3PoolID;

    @SerializedName("S3BucketRegion")
    @Expose
    public String s3BucketRegion;

    @SerializedName("S3PoolRegion")
    @Expose
    public String s3PoolRegion;

    /**
     * An int, while S3BucketRegion beside it is a String; the two keys carry different types and
     * neither is derived from the other here.
     */
    @SerializedName("S3BucketRegionIOS")
    @Expose
    public int s3BucketRegionIOS;

    @SerializedName("S3AttachmentSpecialRequestBucket")
    @Expose
    public String s3AttachmentSpecialRequestBucket;

    @SerializedName("S3BucketURL")
    @Expose
    public String s3BucketURL;

    /**
     * Held as text, so a caller needing a number must parse it and handle null or non-numeric
     * values itself. The lower-case g gives the accessor names getgPSAutoRefreshInterval and
     * setgPSAutoRefreshInterval.
     */
    @SerializedName("GPSAutoRefreshInterval")
    @Expose
    public String gPSAutoRefreshInterval;

    /**
     * The field name starts with a capital, unlike the rest. Gson still maps it by the
     * DueFeesPermission key, and its getter uses a get prefix.
     */
    @SerializedName("DueFeesPermission")
    @Expose
    public boolean DueFeesPermission;

    /**
     * This has no getter or setter, so it is read and written only through the field. It defaults
     * to false when the key is missing.
     */
    @SerializedName("IsSellerPanel")
    @Expose
    public boolean isSellerPanel;

    /**
     * A String rather than a number, so any numeric value it holds must be parsed by the reader.
     */
    @SerializedName("MediumPriorityParentAppAttempt")
    @Expose
    public String mediumPriorityParentAppAttempt;

    /**
     * An int with no accessor; a missing key leaves 0, the same as an explicit zero.
     */
    @SerializedName("TransportAttendanceResetNumber")
    @Expose
    public int transportAttendanceResetNumber;

    @SerializedName("S3ParentAttachmentBucket")
    @Expose
    public String s3ParentAttachmentBucket;

    public boolean getDueFeesPermission() {
        return DueFeesPermission;
    }

    public String getMediumPriorityParentAppAttempt() {
        return mediumPriorityParentAppAttempt;
    }

    public String getS3AccessKey() {
        return s3AccessKey;
    }

    public String getS3AttachmentSpecialRequestBucket() {
        return s3AttachmentSpecialRequestBucket;
    }

    public String getS3BucketRegion() {
        return s3BucketRegion;
    }

    public int getS3BucketRegionIOS() {
        return s3BucketRegionIOS;
    }

    public String getS3BucketURL() {
        return s3BucketURL;
    }

    public String getS3ParentAttachmentBucket() {
        return s3ParentAttachmentBucket;
    }

    public String getS3PoolID() {
        return s3PoolID;
    }

    public String getS3PoolRegion() {
        return s3PoolRegion;
    }

    public String getS3SecretKey() {
        return s3SecretKey;
    }

    public String getS3StudentBucket() {
        return s3StudentBucket;
    }

    public String getS3StudentBucketCompress() {
        return s3StudentBucketCompress;
    }

    public String getgPSAutoRefreshInterval() {
        return gPSAutoRefreshInterval;
    }

    public void setDueFeesPermission(boolean dueFeesPermission) {
        DueFeesPermission = dueFeesPermission;
    }

    public void setMediumPriorityParentAppAttempt(String mediumPriorityParentAppAttempt) {
        this.mediumPriorityParentAppAttempt = mediumPriorityParentAppAttempt;
    }

    public void setS3AccessKey(String s3AccessKey) {
        this.s3AccessKey = s3AccessKey;
    }

    public void setS3AttachmentSpecialRequestBucket(String s3AttachmentSpecialRequestBucket) {
        this.s3AttachmentSpecialRequestBucket = s3AttachmentSpecialRequestBucket;
    }

    public void setS3BucketRegion(String s3BucketRegion) {
        this.s3BucketRegion = s3BucketRegion;
    }

    public void setS3BucketRegionIOS(int s3BucketRegionIOS) {
        this.s3BucketRegionIOS = s3BucketRegionIOS;
    }

    public void setS3BucketURL(String s3BucketURL) {
        this.s3BucketURL = s3BucketURL;
    }

    public void setS3ParentAttachmentBucket(String s3ParentAttachmentBucket) {
        this.s3ParentAttachmentBucket = s3ParentAttachmentBucket;
    }

    public void setS3PoolID(String s3PoolID) {
        this.s3PoolID = s3PoolID;
    }

    public void setS3PoolRegion(String s3PoolRegion) {
        this.s3PoolRegion = s3PoolRegion;
    }

    public void setS3SecretKey(String s3SecretKey) {
        this.s3SecretKey = s3SecretKey;
    }

    public void setS3StudentBucket(String s3StudentBucket) {
        this.s3StudentBucket = s3StudentBucket;
    }

    public void setS3StudentBucketCompress(String s3StudentBucketCompress) {
        this.s3StudentBucketCompress = s3StudentBucketCompress;
    }

    public void setgPSAutoRefreshInterval(String gPSAutoRefreshInterval) {
        this.gPSAutoRefreshInterval = gPSAutoRefreshInterval;
    }
}
