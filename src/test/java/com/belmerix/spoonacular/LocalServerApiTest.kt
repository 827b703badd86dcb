/*
 * Drives the video-search and meal-planning clients against the local server on a free port. Two
 * pages of videos are fetched by offset and count and then joined, to check their order and the
 * total. A user is then connected and one recipe planned, and the test checks its week, a wrong
 * hash and the shopping list.
 */
package com.belmerix.spoonacular

import com.belmerix.spoonacular.dto.ConnectUserRequest
import com.belmerix.spoonacular.dto.MealPlanAddRequest
import com.belmerix.spoonacular.model.MealPlanItemType
import com.belmerix.spoonacular.model.MealPlanItemValue
import com.home.recipes.food.drink.server.LocalApiServer
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate
import java.time.ZoneId

/** The video search and the meal planner, called through the app's clients against the local server. */
class LocalServerApiTest {

    @Test
    fun videoSearchFiltersAndPagesAndAPlannedRecipeShowsInTheWeekAndItsShoppingList() = runBlocking {
        // Port 0 lets the system pick a free port; baseUrl then carries the one it chose.
        val server = LocalApiServer.start(0)
        try {
            val videos = VideosApi.get(OkHttpClient(), server.baseUrl())
            val first = videos.videos("", "main course", "", "", "", "", 0, 2).body()!!
            // Offset 2 with count 2 takes the third and fourth results, so the two pages together
            // cover all four of the total.
            val second = videos.videos("", "main course", "", "", "", "", 2, 2).body()!!
            assertEquals(4, first.totalResults)
            assertEquals(listOf("lcl-curry-01", "lcl-pasta-01", "lcl-parm-01", "lcl-tacos-01"),
                (first.videos + second.videos).map { it.youTubeId })
            // Adding a cuisine to the same type narrows the results to two.
            assertEquals(2, videos.videos("", "main course", "italian", "", "", "", 0, 10).body()!!.totalResults)

            val planner = MealPlanningApi.get(OkHttpClient(), server.baseUrl())
            val user = planner.connectUser(ConnectUserRequest("alice")).body()!!
            // The plan date is sent as the epoch seconds of local midnight, so it lands on the
            // same local day that the week query counts from.
            val wednesday = LocalDate.of(2024, 1, 3).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
            val added = planner.addToMealPlan(user.username, user.hash, MealPlanAddRequest(wednesday, 2, 0,
                MealPlanItemType.RECIPE, MealPlanItemValue(7004, 2, "Chicken Burrito Bowl"))).body()!!
            val week = planner.getMealPlanWeek(user.username, "2024-01-01", user.hash).body()!!
            // The week starts on the queried day, so the planned item shows on the third day and
            // the two days before it are empty.
            assertEquals(listOf(emptyList(), emptyList(), listOf(added.id)), week.days.take(3).map { day -> day.items.map { it.id } })
            // The hash must be the one connectUser returned; this other value is refused with 401.
            assertEquals(401, planner.getMealPlanWeek(user.username, "2024-01-01", "wrong").code())

            // The recipe serves 4 and was planned for 2, so half its can of beans is listed.
            val list = planner.generateShoppingList(user.username, "2024-01-01", "2024-01-07", user.hash).body()!!
            val beans = list.aisles!!.flatMap { it.items!! }.single { it.name == "black beans" }
            assertEquals(0.5f, beans.measures["original"]!!.amount)
        } finally {
            server.stop()
        }
    }
}
