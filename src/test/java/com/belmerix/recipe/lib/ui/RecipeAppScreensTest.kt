/*
 * Drives the app's main screen and three detail screens under Robolectric, each against a local
 * API server started for that test, and checks what they show once the server's answers arrive.
 * The helpers main and tab build the main activity and find its current tab fragment. The helper
 * filled attaches a fragment if needed and waits for its list to fill. The helper open builds any
 * activity from an intent with string or RecipeMealType extras. Each test waits on the UI with
 * waitUntil rather than fixed sleeps, and stopServer frees the port after every test.
 */
package com.belmerix.recipe.lib.ui

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.model.RecipeMealType
import com.belmerix.recipe.lib.ui.activity.LoginActivity
import com.belmerix.recipe.lib.ui.activity.RecipeMealActivity
import com.belmerix.recipe.lib.ui.activity.RecipeMealTypeActivity
import com.belmerix.recipe.lib.ui.activity.SpoonacularRecipeActivity
import com.belmerix.recipe.lib.ui.fragment.DietRecipesFragment
import com.belmerix.recipe.lib.ui.fragment.PopularRecipesFragment
import com.belmerix.recipe.lib.ui.fragment.RecipeCuisinesFragment
import com.belmerix.videoplayer.lib.ui.row
import com.belmerix.videoplayer.lib.ui.waitUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.home.recipes.food.drink.server.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The recipe home and detail screens in the real app, over the local server. */
@RunWith(RobolectricTestRunner::class)
class RecipeAppScreensTest {

    // Other test runs on this machine may hold the port for a moment.
    private val server = (1..100).firstNotNullOf { runCatching { LocalApiServer.start(8089) }.onFailure { Thread.sleep(200) }.getOrNull() }

    /**
     * JUnit creates a new instance for each test. So every test starts its own server in the field
     * initializer, and this stops it, leaving the port free for the next one.
     */
    @After
    fun stopServer() = server.stop()

    /**
     * setup() takes the activity through create, start and resume, so its views and first fragment
     * exist on return. A null intent builds it without extras.
     */
    private fun main(intent: Intent? = null) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    /**
     * Reads the first child of the nav host's fragment manager, which is the fragment of the
     * selected tab. It throws if the nav host is missing or holds no fragment yet.
     */
    private fun tab(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.first()

    /** The fragment added to the home screen, its list once filled. */
    private fun filled(activity: MainActivity, fragment: Fragment, listId: Int = R.id.G0): RecyclerView {
        // Tab fragments are already attached, so only a fresh fragment is added, over the
        // activity's content. commitNow makes its view exist before requireView below, which would
        // throw otherwise.
        if (!fragment.isAdded) activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().requireViewById<RecyclerView>(listId)
        // A missing adapter counts as zero, and a single row is not yet taken as filled.
        waitUntil { (list.adapter?.itemCount ?: 0) > 1 }
        return list
    }

    private fun <T : Activity> open(type: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), type)
        // A RecipeMealType goes through its own putExtra overload. Any other value is cast to
        // String, so passing another type throws ClassCastException.
        extras.forEach { (k, v) -> if (v is RecipeMealType) intent.putExtra(k, v) else intent.putExtra(k, v as String) }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun homeShowsTheTabsAndThePlanTabAsksForSignIn() {
        val home = main()
        val bar = home.requireViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertEquals(5, bar.menu.size())
        assertTrue(tab(home) is PopularRecipesFragment)

        // Choosing the plan item while no user is signed in starts the login screen and leaves the
        // home item selected.
        bar.selectedItemId = R.id.navigation_plan
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertEquals(R.id.navigation_home, bar.selectedItemId)
    }

    @Test
    fun popularRecipesFillTheHomeTab() {
        val home = main()
        filled(home, tab(home))
    }

    @Test
    fun cuisinesListInTheHome() {
        filled(main(), RecipeCuisinesFragment.newInstance())
    }

    @Test
    fun dietRowsInTheHome() {
        filled(main(), DietRecipesFragment.newInstance(), R.id.rv_meals_categories)
    }

    @Test
    fun recipeDetailLoadsTheRecipe() {
        val screen = open(SpoonacularRecipeActivity::class.java, "recipe_id" to "7001")
        // The title is set only once recipe 7001 has come back from the server, so it marks the
        // load as done.
        waitUntil { screen.supportActionBar?.title == "Spaghetti Aglio e Olio" }
        assertEquals("A pantry pasta of garlic gently fried in olive oil.", screen.requireViewById<android.widget.TextView>(R.id.summary_text).text.toString())
        assertEquals(4, screen.requireViewById<com.google.android.material.chip.ChipGroup>(R.id.ingredient_chips).childCount)
        // Servings and a spacer come first, then the main nutrients from the server's data.
        val calories = screen.requireViewById<RecyclerView>(R.id.nutrition_list).row(2)
        // Row 2 follows the servings row at 0 and the spacer at 1.
        assertEquals("Calories", calories.requireViewById<android.widget.TextView>(R.id.nutrient_title).text.toString())
        assertEquals("520kcal", calories.requireViewById<android.widget.TextView>(R.id.nutrient_amount).text.toString())
    }

    @Test
    fun mealDetailShowsTheInstructions() {
        val screen = open(RecipeMealActivity::class.java, "meal_id" to "9001", "meal_name" to "Penne all'Arrabbiata")
        waitUntil { !screen.requireViewById<android.widget.TextView>(R.id.G).text.isNullOrEmpty() }
        // Each line keeps its last character and is set apart as a paragraph.
        assertEquals(
            "Fry garlic and chili in oil, add tomatoes and simmer 10 minutes.\n\nToss with the cooked penne.",
            screen.requireViewById<android.widget.TextView>(R.id.G).text.toString()
        )
        // The meal screen stays open once the meal has loaded.
        assertFalse(screen.isFinishing)
        // The chip group R.id.F holds five chips for meal 9001.
        assertEquals(5, screen.requireViewById<com.google.android.material.chip.ChipGroup>(R.id.F).childCount)
    }

    @Test
    fun mealTypeListsItsRecipes() {
        val screen = open(RecipeMealTypeActivity::class.java, "recipe_meal_type" to RecipeMealType("main course", ""))
        val list = screen.requireViewById<RecyclerView>(R.id.I0)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
    }
}
