/*
 * Describes one shopping list entry: two ids, a name, an aisle, a cost, a pantry flag, and
 * measures keyed by a string name, each mapped to MeasurementDetails.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All parameters have defaults, giving a no-argument constructor, so keys missing from the JSON
 * leave 0, false, null or an empty map instead of failing.
 */
data class ShoppingListItem(@Expose
                       @SerializedName("id")
                       val id: Long = 0,
                       @Expose
                       @SerializedName("ingredientId")
                       val ingredientId: Long = 0,
                       @Expose
                       @SerializedName("name")
                       val name: String? = null,
                       @Expose
                       @SerializedName("aisle")
                       val aisle: String? = null,
                       @Expose
                       @SerializedName("cost")
                       val cost: Double = 0.0,
                       @Expose
                       @SerializedName("pantryItem")
                       val pantryItem: Boolean = false,
                       @Expose
                       @SerializedName("measures")
                       val measures: Map<String, MeasurementDetails> = emptyMap()) :
    Serializable {
    companion object {
        /**
         * Fixed serialization version for stored items, pinned in the same way as in ShoppingList
         * and ShoppingListAisle.
         */
        private const val serialVersionUID = -513545203361781265L
    }
}
