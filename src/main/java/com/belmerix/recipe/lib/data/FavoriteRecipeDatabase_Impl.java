/*
 * Builds and opens the SQLite database behind FavoriteRecipeDatabase, which holds one table,
 * favorite_recipe, keyed by id. createOpenHelper wraps a RoomOpenHelper delegate that creates,
 * drops and validates the schema and forwards lifecycle events to registered callbacks, then
 * passes it to the configured open-helper factory. createInvalidationTracker registers the table
 * so Room can tell observers when it changes, and getFavoriteRecipeDao lazily builds a single
 * FavoriteRecipeDaoImpl per database instance. The CREATE TABLE text, the columns checked in
 * onValidateSchema and the identity hash stored in room_master_table must all describe the same
 * schema.
 */
package com.belmerix.recipe.lib.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.categories.FavoriteRecipeDaoImpl;
import app.core.FavoriteRecipeDao;

/**
 * Room implementation of FavoriteRecipeDatabase, hand-written in the form of
 * ShoppingListDatabase_Impl. The table SQL and schema check must stay in step with FavoriteRecipe.
 */
@SuppressWarnings({ "unchecked", "deprecation" })
public final class FavoriteRecipeDatabase_Impl extends FavoriteRecipeDatabase
{
    // Marked volatile so the unlocked first read in getFavoriteRecipeDao sees a fully built DAO
    // that another thread published inside the synchronized block.
    private volatile FavoriteRecipeDao _favoriteRecipeDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration)
    {
        // The 1 given to the delegate is the schema version and must equal the version in the
        // @Database annotation. The two strings after the delegate are the identity hash and the
        // legacy hash, which Room compares with the hash stored in the file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration,
                new RoomOpenHelper.Delegate(1)
        {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db)
            {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_recipe` (`id` TEXT NOT NULL, `name` TEXT, `thumb` TEXT, `type` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here must equal the first hash passed to RoomOpenHelper below;
                // otherwise the next open treats the file as having a different schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f4a1d0c2e6b8e3a95c7d1b0e2f3a4c5d')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db)
            {
                // This runs when Room rebuilds the file destructively; callbacks are told only
                // after the table is gone.
                _db.execSQL("DROP TABLE IF EXISTS `favorite_recipe`");
                List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db)
            {
                List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db)
            {
                // The database is stored and the invalidation tracker is set up before user
                // callbacks run, so any queries those callbacks make go through a ready tracker.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db)
            {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db)
            {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db)
            {
                // Expected shape: only id is NOT NULL, with primary-key position 1. name, thumb
                // and type are nullable with position 0 and no defaults, and there are no foreign
                // keys or indices. Adding a field to FavoriteRecipe without changing this map and
                // the CREATE TABLE makes validation fail.
                final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(4);
                _columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _info = new TableInfo("favorite_recipe", _columns,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existing = TableInfo.read(_db, "favorite_recipe");
                // A false result stops Room from using the file, and the message prints the
                // expected and the found table side by side.
                if (!_info.equals(_existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "favorite_recipe(com.belmerix.recipe.lib.data.FavoriteRecipe).\n"
                            + " Expected:\n" + _info + "\n"
                            + " Found:\n" + _existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f4a1d0c2e6b8e3a95c7d1b0e2f3a4c5d", "0c3b9e7d5a1f2e4c6b8d0a2c4e6f8a1b");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the configuration, so whichever open-helper implementation the
        // builder chose opens the file named configuration.name.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker()
    {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only favorite_recipe is tracked. The maps are empty because there are no FTS shadow
        // tables and no views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "favorite_recipe");
    }

    @Override
    public void clearAllTables()
    {
        // This method writes and runs VACUUM synchronously, so calls from the main thread are
        // rejected.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction goes through RoomDatabase rather than through _db directly, so
            // Room's observer bookkeeping runs when it ends.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `favorite_recipe`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The WAL checkpoint runs first, and VACUUM runs only when no outer transaction is
            // open, because SQLite refuses VACUUM inside one. Together they give the freed pages
            // back.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters()
    {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // This tells Room which converter classes the DAO needs, so a missing one is reported when
        // the database is built.
        _typeConvertersMap.put(FavoriteRecipeDao.class, FavoriteRecipeDaoImpl.getDependencies());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs()
    {
        // Version 1 has no auto-migrations, so both sets are empty.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs)
    {
        return new ArrayList<Migration>();
    }

    @Override
    public FavoriteRecipeDao getFavoriteRecipeDao()
    {
        // Double-checked locking: the fast path skips the lock once the DAO exists. The second
        // null check, made under the lock on this, stops two threads from each building a DAO.
        if (_favoriteRecipeDao != null) {
            return _favoriteRecipeDao;
        } else {
            synchronized (this) {
                if (_favoriteRecipeDao == null) {
                    _favoriteRecipeDao = new FavoriteRecipeDaoImpl(this);
                }
                return _favoriteRecipeDao;
            }
        }
    }
}
