/*
 * Maps a fee status reply that carries two separate status codes, RESPCODE as text and
 * ResponseCode as an int, with RESPMSG as a message. The Data list holds the fee records and
 * ReceiptData an attached receipt, and each is null when its key is missing from the JSON. Each
 * setter stores the reference it is given, not a copy.
 */
package com.valtaren.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtaren.model.sync.ReceiptData;

import java.util.List;

public class FeeStatusResponse {

    /**
     * Text status code kept apart from the numeric ResponseCode; Gson fills each only from its own
     * key.
     */
    @SerializedName("RESPCODE")
    @Expose
    public String RESPCODE;
    @SerializedName("RESPMSG")
    @Expose
    public String RESPMSG;
    /**
     * Defaults to 0 when the key is absent, so a 0 here cannot be told apart from a missing code.
     */
    @SerializedName("ResponseCode")
    @Expose
    public int ResponseCode;
    /**
     * Starts null and stays null if the JSON lacks "Data"; an empty JSON array gives an empty list
     * instead, so callers should check for both.
     */
    @SerializedName("Data")
    @Expose
    public List<Data> Data = null;
    @SerializedName("ReceiptData")
    @Expose
    public ReceiptData receiptData;

    public String getRESPCODE() {
        return RESPCODE;
    }

    public void setRESPCODE(String RESPCODE) {
        this.RESPCODE = RESPCODE;
    }

    public String getRESPMSG() {
        return RESPMSG;
    }

    public void setRESPMSG(String RESPMSG) {
        this.RESPMSG = RESPMSG;
    }

    public int getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(int ResponseCode) {
        this.ResponseCode = ResponseCode;
    }

    public List<Data> getData() {
        return Data;
    }

    public void setData(List<Data> Data) {
        this.Data = Data;
    }

    public ReceiptData getReceiptData() {
        return receiptData;
    }

    public void setReceiptData(ReceiptData receiptData) {
        this.receiptData = receiptData;
    }

}
