/*
 * Immutable topic record where only ID and Name are required; audit, soft-delete and link fields
 * may be null.
 */
package com.valtaren.model.sync

data class TopicMaster(
    val ID: Int,
    val Name: String,
    val CreatedBy: String?,
    val CreatedDate: String?,
    val UpdatedBy: String?,
    val UpdatedDate: String?,
    val IsSoftDelete: Boolean?,
    val DatabaseID: Int?,
    val SelectedSessionMasterID: Int?
)
