/*
 * Holds one order's payment request entirely as strings: buyer details, product IDs, amount,
 * merchant key, gateway and order identifiers, and branch and class names.
 */
package com.valtaren.model.cart

data class OrderRazorPayRequest (
    val AppVersion : String,
    val BranchMasterID : String,
    val StudentMasterID : String,
    val DatabaseID : String,
    val Email : String,
    val ProductIDs : String,
    val MobileNo : String,
    val MerchantKey : String,
    val Name : String,
    val OrderID : String,
    val TxnAmount : String,
    val GatewayType : String,
    val RazorPayID : String,
    val ClassName: String,
    val BranchName: String

)
