package com.belmerix.recipe.lib.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.core.ShoppingListDao;

/**
 * Any entity change needs a higher version and a migration, or the schema check fails when the
 * database is opened.
 */
@Database(entities = { ShoppingList.class, ShoppingListEntry.class }, version = 1, exportSchema = false)
public abstract class ShoppingListDatabase extends RoomDatabase
{
    // DAO to access the shopping_list and shopping_list_entry tables
    public abstract ShoppingListDao getShoppingListDao();

}
