package com.belmerix.recipe.lib.model

/**
 * One choice in a filter sheet, such as a cuisine or a diet.
 */
data class Filter(val name: String) {

    // The text shown on the chip.
    fun label(): String? = name
}
