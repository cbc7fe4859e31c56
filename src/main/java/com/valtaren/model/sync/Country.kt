/*
 * Plain value record of a country's ID, name and active flag, compared by value as a data class.
 */
package com.valtaren.model.sync

data class Country(
    val ID: Int,
    val Name: String,
    val IsActive: Boolean
)
