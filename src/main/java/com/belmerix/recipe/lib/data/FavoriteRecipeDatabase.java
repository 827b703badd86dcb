package com.belmerix.recipe.lib.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.core.FavoriteRecipeDao;

/**
 * The favorites database (recipe.db). Any entity change needs a higher version and a migration.
 */
@Database(entities = { FavoriteRecipe.class }, version = 1, exportSchema = false)
public abstract class FavoriteRecipeDatabase extends RoomDatabase
{
    // DAO to access the favorite_recipe table
    public abstract FavoriteRecipeDao getFavoriteRecipeDao();
}
