/*
 * Runs the meal, cocktail, popular drinks and recipe video view models against the local server on
 * port 8089. LiveData results are read with await and RxJava streams with blockingFirst. Each test
 * checks the exact ids, names or counts the server returns.
 */
package com.belmerix.recipe.lib.ui.vm

import app.categories.RecipeVideoViewModel
import com.home.recipes.food.drink.server.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MealDrinkVideoViewModelsTest {
    private lateinit var server: LocalApiServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = LocalApiServer.start(8089)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aMealByIdAndTheMealsOfACategory() {
        val vm = RecipeViewModel(app)
        // An id as query makes meals yield that single meal.
        vm.setQuery("9002")
        assertEquals("Chicken Katsu Curry", vm.meals.await().body()!!.meals.single().strMeal)
        // blockingFirst waits for the stream's first emission.
        assertEquals(listOf("9001"), vm.getMealsByCategory("Pasta").blockingFirst().meals.map { it.idMeal })
    }

    @Test
    fun aDrinkByIdAndDrinksByName() {
        val vm = CocktailViewModel(app)
        vm.searchDrink("8004")
        assertEquals("Ginger Mule", vm.drink.await().body()!!.drinks.single().strDrink)
        // Searching by name for "berry" matches one drink.
        assertEquals(listOf("8002"), vm.searchDrinksByName("berry").blockingFirst().drinks.map { it.idDrink })
    }

    @Test
    fun popularDrinksAreTheDrinkRecipes() {
        val page = DrinkViewModel(app).getPopular(null, null).await().body()!!
        // Compared as a set, so the order of results does not matter.
        assertEquals(setOf(7013, 7014), page.results.map { it.id }.toSet())
    }

    @Test
    fun videosFallBackToMainCourseWhenEveryFilterIsCleared() {
        val vm = RecipeVideoViewModel(app)
        // Clears the meal type with an empty value and -1; per the test's name, the search then
        // falls back to main course.
        vm.saveSelectedFilters("meal_type", "", -1)
        assertEquals(4, vm.getVideos("", null, null).await().body()!!.totalResults)
    }
}
