package app.core

import com.belmerix.recipe.lib.model.Filter
import com.belmerix.spoonacular.util.Constants

/**
 * The choices of the video filter sheet. Each filter's name is the value saved and sent with the
 * search. The order is fixed, because the chosen position is saved.
 */
object FilterOptions {

    fun cuisines(): List<Filter> = Constants.SPOONACULAR_CUISINE_TYPES.keys.sorted().map { Filter(it) }

    fun mealTypes(): List<Filter> = Constants.SPOONACULAR_MEAL_TYPES.keys.sorted().map { Filter(it) }

    fun diets(): List<Filter> = Constants.SPOONACULAR_DIET_TYPES.map { Filter(it) }
}
