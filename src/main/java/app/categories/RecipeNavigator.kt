/*
 * Opens a recipe screen chosen by recipe type on top of a new main screen, so that Back leads
 * there. Any exception while building or starting the activities is logged and shown as a short
 * toast instead of propagating.
 */
package app.categories

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.home.recipes.food.drink.R
import com.belmerix.recipe.lib.ui.MainActivity
import com.belmerix.recipe.lib.ui.activity.SpoonacularDrinkActivity
import com.belmerix.recipe.lib.ui.activity.SpoonacularRecipeActivity

class RecipeNavigator {

    companion object {

        private fun buildIntent(recipeId: String, recipeType: String, context: Context): Intent {
            // Only the exact string "drink" picks the drink screen; any other type, including an
            // empty one, opens the general recipe screen, both with the id under recipe_id.
            return if ("drink" == recipeType) {
                Intent(
                    context,
                    SpoonacularDrinkActivity::class.java
                ).putExtra("recipe_id", recipeId)
            } else {
                Intent(
                    context,
                    SpoonacularRecipeActivity::class.java
                ).putExtra("recipe_id", recipeId)
            }
        }

        fun openRecipe(recipeId: String, recipeType: String, context: Context) {
            try {
                val intent = buildIntent(recipeId, recipeType, context)

                // The main activity goes first in the stack, with NEW_TASK and CLEAR_TOP, so the
                // recipe screen opens over it.
                TaskStackBuilder.create(context)
                    .addNextIntent(Intent(context, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
                    .addNextIntent(intent)
                    .startActivities()
            } catch (e: Exception) {
                Logger.log("onSponsoredContentClick: error opening sponsored content article, %s", e.message)
                Toast.makeText(context, R.string.activity_not_available, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
