/*
 * Holds one group record mapped by Gson from JSON keys prefixed with Group: its id, name, creator,
 * active flag, and created and updated timestamps kept as raw strings. Gson fills the public
 * fields directly, and the getters and setters only read and write them.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupMaster {
    @SerializedName("GroupCreatedBy")
    @Expose
    public String groupCreatedBy;
    @SerializedName("GroupCreatedOn")
    @Expose
    public String groupCreatedOn;
    /**
     * A missing GroupID key leaves 0.
     */
    @SerializedName("GroupID")
    @Expose
    public int groupID;
    /**
     * The boolean getter is getGroupIsActive rather than an is- prefix. Gson ignores it and uses
     * the field, and a missing key leaves false.
     */
    @SerializedName("GroupIsActive")
    @Expose
    public boolean groupIsActive;
    @SerializedName("GroupName")
    @Expose
    public String groupName;
    @SerializedName("GroupUpdatedOn")
    @Expose
    public String groupUpdatedOn;

    public String getGroupCreatedBy() {
        return groupCreatedBy;
    }

    public String getGroupCreatedOn() {
        return groupCreatedOn;
    }

    public int getGroupID() {
        return groupID;
    }

    public boolean getGroupIsActive() {
        return groupIsActive;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupUpdatedOn() {
        return groupUpdatedOn;
    }

    public void setGroupCreatedBy(String groupCreatedBy) {
        this.groupCreatedBy = groupCreatedBy;
    }

    public void setGroupCreatedOn(String groupCreatedOn) {
        this.groupCreatedOn = groupCreatedOn;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public void setGroupIsActive(boolean groupIsActive) {
        this.groupIsActive = groupIsActive;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupUpdatedOn(String groupUpdatedOn) {
        this.groupUpdatedOn = groupUpdatedOn;
    }

}
