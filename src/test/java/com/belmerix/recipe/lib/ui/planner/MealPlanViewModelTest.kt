package com.belmerix.recipe.lib.ui.planner

import com.belmerix.recipe.lib.ui.vm.await
import com.belmerix.spoonacular.dto.ConnectUserRequest
import com.belmerix.spoonacular.dto.ConnectUserResponse
import com.belmerix.spoonacular.dto.MealPlanAddRequest
import com.belmerix.spoonacular.model.MealPlanItemType
import com.belmerix.spoonacular.model.MealPlanItemValue
import com.home.recipes.food.drink.server.LocalApiServer
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MealPlanViewModelTest {
    private lateinit var server: LocalApiServer
    private lateinit var vm: MealPlanViewModel
    private lateinit var user: ConnectUserResponse

    /** Monday 1 January 2024, local midnight, and the Wednesday after it. */
    private val monday = DateTime(2024, 1, 1, 0, 0)
    private val wednesday = monday.plusDays(2)

    @Before
    fun setUp() {
        server = LocalApiServer.start(8089)
        vm = MealPlanViewModel(RuntimeEnvironment.getApplication())
        user = vm.connectUser(ConnectUserRequest("planner")).await().body()!!
    }

    @After
    fun tearDown() = server.stop()

    private fun addBurritoBowl(): Long = vm.addToMealPlan(user.username, user.hash, MealPlanAddRequest(wednesday.millis / 1000, 2, 0,
            MealPlanItemType.RECIPE, MealPlanItemValue(7004, 2, "Chicken Burrito Bowl"))).await().body()!!.id

    private fun wednesdayItems() = vm.getUserMealPlanWeek(user.username, arrayOf(monday.toDate()), user.hash).await()
            .single().body()!!.days[2].items.map { it.value.title }

    @Test
    fun connectedUserReadsWeeksInTheOrderAsked() {
        val weeks = vm.getUserMealPlanWeek(user.username, arrayOf(monday.plusDays(7).toDate(), monday.toDate()), user.hash).await()
        assertEquals(listOf("Monday", "Monday"), weeks.map { it.body()!!.days[0].dayOfWeek })
        assertEquals(listOf(7, 7), weeks.map { it.body()!!.days.size })
        assertEquals(7 * 86400L, weeks[0].body()!!.days[0].epochSeconds - weeks[1].body()!!.days[0].epochSeconds)
    }

    @Test
    fun theWeeksShoppingListHoldsThePlannedIngredients() {
        addBurritoBowl()
        val list = vm.generateShoppingList(user.username, monday.toDate(), monday.plusDays(6).toDate(), user.hash).await().body()!!
        // The recipe serves 4 and was planned for 2, so half its can of beans is listed.
        val beans = list.aisles!!.flatMap { it.items!! }.single { it.name == "black beans" }
        assertEquals(0.5f, beans.measures["original"]!!.amount)
    }
}
