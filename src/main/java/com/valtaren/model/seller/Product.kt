/*
 * Holds one product record with mostly nullable fields and builds display text from it. The
 * mutable didExistsInCart flag sits outside the constructor, so equals, hashCode, copy and
 * toString ignore it.
 */
package com.valtaren.model.seller

data class Product(
    val ID: Int,
    val ProductName: String?,
    val IsAvailable: Boolean?,
    val Price: String?,
    val DeliveryDays: String?,
    val ProductDescription: String?,
    val SellerMasterID: Int?,
    val CreatedDate: String?,
    val UpdatedDate: String?,
    val Shipping: String?,
    val ClassMasterID: Int,
    val ShippingLocation: String?,
    val SuggestedProductText: String?,
    val ProductImages: String?,
    val DeliveryOptions: List<DeliveryOption>?
){
    var didExistsInCart: Boolean = false
    public fun getProductPrice() : String{
        // A null Price or Shipping appears as the text "null", so Price "250" with null Shipping
        // gives "INR 250 + null".
        return "INR " + Price + " + " +  Shipping
    }

    public fun getShippingAddress() : String{
        var text: StringBuilder = StringBuilder("At ");
        // Options named A and B give "At A or B"; a null or empty list gives "At School".
        if (DeliveryOptions != null && DeliveryOptions.isNotEmpty())
        {
            for (item in DeliveryOptions) {
                text.append(item.Name).append(" or ");
            }
            // drop the trailing " or "
            return text.substring(0, text.length - 4);
        }
        else{
            text.append("School");
        }
        return text.toString()
    }
}
