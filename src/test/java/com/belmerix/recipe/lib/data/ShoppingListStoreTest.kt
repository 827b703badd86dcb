/*
 * Round-trips shopping lists and their entries through the suspending Room DAO on
 * "shopping_list.db" inside runBlocking: list insert, the default list's fixed id, entry insert
 * and count, read, completion update, lookup by list, recipe and index, and deletes.
 */
package com.belmerix.recipe.lib.data

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShoppingListStoreTest {
    private lateinit var db: ShoppingListDatabase

    @Before
    fun setUp() {
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), ShoppingListDatabase::class.java, "shopping_list.db")
            .fallbackToDestructiveMigration().build()
    }

    @After
    fun tearDown() = db.close()

    /**
     * Every entry shares recipe "716429", so entries differ only by name and recipe index;
     * completion starts unset.
     */
    private fun entry(listId: Long, name: String, index: Int) = ShoppingListEntry.Builder(listId)
        .withRecipeId("716429").withRecipeName("Pasta").withRecipeIndex(index)
        .withEntryName(name).withEntryValue("1 cup").withComplete(null).build()

    @Test
    fun listsAndEntriesRoundTrip() = runBlocking {
        val dao = db.shoppingListDao
        // A list given id 0 comes back with a positive id.
        val listId = dao.insertList(ShoppingList(0, "Week"))
        assertTrue(listId > 0)
        // the default list keeps its fixed id
        assertEquals(ShoppingList.DEFAULT_LIST_ID, dao.insertList(ShoppingList.DEFAULT_LIST))

        val ids = dao.insertListEntry(entry(listId, "flour", 0), entry(listId, "milk", 1))
        assertEquals(2, ids.size)
        assertEquals(2, dao.getListEntriesCount(listId))
        assertEquals(0, dao.getListEntriesCount(ShoppingList.DEFAULT_LIST_ID))

        val read = dao.getListEntries(listId)
        assertEquals(listOf("flour", "milk"), read.map { it.entryName })
        // An entry that was never ordered reads back with NO_ORDER.
        assertEquals(ShoppingListEntry.NO_ORDER, read[0].order)

        read[1].setComplete(true)
        assertEquals(1, dao.updateListEntry(read[1]))
        // Looked up by list, recipe id and recipe index 1, which only milk has; index 7 matches
        // nothing.
        val milk = dao.getListEntry(listId, "716429", 1)
        assertEquals(1, milk.size)
        assertTrue(milk[0].isComplete)
        assertEquals(0, dao.getListEntry(listId, "716429", 7).size)

        assertEquals(1, dao.deleteListEntry(read[0]))
        // Returns 1 because flour was already deleted, leaving only milk.
        assertEquals(1, dao.deleteListEntries(listId))
        assertEquals(0, dao.getListEntriesCount(listId))
    }
}
