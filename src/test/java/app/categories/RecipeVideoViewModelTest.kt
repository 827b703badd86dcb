/*
 * Runs RecipeVideoViewModel against a LocalApiServer on port 8089, created with each test instance
 * and stopped after each test. It checks that a keyword search still applies a cuisine filter
 * chosen beforehand: "chicken" with Italian yields exactly one video, and the page's total is 1.
 */
package app.categories

import com.belmerix.recipe.lib.ui.vm.await
import com.home.recipes.food.drink.server.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RecipeVideoViewModelTest {
    private val server = LocalApiServer.start(8089)

    @After
    fun tearDown() = server.stop()

    @Test
    fun aKeywordSearchKeepsTheChosenFilters() {
        val vm = RecipeVideoViewModel(RuntimeEnvironment.getApplication())
        vm.saveSelectedFilters("cuisine", "Italian", 1)
        val page = vm.getVideos("chicken", 0, 50).await().body()!!
        assertEquals(listOf("Crispy Chicken Parmesan Bake"), page.videos.map { it.title })
        assertEquals(1, page.totalResults)
    }
}
