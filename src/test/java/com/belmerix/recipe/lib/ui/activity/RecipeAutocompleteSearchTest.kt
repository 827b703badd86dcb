/*
 * Checks the search screen in name and ingredient mode against the local server: results, chips,
 * switching modes and hiding the keyboard on a drag. setUp starts the server and builds a fresh
 * activity for each test, and tearDown stops the server. type() sets text, advances the looper
 * past the 300 ms pause, then polls until a condition holds or 10 seconds pass. pickIngredient
 * builds on it to choose the first suggestion and wait for results.
 */
package com.belmerix.recipe.lib.ui.activity

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.model.RecipeCategoryMeal
import com.belmerix.recipe.lib.ui.view.SearchIngredientView
import com.google.android.material.chip.ChipGroup
import com.home.recipes.food.drink.server.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The recipe search screen, answered by the local server. */
@RunWith(RobolectricTestRunner::class)
class RecipeAutocompleteSearchTest {
    private lateinit var server: LocalApiServer
    private lateinit var activity: RecipeAutocompleteSearchActivity

    @Before
    fun setUp() {
        server = LocalApiServer.start(LocalApiServer.DEFAULT_PORT)
        activity = Robolectric.buildActivity(RecipeAutocompleteSearchActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.stop()

    private fun input(id: Int) = activity.requireViewById<AutoCompleteTextView>(id)

    /** Types the text, lets the 300 ms pause pass, then runs the main looper until done. */
    private fun type(id: Int, text: String, done: () -> Boolean) {
        input(id).setText(text)
        // Advancing the looper clock by 300 ms lets the delayed search run; without it the text
        // change would only be queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Polls for up to 10 s of real time, idling the looper so answers posted from other
        // threads are handled. On timeout it returns, and the asserts report it.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /**
     * Every adapter item must be a RecipeCategoryMeal, or the cast throws.
     */
    private fun titles() = (0 until activity.adapter.itemCount).map { (activity.adapter.getItem(it) as RecipeCategoryMeal).strMeal }

    private fun chips() = activity.requireViewById<ChipGroup>(R.id.ingredient_chips)

    /** Picks the first suggestion of the ingredient input, as a tap in its dropdown does. */
    private fun pickIngredient(text: String) {
        type(R.id.ingredient_search_input, text) { activity.suggestionAdapter.count > 0 }
        val input = input(R.id.ingredient_search_input)
        // input.adapter is the suggestion list the dropdown shows, and position 0 is its first
        // entry.
        input.onItemClickListener!!.onItemClick(ListView(activity).apply { adapter = input.adapter }, null, 0, 0)
        val end = System.currentTimeMillis() + 10_000
        // Results come in after the chip is added, so the loop waits up to 10 s for the first row.
        while (activity.adapter.itemCount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun aTypedNameListsTheRecipesAndATapOpensOne() {
        assertEquals("Find Recipes", activity.supportActionBar!!.title)
        // The trailing space is part of the typed text. The four matches are sorted, so their
        // order is not checked.
        type(R.id.name_search_input, "Chicken ") { activity.adapter.itemCount > 0 }
        assertEquals(listOf("Butter Chicken", "Chicken Burrito Bowl", "Chicken Parmesan Bake", "Thai Red Curry Chicken"), titles().sorted())

        // Clearing the text keeps the results.
        activity.requireViewById<View>(R.id.clear_search).performClick()
        assertEquals("", input(R.id.name_search_input).text.toString())
        // The four results from the earlier search stay after clearing.
        assertEquals(4, activity.adapter.itemCount)

        val list = activity.requireViewById<RecyclerView>(R.id.I0)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(SpoonacularRecipeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPickedIngredientBecomesAChipThatSearchesAndGoesOnTap() {
        activity.requireViewById<View>(R.id.search_by_ingredients).performClick()
        pickIngredient("gar")

        // "gar" is answered with "garlic" first, which becomes the chip's entry, and the input is
        // cleared for the next pick.
        assertEquals("garlic", (chips().getChildAt(0) as SearchIngredientView).entry)
        assertEquals("", input(R.id.ingredient_search_input).text.toString())
        // Five recipes match garlic.
        assertEquals(5, activity.adapter.itemCount)
        assertTrue(titles().contains("Red Lentil Dal"))

        // Tapping the chip removes it.
        chips().getChildAt(0).performClick()
        assertEquals(0, chips().childCount)
    }

    @Test
    fun backToNameModeDropsTheChipsAndResults() {
        activity.requireViewById<View>(R.id.search_by_ingredients).performClick()
        pickIngredient("gar")
        // Back in name mode, the chips and results are cleared and only the name input is shown.
        activity.requireViewById<View>(R.id.search_by_name).performClick()

        assertEquals(0, chips().childCount)
        assertEquals(0, activity.adapter.itemCount)
        assertEquals(View.VISIBLE, input(R.id.name_search_input).visibility)
        assertEquals(View.GONE, input(R.id.ingredient_search_input).visibility)
    }

    @Test
    fun draggingTheResultsHidesTheKeyboardAndClearsTheInputs() {
        // Results are loaded first so the list has rows to drag.
        type(R.id.name_search_input, "Chicken ") { activity.adapter.itemCount > 0 }
        val imm = activity.getSystemService(InputMethodManager::class.java)!!
        input(R.id.name_search_input).requestFocus()
        // The shadow input manager records the request, so the keyboard reads as shown.
        imm.showSoftInput(input(R.id.name_search_input), 0)
        assertTrue(shadowOf(imm).isSoftInputVisible)

        val list = activity.requireViewById<RecyclerView>(R.id.I0)
        // All three events share one time. The pointer goes down at y 300 and moves up to 150 in
        // two steps, at a fixed x of 100.
        val time = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 250f, MotionEvent.ACTION_MOVE to 150f)) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 100f, y, 0))
        }

        // The drag must hide the keyboard and clear focus from both inputs.
        assertFalse(shadowOf(imm).isSoftInputVisible)
        assertFalse(input(R.id.name_search_input).hasFocus())
        assertFalse(input(R.id.ingredient_search_input).hasFocus())
    }
}
