/*
 * Gson mapping of the reply to a personal info update: a numeric response code plus the
 * PersonalInfo object whose Table holds the student records.
 */
package com.valtaren.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PersonalInfoUpdateResponse{

    /**
     * An int, so a missing key leaves it at 0.
     */
    @SerializedName ( "ResponseCode" )
    @Expose
    public int ResponseCode;

    /**
     * Null when the reply carries no "PersonalInfo" key.
     */
    @SerializedName ( "PersonalInfo" )
    @Expose
    public PersonalInfo personalInfo;

    public int getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(int responseCode) {
        ResponseCode = responseCode;
    }

    public PersonalInfo getPersonalInfo() {
        return personalInfo;
    }

    public void setPersonalInfo(PersonalInfo personalInfo) {
        this.personalInfo = personalInfo;
    }

}
