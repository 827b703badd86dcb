package app.categories

/**
 * Marks an intolerance selected only when its value is exactly 1. A value of 0 or no entry means
 * unselected.
 */
object IntoleranceSelectionMerger :
    kotlin.jvm.functions.Function2<List<app.categories.CategoryItem>?, Map<String, Int>?, List<app.categories.CategoryItem>> {
    override fun invoke(
        categories: List<app.categories.CategoryItem>?,
        selections: Map<String, Int>?
    ): List<app.categories.CategoryItem> {
        // A null category list gives an empty list, not null.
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
