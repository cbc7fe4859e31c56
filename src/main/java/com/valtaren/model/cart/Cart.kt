/*
 * Describes one cart entry: a product with its quantity and optional footer text.
 */
package com.valtaren.model.cart

import com.valtaren.model.seller.Product

data class Cart(
    val id: Int,
    val serverId: Int,
    val productId: Int,
    val quantity: Int,
    val product: Product,
    val footerHelper: String?
) {
    /**
     * These sit outside the constructor, so equals, hashCode and copy ignore them.
     */
    var sellerId: Int? = null
    var deliveryOptionId: Int? = null
    var deliveryOptionName: String? = null
}
