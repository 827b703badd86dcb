/*
 * Holds an amount with its long and short unit labels, defaulting to zero and null when those
 * values are omitted.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills unit from either the unit or the unitLong key, and writes it back as unit.
 */
data class MeasurementDetails(
        @Expose
        @SerializedName("amount")
        val amount: Float = 0f,

        @Expose
        @SerializedName(value = "unit", alternate = ["unitLong"])
        val unit: String? = null,

        @Expose
        @SerializedName("unitShort")
        val unitShort: String? = null) : Serializable {
    companion object {
        private const val serialVersionUID = 2938453818355867851L
    }
}
