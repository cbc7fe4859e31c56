/*
 * Wraps a sync reply as two values: a status code and a result string taken as-is from the JSON
 * key CompressedResult. No decoding of that string happens in this class.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GallerySyncResponse {
    @SerializedName("CompressedResult")
    @Expose
    public String data;
    /**
     * Reads 0 when the Status key is missing.
     */
    @SerializedName("Status")
    @Expose
    public int responseCode;

    /**
     * 
     * @return
     *     The data
     */
    public String getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(String data) {
        this.data = data;
    }

    /**
     * 
     * @return
     *     The responseCode
     */
    public int getResponseCode() {
        return responseCode;
    }

    /**
     * 
     * @param responseCode
     *     The responseCode
     */
    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }


}
