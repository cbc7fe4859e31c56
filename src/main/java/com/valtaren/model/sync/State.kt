/*
 * Holds one state as an immutable value, tied to a country through CountryMasterID.
 */
package com.valtaren.model.sync

data class State(
    val ID: Int,
    val Name: String,
    val CountryMasterID: Int,
    val IsActive: Boolean
) {
    /**
     * Returns Name alone, so anything that shows a State as text shows only its name.
     */
    override fun toString(): String = Name
}
