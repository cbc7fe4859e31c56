/*
 * Value record linking one assessment to a subject and a topic, with nullable audit strings, a
 * soft-delete flag and an OrderNo for ordering.
 */
package com.valtaren.model.sync

data class AssessmentSyllabus(
    val ID: Int,
    val AssessmentMasterID: Int,
    val SubjectMasterID: Int,
    val TopicMasterID: Int,
    val CreatedBy: String?,
    val CreatedDate: String?,
    val UpdatedBy: String?,
    val UpdatedDate: String?,
    val DatabaseID: Int,
    val SelectedSessionMasterID: Int,
    val IsSoftDelete: Boolean,
    val OrderNo: Int
)
