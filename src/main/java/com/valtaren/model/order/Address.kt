/*
 * Immutable postal address linked to a cart by cartId, serializable through java.io.Serializable.
 */
package com.valtaren.model.order

import java.io.Serializable

data class Address(
    val id: Int,
    val cartId: Int,
    val address: String,
    val pincode: String,
    val city: String,
    val state: String,
    val country: String
) : Serializable
