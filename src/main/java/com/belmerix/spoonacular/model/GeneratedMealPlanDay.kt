/*
 * Models one generated meal-plan day: its meals and its nutrient totals, each read from the JSON
 * key in @SerializedName. Meal and Nutrients are nested here and, like the day, Serializable, so
 * the day serializes as one object graph.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GeneratedMealPlanDay(
        @SerializedName("meals")
        @Expose
        val meals: List<Meal>,

        @SerializedName("nutrients")
        @Expose
        val nutrients: Nutrients

) : Serializable {
    /**
     * Every field has a default, so a meal missing keys in the JSON keeps id 0, zero counts and
     * null strings.
     */
    data class Meal(
            @SerializedName("id")
            @Expose
            val id: Long = 0L,

            @SerializedName("title")
            @Expose
            val title: String? = null,

            @SerializedName("imageType")
            @Expose
            val imageType: String? = null,

            @SerializedName("readyInMinutes")
            @Expose
            val readyInMinutes: Int = 0,

            @SerializedName("servings")
            @Expose
            val servings: Int = 0,

            @SerializedName("sourceUrl")
            @Expose
            val sourceUrl: String? = null
    ) : Serializable {
        companion object {
            private const val serialVersionUID = -7216284974532017230L
        }
    }

    data class Nutrients(
            @SerializedName("calories")
            @Expose
            val calories: Double = 0.0,
            @SerializedName("carbohydrates")
            @Expose
            val carbohydrates: Double = 0.0,
            @SerializedName("fat")
            @Expose
            val fat: Double = 0.0,
            @SerializedName("protein")
            @Expose
            val protein: Double = 0.0
    ) : Serializable {
        companion object {
            private const val serialVersionUID = -7734326840768879997L
        }
    }

    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after recompiling; the
     * companion const becomes a static field on the enclosing class, where Java serialization
     * reads it.
     */
    companion object {
        private const val serialVersionUID = -7390641978899818221L
    }
}
