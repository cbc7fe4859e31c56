/*
 * Pairs a non-null list of SyncDate entries with a GpsSetting that may be null.
 */
package com.valtaren.model.sync

data class GpsSettingResponse(
    val SyncDetail: ArrayList<SyncDate>,
    val gpsSetting: GpsSetting?
)
