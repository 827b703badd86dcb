package common

import com.belmerix.spoonacular.model.MealPlanItem

/**
 * Orders a day's meal-plan items by slot (breakfast, lunch, dinner), then by position in the slot.
 */
class DayItemComparator : Comparator<MealPlanItem> {
    override fun compare(a: MealPlanItem, b: MealPlanItem): Int =
            compareValuesBy(a, b, { it.slot }, { it.position })
}
