package com.belmerix.recipe.lib.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One drink in full, as the drink search by name returns it.
 */
@Keep
@Parcelize
data class CocktailDrink(
    @SerializedName("idDrink") @Expose val idDrink: String? = null,
    @SerializedName("strDrink") @Expose val strDrink: String? = null,
    @SerializedName("strDrinkThumb") @Expose val strDrinkThumb: String? = null
) : Parcelable
