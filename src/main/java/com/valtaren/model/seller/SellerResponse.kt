/*
 * Groups sync dates, sellers, products, orders and payment gateways as lists in one response
 * object.
 */
package com.valtaren.model.seller

import com.valtaren.model.order.Order
import com.valtaren.model.sync.SyncDate

data class SellerResponse(
    val SyncDetail: List<SyncDate>,
    val SellerData: List<Seller>,
    val ProductList: List<Product>,
    val OrderData: List<Order>,
    val SellerPaymentGateway: List<PaymentGateway>
)
