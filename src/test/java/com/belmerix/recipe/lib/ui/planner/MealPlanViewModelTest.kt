/*
 * Checks MealPlanViewModel.getUserMealPlanWeek against the local server. setUp starts the server,
 * builds the view model and connects user "planner", whose username and hash every week request
 * needs. The test asks for two weeks in reverse order and expects the answers in that same order.
 */
package com.belmerix.recipe.lib.ui.planner

import com.belmerix.recipe.lib.ui.vm.await
import com.belmerix.spoonacular.dto.ConnectUserRequest
import com.belmerix.spoonacular.dto.ConnectUserResponse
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

    /** Monday 1 January 2024, local midnight. */
    private val monday = DateTime(2024, 1, 1, 0, 0)

    @Before
    fun setUp() {
        // No retry here: the test fails if the port is still held.
        server = LocalApiServer.start(8089)
        vm = MealPlanViewModel(RuntimeEnvironment.getApplication())
        user = vm.connectUser(ConnectUserRequest("planner")).await().body()!!
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun connectedUserReadsWeeksInTheOrderAsked() {
        // The later week is asked for first.
        val weeks = vm.getUserMealPlanWeek(user.username, arrayOf(monday.plusDays(7).toDate(), monday.toDate()), user.hash).await()
        // Both weeks start on a Monday and hold seven days.
        assertEquals(listOf("Monday", "Monday"), weeks.map { it.body()!!.days[0].dayOfWeek })
        assertEquals(listOf(7, 7), weeks.map { it.body()!!.days.size })
        // 7 × 86400 = 604800 seconds: the first answer starts a week after the second, so the
        // order asked was kept.
        assertEquals(7 * 86400L, weeks[0].body()!!.days[0].epochSeconds - weeks[1].body()!!.days[0].epochSeconds)
    }
}
