/*
 * Groups shopping list items under one aisle name; both fields may be null, so callers must check
 * them before use.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ShoppingListAisle(@Expose
                        @SerializedName("aisle")
                        val aisle: String? = null,
                        @Expose
                        @SerializedName("items")
                        val items: List<ShoppingListItem>? = null):Serializable {
    companion object {
        /**
         * Fixed serialization version, separate from ShoppingList's, so each class is versioned on
         * its own.
         */
        private const val serialVersionUID = -1142515555288696418L
    }
}
