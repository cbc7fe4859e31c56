/*
 * Holds one assessment record that joins its definition, schedule, answer counts and marks in a
 * single immutable value. Only the four audit fields may be null, and marks, times and duration
 * are strings.
 */
package com.valtaren.model.sync

/**
 * Generated equals, hashCode and copy span all 25 properties, so records sharing an ID can still
 * differ.
 */
data class AssessmentMaster(
    val ID: Int,
    val BranchMasterID: Int,
    val AssessmentName: String,
    val IsTimed: Boolean,
    val Duration: String,
    val CreatedBy: String?,
    val CreatedDate: String?,
    val UpdatedBy: String?,
    val UpdatedDate: String?,
    val IsSoftDelete: Boolean,
    val AssessmentScheduleID: Int,
    val IsPublished: Boolean,
    val AssessmentDate: String,
    val FromTime: String,
    val ToTime: String,
    val TotalQuestion: Int,
    val TotalAttempted: Int,
    val TotalCorrectAnswer: Int,
    val WrongQuestion: Int,
    val TotalMarks: String,
    val MaxMarks: String,
    val AvgMarks: String,
    val DatabaseID: Int,
    val SelectedSessionMasterID: Int,
    val IsCancel: Boolean
)
