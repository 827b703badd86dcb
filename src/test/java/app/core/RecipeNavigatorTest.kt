/*
 * Checks RecipeNavigator.openRecipe with a ContextWrapper that records the activity stacks it is
 * asked to start instead of starting them. A recipe opens as a two-intent stack with MainActivity
 * under the recipe screen. Only type "drink" in that exact case picks the drink screen, and a
 * start that throws ends in a toast.
 */
package app.core

import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.os.UserHandle
import com.belmerix.recipe.lib.ui.MainActivity
import com.belmerix.recipe.lib.ui.activity.SpoonacularDrinkActivity
import com.belmerix.recipe.lib.ui.activity.SpoonacularRecipeActivity
import com.android.launcher3.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RecipeNavigatorTest {

    /** Keeps each stack the navigator starts; fails the start when asked to. */
    private class Starts(private val fail: Boolean) : ContextWrapper(RuntimeEnvironment.getApplication()) {
        val stacks = mutableListOf<List<Intent>>()
        override fun startActivitiesAsUser(intents: Array<out Intent>, options: Bundle?, user: UserHandle?): Int {
            // With fail set, every start throws, which sends openRecipe down its failure path.
            if (fail) throw IllegalStateException("no activity")
            stacks += intents.toList()
            return 0
        }
    }

    @Test
    fun aRecipeOpensOverTheRecipeHomeAndOnlyDrinkOpensTheDrinkScreen() {
        val context = Starts(fail = false)
        RecipeNavigator.openRecipe("7014", "drink", context)
        // "Drink" with a capital D does not match, so 7001 opens the plain recipe screen.
        RecipeNavigator.openRecipe("7001", "Drink", context)

        assertEquals(listOf(MainActivity::class.java.name, SpoonacularDrinkActivity::class.java.name),
            context.stacks[0].map { it.component!!.className })
        // Index 1 is the top of the stack; MainActivity sits at index 0 beneath it.
        assertEquals(SpoonacularRecipeActivity::class.java.name, context.stacks[1][1].component!!.className)
        // The id travels as the "recipe_id" string extra on the top intent.
        assertEquals("7001", context.stacks[1][1].getStringExtra("recipe_id"))
    }

    @Test
    fun aFailedStartShowsAToast() {
        val context = Starts(fail = true)
        RecipeNavigator.openRecipe("7001", "recipe", context)
        // The exception does not escape openRecipe; it shows the activity_not_available string as
        // a toast instead.
        assertEquals(context.getString(R.string.activity_not_available), ShadowToast.getTextOfLatestToast())
    }
}
