package app.categories

/**
 * Marks a diet selected only when its value is exactly 1. A missing entry or a value of 0 counts
 * as unselected.
 */
object DietSelectionMerger :
    kotlin.jvm.functions.Function2<List<app.categories.CategoryItem>?, Map<String, Int>?, List<app.categories.CategoryItem>> {
    override fun invoke(
        categories: List<app.categories.CategoryItem>?,
        selections: Map<String, Int>?
    ): List<app.categories.CategoryItem> {
        // Returns an empty list until the diet items are loaded.
        return categories?.map { category ->
            app.categories.CategoryItem(
                category.name,
                category.icon,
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
