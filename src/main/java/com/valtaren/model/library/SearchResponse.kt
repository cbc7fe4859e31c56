/*
 * Pairs a book list with a TotalRecords count not checked against its size.
 */
package com.valtaren.model.library

data class SearchResponse(
    val TotalRecords: Int,
    val List: List<Book>
)
