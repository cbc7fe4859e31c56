/*
 * Wraps one GallaryDetailID string; without annotations, Gson would use the field name itself as
 * the JSON key.
 */
package com.valtaren.model.sync;

public class DeleteGalleryImage {
    public String GallaryDetailID;

    public String getGallaryDetailID() {
        return GallaryDetailID;
    }

    public void setGallaryDetailID(String gallaryDetailID) {
        GallaryDetailID = gallaryDetailID;
    }
}
