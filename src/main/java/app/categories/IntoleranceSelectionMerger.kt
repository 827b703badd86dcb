/*
 * Builds selectable intolerance items from the category list and the toggle map, keeping each name
 * and drawable. An item is selected only when its value is 1, so toggled-off entries holding 0
 * appear unselected. A null list yields an empty list.
 */
package app.categories

import com.belmerix.launcher3.welcome.categories.model.CategoryItemSelectable

object IntoleranceSelectionMerger :
    kotlin.jvm.functions.Function2<List<CategoryItemSelectable>?, Map<String, Int>?, List<CategoryItemSelectable>> {
    override fun invoke(
        categories: List<CategoryItemSelectable>?,
        selections: Map<String, Int>?
    ): List<CategoryItemSelectable> {
        return categories?.map { category ->
            CategoryItemSelectable(
                category.name,
                category.drawableRes,
                selections?.get(
                    category.name
                ) ==
                    1,
                ""
            )
        }
            ?: emptyList()
    }
}
