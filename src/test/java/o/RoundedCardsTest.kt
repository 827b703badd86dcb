/*
 * Checks what the rounded recipe cards rely on: the favorites table, the like count read as a
 * stream, and the adapter's binding. The table lives in memory with main-thread queries allowed.
 * An increment and the main looper drive the like stream. The adapter is laid out in a list sized
 * by hand, and its two rows are compared.
 */
package o

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.core.FirestoreRefs
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.data.FavoriteRecipe
import com.belmerix.recipe.lib.data.FavoriteRecipeDatabase
import com.belmerix.recipe.lib.model.RecipeCategoryMeal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoundedCardsTest {
    private val context = RuntimeEnvironment.getApplication()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun cardsShowTheLikesAndSavedStateTheCategoryScreensLookUp() {
        // the saved state: one read that fails for a recipe that is not a favorite
        val dao = Room.inMemoryDatabaseBuilder(context, FavoriteRecipeDatabase::class.java)
            .allowMainThreadQueries().build().favoriteRecipeDao
        dao.insert(FavoriteRecipe("rc-1", "Pie", "p.jpg", "meal"))
        // blockingFirst waits for the first row that the query emits.
        assertEquals("Pie", dao.findById("rc-1").blockingFirst().name)
        dao.findById("rc-2").test().assertError(Throwable::class.java)

        // the like count: the document as it is now, then as it changes
        val likes = FirestoreFlowables.document(FirestoreRefs.mealRecipe("rc-1")).map { it.getLong("likes") ?: 0L }.test()
        // The stream first gives the document as it is now, with a missing likes field read as 0;
        // after the increment of 4, its last value must be 4.
        FirestoreRefs.incrementLikes(FirestoreRefs.mealRecipe("rc-1"), 4)
        // The idle lets the change reach the subscriber before its last value is read.
        idle()
        assertEquals(4L, likes.values().last())

        val adapter = RecipeMealAdapter(context, R.layout.rl_item_rounded_card, null)
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        adapter.setItems(listOf(
            RecipeCategoryMeal().apply { idMeal = "rc-1"; strMeal = "Pie"; this.likes = 4L; isSaved = true },
            RecipeCategoryMeal().apply { idMeal = "rc-2"; strMeal = "Stew"; this.likes = 0L; isSaved = false }))
        // The list has no window, so it is measured and laid out by hand to create holders for
        // both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        idle()
        val pie = list.findViewHolderForAdapterPosition(0)!!.itemView
        val stew = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("4", pie.findViewById<TextView>(R.id.rl_card_likes)!!.text.toString())
        assertEquals(View.VISIBLE, pie.findViewById<View>(R.id.rl_card_saved)!!.visibility)
        // A card with no likes hides its count, and a card that is not saved hides its saved mark.
        assertEquals(View.GONE, stew.findViewById<View>(R.id.rl_card_likes)!!.visibility)
        assertEquals(View.GONE, stew.findViewById<View>(R.id.rl_card_saved)!!.visibility)
    }
}
