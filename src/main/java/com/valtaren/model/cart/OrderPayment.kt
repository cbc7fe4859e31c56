/*
 * Ties an order to one product, delivery option and seller, with the price kept as text.
 */
package com.valtaren.model.cart

data class OrderPayment(
    val OrderID: String,
    val ProductID: Int,
    val DeliveryOptionID: Int,
    val SellerMasterID: Int,
    val Price: String
)
