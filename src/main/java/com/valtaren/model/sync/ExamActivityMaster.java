/*
 * Holds one id-and-name row decoded by Gson from the ID, Name and IsSoftDelete keys, with the
 * soft-delete flag read through isSoftDelete and written through setSoftDelete; a missing
 * IsSoftDelete key leaves it false.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamActivityMaster {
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
