/*
 * Carries one order as a flat record, with ids, price and dates held as strings and delivery
 * details left nullable.
 */
package com.valtaren.model.order

/**
 * Equality and copy cover every field, including the nullable delivery history list.
 */
data class Order(
    val ID: Int,
    val OrderDate: String,
    val DeliveryAddress: String?,
    val OrderNo: String?,
    val SellerMasterID: String,
    val ProductMasterID: String,
    val ProductPrice: String,
    val DeliveryDays: String?,
    val DeliveryOptionID: String,
    val DeliveryStatusMasterID: String?,
    val DeliveryStatusUpdatedDate: String?,
    val ProductName: String,
    val DeliveryOptionName: String?,
    val DeliveryStatusName: String?,
    val ProductDescription: String?,
    val EstimatedArrivalDate: String?,
    val ProductImages: String?,
    val IsCompletedOrder: Boolean,
    val ProductDeliveryHistory: List<DeliveryHistory>?
)
