/*
 * Holds one parsed instruction block as its ordered list of steps, which serialize along with it.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AnalyzedInstruction(
        @SerializedName("steps")
        @Expose
        val steps: List<AnalyzedInstructionStep>
): Serializable
