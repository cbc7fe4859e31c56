/*
 * Delivery option record whose string form is just its Name.
 */
package com.valtaren.model.seller

data class DeliveryOption(
    val ID: Int,
    val Name: String,
    val Code: String
) {
    override fun toString(): String = Name
}
