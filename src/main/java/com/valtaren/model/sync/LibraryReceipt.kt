/*
 * Holds one receipt as an immutable value; IssueReturnIDs is a single String, so splitting it into
 * separate IDs falls to its readers.
 */
package com.valtaren.model.sync

data class LibraryReceipt(
    val ID: Int,
    val Content: String,
    val ReceiptURL: String,
    val CreatedOn: String,
    val CollectedBy: Int,
    val IsDeclined: Boolean,
    val PenaltyAmount: String,
    val IssueReturnIDs: String,
    val Title: String,
    val IsSoftDelete: Boolean,
    val IsPaid: Boolean,
    val ReceiptNo: String
)
