/*
 * Pairs US and metric measurements of one quantity; both are required and non-null, with no
 * defaults.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IngredientMeasurement(
    @SerializedName("us")
    @Expose
    val us: MeasurementDetails,
    @SerializedName("metric")
    @Expose
    val metric: MeasurementDetails
) : Serializable
