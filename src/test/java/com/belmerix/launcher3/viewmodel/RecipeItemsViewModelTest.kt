/*
 * Robolectric test of RecipeItemsViewModel against a LocalApiServer that is started before each
 * test and stopped after it. awaitFeed polls the view model's list items, idling the main looper
 * each time, until a non-empty list arrives or ten seconds pass. The test checks the order of the
 * meal, drink and video sections, that a recipe follows the drinks header, and that a video item
 * exists. It then checks that refreshRecipeSearch does not change the list already obtained.
 */
package com.belmerix.launcher3.viewmodel

import android.os.Looper
import app.core.Preferences
import com.belmerix.launcher3.custom.RecipeListItem
import com.home.recipes.food.drink.R
import com.home.recipes.food.drink.server.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecipeItemsViewModelTest {
    private lateinit var server: LocalApiServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = LocalApiServer.start(8089)
    }

    @After
    fun tearDown() = server.stop()

    private fun RecipeItemsViewModel.awaitFeed(): List<RecipeListItem> {
        // Polls about every 5 ms for up to 10,000 ms of real time. Each pass idles the main looper
        // first so that posted values land before getRecipeListItems is read.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            getRecipeListItems().value?.takeIf { it.isNotEmpty() }?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("no feed")
    }

    @Test
    fun theFeedHasMealsDrinksAndVideosAndARefreshLeavesTheShownListAlone() {
        val vm = RecipeItemsViewModel(app, Preferences.getInstance(app))
        val feed = vm.awaitFeed()

        val sections = feed.filterIsInstance<RecipeListItem.SectionItem>().map { it.title.asString(app) }
        assertEquals(listOf(R.string.popular_meals, R.string.popular_drinks, R.string.popular_videos).map(app::getString), sections)
        // Finds the drinks header by its resolved title; the item just after it must be a recipe.
        val drinksAt = feed.indexOfFirst { it is RecipeListItem.SectionItem && it.title.asString(app) == app.getString(R.string.popular_drinks) }
        assertTrue(feed[drinksAt + 1] is RecipeListItem.RecipeItem)
        assertTrue(feed.any { it is RecipeListItem.VideoItem })

        val shown = feed.size
        vm.refreshRecipeSearch()
        // feed is the list object returned earlier, so this checks that the refresh does not
        // change that list in place.
        assertEquals(shown, feed.size)
    }
}
