/*
 * Searches recipes by meal name or by ingredient, according to the search type, and lists the
 * matches sorted by name with each meal's like count and favorite state. Both searches split the
 * response into single meals, look up likes and saved state for each, gather them into one list
 * and pass it to setResults and the adapter. The name search also converts its full meal records
 * to the list type. onCreate reuses results from saved state when present and only searches
 * otherwise, and onSaveInstanceState writes them back. Tapping a meal opens its detail screen with
 * a shared-element transition.
 */
package com.belmerix.recipe.lib.ui.activity;

import android.app.ActivityOptions;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DensityUtils;
import app.core.ItemClickListener;
import app.core.SpacingItemDecoration;
import app.core.FirestoreRefs;
import com.belmerix.recipe.lib.model.RecipeCategoryMeal;
import com.belmerix.recipe.lib.model.RecipeMeal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o.FirestoreFlowables;
import app.categories.Logger;
import com.belmerix.recipe.lib.R;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import o.RecipeMealAdapter;
import com.belmerix.recipe.lib.ui.vm.RecipeViewModel;

public class RecipeMealSearchActivity extends BaseSearchActivity<RecipeCategoryMeal> implements ItemClickListener<RecipeCategoryMeal> {
    private RecipeMealAdapter adapter;
    private RecipeViewModel viewModel;

    /**
     * True when the favorites store holds the id, false when it does not or the lookup errors.
     */
    private Flowable<Boolean> isFavorite(String id) {
        return getFavoriteRecipeDao().findById(id)
                .flatMap(recipe -> Flowable.just(recipe != null))
                .onErrorReturnItem(false);
    }

    /**
     * Emits the document's "likes" value, or 0 when the snapshot is null or missing, has no such
     * field, or cannot be read.
     */
    private Flowable<Long> fetchLikes(String id) {
        return FirestoreFlowables.document(FirestoreRefs.mealRecipe(id))
                .flatMap(snapshot -> {
                    Long likes = snapshot != null && snapshot.exists() && snapshot.contains("likes") ? snapshot.getLong("likes") : null;
                    return Flowable.just(likes != null ? likes : 0);
                })
                .onErrorReturnItem(0L);
    }

    private void searchByIngredient() {
        // With an empty or null query nothing is requested, shown or logged.
        if (!TextUtils.isEmpty(getQuery())) {
            setProgressVisible(true);
            // Each meal's zip is subscribed on the computation scheduler and flatMap merges them
            // in finishing order; toList waits for all of them before the single list reaches the
            // main thread. There is no retry, so an error in the search request goes straight to
            // the error callback.
            disposables.add(viewModel.searchMealsByIngredient(getQuery())
                    .flatMap(response -> Flowable.just(response.getMeals()))
                    .flatMapIterable(meals -> meals)
                    // Attach the like count and saved state to each meal
                    .flatMap(meal -> Flowable.zip(Flowable.just(meal), fetchLikes(meal.getIdMeal()), isFavorite(meal.getIdMeal()), (item, likes, saved) -> {
                        item.setLikes(likes);
                        item.setSaved(saved);
                        return item;
                    }).subscribeOn(Schedulers.computation()))
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(meals -> {
                        // toList emits a list even when no meals arrive, so its size alone decides
                        // between results and the no-results message.
                        if (meals.size() > 0) {
                            // Sorting by name ignoring case undoes the completion-order mixing,
                            // e.g. "apple pie" before "Beef stew".
                            Collections.sort(meals, (first, second) -> first.getStrMeal().compareToIgnoreCase(second.getStrMeal()));
                            setResults(meals);
                            adapter.setItems(meals);
                        } else {
                            setMessage(getString(R.string.empty_search_results));
                            setMessageVisible(true);
                        }

                        setProgressVisible(false);
                    }, e -> {
                        Logger.error("performQueryByIngredient: error searching meals, %s", e.getMessage());
                        setMessage(getString(R.string.empty_search_results));
                        setMessageVisible(true);
                        setProgressVisible(false);
                    }));

            // Logged when the request starts, not when it returns, with the query and type "meal".
            Map<String, String> params = new HashMap<>();
            params.put("search_query", getQuery());
            params.put("type", "meal");
            onEvent("recipe_search_submit", params);
        }
    }

