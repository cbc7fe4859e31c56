/*
 * Holds one library record as an immutable value whose data-class equality, hashing and copy cover
 * every field.
 */
package com.valtaren.model.sync

/**
 * SubmissionDate, Penalty and similar fields stay Strings, so any date or number parsing falls to
 * the code that reads them.
 */
data class LibraryItem(
    val ItemMasterID: Int,
    val IssueID: Int,
    val BookName: String,
    val Author: String,
    val Publisher: String,
    val ISBNNo: String,
    val BookSrNo: String,
    val SubmissionDate: String,
    val Penalty: String,
    val IsPaid: Boolean,
    val ItemStatus: Int,
    val Status: String,
    val ReturnOn: String,
    val CreatedOn: String,
    val UpdatedOn: String,
    val TotalPenaltyPaid: String,
    val IsSoftDelete: Boolean
)
