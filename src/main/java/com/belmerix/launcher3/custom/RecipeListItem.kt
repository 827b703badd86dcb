/*
 * Lists the four kinds of entry the recipe feed shows: section headers, recipe summaries, recipe
 * videos and plain text messages.
 */
package com.belmerix.launcher3.custom

import app.core.UiText
import com.belmerix.spoonacular.model.RecipeSummary
import com.belmerix.spoonacular.model.RecipeVideo

sealed class RecipeListItem {
    class SectionItem(
        private val iconRes: Int,
        val title: UiText
    ) : RecipeListItem()

    class RecipeItem(val meals: RecipeSummary) : RecipeListItem()
    class VideoItem(val videos: RecipeVideo) : RecipeListItem()
    class TextItem(val text: UiText) : RecipeListItem()
}
