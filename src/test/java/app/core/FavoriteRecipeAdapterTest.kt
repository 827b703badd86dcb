/*
 * Checks how FavoriteRecipeAdapter groups saved recipes and reports row gestures. setRecipes
 * builds a Food section and a Drinks section, each under a header row and sorted by name ignoring
 * case. The listener records the ids that were opened or removed.
 */
package app.core

import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.belmerix.recipe.lib.data.FavoriteRecipe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoriteRecipeAdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val opened = mutableListOf<String>()
    private val removed = mutableListOf<String>()
    private val adapter = FavoriteRecipeAdapter(context, object : FavoriteRecipeAdapter.FavoriteListener {
        override fun onOpen(favoriteRecipe: FavoriteRecipe) { opened += favoriteRecipe.id }
        override fun onRemove(favoriteRecipe: FavoriteRecipe) { removed += favoriteRecipe.id }
    })

    /** Binds every row and returns its text: header title or recipe name. */
    private fun rows(): List<String> = (0 until adapter.itemCount).map { position ->
        val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        val view = holder.itemView
        (view as? TextView ?: view.requireViewById(android.R.id.text1)).text.toString()
    }

    @Test
    fun foodThenDrinksEachSortedByName() {
        adapter.setRecipes(listOf(
            FavoriteRecipe("1", "mojito", null, "drink"),
            FavoriteRecipe("2", "Pasta", null, "meal"),
            FavoriteRecipe("3", "Daiquiri", null, "spoon_drink"),
            FavoriteRecipe("4", "apple pie", null, "spoon_recipe"),
            FavoriteRecipe("5", "Some video", null, "video")))

        // Types "meal" and "spoon_recipe" fall under Food, and "drink" and "spoon_drink" under
        // Drinks. The "video" entry appears in neither section. "apple pie" comes before "Pasta"
        // and "Daiquiri" before "mojito", so case is ignored.
        assertEquals(listOf("Food", "apple pie", "Pasta", "Drinks", "Daiquiri", "mojito"), rows())

        adapter.setRecipes(listOf(FavoriteRecipe("3", "Daiquiri", null, "drink")))
        // Each setRecipes call replaces the previous list, and with no food entries the Food
        // header is left out.
        assertEquals(listOf("Drinks", "Daiquiri"), rows())
        adapter.setRecipes(null)
        // A null list empties the adapter rather than failing.
        assertEquals(0, adapter.itemCount)
    }

    @Test
    fun longPressRemovesWithoutOpening() {
        adapter.setRecipes(listOf(FavoriteRecipe("2", "Pasta", null, "meal")))
        // Position 1 is the recipe row, below the Food header at position 0.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(1))
        adapter.onBindViewHolder(holder, 1)

        // Consumed: lifting the finger after the long press does not also open the recipe.
        assertTrue(holder.itemView.performLongClick())
        assertEquals(listOf("2"), removed)
        assertEquals(emptyList<String>(), opened)
    }
}
