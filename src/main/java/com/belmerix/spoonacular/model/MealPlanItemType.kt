/*
 * Kinds of meal plan entry; Gson matches JSON strings to these names.
 */
package com.belmerix.spoonacular.model

enum class MealPlanItemType {
    INGREDIENTS,
    PRODUCT,
    MENU_ITEM,
    RECIPE;
}
