/*
 * Checks RecipeListAdapter's title, recipe and native ad rows. Each row is bound twice on the same
 * holder, which is what happens when a scrolled-away row comes back.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.model.RecipeCategoryMeal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecipeListAdapterTest {
    @Test
    fun recipeTitleAndAdRows() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        var requests = 0
        // makeRequest only counts calls, so the test sees how often an ad load is asked for
        // without any network.
        val adView = object : LifecycleAwareNativeAdView(activity, null) {
            override fun makeRequest(context: Context) { requests++ }
        }
        val bare = RecipeCategoryMeal().apply { idMeal = "r1"; strMeal = "Stew"; likes = 0L; readyInMinutes = null }
        val adapter = RecipeListAdapter(activity, ItemClickListener { _, _, _ -> })
        adapter.setItems(listOf(RecipeListAdapter.TitleItem("Sort By"), RecipeListAdapter.RecipeItem(bare), NativeAdItem(activity, adView)))

        val rows = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(position)).also {
                adapter.onBindViewHolder(it, position)
                adapter.onBindViewHolder(it, position)
            }.itemView
        }

        assertEquals("Sort By", rows[0].requireViewById<android.widget.TextView>(R.id.h1).text)
        // No likes, no time, not saved: the whole meta row is hidden.
        assertEquals(View.GONE, rows[1].requireViewById<View>(R.id.Y).visibility)
        // The ad view is shown in its row and requested once, however often the row is bound.
        assertSame(adView, (rows[2] as FrameLayout).getChildAt(0))
        assertEquals(1, requests)
    }
}
