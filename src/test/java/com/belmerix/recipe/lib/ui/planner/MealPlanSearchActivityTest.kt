package com.belmerix.recipe.lib.ui.planner

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.recipe.lib.R
import com.belmerix.spoonacular.model.MealPlanWeek.Day
import com.home.recipes.food.drink.server.LocalApiServer
import common.AddMealItemRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MealPlanSearchActivityTest {

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun pickingARecipeReturnsTheRequestFilledWithIt() {
        val server = LocalApiServer.start(8089)
        try {
            val request = AddMealItemRequest(Day(1704240000, "Wednesday"), 2, 0)
            val intent = Intent(RuntimeEnvironment.getApplication(), MealPlanSearchActivity::class.java).putExtra("add_request", request)
            val activity = Robolectric.buildActivity(MealPlanSearchActivity::class.java, intent).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.meal_plan_search_results)!!
            waitFor { list.adapter!!.itemCount > 1 }
            activity.findViewById<EditText>(R.id.meal_plan_search_query)!!.apply {
                setText("burrito")
                onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            }
            waitFor { list.adapter!!.itemCount == 1 }
            list.measure(0, 0)
            list.layout(0, 0, 1000, 2000)
            list.getChildAt(0).performClick()

            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            val result = shadowOf(activity).resultIntent.getParcelableExtra<AddMealItemRequest>("add_request")!!
            assertEquals(listOf(2, 0), listOf(result.slot, result.position))
            assertEquals(listOf(7004L, "Chicken Burrito Bowl", 4, "7004-312x231.jpg"), listOf(result.id, result.title, result.servings, result.image))
        } finally {
            server.stop()
        }
    }
}
