package app.core

import com.belmerix.recipe.lib.model.RecipeCuisine

/**
 * Orders cuisines by name; a missing name comes first.
 */
class NameComparator : Comparator<RecipeCuisine> {
    override fun compare(o1: RecipeCuisine, o2: RecipeCuisine): Int =
        compareValues(o1.strCuisine, o2.strCuisine)
}
