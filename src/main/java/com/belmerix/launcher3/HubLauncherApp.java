/*
 * Application class that opens two Room databases at startup and exposes their DAOs through the
 * provider interfaces. It also supplies the server base URL from a string resource. Its onCreate
 * queues a Firestore last-seen update, schedules recipe notification work, and registers an
 * activity tracker for the recipe MainActivity. Both DAO getters return null until onCreate has
 * run.
 */
package com.belmerix.launcher3;

import androidx.room.Room;

import com.belmerix.launcher3.worker.RecipeNotificationWorker;
import com.belmerix.recipe.lib.data.FavoriteRecipeDatabase;
import com.belmerix.recipe.lib.data.FirestoreHelper;
import com.belmerix.recipe.lib.data.ShoppingListDatabase;
import com.belmerix.recipe.lib.ui.MainActivity;

import dagger.hilt.android.HiltAndroidApp;

import app.categories.AppConfigProvider;
import app.core.ActivityTracker;
import app.core.FavoriteRecipeDao;
import app.core.FavoriteRecipeProvider;
import app.core.ShoppingListDao;
import com.belmerix.recipe.lib.data.ShoppingListDaoProvider;

@HiltAndroidApp
public class HubLauncherApp extends BaseApplication implements FavoriteRecipeProvider, ShoppingListDaoProvider, AppConfigProvider {
    private FavoriteRecipeDao favoriteRecipeDao;
    private ShoppingListDao shoppingListDao;

    @Override
    public FavoriteRecipeDao getFavoriteRecipeDao() {
        return favoriteRecipeDao;
    }

    @Override
    public ShoppingListDao getShoppingListDao() {
        return shoppingListDao;
    }

    @Override
    public String baseUrl() {
        return getString(com.home.recipes.food.drink.R.string.server_base_url);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // fallbackToDestructiveMigration drops and rebuilds a database when no migration covers a
        // schema version change, so its stored rows are lost.
        favoriteRecipeDao = Room.databaseBuilder(this, FavoriteRecipeDatabase.class, "recipe.db")
                .fallbackToDestructiveMigration()
                .build().getFavoriteRecipeDao();

        shoppingListDao = Room.databaseBuilder(this, ShoppingListDatabase.class, "shopping_list.db")
                .fallbackToDestructiveMigration()
                .build().getShoppingListDao();

        FirestoreHelper.enqueueUpdateUserLastSeenTime(this);
        RecipeNotificationWorker.Scheduler.scheduleEnticements(this);
        registerActivityLifecycleCallbacks(new ActivityTracker(MainActivity.class));
    }
}
