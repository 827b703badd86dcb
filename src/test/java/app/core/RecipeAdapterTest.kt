/*
 * Binds one row of each RecipeListItem kind through RecipeAdapter: a section header, a recipe, a
 * video and a text row. It checks each row's bound text, then checks that a tap on the header's
 * view-all control reaches the bind listener with that header.
 */
package app.core

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.launcher3.custom.RecipeListItem
import com.belmerix.spoonacular.model.RecipeSummary
import com.belmerix.spoonacular.model.RecipeVideo
import com.home.recipes.food.drink.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RecipeAdapterTest {
    @Test
    fun feedRowsBindTheirItemsAndReportTaps() {
        val context = RuntimeEnvironment.getApplication()
        val header = RecipeListItem.SectionItem(0, UiText.UiTextString("Popular meals"))
        val items = listOf(
            header,
            RecipeListItem.RecipeItem(RecipeSummary(1, "Stew", null, null, 90, 2, 0)),
            RecipeListItem.VideoItem(RecipeVideo("Soup", "Soup", "yt1", 0.84, 1200, "", 60)),
            RecipeListItem.TextItem(UiText.UiTextString("No result"))
        )
        val taps = mutableListOf<Pair<Int, RecipeListItem>>()
        val adapter = RecipeAdapter(context)
        adapter.setItems(items)
        // The listener is set after setItems and records the position and item, ignoring the third
        // argument.
        adapter.setBindListener { position, item, _ -> taps += position to item }

        val rows = items.indices.map { position ->
            adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(position)).also {
                adapter.onBindViewHolder(it, position)
            }.itemView
        }
        fun text(row: Int, id: Int) = rows[row].requireViewById<TextView>(id).text.toString()

        assertEquals("Popular meals", text(0, R.id.tv_title))
        // The recipe row formats its ready time as "1h 30m" and hides its likes container.
        assertEquals("1h 30m", text(1, R.id.prep_time_text))
        assertEquals(View.GONE, rows[1].requireViewById<View>(R.id.likes_container).visibility)
        // The video's 0.84 rating times 5 gives the "4.2" expected.
        assertEquals("4.2", text(2, R.id.ratings_text))
        assertEquals("No result", text(3, R.id.empty_state_text))

        rows[0].requireViewById<View>(R.id.tv_view_all).performClick()
        // single() also fails if the tap was reported never or more than once.
        assertSame(header, taps.single().second)
    }
}
