/*
 * Implements the favorite-recipe data access over a RoomDatabase: the constructor builds three
 * reusable statement holders, and each method runs its SQL against the same `__db`, with writes
 * inside a transaction. insert, delete and deleteById write through those holders and commit only
 * when the statement finishes without throwing. getAllFavorites and getById return LiveData that
 * reruns its query whenever the favorite_recipe table is invalidated. findById reads once per
 * subscription instead. Every read copies the id, name, thumb and type columns into a new
 * FavoriteRecipe.
 */
package app.categories;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.core.FavoriteRecipeDao;
import com.belmerix.recipe.lib.data.FavoriteRecipe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/**
 * Silences the compiler's unchecked-conversion warnings for every member of the class.
 */
@SuppressWarnings("unchecked")
public final class FavoriteRecipeDaoImpl implements FavoriteRecipeDao {
  /**
   * Shared by every method, and handed to each adapter and statement built in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so a row that clashes with an existing row on a key or unique column
   * replaces that row instead of failing the insert.
   */
  private final EntityInsertionAdapter<FavoriteRecipe> __insertionAdapterOfFavoriteRecipe;

  private final EntityDeletionOrUpdateAdapter<FavoriteRecipe> __deletionAdapterOfFavoriteRecipe;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public FavoriteRecipeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteRecipe = new EntityInsertionAdapter<FavoriteRecipe>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes in bind below: id is 1, name 2, thumb 3 and
        // type 4.
        return "INSERT OR REPLACE INTO `favorite_recipe` (`id`,`name`,`thumb`,`type`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteRecipe value) {
        // Each field is checked for null so that a missing value is stored as SQL NULL and not as
        // text.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getThumb() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getThumb());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
      }
    };
    // Matches on id alone, so the other fields of the recipe passed in play no part in which row
    // is removed.
    this.__deletionAdapterOfFavoriteRecipe = new EntityDeletionOrUpdateAdapter<FavoriteRecipe>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `favorite_recipe` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteRecipe value) {
        if (value.getId() == null) {
          // With a null id, the condition `id = ?` compares against NULL, which SQL never treats
          // as true, so no row is deleted.
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Compiled once and reused by deleteById through acquire and release, instead of preparing the
    // SQL on every call.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favorite_recipe WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns one row id per recipe, in argument order; inserting recipes a and b gives a
   * two-element array.
   */
  @Override
  public long[] insert(final FavoriteRecipe... recipes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfFavoriteRecipe.insertAndReturnIdsArray(recipes);
      // Marks the transaction for commit only after every row is written; if the insert throws,
      // this is skipped and endTransaction rolls the work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final FavoriteRecipe... recipes) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Adds the rows affected by each recipe; deleting two recipes when only one is stored
      // returns 1.
      _total +=__deletionAdapterOfFavoriteRecipe.handleMultiple(recipes);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction opens and released in the finally block, so it
    // goes back to the shared holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which is 0 when nothing matches, including when id is
      // null.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public LiveData<List<FavoriteRecipe>> getAllFavorites() {
    // Ascending order by name puts rows whose name is NULL first, as SQLite sorts NULL before any
    // text.
    final String _sql = "SELECT * FROM favorite_recipe ORDER BY name";
    // Acquired once and reused on every rerun of the callable below, which is why it is released
    // only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observing the favorite_recipe table makes any insert, delete or replace in it rerun call();
    // false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"favorite_recipe"}, false, new Callable<List<FavoriteRecipe>>() {
      @Override
      public List<FavoriteRecipe> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looks up the column positions once per run and throws if the result lacks one of them.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // Sizes the list from the row count, so an empty table yields an empty list, never null.
          final List<FavoriteRecipe> _result = new ArrayList<FavoriteRecipe>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FavoriteRecipe _item;
            _item = new FavoriteRecipe();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpThumb;
            if (_cursor.isNull(_cursorIndexOfThumb)) {
              _tmpThumb = null;
            } else {
              _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            }
            _item.setThumb(_tmpThumb);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement must outlive every single run, so it goes back to the pool only when this
      // callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<FavoriteRecipe> getById(final String id) {
    final String _sql = "SELECT * FROM favorite_recipe WHERE id = ?";
    // The id is bound once here, so every rerun of the LiveData looks up the same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Reruns on any change to favorite_recipe, not just changes to the requested row, and emits
    // null while no row matches.
    return __db.getInvalidationTracker().createLiveData(new String[]{"favorite_recipe"}, false, new Callable<FavoriteRecipe>() {
      @Override
      public FavoriteRecipe call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final FavoriteRecipe _result;
          // Only the first row is read; any later rows are ignored.
          if (_cursor.moveToFirst()) {
            _result = new FavoriteRecipe();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpThumb;
            if (_cursor.isNull(_cursorIndexOfThumb)) {
              _tmpThumb = null;
            } else {
              _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            }
            _result.setThumb(_tmpThumb);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _result.setType(_tmpType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<FavoriteRecipe> findById(final String id) {
    // Read once when subscribed. No matching row gives null, which fromCallable turns into an
    // error, so the stream emits exactly one favorite or fails.
    return Flowable.fromCallable(() -> {
      // Unlike the LiveData queries, the statement is acquired inside the callable, so each
      // subscription gets its own and frees it in the finally block.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM favorite_recipe WHERE id = ?", 1);
      if (id == null) {
        _statement.bindNull(1);
      } else {
        _statement.bindString(1, id);
      }
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        if (!_cursor.moveToFirst()) {
          return null;
        }
        final FavoriteRecipe _result = new FavoriteRecipe();
        // Column positions are looked up per field, and unlike the LiveData readers no isNull
        // check comes before getString.
        _result.setId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
        _result.setName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")));
        _result.setThumb(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "thumb")));
        _result.setType(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "type")));
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    });
  }

  /**
   * Returns an immutable empty list, so this DAO lists no extra classes it depends on.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
