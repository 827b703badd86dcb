/*
 * Runs the meal and drink search results screens under Robolectric against a LocalApiServer that
 * is started on its default port before each test and stopped after it. The open helper builds
 * each activity from an intent carrying search_type and query. It then pumps the main looper until
 * view H0 stops being visible, so the list I0 is filled before any assertion runs. The meal tests
 * first seed like counts in FirestoreRefs documents and a favorite through favoriteRecipeDao, then
 * check the order, likes and saved flags of the adapter items. tapFirstCard lays out the list,
 * clicks row 0 and returns the intent that the click started.
 */
package com.belmerix.recipe.lib.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.FavoriteRecipeProvider
import app.core.FirestoreRefs
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.data.FavoriteRecipe
import com.belmerix.recipe.lib.model.CocktailCategoryDrink
import com.belmerix.recipe.lib.model.RecipeCategoryMeal
import com.home.recipes.food.drink.server.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import o.CocktailDrinkAdapter
import o.RecipeMealAdapter

/** The meal and drink search results screens, answered by the local server. */
@RunWith(RobolectricTestRunner::class)
class SearchResultsActivitiesTest {
    private lateinit var server: LocalApiServer

    @Before
    fun setUp() {
        server = LocalApiServer.start(LocalApiServer.DEFAULT_PORT)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Generic over any BaseSearchActivity subclass, so the meal and drink screens share one wait.
     * Each pass idles the main looper, which delivers posted results, and sleeps 5 ms to give
     * background work time. The ten second cap stops a stuck load from hanging the test; the test
     * then fails on its assertions instead.
     */
    private fun <A : BaseSearchActivity<*>> open(type: Class<A>, searchType: String, query: String): A {
        val intent = Intent(RuntimeEnvironment.getApplication(), type)
            .putExtra("search_type", searchType).putExtra("query", query)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        val end = System.currentTimeMillis() + 10_000
        while (activity.requireViewById<View>(R.id.H0).visibility == View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return activity
    }

    private fun list(activity: BaseSearchActivity<*>) = activity.requireViewById<RecyclerView>(R.id.I0)

    private fun tapFirstCard(activity: BaseSearchActivity<*>): Intent {
        val list = list(activity)
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // this findViewHolderForAdapterPosition(0) would return null; 480 by 4000 pixels leaves
        // room for the first card.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Robolectric records the startActivity call made by the click instead of launching
        // anything, and nextStartedActivity hands back that intent.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun mealsByIngredientAreSortedWithLikesAndSavedFlagAndOpenOnTap() {
        // The document store lives as long as the test JVM: only 9003 has likes here, and none after.
        val likes = listOf("9001", "9003", "9004").map { FirestoreRefs.mealRecipe(it) }
        // Clearing all three documents makes 9001 and 9004 read as zero likes, whatever an earlier
        // test left behind.
        likes.forEach { it.delete() }
        likes[1].set(mapOf("likes" to 5L))
        val favorites = (RuntimeEnvironment.getApplication() as FavoriteRecipeProvider).favoriteRecipeDao
        // The insert runs on a separate thread that is joined at once, so the favorite is stored,
        // off the main thread, before the screen reads it.
        Thread { favorites.insert(FavoriteRecipe("9004", "Vegetable Stir Fry", null, "meal")) }.apply { start(); join() }

        // The finally block runs only after open has returned, by which time the screen has
        // already read the likes.
        val activity = try {
            open(RecipeMealSearchActivity::class.java, "ingredient", "garlic")
        } finally {
            likes[1].delete()
        }

        val adapter = list(activity).adapter as RecipeMealAdapter
        val meals = (0 until adapter.itemCount).map { adapter.getItem(it) as RecipeCategoryMeal }
        // Lemon Garlic Salmon (id 9003) is the only meal with likes, 5, and it is expected ahead
        // of the two meals at zero.
        assertEquals(listOf("Lemon Garlic Salmon", "Penne all'Arrabbiata", "Vegetable Stir Fry"), meals.map { it.strMeal })
        assertEquals(listOf(5L, 0L, 0L), meals.map { it.likes })
        // Only Vegetable Stir Fry, the 9004 favorite inserted above, reads as saved.
        assertEquals(listOf(false, false, true), meals.map { it.isSaved })

        assertEquals(RecipeMealActivity::class.java.name, tapFirstCard(activity).component!!.className)
    }

    @Test
    fun mealsByNameCarryTheirLikesAndSavedFlag() {
        val likes = FirestoreRefs.mealRecipe("9003")
        likes.set(mapOf("likes" to 5L))
        val favorites = (RuntimeEnvironment.getApplication() as FavoriteRecipeProvider).favoriteRecipeDao
        Thread { favorites.insert(FavoriteRecipe("9003", "Lemon Garlic Salmon", null, "meal")) }.apply { start(); join() }

        val activity = try {
            open(RecipeMealSearchActivity::class.java, "name", "salmon")
        } finally {
            likes.delete()
        }

        // Id 9003 is both liked and a favorite here, so the single result carries 5 likes and
        // true.
        val meal = (list(activity).adapter as RecipeMealAdapter).getItem(0) as RecipeCategoryMeal
        assertEquals(listOf("Lemon Garlic Salmon", 5L, true), listOf(meal.strMeal, meal.likes, meal.isSaved))
    }

    @Test
    fun aNameWithoutMealsSaysNoResults() {
        // The query zzz yields no items, so the list stays empty and message view D0 shows the
        // no-results text.
        val activity = open(RecipeMealSearchActivity::class.java, "name", "zzz")

        val message = activity.requireViewById<TextView>(R.id.D0)
        assertEquals(View.VISIBLE, message.visibility)
        assertEquals("No results found", message.text.toString())
        assertEquals(0, list(activity).adapter!!.itemCount)
    }

    @Test
    fun drinksByNameAreShownAndOpenOnTap() {
        val activity = open(CocktailDrinkSearchActivity::class.java, "name", "lime")

        val adapter = list(activity).adapter as CocktailDrinkAdapter
        val drinks = (0 until adapter.itemCount).map { adapter.getItem(it) as CocktailCategoryDrink }
        // No likes are seeded for drinks, so this order is what the screen builds from the
        // server's lime results alone.
        assertEquals(listOf("Mint Lime Cooler", "Espresso Tonic", "Ginger Mule"), drinks.map { it.strDrink })

        assertEquals(CocktailDrinkActivity::class.java.name, tapFirstCard(activity).component!!.className)
    }
}
