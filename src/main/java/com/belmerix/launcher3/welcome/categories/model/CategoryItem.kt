package com.belmerix.launcher3.welcome.categories.model

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

/**
 * imageUrl holds a drawable resource id, not a URL.
 */
@Parcelize
data class CategoryItem(
    val type: String,
    val name: String,
    @DrawableRes val imageUrl: Int
) : Parcelable
