/*
 * Holds one advertisement attachment record, exposed both as public fields and as matching getters
 * and setters that only read and write them.
 */
package com.valtaren.model.sync;

public class AdvertisementAttachments {

    public int AdvtAttach_ID;
    public int AdvtAttach_AdvtID;
    public String AdvtAttach_Attachment;
    /**
     * A plain int with no increment method; a caller changes the count by reading it, modifying
     * it, and writing it back.
     */
    public int AdvtAttachStatistics_Count;
    public String AdvtAttach_ActualName;
    /**
     * isCountUpdated has no getter or setter, so it is reached only through the public field, and
     * it starts false.
     */
    public boolean isCountUpdated;

    public int getAdvtAttachStatistics_Count() {
        return AdvtAttachStatistics_Count;
    }

    public String getAdvtAttach_ActualName() {
        return AdvtAttach_ActualName;
    }

    public int getAdvtAttach_AdvtID() {
        return AdvtAttach_AdvtID;
    }

    public String getAdvtAttach_Attachment() {
        return AdvtAttach_Attachment;
    }

    public int getAdvtAttach_ID() {
        return AdvtAttach_ID;
    }

    public void setAdvtAttachStatistics_Count(int advtAttachStatistics_Count) {
        AdvtAttachStatistics_Count = advtAttachStatistics_Count;
    }

    public void setAdvtAttach_ActualName(String advtAttach_ActualName) {
        AdvtAttach_ActualName = advtAttach_ActualName;
    }

    public void setAdvtAttach_AdvtID(int advtAttach_AdvtID) {
        AdvtAttach_AdvtID = advtAttach_AdvtID;
    }

    public void setAdvtAttach_Attachment(String advtAttach_Attachment) {
        AdvtAttach_Attachment = advtAttach_Attachment;
    }

    public void setAdvtAttach_ID(int advtAttach_ID) {
        AdvtAttach_ID = advtAttach_ID;
    }
}
