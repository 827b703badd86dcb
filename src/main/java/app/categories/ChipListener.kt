package app.categories

import com.belmerix.recipe.lib.model.Filter

/**
 * Told when a chip of a filter row is selected, or when the selected chip is tapped again.
 */
interface ChipListener {
    fun onFilterSelected(filterType: String, filter: Filter, position: Int)
    fun onFilterCleared(filterType: String)
}
