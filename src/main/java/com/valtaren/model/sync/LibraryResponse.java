/*
 * Groups library items, receipts and sync entries; with no SerializedName, Gson matches JSON keys
 * to these exact field names.
 */
package com.valtaren.model.sync;

import java.util.ArrayList;

public class LibraryResponse {

    public ArrayList<LibraryItem> libraryItems;
    public ArrayList<LibraryReceipt> receiptList;
    public ArrayList<SyncDate> SyncDetail;
}
