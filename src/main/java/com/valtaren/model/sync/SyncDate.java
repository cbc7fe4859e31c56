/*
 * Holds one row of sync timing data as Gson reads it: a database id plus three date-time values
 * kept as raw strings, with no parsing or format check. Missing keys leave databaseID at 0 and the
 * strings null.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyncDate {

    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;
    /**
     * The key is "LastSyncdate" with a lower-case d, and Gson matches it exactly.
     */
    @SerializedName("LastSyncdate")
    @Expose
    public String lastSyncdate;
    @SerializedName("LogoutDateTime")
    @Expose
    public String logoutDateTime;

    @SerializedName("ResetDateTime")
    @Expose
    public String resetDateTime;

    public String getResetDateTime() {
        return resetDateTime;
    }

    public void setResetDateTime(String resetDateTime) {
        this.resetDateTime = resetDateTime;
    }

    public int getDatabaseID() {
        return databaseID;
    }

    public String getLastSyncdate() {
        return lastSyncdate;
    }

    public String getLogoutDateTime() {
        return logoutDateTime;
    }

    public void setDatabaseID(int databaseID) {
        this.databaseID = databaseID;
    }

    public void setLastSyncdate(String lastSyncdate) {
        this.lastSyncdate = lastSyncdate;
    }

    public void setLogoutDateTime(String logoutDateTime) {

        this.logoutDateTime = logoutDateTime;
    }
}
