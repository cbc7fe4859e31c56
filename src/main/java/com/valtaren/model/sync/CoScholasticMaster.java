/*
 * Maps a co-scholastic master entry, made up of an id, a name and a soft-delete flag, from JSON
 * via the Gson keys ID, Name and IsSoftDelete.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoScholasticMaster {
    @SerializedName("ID")
    @Expose
    public int id;

    @SerializedName("Name")
    @Expose
    public String name;

    /**
     * A missing key leaves this false, so entries read as not deleted unless the payload says
     * otherwise.
     */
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
