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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MealPlanActivityTest {

    @Test
    fun theConnectedUsersPlanShowsFourWeeksWithTodaysRecipe() {
        val server = LocalApiServer.start(8089)
        try {
            val app = RuntimeEnvironment.getApplication()
            val vm = MealPlanViewModel(app)
            val user = vm.connectUser(ConnectUserRequest("planner")).await().body()!!
            Preferences.saveConnectUserResponse(app, user)
            vm.addToMealPlan(user.username, user.hash, MealPlanAddRequest(DateTime().withTimeAtStartOfDay().millis / 1000, 2, 0,
                    MealPlanItemType.RECIPE, MealPlanItemValue(7004, 2, "Chicken Burrito Bowl"))).await()

            val activity = Robolectric.buildActivity(MealPlanActivity::class.java).setup().get()
            val adapter = activity.findViewById<RecyclerView>(R.id.C0)!!.adapter as MealPlanAdapter
            val end = System.currentTimeMillis() + 10_000
            while (adapter.dayCount() == 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            assertEquals(28, adapter.dayCount())
            assertEquals(listOf("Chicken Burrito Bowl"), adapter.dayAt(6).items.map { it.value.title })
        } finally {
            server.stop()
        }
    }
}
