/*
 * Shows a paged list of recipes for one cuisine, with native ads mixed into the list. onCreate
 * takes the cuisine from saved state or the launching intent, and finishes the activity if there
 * is none. It then attaches an EndlessScrollListener and asks for the first page. Each page
 * request goes through the view model, and a one-shot RecipesObserver turns the response into
 * RecipeCategoryMeal items. The observer puts them on the meal adapter, moves offset on and
 * recomputes remaining, which loadMore checks before it asks for another page.
 */
package com.belmerix.recipe.lib.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.model.RecipeCategoryMeal
import com.belmerix.recipe.lib.model.RecipeCuisine
import com.belmerix.recipe.lib.ui.vm.SpoonacularRecipeViewModel
import com.belmerix.spoonacular.dto.RecipesResponse
import app.core.ApiResponse
import app.core.DensityUtils
import app.core.ItemClickListener
import app.core.LikesFormatter
import app.core.MealListAdapter
import app.core.SpacingItemDecoration
import app.core.ToastHelper
import com.belmerix.spoco.util.EndlessScrollListener

class RecipeCuisineActivity : BaseActivity(), ItemClickListener<Any>, EndlessScrollListener.OnLoadMoreListener {
    private var cuisine: RecipeCuisine? = null
    private var scrollListener: EndlessScrollListener? = null
    /**
     * Start index of the next page request. It grows by pageSize after each non-empty successful
     * page, even when that page was short.
     */
    private var offset = 0
    /**
     * Starts at 0, so loadMore does nothing until the first page has come back and set it.
     */
    private var remaining = 0
    private val pageSize = 20
    private val viewModel: SpoonacularRecipeViewModel by viewModels()
    /**
     * Built on first use. The activity is both the context and the click listener, so taps reach
     * onItemClicked.
     */
    private val adapterLazy = lazy { MealListAdapter(
        this,
        this) }
    private val recipeAdapter: MealListAdapter
        get() = adapterLazy.value
    /**
     * Wraps the meal adapter for ads. The lambdas defer reading the activity, the adapter, the
     * string and the screen name until the wrapper needs them.
     */
    private val lazyAdapter = MaxRecyclerAdapterLazy(
        { this@RecipeCuisineActivity },
        { recipeAdapter },
        { getString(R.string.U) },
        { screenName },
        MaxNativeAdViewBindings.Medium().build(),
        {
            addFixedPosition(1)
            setRepeatingInterval(8)
        }
    )

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return lazyAdapter.value
    }

    override fun getItemDecorations(): List<RecyclerView.ItemDecoration> {
        return listOf(SpacingItemDecoration(DensityUtils.dpToPx(8)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is checked before the intent, so a recreated activity keeps the cuisine it
        // last saved.
        when {
            savedInstanceState != null ->
                cuisine = savedInstanceState.getParcelable(EXTRA_CUISINE)
            intent != null ->
                cuisine = intent?.getParcelableExtra(EXTRA_CUISINE)
            else ->
                Unit
        }
        // With no cuisine there is nothing to query, so the activity finishes before any layout is
        // set.
        if(null == cuisine) {
            ToastHelper.showText(this,
                "Invalid cuisine type"
            )
            finish()
            return
        }
        setContentView(R.layout.l)
        val recyclerView = findViewById<RecyclerView>(R.id.I0)!!
        val layoutManager = recyclerView.layoutManager
        // Only a grid layout gets the lookup, which makes every item span the whole row.
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = SpanSizeByGrid(layoutManager)
        }
        scrollListener = EndlessScrollListener(recyclerView, this).also {
            recyclerView.addOnScrollListener(it)
        }
        // Only the first page is requested here; later pages come through loadMore.
        loadNextPage()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.c, menu)
        return true
    }

    override fun onDestroy() {
        // The ad adapter is destroyed only if it was created, so reading value here does not build
        // it just to destroy it.
        if(lazyAdapter.isInitialized()) {
            lazyAdapter.value.destroy()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == R.id.N -> {
                ShoppingListActivity.start(this)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate when the activity is recreated.
        outState.putParcelable(EXTRA_CUISINE, cuisine)
    }

    override fun getScreenTitle(): String {
        return LikesFormatter.titlize(cuisine?.strCuisine)
    }

    override fun isHomeAsUpEnabled(): Boolean {
        return true
    }

    // Loads the next page while more results remain
    override fun loadMore(): Boolean {
        // Returns true when a request was started and false once remaining is zero or negative.
        return if(remaining > 0) {
            setProgressVisible(true)
            loadNextPage()
            true
        } else {
            false
        }
    }

    fun onMealClick(v: View, item: RecipeCategoryMeal?, position: Int) {
        SpoonacularRecipeActivity.start(this, item!!)
    }

    private val screenName: String
        get() = "meal_cuisine"

    /**
     * Each call creates a new LiveData and observer; the observer detaches itself after the first
     * value.
     */
    private fun loadNextPage() {
        setProgressVisible(true)
        viewModel.getRecipesByCuisine(
            cuisine?.strCuisine,
            offset,
            pageSize
        ).also {
            it.observe(this, RecipesObserver(it, this, this))
        }
    }

    /**
     * Items are assumed to be RecipeCategoryMeal, since the meal adapter is the only one bound to
     * this listener.
     */
    override fun onItemClicked(view: View, item: Any?, position: Int) {
        onMealClick(
            view,
            item as RecipeCategoryMeal?,
            position)
    }

    companion object {
        private const val EXTRA_CUISINE = "recipe_cuisine"
    }

    /**
     * Handles one page response. It holds the LiveData and the owner so it can remove itself once
     * it has handled a value.
     */
    private class RecipesObserver(
        private val liveData: LiveData<*>,
        private val owner: LifecycleOwner,
        private val activity: RecipeCuisineActivity
    ): Observer<Any> {
        override fun onChanged(value: Any) {
            value as ApiResponse<*>
            // Progress and the scroll listener's loading state are cleared before success is
            // checked, so a failed page still frees the listener for the next scroll.
            activity.setProgressVisible(false)
            activity.scrollListener?.finishLoading()
            if(value.isSuccessful()) {
                val response = value.body() as RecipesResponse?
                if (response?.results?.isNotEmpty() == true) {
                    activity.setMessageVisible(false)
                    val data = response.results
                        .map {
                            RecipeCategoryMeal().apply {
                                idMeal = it.id.toString()
                                strMeal = it.title
                                strMealThumb = it.image
                                likes = it.aggregateLikes.toLong()
                                isSaved = false
                            }
                        }
                        .sortedWith(TitleComparator())
                    // An empty adapter means this is the first page, so its items are set; later
                    // pages are appended.
                    if (activity.recipeAdapter.itemCount > 0) {
                        activity.recipeAdapter.addItems(data)
                    } else {
                        activity.recipeAdapter.setItems(data.toMutableList())
                    }
                    activity.offset += activity.pageSize
                    // Derived after offset has moved on. With totalResults 45: the first page
                    // gives offset 20 and remaining 45 - 20 = 25, so more loads; the second gives
                    // offset 40 and remaining 5, so more loads; the third gives offset 60 and
                    // remaining -15, so loadMore stops.
                    activity.remaining = response.totalResults - activity.offset
                } else {
                    activity.setMessage(
                        activity.getString(R.string.C))
                    activity.setMessageVisible(true)
                }
            } else {
                activity.setMessage(
                    activity.getString(R.string.C))
                activity.setMessageVisible(true)
            }
            // Removes every observer on this LiveData, so a later emission is not appended a
            // second time.
            liveData.removeObservers(owner)
        }
    }

    private class TitleComparator : Comparator<RecipeCategoryMeal> {
        override fun compare(
            item1: RecipeCategoryMeal,
            item2: RecipeCategoryMeal): Int {
            // compareValues puts null titles before non-null ones and orders the rest by the
            // String's natural order.
            return compareValues(
                item1.strMeal,
                item2.strMeal)
        }
    }

    private class SpanSizeByGrid(
        private val manager: GridLayoutManager
    ): GridLayoutManager.SpanSizeLookup() {
        /**
         * Each position takes every span, so the grid shows one item per row whatever its span
         * count.
         */
        override fun getSpanSize(position: Int): Int {
            return manager.spanCount
        }
    }
}
