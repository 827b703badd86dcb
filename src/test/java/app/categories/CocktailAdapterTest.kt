/*
 * Checks CocktailAdapter's drink rows. A ready-in time of 75 minutes shows as "1h 15m", and one
 * view in the row is visible for a saved drink and gone for an unsaved one.
 */
package app.categories

import android.view.View
import android.widget.FrameLayout
import app.core.ItemClickListener
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.model.CocktailCategoryDrink
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CocktailAdapterTest {
    @Test
    fun drinkRowShowsTheSavedIconOnlyForSavedDrinks() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = CocktailAdapter(context, itemClickListener = ItemClickListener { _, _, _ -> })
        // Both drinks are identical apart from isSaved, so any difference between the rows comes
        // from that flag alone.
        val drink = { saved: Boolean -> CocktailAdapter.CocktailItem(CocktailCategoryDrink().apply {
            idDrink = "d1"; strDrink = "Mojito"; likes = 4L; readyInMinutes = 75; isSaved = saved
        }) }
        adapter.setItems(listOf(drink(true), drink(false)))

        // Each position gets a fresh holder, so neither row inherits visibility from the other.
        val rows = (0..1).map { position ->
            adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, position) }.itemView
        }

        assertEquals("1h 15m", rows[0].requireViewById<android.widget.TextView>(R.id.v0).text)
        assertEquals(View.VISIBLE, rows[0].requireViewById<View>(R.id.O0).visibility)
        assertEquals(View.GONE, rows[1].requireViewById<View>(R.id.O0).visibility)
    }
}
