@file:JvmName("CategoryItemKt")

package com.belmerix.launcher3.welcome.categories.model

/**
 * Transform the item to a UI selection friendly item
 */
fun CategoryItem.asCategoryItemSelectable() = CategoryItemSelectable(
    name = name,
    drawableRes = drawableRes,
    isSelected = false,
    type = type
)
