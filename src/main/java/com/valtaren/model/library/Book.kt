/*
 * Immutable value holding one book's fields, with CurrentQty kept as text.
 */
package com.valtaren.model.library

data class Book(
    val ID: Int,
    val Name: String,
    val Publisher: String,
    val Author: String,
    val ISBNNo: String,
    val CurrentQty: String
)
