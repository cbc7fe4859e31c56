/*
 * Wraps a response of an integer list, a message and a numeric response code.
 */
package com.valtaren.model.cart

data class ProductAvailability(
    val Data: List<Int>,
    val Message: String,
    val ResponseCode: Int
)
