/*
 * Holds one seller's contact, company and status details, all non-null.
 */
package com.valtaren.model.seller

data class Seller(
    val ID: Int,
    val ContactPersonName: String,
    val ContactNumber: String,
    val EmailID: String,
    val CompanyName: String,
    val IsActive: Boolean,
    val FooterHelpText: String
)
