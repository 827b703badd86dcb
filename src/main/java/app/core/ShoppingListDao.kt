/*
 * Room suspend queries for shopping lists and their entries, filtered by list id. Inserts replace
 * any row they conflict with.
 */
package app.core

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.belmerix.recipe.lib.data.ShoppingList
import com.belmerix.recipe.lib.data.ShoppingListEntry

/**
 * Access to the shopping_list and shopping_list_entry tables. The implementation is
 * ShoppingListDaoImpl.
 */
@Dao
interface ShoppingListDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertList(list: ShoppingList): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertListEntry(vararg entries: ShoppingListEntry): Array<Long>

    /**
     * Returns how many rows were removed. Rows are matched by primary key, so an entry that is not
     * stored counts 0.
     */
    @Delete
    suspend fun deleteListEntry(vararg entries: ShoppingListEntry): Int

    /**
     * Returns how many rows changed, matched by primary key.
     */
    @Update
    suspend fun updateListEntry(vararg entries: ShoppingListEntry): Int

    @Query("DELETE FROM shopping_list_entry WHERE list_id = :listId")
    suspend fun deleteListEntries(listId: Long): Int

    @Query("SELECT COUNT(id) FROM shopping_list_entry WHERE list_id = :listId")
    suspend fun getListEntriesCount(listId: Long): Int

    @Query("SELECT * FROM shopping_list_entry WHERE list_id = :listId")
    suspend fun getListEntries(listId: Long): List<ShoppingListEntry>

    /**
     * A null recipeId compares as = NULL in SQL, which matches no row, so the list comes back
     * empty.
     */
    @Query("SELECT * FROM shopping_list_entry WHERE list_id = :listId AND recipe_id = :recipeId AND recipe_index = :recipeIndex")
    suspend fun getListEntry(listId: Long, recipeId: String?, recipeIndex: Int): List<ShoppingListEntry>
}
