package com.belmerix.launcher3.welcome.categories.model

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

/**
 * drawableRes is the category's picture.
 */
@Parcelize
data class CategoryItem(
    val type: String,
    val name: String,
    @DrawableRes val drawableRes: Int
) : Parcelable
