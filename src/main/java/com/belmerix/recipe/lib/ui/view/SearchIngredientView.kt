package com.belmerix.recipe.lib.ui.view

import android.content.Context
import com.google.android.material.chip.Chip

/**
 * A chip for one chosen ingredient; entry is the ingredient behind it, so a tap can remove it.
 */
class SearchIngredientView(context: Context) : Chip(context) {

    var entry: String = ""
}
