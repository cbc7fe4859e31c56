/*
 * Holds database, session and user-role fields plus two nullable lists of assessment records, so
 * callers must tell a null list from an empty one.
 */
package com.valtaren.model.sync

data class AssessmentResult(
    val DatabaseID: Int,
    val LastSyncDate: String,
    val IsSuperAdminUser: Boolean,
    val SelectedSessionMasterID: Int,
    val AsssessmentMaster: ArrayList<AssessmentMaster>?,
    val AssessmentSyllabus: ArrayList<AssessmentSyllabus>?
)
