/*
 * Shows the drinks of one cocktail category in a list sorted by name, each tagged with its like
 * count and whether it is saved as a favorite. onCreate takes the category from saved state or the
 * launching intent and finishes at once if there is none. Otherwise it starts loadDrinks, which
 * fetches the category, looks up likes and saved state for each drink, and hands the sorted list
 * to the adapter built in getAdapter. Tapping a drink opens its detail screen with a
 * shared-element transition, and the menu offers the shopping list.
 */
package com.belmerix.recipe.lib.ui.activity;

import android.app.ActivityOptions;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LikesFormatter;
import app.core.ItemClickListener;
import app.core.FirestoreRefs;
import com.belmerix.recipe.lib.model.CocktailCategory;
import com.belmerix.recipe.lib.model.CocktailCategoryDrink;

import java.util.Collections;

import o.CocktailDrinkAdapter;
import com.belmerix.recipe.lib.ui.vm.CocktailViewModel;
import o.FirestoreFlowables;
import app.categories.Logger;
import com.belmerix.recipe.lib.R;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CocktailCategoryActivity extends BaseListActivity implements ItemClickListener<CocktailCategoryDrink> {
    private CocktailCategory category;
    private CocktailDrinkAdapter adapter;

    /**
     * Emits true when the favorites store has a record for this id; a lookup error yields false
     * instead of failing the whole list.
     */
    private Flowable<Boolean> isFavorite(String id) {
        return getFavoriteRecipeDao().findById(id)
                .flatMap(recipe -> Flowable.just(recipe != null))
                .onErrorReturnItem(false)
                .observeOn(Schedulers.io());
    }

    /**
     * Reads the drink's document and emits its "likes" field, or 0 when the snapshot is null,
     * missing, lacks the field or the read fails, so one bad document never drops a drink.
     */
    private Flowable<Long> fetchLikes(String id) {
        return FirestoreFlowables.document(FirestoreRefs.drinkRecipe(id))
                .flatMap(snapshot -> {
                    Long likes = snapshot != null && snapshot.exists() && snapshot.contains("likes") ? snapshot.getLong("likes") : null;
                    return Flowable.just(likes != null ? likes : 0);
                })
                .onErrorReturnItem(0L)
                .observeOn(Schedulers.io());
    }

    private void loadDrinks() {
        setProgressVisible(true);
        CocktailViewModel viewModel = new ViewModelProvider(this).get(CocktailViewModel.class);
        // flatMap merges per-drink results in whatever order the lookups finish, and toList emits
        // only once every lookup completes; retry re-subscribes the whole chain, category request
        // included, up to three more times before the error callback runs.
        disposables.add(viewModel.getDrinksByCategory(category.getStrCategory())
                .flatMap(response -> Flowable.just(response.getDrinks()))
                .flatMapIterable(drinks -> drinks)
                // Attach the like count and saved state to each drink
                .flatMap(drink -> Flowable.zip(Flowable.just(drink), fetchLikes(drink.getIdDrink()), isFavorite(drink.getIdDrink()), (item, likes, saved) -> {
                    item.setLikes(likes);
                    item.setSaved(saved);
                    return item;
                }))
                .toList()
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(drinks -> {
                    setProgressVisible(false);

                    // An empty list is shown with the same server-unavailable message as a
                    // failure.
                    if (drinks != null && drinks.size() > 0) {
                        setMessageVisible(false);
                        // Sorting restores a stable order lost in the merge, ignoring case so
                        // "mojito" sorts before "Negroni".
                        Collections.sort(drinks, (d1, d2) -> d1.getStrDrink().compareToIgnoreCase(d2.getStrDrink()));
                        adapter.setItems(drinks);
                    } else {
                        setMessage(getString(R.string.empty_server_unavailable));
                        setMessageVisible(true);
                    }
                }, e -> {
                    Logger.error("onCreate: error loading drinks, %s", e.getMessage());
                    setProgressVisible(false);
                    setMessage(getString(R.string.empty_server_unavailable));
                    setMessageVisible(true);
                }));
    }

    @Override
    protected String getScreenTitle() {
        // Dereferences category, so it is only valid once onCreate has loaded one.
        return LikesFormatter.titlize(category.getStrCategory());
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter field is assigned only here, and loadDrinks writes its results into it.
        adapter = new CocktailDrinkAdapter(this, R.layout.rl_item_rounded_card, this);
        return adapter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the intent, so a recreated screen keeps the category it was
        // showing.
        if (savedInstanceState != null) {
            category = savedInstanceState.getParcelable("cocktail_category");
        } else if (getIntent() != null) {
            category = getIntent().getParcelableExtra("cocktail_category");
        }

        // Without a category there is nothing to load, so the screen finishes before
        // setContentView and loadDrinks run.
        if (category == null) {
            Toast.makeText(this, R.string.toast_invalid_drinks_category, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setContentView(R.layout.rl_activity_recycler_view);
        loadDrinks();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rl_activity_shared, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the shopping-list item is handled here; every other item falls through to the base
        // class.
        if (item.getItemId() == R.id.item_shopping_list) {
            ShoppingListActivity.start(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key onCreate reads back.
        outState.putParcelable("cocktail_category", category);
    }

    @Override
    public void onItemClicked(View view, CocktailCategoryDrink item, int position) {
        // The tapped card view is the shared element, matched by its own transition name.
        CocktailDrinkActivity.start(this, item, ActivityOptions.makeSceneTransitionAnimation(this, view, view.getTransitionName()).toBundle());
    }
}
