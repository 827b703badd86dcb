package common

import android.os.Parcelable
import com.belmerix.spoonacular.model.MealPlanItemType
import com.belmerix.spoonacular.model.MealPlanWeek.Day
import kotlinx.parcelize.Parcelize

/**
 * The day, meal slot and position a new meal goes to; the search screen fills in the chosen recipe
 * and sends it back.
 */
@Parcelize
class AddMealItemRequest(
        val day: Day,
        val slot: Int,
        val position: Int,
        var type: MealPlanItemType = MealPlanItemType.RECIPE,
        var id: Long = 0,
        var servings: Int = 1,
        var title: String? = null,
        var image: String? = null
) : Parcelable