    private void searchByName() {
        if (!(TextUtils.isEmpty(getQuery()))) {
            setProgressVisible(true);
            // Enriched the same way as the ingredient search, but here the response items are full
            // meal records, converted after sorting.
            disposables.add(viewModel.searchMealsByName(getQuery())
                    .flatMap(response -> Flowable.just(response.getMeals()))
                    .flatMapIterable(meals -> meals)
                    // Attach the like count and saved state to each meal
                    .flatMap(meal -> Flowable.zip(Flowable.just(meal), fetchLikes(meal.getIdMeal()), isFavorite(meal.getIdMeal()), (item, likes, saved) -> {
                        item.setLikes(likes);
                        item.setSaved(saved);
                        return item;
                    }).subscribeOn(Schedulers.computation()))
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(meals -> {
                        setProgressVisible(false);

                        if (meals.size() > 0) {
                            Collections.sort(meals, (m1, m2) -> m1.getStrMeal().compareToIgnoreCase(m2.getStrMeal()));

                            // Id, name, thumbnail, like count and saved state are carried into
                            // the items shown and saved.
                            List<RecipeCategoryMeal> converted = new ArrayList<>(meals.size());
                            // Conversion keeps the sorted order, so the adapter and the saved
                            // results both see meals alphabetically.
                            for (RecipeMeal meal : meals) {
                                RecipeCategoryMeal recipeCategoryMeal = new RecipeCategoryMeal();
                                recipeCategoryMeal.setIdMeal(meal.getIdMeal());
                                recipeCategoryMeal.setStrMeal(meal.getStrMeal());
                                recipeCategoryMeal.setStrMealThumb(meal.getStrMealThumb());
                                recipeCategoryMeal.setLikes(meal.getLikes());
                                recipeCategoryMeal.setSaved(meal.getSaved());
                                converted.add(recipeCategoryMeal);
                            }

                            setResults(converted);
                            adapter.setItems(converted);
                        } else {
                            setMessage(getString(R.string.empty_search_results));
                            setMessageVisible(true);
                        }
                    }, e -> {
                        Logger.error("performQueryByName: error searching meals, %s", e.getMessage());
                        setMessage(getString(R.string.empty_search_results));
                        setMessageVisible(true);
                        setProgressVisible(false);
                    }));

            Map<String, String> params = new HashMap<>();
            params.put("search_query", getQuery());
            params.put("type", "meal");
            onEvent("recipe_search_submit", params);
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new RecipeMealAdapter(this, R.layout.rl_item_rounded_card, this);
        return adapter;
    }

    @Override
    protected List<RecyclerView.ItemDecoration> getItemDecorations() {
        // Both spacing values are 12 dp turned into pixels for the current density.
        return Collections.singletonList(new SpacingItemDecoration(DensityUtils.dpToPx(12), DensityUtils.dpToPx(12), true));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // A missing "meals" key yields null, so results stay unset and a new search starts
            // below.
            setResults(savedInstanceState.getParcelableArrayList("meals"));
        }

        viewModel = ViewModelProviders.of(this).get(RecipeViewModel.class);
        setContentView(R.layout.rl_activity_recycler_view);

        if (getResults() == null) {
            // A search type other than "name" or "ingredient" starts no search.
            if ("name".equals(getSearchType())) {
                searchByName();
            } else if ("ingredient".equals(getSearchType())) {
                searchByIngredient();
            }
        } else {
            // Restored results go straight to the adapter without new like or favorite lookups;
            // adapter is assigned only in getAdapter, so that must have run by now.
            adapter.setItems(getResults());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Results exist only after a successful search; they are copied into an ArrayList for
        // putParcelableArrayList.
        if (getResults() != null) {
            outState.putParcelableArrayList("meals", new ArrayList<>(getResults()));
        }
    }

    @Override
    public void onItemClicked(View view, RecipeCategoryMeal item, int position) {
        // The tapped card is the shared element, identified by its transition name.
        RecipeMealActivity.start(this, item, ActivityOptions.makeSceneTransitionAnimation(this, view, view.getTransitionName()).toBundle());
    }
}
