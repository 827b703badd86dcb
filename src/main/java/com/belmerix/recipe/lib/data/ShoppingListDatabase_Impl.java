/*
 * Backs ShoppingListDatabase with a concrete SQLite schema and its DAO. createOpenHelper wires a
 * RoomOpenHelper delegate that creates the shopping_list and shopping_list_entry tables, checks an
 * existing file against the expected columns, foreign key and index, and turns on foreign-key
 * enforcement each time a connection opens. The invalidation tracker watches the same two tables
 * so observers of either are told of changes. clearAllTables empties both tables in one
 * transaction, and getShoppingListDao builds one ShoppingListDaoImpl lazily and reuses it.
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.ShoppingListDao;
import app.core.ShoppingListDaoImpl;

@SuppressWarnings({ "unchecked", "deprecation" })
public final class ShoppingListDatabase_Impl extends ShoppingListDatabase
{
    // volatile makes the double-checked lazy setup in getShoppingListDao publish a fully built DAO
    // to other threads.
    private volatile ShoppingListDao _shoppingListDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration)
    {
        // The delegate is built for schema version 1. The first hash string is written to
        // room_master_table by createAllTables and compared on open to detect a schema that no
        // longer matches this class.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration,
                new RoomOpenHelper.Delegate(1)
        {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db)
            {
                // shopping_list only has an autoincrement id and a nullable name, matching the
                // fields of ShoppingList.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `shopping_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
                // `order` is quoted because ORDER is an SQL keyword. list_id must name an existing
                // shopping_list row once foreign keys are on; with NO ACTION, deleting a list that
                // still has entries fails instead of cascading.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `shopping_list_entry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doc_id` TEXT, `list_id` INTEGER NOT NULL, `recipe_id` TEXT, `recipe_name` TEXT, `recipe_index` INTEGER NOT NULL, `entry_name` TEXT, `entry_value` TEXT, `complete` INTEGER NOT NULL, `order` INTEGER NOT NULL, FOREIGN KEY(`list_id`) REFERENCES `shopping_list`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // The index on list_id speeds up per-list queries and the foreign-key checks that
                // look up child rows.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_shopping_list_entry_list_id` ON `shopping_list_entry` (`list_id`)");
                // room_master_table holds a single row, id 42, whose identity_hash is compared on
                // later opens.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b9bce23857ec1d81f18acd601966db2')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db)
            {
                // Drops run only on a destructive migration, after which callbacks are told
                // through onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `shopping_list`");
                _db.execSQL("DROP TABLE IF EXISTS `shopping_list_entry`");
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
                // onCreate runs once, when the file is first created, after createAllTables has
                // built the schema.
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
                // mDatabase is set before the callbacks run so they, and the tracker setup below,
                // see an open database.
                mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up the tables the invalidation tracker needs on this connection before any
                // query can run.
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
                // This step runs before any migration. No FTS tables are created here, so it has
                // nothing specific to this schema to remove.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db)
            {
            }

            // Builds the expected TableInfo for each table and compares it with what
            // TableInfo.read finds in the file. The first mismatch returns false with an
            // expected-versus-found message that Room reports.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db)
            {
                final HashMap<String, TableInfo.Column> _columnsShoppingList = new HashMap<String, TableInfo.Column>(2);
                // Column arguments are name, type, notNull, primary-key position and default. For
                // example, id is NOT NULL and is key column 1, while name is nullable with
                // position 0.
                _columnsShoppingList.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY));
                _columnsShoppingList.put("name", new TableInfo.Column("name", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysShoppingList = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesShoppingList = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoShoppingList = new TableInfo("shopping_list", _columnsShoppingList,
                        _foreignKeysShoppingList, _indicesShoppingList);
                final TableInfo _existingShoppingList = TableInfo.read(_db, "shopping_list");
                // A table missing from the file reads as a TableInfo with no columns, so it fails
                // this equality too.
                if (!_infoShoppingList.equals(_existingShoppingList)) {
                    return new RoomOpenHelper.ValidationResult(false, "shopping_list(com.belmerix.recipe.lib.data.ShoppingList).\n"
                            + " Expected:\n" + _infoShoppingList + "\n"
                            + " Found:\n" + _existingShoppingList);
                }
                final HashMap<String, TableInfo.Column> _columnsShoppingListEntry = new HashMap<String, TableInfo.Column>(10);
                _columnsShoppingListEntry.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY));
                _columnsShoppingListEntry.put("doc_id", new TableInfo.Column("doc_id", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY));
                // list_id is NOT NULL, matching the schema, so every entry must belong to some
                // list.
                _columnsShoppingListEntry.put("list_id", new TableInfo.Column("list_id", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY));
                _columnsShoppingListEntry.put("recipe_id", new TableInfo.Column("recipe_id", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY));
                _columnsShoppingListEntry.put("recipe_name", new TableInfo.Column("recipe_name", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY));
                _columnsShoppingListEntry.put("recipe_index", new TableInfo.Column("recipe_index", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShoppingListEntry.put("entry_name", new TableInfo.Column("entry_name", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY));
                _columnsShoppingListEntry.put("entry_value", new TableInfo.Column("entry_value", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY));
                _columnsShoppingListEntry.put("complete", new TableInfo.Column("complete", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY));
                _columnsShoppingListEntry.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY));
                // Only one foreign key is expected: list_id pointing at shopping_list.id with NO
                // ACTION on update and delete.
                final HashSet<TableInfo.ForeignKey> _foreignKeysShoppingListEntry = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysShoppingListEntry.add(new TableInfo.ForeignKey("shopping_list", "NO ACTION", "NO ACTION",
                        Arrays.asList("list_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesShoppingListEntry = new HashSet<TableInfo.Index>(1);
                // The index is expected as non-unique and ascending on list_id, exactly as created
                // in createAllTables.
                _indicesShoppingListEntry.add(new TableInfo.Index("index_shopping_list_entry_list_id", false,
                        Arrays.asList("list_id"), Arrays.asList("ASC")));
                final TableInfo _infoShoppingListEntry = new TableInfo("shopping_list_entry",
                        _columnsShoppingListEntry, _foreignKeysShoppingListEntry, _indicesShoppingListEntry);
                final TableInfo _existingShoppingListEntry = TableInfo.read(_db, "shopping_list_entry");
                if (!_infoShoppingListEntry.equals(_existingShoppingListEntry)) {
                    return new RoomOpenHelper.ValidationResult(false, "shopping_list_entry(com.belmerix.recipe.lib.data.ShoppingListEntry).\n"
                            + " Expected:\n" + _infoShoppingListEntry + "\n"
                            + " Found:\n" + _existingShoppingListEntry);
                }
                // Both tables matched, so the open proceeds without error.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "9b9bce23857ec1d81f18acd601966db2", "a6f437c71c555dca965e2a897ddf2246");
        // The file name and the helper factory both come from the configuration passed in by the
        // Room builder.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker()
    {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No shadow tables or views are involved; only the two real tables are tracked.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "shopping_list",
                "shopping_list_entry");
    }

    @Override
    public void clearAllTables()
    {
        // Rejects calls made on the main thread, because the deletes below block on disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deferring foreign-key checks to commit lets the deletes run in either order without
            // a constraint error in between.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // Entries are deleted before lists, so no row ever points at a deleted list.
            _db.execSQL("DELETE FROM `shopping_list_entry`");
            _db.execSQL("DELETE FROM `shopping_list`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint writes the emptied pages back to the main database file before
            // it is compacted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped if an outer transaction is
            // still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters()
    {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The converters the DAO requires are registered under the DAO's class so Room can check
        // them when the database is built.
        _typeConvertersMap.put(ShoppingListDao.class, ShoppingListDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs()
    {
        // No auto-migration specs are declared, so an empty set is returned.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMiragtionSpecs)
    {
        // No auto-migrations exist at schema version 1; the list stays empty.
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public ShoppingListDao getShoppingListDao()
    {
        // The fast path skips the lock once the DAO exists. The second null check inside the lock
        // stops two threads from each creating a DAO.
        if (_shoppingListDao != null) {
            return _shoppingListDao;
        } else {
            synchronized (this) {
                if (_shoppingListDao == null) {
                    _shoppingListDao = new ShoppingListDaoImpl(this);
                }
                return _shoppingListDao;
            }
        }
    }
}
