/*
 * Describes one recipe ingredient as Gson maps it from JSON. It carries an id, an aisle, an image,
 * the parsed name with its amount and unit, the original text forms, meta notes and measures. None
 * of the thirteen properties has a default or allows null, so code that builds one directly must
 * supply every value.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of an ingredient also writes measures, so IngredientMeasurement must be
 * Serializable too.
 */
data class RecipeIngredient(

    @Expose
    @SerializedName("id")
    val id: Int,

    @Expose
    @SerializedName("aisle")
    val aisle: String,

    @Expose
    @SerializedName("image")
    val image: String,

    @Expose
    @SerializedName("consistency")
    val consistency: String,

    @Expose
    @SerializedName("name")
    val name: String,

    @Expose
    @SerializedName("original")
    val original: String,

    @Expose
    @SerializedName("originalString")
    val originalString: String,

    @Expose
    @SerializedName("originalName")
    val originalName: String,

    @Expose
    @SerializedName("amount")
    val amount: Float,

    @Expose
    @SerializedName("unit")
    val unit: String,

    @Expose
    @SerializedName("meta")
    val meta: List<String>,


    @Expose
    @SerializedName("metaInformation")
    val metaInformation: List<String>,

    @Expose
    @SerializedName("measures")
    val measures: IngredientMeasurement
) : Serializable {

    companion object {

        /**
         * Keeps the Java serialized form's version fixed for this class.
         */
        private const val serialVersionUID = 6375113948205539163L

    }

}
