package core

import com.belmerix.launcher3.welcome.categories.model.CategoryItemSelectable

/**
 * Told when a category cell is tapped.
 */
interface CategoryClickListener {
    fun onCategoryClick(item: CategoryItemSelectable)
}
