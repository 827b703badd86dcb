/*
 * Describes one ingredient, mapped from JSON by Gson, with its amount, units, aisle and a nested
 * estimated cost. Numbers default to zero and text to null, but the two unit arrays have no
 * default and must be passed when constructing it directly.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IngredientDetails(
    @SerializedName("id")
    @Expose
    val id: Long = 0,
    @SerializedName("aisle")
    @Expose
    val aisle: String? = null,
    @SerializedName("name")
    @Expose
    val name: String? = null,
    @SerializedName("image")
    @Expose
    val image: String? = null,
    @SerializedName("amount")
    @Expose
    val amount: Double = 0.0,
    @SerializedName("consistency")
    @Expose
    val consistency: String? = null,
    @SerializedName("estimatedCost")
    @Expose
    val estimatedCost: EstimatedCost? = null,
    @SerializedName("shoppingListUnits")
    @Expose
    val shoppingListUnits: Array<String>,
    @SerializedName("unit")
    @Expose
    val unit: String? = null,
    @SerializedName("unitLong")
    @Expose
    val unitLong: String? = null,
    @SerializedName("unitShort")
    @Expose
    val unitShort: String? = null,
    @SerializedName("possibleUnits")
    @Expose
    val possibleUnits: Array<String>
) : Serializable {
    /**
     * Estimated cost of the ingredient as a numeric value paired with its unit text; the value
     * defaults to 0.0.
     */
    data class EstimatedCost(
        @SerializedName("unit")
        @Expose
        val unit: String? = null,
        @SerializedName("value")
        @Expose
        val value: Double = 0.0
    ) : Serializable {
        companion object {
            /**
             * Fixed so Java serialization still accepts stored instances after the class changes,
             * rather than an id computed from its structure.
             */
            private const val serialVersionUID = -5084422949407602506L
        }
    }

    companion object {
        private const val serialVersionUID = 3070725045280175066L
    }
}
