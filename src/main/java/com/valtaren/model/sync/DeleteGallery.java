/*
 * Wraps one GallaryID string; it has no annotations, so Gson would use the field name as the key.
 */
package com.valtaren.model.sync;

public class DeleteGallery {
    public String GallaryID;

    public String getGallaryID() {
        return GallaryID;
    }

    public void setGallaryID(String gallaryID) {
        GallaryID = gallaryID;
    }
}
