/*
 * Wraps the nutrient entries that Gson reads from the JSON "nutrients" array. Both the wrapper and
 * its NutrientDetail items are Serializable.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NutritionSummary(
    @Expose
    @SerializedName("nutrients")
	val nutrients: List<NutrientDetail> = ArrayList()
): Serializable {

    companion object {

        /**
         * Keeps the Java serialized form's version fixed for this class.
         */
        private const val serialVersionUID = 8037359252105457119L

    }

}
