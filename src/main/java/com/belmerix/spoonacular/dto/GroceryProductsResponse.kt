/*
 * Holds grocery product summaries decoded by Gson, plus the integer totalProducts, offset and
 * number fields and a type string.
 */
package com.belmerix.spoonacular.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.belmerix.spoonacular.model.GroceryProductSummary
import java.io.Serializable

data class GroceryProductsResponse(
    @Expose
    @SerializedName("products")
    val products: List<GroceryProductSummary>? = null,

    @Expose
    @SerializedName("totalProducts")
    val totalProducts: Int = 0,

    @Expose
    @SerializedName("type")
    val type: String? = null,

    @Expose
    @SerializedName("offset")
    val offset: Int = 0,

    @Expose
    @SerializedName("number")
    val number: Int = 0
) : Serializable {
    companion object {
        /**
         * Java serialization checks this value when it reads a stored instance, so changing it
         * rejects data written earlier.
         */
        private const val serialVersionUID = -7106673955616750720L
    }
}
