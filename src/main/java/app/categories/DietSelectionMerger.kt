/*
 * Turns the diet categories and the selection map into new selectable items, copying each name and
 * drawable. An item is marked selected only when its name maps to 1. A null category list gives an
 * empty result, and a null map leaves every item unselected.
 */
package app.categories

import com.belmerix.launcher3.welcome.categories.model.CategoryItemSelectable

object DietSelectionMerger :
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
