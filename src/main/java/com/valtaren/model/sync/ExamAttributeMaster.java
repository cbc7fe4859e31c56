/*
 * Holds one id-and-name row decoded by Gson from ID, Name and IsSoftDelete, with the same fields
 * and key names as ExamActivityMaster, differing from it only by class; a missing IsSoftDelete
 * leaves the flag false.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamAttributeMaster {
    @SerializedName("ID")
    @Expose
    public int id;
    @SerializedName("Name")
    @Expose
    public String name;
    @SerializedName("IsSoftDelete")
    @Expose
    public boolean isSoftDelete;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSoftDelete() {
        return isSoftDelete;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSoftDelete(boolean softDelete) {
        isSoftDelete = softDelete;
    }
}
