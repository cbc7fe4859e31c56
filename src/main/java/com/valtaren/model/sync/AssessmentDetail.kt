/*
 * Carries one scheduled assessment; all marks and times stay strings, and the marks and start time
 * may be null.
 */
package com.valtaren.model.sync

/**
 * Generated equality and copy cover all ten properties.
 */
data class AssessmentDetail(
    val AssessmentMasterID: Int,
    val AssessmentScheduleID: Int,
    val AssessmentDate: String,
    val AvgMarks: String?,
    val FromTime: String?,
    val IsSoftDelete: Boolean,
    val MaxMarks: String?,
    val Name: String,
    val ToTime: String,
    val TotalMarks: String?
)
