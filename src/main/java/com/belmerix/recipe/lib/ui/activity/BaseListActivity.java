package com.belmerix.recipe.lib.ui.activity;

import app.core.FavoriteRecipeDao;
import app.core.FavoriteRecipeProvider;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A list screen whose loads are RxJava streams; they end with the screen.
 */
public abstract class BaseListActivity extends BaseActivity {

    protected final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The favorites store of the application, which owns the database.
     */
    protected FavoriteRecipeDao getFavoriteRecipeDao() {
        return ((FavoriteRecipeProvider) getApplication()).getFavoriteRecipeDao();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
