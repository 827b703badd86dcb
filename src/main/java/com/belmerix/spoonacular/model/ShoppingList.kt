/*
 * Models a shopping list as Gson reads it: a cost, start and end values held as Longs, and aisles
 * that each hold their items, forming a tree of Serializable objects.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and absent JSON
 * keys keep 0, 0.0 or null.
 */
data class ShoppingList(@Expose
                   @SerializedName("cost")
                   val cost: Double = 0.0,
                   @Expose
                   @SerializedName("startDate")
                   val startDate: Long = 0,
                   @Expose
                   @SerializedName("endDate")
                   val endDate: Long = 0,
                   @Expose
                   @SerializedName("aisles")
                   val aisles: List<ShoppingListAisle>? = null): Serializable {
    companion object {
        /**
         * Pins the Java serialization version so a stored list can still be read back after
         * compatible changes to the class.
         */
        private const val serialVersionUID = 4046206227409258173L
    }
}
