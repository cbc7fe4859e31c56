/*
 * Maps one JSON row that links an employee ID to parent message IDs. It holds three ints bound to
 * their keys by @SerializedName, with plain getters and setters.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentMessageEmp {

    @Expose
    @SerializedName("ParentMessage_EmpID")
    public int parentMessageEmpID;
    @Expose
    @SerializedName("ParentMessage_ID")
    public int parentMessageID;
    /**
     * This key is separate from ParentMessage_ID, and the two are read independently. Each stays 0
     * when its key is missing.
     */
    @Expose
    @SerializedName("ParentMessage_ParentMessageID")
    public int parentMessageParentMessageID;

    public int getParentMessageEmpID() {
        return parentMessageEmpID;
    }

    public void setParentMessageEmpID(int parentMessageEmpID) {
        this.parentMessageEmpID = parentMessageEmpID;
    }

    public int getParentMessageID() {
        return parentMessageID;
    }

    public void setParentMessageID(int parentMessageID) {
        this.parentMessageID = parentMessageID;
    }

    public int getParentMessageParentMessageID() {
        return parentMessageParentMessageID;
    }

    public void setParentMessageParentMessageID(int parentMessageParentMessageID) {
        this.parentMessageParentMessageID = parentMessageParentMessageID;
    }
}
