package com.belmerix.launcher3.welcome

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.core.Preferences
import com.home.recipes.food.drink.R
import com.belmerix.launcher3.welcome.pages.CategorySelectionFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CategorySelectionTest {

    @Test
    fun aTappedDietIsSavedForTheFeedAndThePageSurvivesRecreation() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CategorySelectionFragment.CategorySelectionFragmentFactory("Diet").create(), "page")
            .commitNow()
        ShadowLooper.idleMainLooper()

        val grid = controller.get().requireViewById<RecyclerView>(R.id.recipe_welcome_categories_recycler)
        assertEquals(11, grid.adapter!!.itemCount)
        grid.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Vegan", Preferences.from(controller.get()).getString("Diet", null))

        controller.recreate()
        ShadowLooper.idleMainLooper()
        val title = controller.get().requireViewById<android.widget.TextView>(R.id.title)
        assertEquals(controller.get().getString(R.string.welcome_diet_screen_title), title.text.toString())
    }
}
