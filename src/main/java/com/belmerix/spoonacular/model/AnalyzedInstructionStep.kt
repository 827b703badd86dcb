/*
 * Maps one JSON instruction step onto its number and text; both are required constructor arguments
 * with no defaults.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AnalyzedInstructionStep(
        @SerializedName("number")
        @Expose
        val number: Int,
        @SerializedName("step")
        @Expose
        val step: String
): Serializable
