/*
 * Tests the favorite-recipe Room DAO against a "recipe.db" built for each test: insert with a
 * repeated id, listing, lookup by id, and deleting by id or by entity. setUp swaps the arch task
 * executor for one that runs every task on the spot, so LiveData queries deliver their value
 * synchronously; tearDown closes the database and clears the delegate.
 */
package com.belmerix.recipe.lib.data

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.LiveData
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoriteRecipeStoreTest {
    private lateinit var db: FavoriteRecipeDatabase

    @Before
    fun setUp() {
        // Room's LiveData queries run on the arch executors: run them in place.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), FavoriteRecipeDatabase::class.java, "recipe.db")
            .allowMainThreadQueries().build()
    }

    @After
    fun tearDown() {
        db.close()
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    /**
     * With the inline executor, the observer already has the value when observeForever returns, so
     * it can be read at once. Returns null if nothing was delivered. The observer is never
     * removed.
     */
    private fun <T> LiveData<T>.current(): T? {
        var value: T? = null
        observeForever { value = it }
        return value
    }

    @Test
    fun insertListFindAndDelete() {
        val dao = db.favoriteRecipeDao
        val ids = dao.insert(FavoriteRecipe("52772", "Teriyaki Chicken", "t.jpg", "meal"),
            FavoriteRecipe("11007", "Margarita", "m.jpg", "drink"))
        // One generated row id per inserted recipe.
        assertEquals(2, ids.size)
        // replacing the same id keeps one row
        dao.insert(FavoriteRecipe("11007", "Margarita", "m2.jpg", "drink"))

        val all = dao.allFavorites.current()!!
        // Two rows after the repeat insert, in this order, and the repeat's thumbnail won.
        assertEquals(listOf("Margarita", "Teriyaki Chicken"), all.map { it.name })
        assertEquals("m2.jpg", dao.getById("11007").current()!!.thumb)
        assertNull(dao.getById("missing").current())

        assertEquals(1, dao.deleteById("52772"))
        assertEquals(0, dao.deleteById("52772"))
        // Delete counts rows: repeating deleteById gives 0. Deleting by entity matches on the id
        // alone, as the other fields here are null.
        assertEquals(1, dao.delete(FavoriteRecipe("11007", null, null, null)))
        assertEquals(0, dao.allFavorites.current()!!.size)
    }
}
