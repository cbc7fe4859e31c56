/*
 * Value record of one branch's connection settings: domain, key, group and user identifiers,
 * nullable timestamps and a soft-delete flag.
 */
package com.valtaren.model.sync

data class GpsSetting(

    val ID: Int,
    val BranchMasterID: Int,
    val Domain: String,
    val APIKey: String,
    val GroupID: String,
    val UserID: String,
    val CreatedOn: String?,
    val UpdatedOn: String?,
    val IsSoftDelete: Boolean
)
