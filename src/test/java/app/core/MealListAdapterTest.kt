/*
 * Checks MealListAdapter rows in a laid-out RecyclerView: the ready-in time text, hiding of
 * missing likes and time, and a like count that follows the meal's Firestore document while the
 * row is shown. The second test checks that rebinding a row to another meal stops it following the
 * earlier document.
 */
package app.core

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.model.RecipeCategoryMeal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MealListAdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val adapter = MealListAdapter(context, null)
    private val list = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = this@MealListAdapterTest.adapter
    }

    private fun meal(id: String, likes: Long?, minutes: Int?) = RecipeCategoryMeal().apply {
        idMeal = id; strMeal = "Meal $id"; this.likes = likes; readyInMinutes = minutes
    }

    /**
     * Lays out the list and idles the main looper so rows are bound, and their document listeners
     * attached, before any assertion or increment.
     */
    private fun layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
    private fun text(position: Int, id: Int) = row(position).findViewById<TextView>(id)!!.text.toString()
    private fun shown(position: Int, id: Int) = row(position).findViewById<View>(id)!!.visibility == View.VISIBLE

    @Test
    fun rowsShowTimeAndLiveLikes() {
        adapter.setItems(listOf(meal("ml-1", 10L, 1500), meal("ml-2", null, 90), meal("ml-3", 3L, 0)))
        layout()

        // 1500 minutes is 25 hours, shown as "1d 1h 0m" with the zero minutes kept. 90 minutes
        // shows as "1h 30m".
        assertEquals("1d 1h 0m", text(0, R.id.meal_item_time))
        assertEquals("1h 30m", text(1, R.id.meal_item_time))
        // A null like count hides the likes container, and a ready time of 0 hides the time
        // container.
        assertEquals(false, shown(1, R.id.meal_item_likes_container))
        assertEquals(false, shown(2, R.id.meal_item_time_container))

        // The document's likes are added to the listed count while the row is on screen.
        FirestoreRefs.incrementLikes(FirestoreRefs.mealRecipe("ml-1"), 5)
        shadowOf(Looper.getMainLooper()).idle()
        // The listed 10 plus the document's 5 gives 15.
        assertEquals("15", text(0, R.id.meal_item_likes))
    }

    @Test
    fun replacedRowsStopFollowingTheOldDocument() {
        adapter.setItems(listOf(meal("ml-old", 1L, 5)))
        layout()
        adapter.setItems(listOf(meal("ml-new", 7L, 5)))
        layout()

        FirestoreRefs.incrementLikes(FirestoreRefs.mealRecipe("ml-old"), 100)
        shadowOf(Looper.getMainLooper()).idle()
        // The row shows only the new meal's listed 7. The 100 likes added to the old document
        // never reach the rebound row.
        assertEquals("7", text(0, R.id.meal_item_likes))
    }
}
