/*
 * Exposes shopping-list DAO operations to the UI, each wrapped in a liveData builder that runs the
 * DAO call on Dispatchers.Default and emits its single result. A liveData block starts only when
 * the returned LiveData gains an active observer, so a caller must observe the result for an
 * insert, update or delete to run.
 */
package com.belmerix.recipe.lib.ui.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.belmerix.recipe.lib.data.ShoppingList
import com.belmerix.recipe.lib.data.ShoppingListDaoProvider
import com.belmerix.recipe.lib.data.ShoppingListEntry
import app.core.ShoppingListDao
import kotlinx.coroutines.Dispatchers

class ShoppingListViewModel(context: Context): ViewModel() {
    /**
     * The application context must implement ShoppingListDaoProvider; otherwise the cast throws
     * ClassCastException when the view model is built.
     */
    private val dao: ShoppingListDao = (context.applicationContext as ShoppingListDaoProvider).getShoppingListDao()

    fun insertList(list: ShoppingList): LiveData<Long> = liveData(Dispatchers.Default) {
        emit(dao.insertList(list))
    }

    fun getListEntries(listId: Long): LiveData<List<ShoppingListEntry>> = liveData(Dispatchers.Default) {
        emit(dao.getListEntries(listId))
    }

    fun getListEntriesCount(listId: Long): LiveData<Int> = liveData(Dispatchers.Default) {
        emit(dao.getListEntriesCount(listId))
    }

    fun getListEntry(listId: Long, recipeId: String?, recipeIndex: Int): LiveData<List<ShoppingListEntry>> = liveData(Dispatchers.Default) {
        emit(dao.getListEntry(listId, recipeId, recipeIndex))
    }

    fun deleteListEntry(entry: ShoppingListEntry): LiveData<Int> = liveData(Dispatchers.Default) {
        emit(dao.deleteListEntry(entry))
    }

    fun updateListEntry(entry: ShoppingListEntry): LiveData<Int> = liveData(Dispatchers.Default) {
        emit(dao.updateListEntry(entry))
    }

    // Inserts the entries one at a time and stores each generated id on its entry
    fun insertListEntries(entries: List<ShoppingListEntry>): LiveData<List<ShoppingListEntry>> = liveData(Dispatchers.Default) {
        // Entries are inserted in order and changed in place, so the emitted list holds the
        // caller's own objects, now carrying ids; an empty list is emitted unchanged.
        entries.forEach { entry ->
            entry.id = dao.insertListEntry(entry)[0]
        }
        emit(entries)
    }

    fun deleteListEntries(listId: Long): LiveData<Int> = liveData(Dispatchers.Default) {
        emit(dao.deleteListEntries(listId))
    }
}
