/*
 * Runs a cocktail search by drink name or by ingredient, as the search type chooses, and lists the
 * matches through the adapter from getAdapter. onCreate first restores any results kept in saved
 * state and starts a search only when none were kept, so recreation does not repeat the request.
 * Each search stores its results with setResults so onSaveInstanceState can write them out. It
 * shows a no-results message on empty or failed responses and logs a search event. Tapping a drink
 * opens its detail screen with a shared-element transition.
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
import com.belmerix.recipe.lib.model.CocktailCategoryDrink;
import com.belmerix.recipe.lib.model.CocktailDrink;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o.CocktailDrinkAdapter;
import com.belmerix.recipe.lib.ui.vm.CocktailViewModel;
import app.categories.Logger;
import com.belmerix.recipe.lib.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CocktailDrinkSearchActivity extends BaseSearchActivity<CocktailCategoryDrink> implements ItemClickListener<CocktailCategoryDrink> {
    private CocktailDrinkAdapter adapter;
    private CocktailViewModel viewModel;

    private void searchByIngredient() {
        // An empty or null query starts no request, shows no progress and logs no event.
        if (!TextUtils.isEmpty(getQuery())) {
            setProgressVisible(true);
            disposables.add(viewModel.searchDrinksByIngredient(getQuery()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                List<CocktailCategoryDrink> drinks;
                // Results are passed on as returned, unsorted and without likes or saved state.
                if (response != null && (drinks = response.getDrinks()) != null && drinks.size() > 0) {
                    setResults(drinks);
                    adapter.setItems(drinks);
                } else {
                    setMessage(getString(R.string.empty_search_results));
                    setMessageVisible(true);
                }

                setProgressVisible(false);
            }, e -> {
                Logger.error("performQueryByIngredient: error searching drinks, %s", e.getMessage());
                setMessage(getString(R.string.empty_search_results));
                setMessageVisible(true);
                setProgressVisible(false);
            }));

            // The event is logged as soon as the request starts, whatever its outcome, with the
            // query and type "drink".
            Map<String, String> params = new HashMap<>();
            params.put("search_query", getQuery());
            params.put("type", "drink");
            onEvent("recipe_search_submit", params);
        }
    }

    private void searchByName() {
        if (!(TextUtils.isEmpty(getQuery()))) {
            setProgressVisible(true);
            disposables.add(viewModel.searchDrinksByName(getQuery()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                setProgressVisible(false);

                // A null response, a null list and an empty list all fall through to the
                // no-results message below.
                if (response != null) {
                    List<CocktailDrink> drinks = response.getDrinks();
                    if (drinks != null && drinks.size() > 0) {
                        // Only id, name and thumbnail are copied into the list type; likes and
                        // saved state are left unset.
                        List<CocktailCategoryDrink> converted = new ArrayList<>(drinks.size());
                        for (CocktailDrink drink : drinks) {
                            CocktailCategoryDrink cocktailDrink = new CocktailCategoryDrink();
                            cocktailDrink.setIdDrink(drink.getIdDrink());
                            cocktailDrink.setStrDrink(drink.getStrDrink());
                            cocktailDrink.setStrDrinkThumb(drink.getStrDrinkThumb());
                            converted.add(cocktailDrink);
                        }

                        setResults(converted);
                        adapter.setItems(converted);
                        // Returning here skips the no-results message that follows.
                        return;
                    }
                }

                setMessage(getString(R.string.empty_search_results));
                setMessageVisible(true);
            }, e -> {
                Logger.error("performQueryByName: error searching drinks, %s", e.getMessage());
                setMessage(getString(R.string.empty_search_results));
                setMessageVisible(true);
                setProgressVisible(false);
            }));

            Map<String, String> params = new HashMap<>();
            params.put("search_query", getQuery());
            params.put("type", "drink");
            onEvent("recipe_search_submit", params);
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new CocktailDrinkAdapter(this, R.layout.rl_item_rounded_card, this);
        return adapter;
    }

    @Override
    protected List<RecyclerView.ItemDecoration> getItemDecorations() {
        // Both spacing values are 12 dp converted to pixels for the current screen density.
        return Collections.singletonList(new SpacingItemDecoration(DensityUtils.dpToPx(12), DensityUtils.dpToPx(12), true));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getParcelableArrayList returns null when the key is absent, which leaves results null
        // and triggers a fresh search below.
        if (savedInstanceState != null) {
            setResults(savedInstanceState.getParcelableArrayList("drinks"));
        }

        viewModel = ViewModelProviders.of(this).get(CocktailViewModel.class);
        setContentView(R.layout.rl_activity_recycler_view);

        if (getResults() == null) {
            // Any search type other than "name" or "ingredient" starts no search and leaves the
            // list empty.
            if ("name".equals(getSearchType())) {
                searchByName();
            } else if ("ingredient".equals(getSearchType())) {
                searchByIngredient();
            }
        } else {
            // adapter is assigned only in getAdapter, so this needs getAdapter to have run during
            // setup.
            adapter.setItems(getResults());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved before a search succeeds, so a recreated screen searches again; the
        // copy into an ArrayList is what putParcelableArrayList accepts.
        if (getResults() != null) {
            outState.putParcelableArrayList("drinks", new ArrayList<>(getResults()));
        }
    }

    @Override
    public void onItemClicked(View view, CocktailCategoryDrink item, int position) {
        CocktailDrinkActivity.start(this, item, ActivityOptions.makeSceneTransitionAnimation(this, view, view.getTransitionName()).toBundle());
    }
}
