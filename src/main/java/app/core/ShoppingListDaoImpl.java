/*
 * Room data-access code for shopping lists and their entries, stored in the shopping_list and
 * shopping_list_entry tables. The constructor builds reusable insert, delete and update adapters
 * and shared statements tied to the given database. Each public method wraps its work in a
 * Callable passed to CoroutinesRoom.execute along with the caller's Continuation, so results are
 * delivered to a suspending caller. Writes run inside an explicit transaction that is marked
 * successful only after the statement completes. Reads acquire a RoomSQLiteQuery, bind its
 * arguments before execution, and release it together with the cursor when the callable ends.
 */
package app.core;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belmerix.recipe.lib.data.ShoppingList;
import com.belmerix.recipe.lib.data.ShoppingListEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class ShoppingListDaoImpl implements ShoppingListDao {
    /**
     * Every adapter and statement below is tied to this database, and each method opens its
     * transactions on it.
     */
    private final RoomDatabase database;
    private final EntityDeletionOrUpdateAdapter deleteEntryAdapter;
    private final SharedSQLiteStatement deleteEntryStatement;
    private final SharedSQLiteStatement deleteEntriesByListStatement;
    private final EntityDeletionOrUpdateAdapter deleteListAdapter;
    private final EntityInsertionAdapter insertEntryAdapter;
    private final EntityInsertionAdapter insertListAdapter;
    private final EntityDeletionOrUpdateAdapter updateEntryAdapter;

    /**
     * No type converters are needed. The entity fields are bound directly as longs and strings,
     * and the boolean is stored as 0 or 1.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    public ShoppingListDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Binds id to placeholder 1 and name to placeholder 2. nullif(?, 0) turns an id of 0 into
        // NULL, so an unsaved list is written without an id value, while a nonzero id such as 7
        // targets row 7. OR REPLACE makes a conflicting row be replaced instead of failing the
        // insert.
        this.insertListAdapter = new EntityInsertionAdapter<ShoppingList>(roomDatabase) {
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, ShoppingList shoppingList) {
                supportSQLiteStatement.bindLong(1, shoppingList.getId());
                // A null name is bound as SQL NULL, because bindString needs a non-null value.
                if (shoppingList.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, shoppingList.getName());
                }
            }

            protected String createQuery() {
                return "INSERT OR REPLACE INTO `shopping_list` (`id`,`name`) VALUES (nullif(?, 0),?)";
            }
        };
        // Binds placeholders 1 to 10 in the same order as the column list in createQuery. Changing
        // the column order in one place requires the same change in the other. As with lists, an
        // id of 0 becomes NULL through nullif.
        this.insertEntryAdapter = new EntityInsertionAdapter<ShoppingListEntry>(roomDatabase) {
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, ShoppingListEntry shoppingListEntry) {
                supportSQLiteStatement.bindLong(1, shoppingListEntry.getId());
                if (shoppingListEntry.getDocId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, shoppingListEntry.getDocId());
                }
                supportSQLiteStatement.bindLong(3, shoppingListEntry.getListId());
                if (shoppingListEntry.getRecipeId() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, shoppingListEntry.getRecipeId());
                }
                if (shoppingListEntry.getRecipeName() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, shoppingListEntry.getRecipeName());
                }
                // The int recipe index and order are widened to long because the statement binds
                // integers only as longs.
                supportSQLiteStatement.bindLong(6, (long) shoppingListEntry.getRecipeIndex());
                if (shoppingListEntry.getEntryName() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, shoppingListEntry.getEntryName());
                }
                if (shoppingListEntry.getEntryValue() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, shoppingListEntry.getEntryValue());
                }
                // complete is stored as 1 or 0. The read methods turn any nonzero value back into
                // true.
                supportSQLiteStatement.bindLong(9, shoppingListEntry.isComplete() ? 1 : 0);
                supportSQLiteStatement.bindLong(10, (long) shoppingListEntry.getOrder());
            }

            protected String createQuery() {
                return "INSERT OR REPLACE INTO `shopping_list_entry` (`id`,`doc_id`,`list_id`,`recipe_id`,`recipe_name`,`recipe_index`,`entry_name`,`entry_value`,`complete`,`order`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }
        };
        // Deletes by id alone; the list's other fields play no part in matching.
        this.deleteListAdapter = new EntityDeletionOrUpdateAdapter<ShoppingList>(roomDatabase) {
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, ShoppingList shoppingList) {
                supportSQLiteStatement.bindLong(1, shoppingList.getId());
            }

            protected String createQuery() {
                return "DELETE FROM `shopping_list` WHERE `id` = ?";
            }
        };
        // Deletes an entry by id alone; the entry's other fields play no part in matching.
        this.deleteEntryAdapter = new EntityDeletionOrUpdateAdapter<ShoppingListEntry>(roomDatabase) {
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, ShoppingListEntry shoppingListEntry) {
                supportSQLiteStatement.bindLong(1, shoppingListEntry.getId());
            }

            protected String createQuery() {
                return "DELETE FROM `shopping_list_entry` WHERE `id` = ?";
            }
        };
        // Binds all ten columns, then binds the id again at position 11 as the WHERE argument. The
        // row is found by its current id, and its id column is set to that same value. OR REPLACE
        // means a constraint clash deletes the conflicting row rather than aborting the update.
        this.updateEntryAdapter = new EntityDeletionOrUpdateAdapter<ShoppingListEntry>(roomDatabase) {
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, ShoppingListEntry shoppingListEntry) {
                supportSQLiteStatement.bindLong(1, shoppingListEntry.getId());
                if (shoppingListEntry.getDocId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, shoppingListEntry.getDocId());
                }
                supportSQLiteStatement.bindLong(3, shoppingListEntry.getListId());
                if (shoppingListEntry.getRecipeId() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, shoppingListEntry.getRecipeId());
                }
                if (shoppingListEntry.getRecipeName() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, shoppingListEntry.getRecipeName());
                }
                supportSQLiteStatement.bindLong(6, (long) shoppingListEntry.getRecipeIndex());
                if (shoppingListEntry.getEntryName() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, shoppingListEntry.getEntryName());
                }
                if (shoppingListEntry.getEntryValue() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, shoppingListEntry.getEntryValue());
                }
                supportSQLiteStatement.bindLong(9, shoppingListEntry.isComplete() ? 1 : 0);
                supportSQLiteStatement.bindLong(10, (long) shoppingListEntry.getOrder());
                // Position 11 is the WHERE id = ? placeholder, the last one in the query text.
                supportSQLiteStatement.bindLong(11, shoppingListEntry.getId());
            }

            protected String createQuery() {
                return "UPDATE OR REPLACE `shopping_list_entry` SET `id` = ?,`doc_id` = ?,`list_id` = ?,`recipe_id` = ?,`recipe_name` = ?,`recipe_index` = ?,`entry_name` = ?,`entry_value` = ?,`complete` = ?,`order` = ? WHERE `id` = ?";
            }
        };
        this.deleteEntryStatement = new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                return "DELETE FROM shopping_list_entry WHERE id = ?";
            }
        };
        // This statement is compiled once and shared. deleteListEntries acquires it, binds the
        // list id, and releases it after each use so later calls can reuse it.
        this.deleteEntriesByListStatement = new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                return "DELETE FROM shopping_list_entry WHERE list_id = ?";
            }
        };
    }

    /**
     * Delivers the new row id from insertAndReturnId through the continuation. The true flag tells
     * CoroutinesRoom the work is transactional, and the body also brackets the insert in its own
     * begin/end transaction.
     */
    public Object insertList(final ShoppingList shoppingList, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            public Long call() throws Exception {
                ShoppingListDaoImpl.this.database.beginTransaction();
                try {
                    Long lInsertAndReturnId = Long.valueOf(ShoppingListDaoImpl.this.insertListAdapter.insertAndReturnId(shoppingList));
                    // Marking success before returning makes endTransaction in finally commit. If
                    // the insert throws, this line is skipped and the finally block rolls the
                    // insert back.
                    ShoppingListDaoImpl.this.database.setTransactionSuccessful();
                    return lInsertAndReturnId;
                } finally {
                    ShoppingListDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Inserts every entry in one transaction and returns one row id per entry, in the same order
     * as the input array. If any insert throws, the whole batch is rolled back.
     */
    public Object insertListEntry(final ShoppingListEntry[] shoppingListEntryArr, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long[]>() {
            public Long[] call() throws Exception {
                ShoppingListDaoImpl.this.database.beginTransaction();
                try {
                    Long[] lArrInsertAndReturnIdsArrayBox = ShoppingListDaoImpl.this.insertEntryAdapter.insertAndReturnIdsArrayBox(shoppingListEntryArr);
                    ShoppingListDaoImpl.this.database.setTransactionSuccessful();
                    return lArrInsertAndReturnIdsArrayBox;
                } finally {
                    ShoppingListDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes each entry by its id and returns the total rows removed. An entry whose id matches
     * no row adds 0 to the total. Every delete commits together or not at all.
     */
    public Object deleteListEntry(final ShoppingListEntry[] shoppingListEntryArr, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            public Integer call() throws Exception {
                ShoppingListDaoImpl.this.database.beginTransaction();
                try {
                    Integer numValueOf = Integer.valueOf(ShoppingListDaoImpl.this.deleteEntryAdapter.handleMultiple(shoppingListEntryArr));
                    ShoppingListDaoImpl.this.database.setTransactionSuccessful();
                    return numValueOf;
                } finally {
                    ShoppingListDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Updates each entry by its id and returns the total number of rows changed. For example,
     * three entries of which one no longer exists returns 2. All updates share one transaction.
     */
    public Object updateListEntry(final ShoppingListEntry[] shoppingListEntryArr, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            public Integer call() throws Exception {
                ShoppingListDaoImpl.this.database.beginTransaction();
                try {
                    Integer numValueOf = Integer.valueOf(ShoppingListDaoImpl.this.updateEntryAdapter.handleMultiple(shoppingListEntryArr));
                    ShoppingListDaoImpl.this.database.setTransactionSuccessful();
                    return numValueOf;
                } finally {
                    ShoppingListDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Removes every entry of one list and returns the number deleted. For example, a list holding
     * 3 entries returns 3, and an unknown list id returns 0. The shared statement is acquired and
     * bound before the transaction begins.
     */
    public Object deleteListEntries(final long listId, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            public Integer call() throws Exception {
                SupportSQLiteStatement supportSQLiteStatementAcquire = ShoppingListDaoImpl.this.deleteEntriesByListStatement.acquire();
                supportSQLiteStatementAcquire.bindLong(1, listId);
                try {
                    ShoppingListDaoImpl.this.database.beginTransaction();
                    try {
                        Integer numValueOf = Integer.valueOf(supportSQLiteStatementAcquire.executeUpdateDelete());
                        ShoppingListDaoImpl.this.database.setTransactionSuccessful();
                        return numValueOf;
                    } finally {
                        ShoppingListDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    // Releasing in the outer finally returns the shared statement even when the
                    // delete or the transaction throws.
                    ShoppingListDaoImpl.this.deleteEntriesByListStatement.release(supportSQLiteStatementAcquire);
                }
            }
        }, continuation);
    }

    /**
     * The query is acquired and its argument bound on the calling thread. The callable then runs
     * it without a transaction (the false flag), and the cancellation signal lets the query stop
     * if the coroutine is cancelled.
     */
    public Object getListEntriesCount(long listId, Continuation continuation) {
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM shopping_list_entry WHERE list_id = ?", 1);
        roomSQLiteQueryAcquire.bindLong(1, listId);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
            public Integer call() throws Exception {
                Cursor cursorQuery = DBUtil.query(ShoppingListDaoImpl.this.database, roomSQLiteQueryAcquire, false, (CancellationSignal) null);
                try {
                    // COUNT always yields one row, so a list with no entries gives 0 rather than
                    // null. The null branch is reached only if the cursor is empty or the value is
                    // NULL.
                    return cursorQuery.moveToFirst() && !cursorQuery.isNull(0) ? Integer.valueOf(cursorQuery.getInt(0)) : null;
                } finally {
                    cursorQuery.close();
                    // The pooled query is released only after the cursor is closed, and it must
                    // not be touched after release.
                    roomSQLiteQueryAcquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns all entries of one list as a new list, which is empty when none match. There is no
     * ORDER BY, so row order is whatever the database returns and is not sorted by the order
     * column.
     */
    public Object getListEntries(long listId, Continuation continuation) {
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM shopping_list_entry WHERE list_id = ?", 1);
        roomSQLiteQueryAcquire.bindLong(1, listId);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<List<ShoppingListEntry>>() {
            public List<ShoppingListEntry> call() throws Exception {
                int i;
                boolean z;
                Cursor cursorQuery = DBUtil.query(ShoppingListDaoImpl.this.database, roomSQLiteQueryAcquire, false, (CancellationSignal) null);
                try {
                    // Looking up column positions by name makes a schema that lacks a column fail
                    // here, before any row is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "doc_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "list_id");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "recipe_id");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "recipe_name");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "recipe_index");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "entry_name");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "entry_value");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "complete");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "order");
                    // The array list is presized to the cursor's row count.
                    ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                    while (cursorQuery.moveToNext()) {
                        ShoppingListEntry shoppingListEntry = new ShoppingListEntry();
                        shoppingListEntry.setId(cursorQuery.getLong(columnIndexOrThrow));
                        // Nullable text columns are checked with isNull first, so a NULL becomes a
                        // Java null rather than whatever getString would return.
                        shoppingListEntry.setDocId(cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2));
                        shoppingListEntry.setListId(cursorQuery.getLong(columnIndexOrThrow3));
                        shoppingListEntry.setRecipeId(cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4));
                        shoppingListEntry.setRecipeName(cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5));
                        shoppingListEntry.setRecipeIndex(cursorQuery.getInt(columnIndexOrThrow6));
                        shoppingListEntry.setEntryName(cursorQuery.isNull(columnIndexOrThrow7) ? null : cursorQuery.getString(columnIndexOrThrow7));
                        shoppingListEntry.setEntryValue(cursorQuery.isNull(columnIndexOrThrow8) ? null : cursorQuery.getString(columnIndexOrThrow8));
                        // The i and i2 copies write the same column indexes back each iteration,
                        // so the indexes stay fixed across rows.
                        if (cursorQuery.getInt(columnIndexOrThrow9) != 0) {
                            i = columnIndexOrThrow;
                            z = true;
                        } else {
                            i = columnIndexOrThrow;
                            z = false;
                        }
                        shoppingListEntry.setComplete(z);
                        int i2 = columnIndexOrThrow10;
                        shoppingListEntry.setOrder(cursorQuery.getInt(i2));
                        arrayList.add(shoppingListEntry);
                        columnIndexOrThrow10 = i2;
                        columnIndexOrThrow = i;
                    }
                    return arrayList;
                } finally {
                    cursorQuery.close();
                    roomSQLiteQueryAcquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Finds entries matching a list id, a recipe id and a recipe index, and returns them as a list
     * that may hold several rows or none. A null recipeId is bound as NULL. Because recipe_id =
     * NULL is never true in SQL, such a call returns an empty list.
     */
    public Object getListEntry(long listId, String recipeId, int recipeIndex, Continuation continuation) {
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM shopping_list_entry WHERE list_id = ? AND recipe_id = ? AND recipe_index = ?", 3);
        roomSQLiteQueryAcquire.bindLong(1, listId);
        if (recipeId == null) {
            roomSQLiteQueryAcquire.bindNull(2);
        } else {
            roomSQLiteQueryAcquire.bindString(2, recipeId);
        }
        // The int index is widened to long for binding. The values are bound before the callable
        // runs, so the query is fully prepared when it is executed.
        roomSQLiteQueryAcquire.bindLong(3, (long) recipeIndex);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<List<ShoppingListEntry>>() {
            public List<ShoppingListEntry> call() throws Exception {
                int i;
                boolean z;
                Cursor cursorQuery = DBUtil.query(ShoppingListDaoImpl.this.database, roomSQLiteQueryAcquire, false, (CancellationSignal) null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "doc_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "list_id");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "recipe_id");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "recipe_name");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "recipe_index");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "entry_name");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "entry_value");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "complete");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "order");
                    ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                    // Row mapping is the same as in getListEntries, so keep both in step with
                    // the entry table's columns.
                    while (cursorQuery.moveToNext()) {
                        ShoppingListEntry shoppingListEntry = new ShoppingListEntry();
                        shoppingListEntry.setId(cursorQuery.getLong(columnIndexOrThrow));
                        shoppingListEntry.setDocId(cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2));
                        shoppingListEntry.setListId(cursorQuery.getLong(columnIndexOrThrow3));
                        shoppingListEntry.setRecipeId(cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4));
                        shoppingListEntry.setRecipeName(cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5));
                        shoppingListEntry.setRecipeIndex(cursorQuery.getInt(columnIndexOrThrow6));
                        shoppingListEntry.setEntryName(cursorQuery.isNull(columnIndexOrThrow7) ? null : cursorQuery.getString(columnIndexOrThrow7));
                        shoppingListEntry.setEntryValue(cursorQuery.isNull(columnIndexOrThrow8) ? null : cursorQuery.getString(columnIndexOrThrow8));
                        if (cursorQuery.getInt(columnIndexOrThrow9) != 0) {
                            i = columnIndexOrThrow;
                            z = true;
                        } else {
                            i = columnIndexOrThrow;
                            z = false;
                        }
                        shoppingListEntry.setComplete(z);
                        int i2 = columnIndexOrThrow10;
                        shoppingListEntry.setOrder(cursorQuery.getInt(i2));
                        arrayList.add(shoppingListEntry);
                        columnIndexOrThrow10 = i2;
                        columnIndexOrThrow = i;
                    }
                    return arrayList;
                } finally {
                    // Both the cursor and the pooled query are freed whether mapping succeeds or
                    // throws.
                    cursorQuery.close();
                    roomSQLiteQueryAcquire.release();
                }
            }
        }, continuation);
    }
}
