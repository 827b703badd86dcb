package common

import com.google.gson.annotations.SerializedName

/**
 * A list of ingredient names, as the meal and drink servers send it.
 */
data class IngredientsResponse(
    @SerializedName("items")
    val items: List<String>?
)
