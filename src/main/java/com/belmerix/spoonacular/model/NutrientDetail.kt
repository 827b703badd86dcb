/*
 * Holds one nutrient entry that Gson maps from JSON: its title, its amount with a unit, and its
 * percent of daily needs.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * When reading, percentOfDailyNeeds also accepts the key percentDailyNeeds; when writing, it uses
 * percentOfDailyNeeds.
 */
data class NutrientDetail(

    @Expose
    @SerializedName("title")
    val title: String? = null,

    @Expose
    @SerializedName("amount")
    val amount: Float = 0f,

    @Expose
    @SerializedName("unit")
    val unit: String? = null,

    @Expose
    @SerializedName(
        value = "percentOfDailyNeeds",
        alternate = ["percentDailyNeeds"]
    )
    val percentOfDailyNeeds: Float =       0f

): Serializable {

    companion object {
        /**
         * Keeps the Java serialized form's version fixed for this class.
         */
        private const val serialVersionUID = 8925508356692870439L
    }
}
