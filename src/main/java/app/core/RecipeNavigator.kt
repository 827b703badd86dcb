/*
 * Opens a recipe screen on top of a freshly built MainActivity back stack, so going back from the
 * recipe leads to the main screen. createRecipeIntent picks the drink activity only for the exact
 * type "drink" and the recipe activity for any other value. Both pass the id under "recipe_id".
 * Any failure while starting the activities is logged and shown as a short toast instead of being
 * thrown.
 */
package app.core

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.android.launcher3.R
import com.belmerix.recipe.lib.ui.MainActivity
import com.belmerix.recipe.lib.ui.activity.SpoonacularDrinkActivity
import com.belmerix.recipe.lib.ui.activity.SpoonacularRecipeActivity
import timber.log.Timber

abstract class RecipeNavigator {
    companion object {
        private fun createRecipeIntent(
            recipeId: String, recipeType: String, context: Context
        ): Intent {
            // The comparison is case-sensitive, so "Drink" opens the recipe activity.
            return if ("drink" == recipeType) {
                Intent(context, SpoonacularDrinkActivity::class.java).putExtra(
                    "recipe_id", recipeId
                )
            } else {
                Intent(context, SpoonacularRecipeActivity::class.java).putExtra(
                    "recipe_id", recipeId
                )
            }
        }

        fun openRecipe(recipeId: String, recipeType: String, context: Context) {
            try {
                // Both intents are started together as one stack. NEW_TASK allows starting from a
                // non-activity context, and CLEAR_TOP removes activities above an existing
                // MainActivity.
                TaskStackBuilder.create(context).addNextIntent(
                    Intent(context, MainActivity::class.java).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        )
                ).addNextIntent(createRecipeIntent(recipeId, recipeType, context)).startActivities()
            } catch (e: Exception) {
                // Catches every Exception, such as ActivityNotFoundException.
                Timber.e("onSponsoredContentClick: error opening sponsored content article, %s", e.message)
                Toast.makeText(context, R.string.activity_not_available, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
