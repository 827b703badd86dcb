/*
 * Helpers shared by the view model tests. await reads a LiveData by observing it forever and
 * pumping the Robolectric main looper until enough values arrive or 10 seconds pass.
 * ProvidersTestApp is an Application that implements both provider interfaces with lazily built
 * Room databases.
 */
package com.belmerix.recipe.lib.ui.vm

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import app.core.FavoriteRecipeDao
import app.core.FavoriteRecipeProvider
import app.core.ShoppingListDao
import com.belmerix.recipe.lib.data.FavoriteRecipeDatabase
import com.belmerix.recipe.lib.data.ShoppingListDaoProvider
import com.belmerix.recipe.lib.data.ShoppingListDatabase
import org.robolectric.Shadows.shadowOf

/** The first n values the LiveData gives an observer, running the main looper while waiting. */
fun <T> LiveData<T>.await(n: Int): List<T> {
    val values = mutableListOf<T>()
    val observer = Observer<T> { values += it }
    observeForever(observer)
    val end = System.currentTimeMillis() + 10_000
    // Stops at n values or at the deadline, whichever comes first.
    while (values.size < n && System.currentTimeMillis() < end) {
        // Values posted to the main thread are only delivered while its looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    // Removed before the check, so a timeout does not leave the observer attached.
    removeObserver(observer)
    check(values.size >= n) { "only ${values.size} values" }
    // take(n) drops extra values delivered during the last idle.
    return values.take(n)
}

/**
 * The first value only; it fails the same way if none arrives in time.
 */
fun <T> LiveData<T>.await(): T = await(1)[0]

/** A test Application that owns the two Room databases, as the app's Application does. */
class ProvidersTestApp : Application(), FavoriteRecipeProvider, ShoppingListDaoProvider {
    /**
     * Built on the first DAO request and kept for the life of this application instance.
     */
    private val favorites by lazy {
        Room.databaseBuilder(this, FavoriteRecipeDatabase::class.java, "recipe.db").build().favoriteRecipeDao
    }
    private val shopping by lazy {
        Room.databaseBuilder(this, ShoppingListDatabase::class.java, "shopping_list.db").build().shoppingListDao
    }

    override fun getFavoriteRecipeDao(): FavoriteRecipeDao = favorites

    override fun getShoppingListDao(): ShoppingListDao = shopping
}
