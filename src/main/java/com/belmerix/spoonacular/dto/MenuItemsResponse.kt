/*
 * Holds one page of menu-item search results along with the paging counts sent back.
 */
package com.belmerix.spoonacular.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.belmerix.spoonacular.model.MenuItemSummary
import java.io.Serializable

/**
 * Every parameter has a default, so Gson builds it with the no-argument constructor and keys
 * missing from the reply keep these values.
 */
data class MenuItemsResponse (
    @field:Expose @field:SerializedName("menuItems")
    val menuItems: List<MenuItemSummary> ? = null,

    @field:Expose @field:SerializedName("totalMenuItems")
    val totalMenuItems: Int = 0,

    @field:Expose @field:SerializedName("type")
    val type: String ? = null,

    @field:Expose @field:SerializedName("offset")
    val offset: Int = 0,

    @field:Expose @field:SerializedName("number")
    val number: Int = 0,

    ): Serializable {
    companion object {
        /**
         * Pins the serialization version so stored copies stay readable.
         */
        private const val serialVersionUID = -3307499182665402589L
    }
}
