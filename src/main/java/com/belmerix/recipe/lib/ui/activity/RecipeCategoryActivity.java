/*
 * Lists the meals of one recipe category sorted by name, with each meal's like count and favorite
 * state filled in. onCreate takes the category from saved state or the launching intent, and if
 * neither has one the screen closes. Otherwise loadMeals requests the category, adds likes and
 * saved state for each meal, and fills the adapter built by getAdapter. A tapped meal opens its
 * detail screen with a shared-element animation, and the menu links to the shopping list.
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
import com.belmerix.recipe.lib.model.RecipeCategory;
import com.belmerix.recipe.lib.model.RecipeCategoryMeal;

import java.util.Collections;

import o.FirestoreFlowables;
import app.categories.Logger;
import com.belmerix.recipe.lib.R;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import o.RecipeMealAdapter;
import com.belmerix.recipe.lib.ui.vm.RecipeViewModel;

public class RecipeCategoryActivity extends BaseListActivity implements ItemClickListener<RecipeCategoryMeal> {
    private RecipeCategory category;
    private RecipeMealAdapter adapter;

    /**
     * A stored favorite for the id maps to true; an absent one or a lookup error maps to false, so
     * the meal still appears.
     */
    private Flowable<Boolean> isFavorite(String id) {
        return getFavoriteRecipeDao().findById(id)
                .flatMap(recipe -> Flowable.just(recipe != null))
                .onErrorReturnItem(false)
                .observeOn(Schedulers.io());
    }

    /**
     * Emits the "likes" number from the meal's document, falling back to 0 for a null or missing
     * snapshot, an absent field or a read error.
     */
    private Flowable<Long> fetchLikes(String id) {
        return FirestoreFlowables.document(FirestoreRefs.mealRecipe(id))
                .flatMap(snapshot -> {
                    Long likes = snapshot != null && snapshot.exists() && snapshot.contains("likes") ? snapshot.getLong("likes") : null;
                    return Flowable.just(likes != null ? likes : 0);
                })
                .onErrorReturnItem(0L)
                .observeOn(Schedulers.io());
    }

    private void loadMeals() {
        setProgressVisible(true);
        RecipeViewModel viewModel = new ViewModelProvider(this).get(RecipeViewModel.class);
        // Meals are fanned out into one zip each, merged back by flatMap in completion order and
        // gathered by toList once all finish; on an error, retry subscribes the whole chain again
        // up to three times.
        disposables.add(viewModel.getMealsByCategory(category.getStrCategory())
                .flatMap(response -> Flowable.just(response.getMeals()))
                .flatMapIterable(meals -> meals)
                // Attach the like count and saved state to each meal
                .flatMap(meal -> Flowable.zip(Flowable.just(meal), fetchLikes(meal.getIdMeal()), isFavorite(meal.getIdMeal()), (item, likes, saved) -> {
                    item.setLikes(likes);
                    item.setSaved(saved);
                    return item;
                }))
                .toList()
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(meals -> {
                    setProgressVisible(false);

                    // No meals is reported with the server-unavailable message, just as a failed
                    // load is.
                    if (meals != null && meals.size() > 0) {
                        setMessageVisible(false);
                        // The merge does not keep the server's order, so meals are sorted by name
                        // ignoring case, e.g. "apple pie" before "Beef stew".
                        Collections.sort(meals, (first, second) -> first.getStrMeal().compareToIgnoreCase(second.getStrMeal()));
                        adapter.setItems(meals);
                    } else {
                        setMessage(getString(R.string.empty_server_unavailable));
                        setMessageVisible(true);
                    }
                }, e -> {
                    Logger.error("onCreate: error loading meals, %s", e.getMessage());
                    setProgressVisible(false);
                    setMessage(getString(R.string.empty_server_unavailable));
                    setMessageVisible(true);
                }));
    }

    @Override
    protected String getScreenTitle() {
        // Reads category, so it is only usable after onCreate has found one.
        return LikesFormatter.titlize(category.getStrCategory());
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The field set here is the one loadMeals fills.
        adapter = new RecipeMealAdapter(this, R.layout.rl_item_rounded_card, this);
        return adapter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the saved category is used and the intent is not read.
        if (savedInstanceState != null) {
            category = savedInstanceState.getParcelable("recipe_category");
        } else if (getIntent() != null) {
            category = getIntent().getParcelableExtra("recipe_category");
        }

        // A missing category shows a short toast and closes the screen before any layout or
        // loading.
        if (category == null) {
            Toast.makeText(this, R.string.toast_invalid_meals_category, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setContentView(R.layout.rl_activity_recycler_view);
        loadMeals();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rl_activity_shared, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the shopping list; any other item is left to the base class.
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
        // Saved under the key onCreate restores from, so recreation skips the intent.
        outState.putParcelable("recipe_category", category);
    }


    @Override
    public void onItemClicked(View view, RecipeCategoryMeal item, int position) {
        // The shared element is the tapped view, paired by its transition name.
        RecipeMealActivity.start(this, item, ActivityOptions.makeSceneTransitionAnimation(this, view, view.getTransitionName()).toBundle());
    }
}
