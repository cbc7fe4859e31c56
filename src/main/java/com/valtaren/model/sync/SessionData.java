/*
 * Holds one session as Gson reads it: name, type, start and end date strings, its id and its
 * branch id. It has no accessors, so callers use the public fields directly.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionData {

    @SerializedName("StartDate")
    @Expose
    public String startDate;
    @SerializedName("SessionType")
    @Expose
    public int sessionType;
    @SerializedName("Name")
    @Expose
    public String name;
    @SerializedName("ID")
    @Expose
    public int id;
    @SerializedName("EndDate")
    @Expose
    public String endDate;
    @SerializedName("BranchMasterID")
    @Expose
    public int branchID;

}
