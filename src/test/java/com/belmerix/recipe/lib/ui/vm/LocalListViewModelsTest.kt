/*
 * Exercises FavoriteRecipesViewModel and ShoppingListViewModel on Room databases supplied by
 * ProvidersTestApp, reading every LiveData result with await. The favorites test saves, finds,
 * lists and deletes one drink. The shopping test adds a list and two entries, then checks their
 * ids, the count, a lookup and the deletion.
 */
package com.belmerix.recipe.lib.ui.vm

import com.belmerix.recipe.lib.data.FavoriteRecipe
import com.belmerix.recipe.lib.data.ShoppingList
import com.belmerix.recipe.lib.data.ShoppingListEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ProvidersTestApp::class)
class LocalListViewModelsTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun favoritesAreSavedFoundAndRemoved() {
        val vm = FavoriteRecipesViewModel(app)
        // The insert's result holds one element.
        assertEquals(1, vm.insert(FavoriteRecipe("11007", "Margarita", "m.jpg", "drink")).await().size)
        assertEquals("Margarita", vm.findById("11007").await()!!.name)
        assertEquals(listOf("11007"), vm.favorites.await().map { it.id })

        // Deletion reports one removed row, and the id is then not found.
        assertEquals(1, vm.deleteById("11007").await())
        assertNull(vm.findById("11007").await())
    }

    @Test
    fun shoppingEntriesGetTheirIdsAndAreCounted() {
        val vm = ShoppingListViewModel(app)
        // The inserted list's id comes back and keys the entries.
        val listId = vm.insertList(ShoppingList(0, "Week")).await()
        val entries = listOf("flour", "milk").mapIndexed { i, name ->
            ShoppingListEntry.Builder(listId).withRecipeId("716429").withRecipeIndex(i).withEntryName(name).build()
        }
        vm.insertListEntries(entries).await()
        // The ids are read from the same objects passed in, so the insert must set them on those
        // objects.
        assertTrue(entries.all { it.id > 0 })
        assertEquals(2, vm.getListEntriesCount(listId).await())
        // Recipe index 1 comes from mapIndexed, so it picks "milk".
        assertEquals("milk", vm.getListEntry(listId, "716429", 1).await().single().entryName)
        // Deleting the list's entries reports both removed.
        assertEquals(2, vm.deleteListEntries(listId).await())
    }
}
