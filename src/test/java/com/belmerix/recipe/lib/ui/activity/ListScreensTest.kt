/*
 * Opens the cuisine and category list screens with a Parcelable extra, reads back each row's
 * texts, and follows one drink from its category into the drink screen. rows() waits for the list
 * to fill, then lays it out by hand so every row has a bound view holder before its texts are
 * read. The assertions on titles, likes and saved markers all rely on that. One test first seeds a
 * favourite and a likes count, so its category rows carry local and Firestore data besides the
 * server's.
 */
package com.belmerix.recipe.lib.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.FavoriteRecipeProvider
import app.core.FirestoreRefs
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.data.FavoriteRecipe
import com.belmerix.recipe.lib.model.CocktailCategory
import com.belmerix.recipe.lib.model.RecipeCategory
import com.belmerix.recipe.lib.model.RecipeCuisine
import com.belmerix.videoplayer.lib.ui.waitUntil
import com.google.android.material.chip.ChipGroup
import com.home.recipes.food.drink.server.LocalApiServer
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The cuisine and category list screens in the real app, over the local server, and a drink opened from its category. */
@RunWith(RobolectricTestRunner::class)
class ListScreensTest {
    /**
     * Read once when the test instance is built; each test gets its own instance.
     */
    private val app = RuntimeEnvironment.getApplication()
    // Other test runs on this machine may hold the port for a moment.
    private val server = (1..100).firstNotNullOf { runCatching { LocalApiServer.start(8089) }.onFailure { Thread.sleep(200) }.getOrNull() }

    @After
    fun stopServer() = server.stop()

    private fun <A : Activity> open(type: Class<A>, key: String, value: Parcelable): A =
        Robolectric.buildActivity(type, Intent(app, type).putExtra(key, value)).setup().get()

    /** The list's rows once it has some, each row as the texts of the given view ids. */
    private fun rows(screen: Activity, vararg ids: Int): List<List<String>> {
        val list = screen.requireViewById<RecyclerView>(R.id.I0)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // Measuring and laying out the list at 480 by 4000 binds a view holder for each row that
        // fits, so the lookup below finds it. A row beyond that height would have none and throw
        // at the !!.
        list.measure(0, 0); list.layout(0, 0, 480, 4000)
        return (0 until list.adapter!!.itemCount).map { i ->
            val row = list.findViewHolderForAdapterPosition(i)!!.itemView
            // A hidden or gone text view reads as an empty string, so a row without likes yields
            // "".
            ids.map { id -> row.requireViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else "" } }
        }
    }

    @Test
    fun cuisineScreenTitlesTheCuisineAndSortsItsRecipes() {
        // The cuisine goes in as "italian". The title shows "Italian", and the rows come in
        // alphabetical order.
        val screen = open(RecipeCuisineActivity::class.java, "recipe_cuisine", RecipeCuisine().apply { strCuisine = "italian" })
        assertEquals(listOf("Chicken Parmesan Bake", "Spaghetti Aglio e Olio", "Tomato Bruschetta"),
            rows(screen, R.id.meal_item_title).map { it[0] })
        assertEquals("Italian", screen.supportActionBar!!.title)

        // The rating prompt is started by name.
        screen.showAppRatingDialog()
        assertEquals("com.belmerix.launcher3.util.AppRatingActivity", shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun categoryScreensShowEachItemsLikesAndSavedState() {
        // The favourite is inserted on a separate thread and joined, so it exists before the
        // category screen opens.
        thread { (app as FavoriteRecipeProvider).favoriteRecipeDao.insert(FavoriteRecipe("9003", "Lemon Garlic Salmon", null, "meal")) }.join()
        FirestoreRefs.incrementLikes(FirestoreRefs.mealRecipe("9003"), 7)
        // Idling runs the main-looper work of the increment before the screen is opened.
        shadowOf(Looper.getMainLooper()).idle()
        val meals = open(RecipeCategoryActivity::class.java, "recipe_category", RecipeCategory().apply { strCategory = "Seafood" })
        // Seafood lists one meal, whose likes text shows the 7 added above.
        assertEquals(listOf(listOf("Lemon Garlic Salmon", "7")), rows(meals, R.id.rl_card_title, R.id.rl_card_likes))
        val list = meals.requireViewById<RecyclerView>(R.id.I0)
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<View>(R.id.rl_card_saved).visibility)

        // A drink that is no favorite and has no likes document is listed unsaved, without likes.
        val drinks = open(CocktailCategoryActivity::class.java, "cocktail_category", CocktailCategory().apply { strCategory = "Cocktail" })
        assertEquals(listOf(listOf("Ginger Mule", "")), rows(drinks, R.id.rl_card_title, R.id.rl_card_likes))
    }

    @Test
    fun aDrinkOpenedFromItsCategoryShowsItsIngredientsAndInstructions() {
        val category = open(CocktailCategoryActivity::class.java, "cocktail_category", CocktailCategory().apply { strCategory = "Coffee / Tea" })
        // The rows are read only to wait for the list and lay it out, so the first row can be
        // clicked.
        rows(category, R.id.rl_card_title)
        category.requireViewById<RecyclerView>(R.id.I0).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The drink screen is built from the exact intent the category screen started, so it gets
        // the same extras.
        val intent = shadowOf(category).nextStartedActivity
        val drink = Robolectric.buildActivity(CocktailDrinkActivity::class.java, intent).setup().get()
        val chips = drink.requireViewById<ChipGroup>(R.id.F)
        waitUntil { chips.childCount > 0 }
        assertEquals("Espresso Tonic", drink.supportActionBar!!.title)
        // Each chip reads as the ingredient, " - " and its measure.
        assertEquals(listOf("Espresso - 1 shot", "Tonic water - 150 ml", "Lime - 1 wedge"),
            (0 until chips.childCount).map { (chips.getChildAt(it) as TextView).text.toString() })
        assertEquals("Pour tonic over ice and float a shot of espresso on top.", drink.requireViewById<TextView>(R.id.G).text.toString())
    }
}
