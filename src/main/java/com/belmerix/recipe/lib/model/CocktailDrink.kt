package com.belmerix.recipe.lib.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One drink in full, as the drink search by name returns it, with its numbered
 * ingredient/measure pairs.
 */
@Keep
@Parcelize
data class CocktailDrink(
    @SerializedName("idDrink") @Expose val idDrink: String? = null,
    @SerializedName("strDrink") @Expose val strDrink: String? = null,
    @SerializedName("strDrinkThumb") @Expose val strDrinkThumb: String? = null,
    @SerializedName("strInstructions") @Expose val strInstructions: String? = null,
    @SerializedName("strIngredient1") @Expose val strIngredient1: String? = null,
    @SerializedName("strIngredient2") @Expose val strIngredient2: String? = null,
    @SerializedName("strIngredient3") @Expose val strIngredient3: String? = null,
    @SerializedName("strIngredient4") @Expose val strIngredient4: String? = null,
    @SerializedName("strIngredient5") @Expose val strIngredient5: String? = null,
    @SerializedName("strIngredient6") @Expose val strIngredient6: String? = null,
    @SerializedName("strIngredient7") @Expose val strIngredient7: String? = null,
    @SerializedName("strIngredient8") @Expose val strIngredient8: String? = null,
    @SerializedName("strIngredient9") @Expose val strIngredient9: String? = null,
    @SerializedName("strIngredient10") @Expose val strIngredient10: String? = null,
    @SerializedName("strIngredient11") @Expose val strIngredient11: String? = null,
    @SerializedName("strIngredient12") @Expose val strIngredient12: String? = null,
    @SerializedName("strIngredient13") @Expose val strIngredient13: String? = null,
    @SerializedName("strIngredient14") @Expose val strIngredient14: String? = null,
    @SerializedName("strIngredient15") @Expose val strIngredient15: String? = null,
    @SerializedName("strMeasure1") @Expose val strMeasure1: String? = null,
    @SerializedName("strMeasure2") @Expose val strMeasure2: String? = null,
    @SerializedName("strMeasure3") @Expose val strMeasure3: String? = null,
    @SerializedName("strMeasure4") @Expose val strMeasure4: String? = null,
    @SerializedName("strMeasure5") @Expose val strMeasure5: String? = null,
    @SerializedName("strMeasure6") @Expose val strMeasure6: String? = null,
    @SerializedName("strMeasure7") @Expose val strMeasure7: String? = null,
    @SerializedName("strMeasure8") @Expose val strMeasure8: String? = null,
    @SerializedName("strMeasure9") @Expose val strMeasure9: String? = null,
    @SerializedName("strMeasure10") @Expose val strMeasure10: String? = null,
    @SerializedName("strMeasure11") @Expose val strMeasure11: String? = null,
    @SerializedName("strMeasure12") @Expose val strMeasure12: String? = null,
    @SerializedName("strMeasure13") @Expose val strMeasure13: String? = null,
    @SerializedName("strMeasure14") @Expose val strMeasure14: String? = null,
    @SerializedName("strMeasure15") @Expose val strMeasure15: String? = null
) : Parcelable
