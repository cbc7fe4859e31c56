/*
 * Holds a sync reply as an integer status and a string result.
 */
package com.valtaren.model.sync

data class AssesmentDataResponse(
    val Status: Int,
    val CompressedResult: String
)
