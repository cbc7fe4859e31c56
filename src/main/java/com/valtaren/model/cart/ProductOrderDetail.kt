/*
 * Holds one product's order details: IDs, price as text, delivery days and option, and branch.
 */
package com.valtaren.model.cart

data class ProductOrderDetail(
    val ProductMasterID: Int,
    val Price: String,
    val DeliveryDays:String,
    val DeliveryOptionID:Int,
    val SellerID:Int,
    val BranchName:String,
    val BranchMasterID:String
)
