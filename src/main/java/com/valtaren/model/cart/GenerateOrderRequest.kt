/*
 * Bundles the customer, branch, amount and gateway fields sent to create an order, mostly as
 * strings, with nullable address parts and a list of OrderPayment entries.
 */
package com.valtaren.model.cart

data class GenerateOrderRequest(
    val StudentID: String,
    val DatabaseID: String,
    val OrderID: String,
    val Email: String,
    val MobileNo: String,
    val TxnAmount: String,
    val GatewayType: String,
    val Name: String,

    val MerchantKey: String,

    val ProductIDs: String,
    val BranchMasterID: String,
    val AppVersion: String,
    val BranchName: String,
    val ClassName: String,
    val DeliveryAddress: String?,
    val Pincode: String?,
    val City: String?,
    val State: String?,
    val Country: String?,
    val OrderProductPaymentAssociation: List<OrderPayment>
) {
    /**
     * Replaces the generated data-class text with eleven fields only, leaving out DatabaseID,
     * BranchName, ClassName, the address fields and the payment list.
     */
    override fun toString(): String {
        return "GenerateOrderRequest(StudentID='$StudentID', OrderID='$OrderID', Email='$Email', MobileNo='$MobileNo', TxnAmount='$TxnAmount', GatewayType='$GatewayType', Name='$Name', MerchantKey='$MerchantKey', ProductIDs='$ProductIDs', BranchMasterID='$BranchMasterID', AppVersion='$AppVersion')"
    }
}
