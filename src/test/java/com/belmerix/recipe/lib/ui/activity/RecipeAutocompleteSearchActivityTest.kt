/*
 * Checks the ingredient search of the search screen against a local server: typing "egg" brings
 * suggestions, and picking one turns it into a chip and loads matching recipes. waitFor polls by
 * advancing the main looper and sleeping. The server is stopped in finally even when an assert
 * fails.
 */
package com.belmerix.recipe.lib.ui.activity

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ListView
import com.belmerix.recipe.lib.R
import com.google.android.material.chip.ChipGroup
import com.home.recipes.food.drink.server.LocalApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RecipeAutocompleteSearchActivityTest {

    private fun waitFor(check: () -> Boolean) {
        // Up to 100 rounds, each running 400 ms of looper time and sleeping 50 ms of real time. On
        // timeout it returns quietly, and the next assert reports the failure.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS)
            if (check()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun aPickedIngredientBecomesAChipAndFindsRecipes() {
        val server = LocalApiServer.start(8089)
        try {
            val activity = Robolectric.buildActivity(RecipeAutocompleteSearchActivity::class.java).setup().get()
            activity.findViewById<View>(R.id.search_by_ingredients)!!.performClick()
            val input = activity.findViewById<AutoCompleteTextView>(R.id.ingredient_search_input)!!
            input.setText("egg")
            waitFor { activity.suggestionAdapter.count > 0 }
            assertTrue(activity.suggestionAdapter.getItem(0)!!.contains("egg"))

            // Calls the input's item listener with position 0 of a list over the suggestion
            // adapter, as a tap in the dropdown would.
            input.onItemClickListener.onItemClick(ListView(activity).apply { adapter = activity.suggestionAdapter }, null, 0, 0)
            assertEquals("", input.text.toString())
            assertEquals(1, activity.findViewById<ChipGroup>(R.id.ingredient_chips)!!.childCount)
            waitFor { activity.adapter.itemCount > 0 }
            assertTrue(activity.adapter.itemCount > 0)
        } finally {
            server.stop()
        }
    }
}
