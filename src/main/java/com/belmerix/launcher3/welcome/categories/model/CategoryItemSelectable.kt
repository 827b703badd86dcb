/*
 * Category data with a selection flag, for showing pickable categories.
 */
package com.belmerix.launcher3.welcome.categories.model

import androidx.annotation.DrawableRes

data class CategoryItemSelectable(
    val name: String,
    @DrawableRes val drawableRes: Int,
    val isSelected: Boolean,
    val type: String
)
