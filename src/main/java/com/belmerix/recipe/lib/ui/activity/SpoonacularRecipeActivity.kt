package com.belmerix.recipe.lib.ui.activity

import android.content.Context
import android.content.Intent
import app.core.FirestoreRefs
import com.belmerix.recipe.lib.model.RecipeCategoryMeal

/**
 * The recipe screen of the recipe backend: the drink screen's jobs for a recipe. Its favorites are
 * typed "spoon_recipe", its likes count on the recipe_meal document that the recipe lists read,
 * and linked or similar recipes open in this screen. It is injected as the drink screen is, through
 * HiltSpoonacularDrinkActivityBase.
 */
class SpoonacularRecipeActivity : SpoonacularDrinkActivity() {

    override val favoriteType = "spoon_recipe"
    override val openEvent = "recipe_open"
    override fun likesRef(id: String?) = FirestoreRefs.mealRecipe(id)

    override fun startRecipe(context: Context, id: String?, name: String?, thumb: String?) =
        start(context, id, name, thumb)

    companion object {
        @JvmStatic
        fun start(context: Context, recipeId: String?, recipeName: String?, recipeThumb: String?) {
            context.startActivity(
                Intent(context, SpoonacularRecipeActivity::class.java)
                    .putExtra("recipe_id", recipeId)
                    .putExtra("recipe_name", recipeName)
                    .putExtra("recipe_thumb", recipeThumb)
            )
        }

        @JvmStatic
        fun start(context: Context, meal: RecipeCategoryMeal) =
            start(context, meal.idMeal, meal.strMeal, meal.strMealThumb)
    }
}
