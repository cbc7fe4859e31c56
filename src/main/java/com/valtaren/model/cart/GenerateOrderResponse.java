/*
 * Declares an empty, final response type with no fields or behavior.
 */
package com.valtaren.model.cart;

public final class GenerateOrderResponse {
}
