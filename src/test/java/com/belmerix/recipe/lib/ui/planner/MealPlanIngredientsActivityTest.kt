package com.belmerix.recipe.lib.ui.planner

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.core.Preferences
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.ui.vm.await
import com.belmerix.spoonacular.dto.ConnectUserRequest
import com.belmerix.spoonacular.dto.MealPlanAddRequest
import com.belmerix.spoonacular.model.MealPlanItemType
import com.belmerix.spoonacular.model.MealPlanItemValue
import com.home.recipes.food.drink.server.LocalApiServer
import org.joda.time.DateTime
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MealPlanIngredientsActivityTest {

    @Test
    fun theWeeksShoppingListIsShownByAisle() {
        val server = LocalApiServer.start(8089)
        try {
            val app = RuntimeEnvironment.getApplication()
            val vm = MealPlanViewModel(app)
            val user = vm.connectUser(ConnectUserRequest("planner")).await().body()!!
            Preferences.saveConnectUserResponse(app, user)
            val monday = DateTime(2024, 1, 1, 0, 0)
            vm.addToMealPlan(user.username, user.hash, MealPlanAddRequest(monday.plusDays(2).millis / 1000, 2, 0,
                    MealPlanItemType.RECIPE, MealPlanItemValue(7004, 2, "Chicken Burrito Bowl"))).await()

            val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
            MealPlanIngredientsActivity.start(host, monday.toDate(), monday.plusDays(6).toDate())
            val intent = shadowOf(host).nextStartedActivity
            val activity = Robolectric.buildActivity(MealPlanIngredientsActivity::class.java, intent).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.C0)!!
            val end = System.currentTimeMillis() + 10_000
            while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            assertTrue(list.adapter!!.itemCount > 1)
        } finally {
            server.stop()
        }
    }
}
