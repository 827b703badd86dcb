/*
 * Tests SpoonacularRecipeViewModel against the local server: diet rows come back in the order
 * asked, each with results, and an unknown sort value throws IllegalArgumentException.
 */
package com.belmerix.recipe.lib.ui.vm

import com.home.recipes.food.drink.server.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SpoonacularRecipeViewModelTest {
    private lateinit var server: LocalApiServer
    private lateinit var vm: SpoonacularRecipeViewModel

    @Before
    fun setUp() {
        server = LocalApiServer.start(8089)
        vm = SpoonacularRecipeViewModel(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun dietRowsArriveInTheOrderAsked() {
        // await(2) collects two emissions, one pair of diet and response per diet asked.
        val rows = vm.getDietRecipes(arrayOf("vegan", "gluten free")).await(2)
        assertEquals(listOf("vegan", "gluten free"), rows.map { it.first })
        assertTrue(rows.all { it.second.body()!!.results.isNotEmpty() })
    }

    @Test(expected = IllegalArgumentException::class)
    fun anUnknownSortValueIsRefused() {
        // 6 is not an accepted sort value, so the call throws before returning.
        vm.getRecipesSorted(6, 0, 3)
    }
}
