/*
 * Immutable record of one delivery status entry; only Remark may be null.
 */
package com.valtaren.model.order

data class DeliveryHistory(
    val ID: Int,
    val OrderProductDetailID: String,
    val DeliveryStatusMasterID: String,
    val Remark: String?,
    val CreatedDate: String
)
