/*
 * Top-level reply for a vehicle-location request as mapped by Gson: a success flag and a message
 * around one SingleResult, which carries the VehicleLocation.
 */
package com.valtaren.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleLocationResponse {

    @SerializedName("SingleResult")
    @Expose
    public SingleResult singleResult;

    @SerializedName("Message")
    @Expose
    public  String message;

    /**
     * isSuccess is false and singleResult null when their keys are missing, so both should be
     * checked before reading the nested location.
     */
    @SerializedName("IsSuccess")
    @Expose
    public  boolean isSuccess;

    public String getMessage() {
        return message;
    }

    public SingleResult getSingleResult() {
        return singleResult;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSingleResult(SingleResult singleResult) {
        this.singleResult = singleResult;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
