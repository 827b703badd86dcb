/*
 * Shows a vertically scrolling, paged list of popular recipes with native ads mixed in, and lets
 * the user change the sort order. Each page of twenty results from the view model is mapped into
 * recipe items. The first page also gets a sort title row and a banner ad, while later pages are
 * appended. The recipe adapter is wrapped by an ad adapter that places native ads at a fixed
 * position and then at a repeating interval, and an inset decoration marks those same positions.
 * offset and remaining are shared by loadRecipes, loadMore and onSortChanged and drive the paging.
 */
package com.belmerix.recipe.lib.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.model.RecipeCategoryMeal
import com.belmerix.recipe.lib.ui.activity.SpoonacularRecipeActivity
import com.belmerix.recipe.lib.ui.vm.SpoonacularRecipeViewModel
import com.belmerix.spoonacular.model.RecipeSummary
import dagger.hilt.android.AndroidEntryPoint
import app.core.DensityUtils

import com.belmerix.spoco.util.EndlessScrollListener
import app.core.InsetItemDecoration
import app.core.ListItem
import app.core.NativeAdItem
import app.core.Preferences
import app.core.RecipeListAdapter
import app.core.SortChangeListener
import app.core.SpacingItemDecoration

@AndroidEntryPoint
class PopularRecipesFragment : Hilt_PopularRecipesFragment<ListItem>(),
    EndlessScrollListener.OnLoadMoreListener, SortChangeListener {

    private val viewModel: SpoonacularRecipeViewModel by viewModels()
    private val categoryKey: String = "meal_popular_spoonacular"
    /**
     * fixedAdPosition and repeatingInterval feed both the ad adapter and the inset decoration, so
     * the ads and their insets stay aligned; 5 and 6 give ad slots 5, 11, 17 and so on.
     */
    private val fixedAdPosition = 5
    private val repeatingInterval = 6
    private val recipeAdapter by lazy {
        return@lazy RecipeListAdapter(requireActivity(), this)
    }
    private var scrollListener: EndlessScrollListener? = null
    /**
     * offset is the start index of the next page request; it grows by pageSize only after a
     * non-empty page arrives.
     */
    private var offset = 0
    private var remaining = 0
    private val pageSize = 20

    /**
     * The constructor arguments are lambdas, so the activity, recipe adapter and ad unit string
     * are read only when value is first used in createAdapter, by which time the fragment is
     * attached.
     */
    private val adAdapterLazy = MaxRecyclerAdapterLazy (
        { requireActivity() },
        { recipeAdapter },
        { getString(R.string.recycler_native_ad_unit_id) },
        { categoryKey },
        MaxNativeAdViewBindings.Medium().build()
    ) {
        addFixedPosition(fixedAdPosition)
        setRepeatingInterval(repeatingInterval)
    }

    override fun onDestroy() {
        if (adAdapterLazy.isInitialized()) {
            adAdapterLazy.value.destroy()
        }
        super.onDestroy()
    }

    /**
     * Called from the sort dialog opened by the title row; clearing the adapter makes the next
     * response count as a first page again, so the title row and banner ad are rebuilt.
     */
    override fun onSortChanged(sort: Int) {
        Preferences.setSortBy(requireActivity(), sort)
        recipeAdapter.clearItems()
        offset = 0
        loadRecipes(sort)
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        return adAdapterLazy.value
    }

    override fun createItemDecorations(): List<RecyclerView.ItemDecoration> {
        val spacingItemDecoration = SpacingItemDecoration(DensityUtils.dpToPx(8))
        val spacingInset = DensityUtils.dpToPx(8)
        val insetDecoration = object : InsetItemDecoration(spacingInset) {
            // Matches the positions where the ad placer inserts native ads.
            override fun applyInsets(position: Int): Boolean {
                // With fixedAdPosition 5 and interval 6, position 11 gives (11 - 5) % 6 == 0 and
                // is inset, while 8 gives 3 and is not; positions 0 to 4 fail the range test
                // before the modulo is reached.
                return (position !in 0..<fixedAdPosition) &&
                        ((position - fixedAdPosition) % repeatingInterval == 0)
            }
        }
        return listOf(spacingItemDecoration, insetDecoration)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
    }

    override fun onItemClick(view: View?, item: ListItem?, position: Int) {
        // Tapping the title row passes this fragment to the dialog as its sort listener; tapping a
        // recipe opens its detail screen.
        if (item is RecipeListAdapter.TitleItem) {
            SortByBottomDialogFragment(this).show(childFragmentManager, SortByBottomDialogFragment::class.java.name)
        } else if (item is RecipeListAdapter.RecipeItem) {
            SpoonacularRecipeActivity.start(requireActivity(), item.recipe)
        }
    }

    private fun loadRecipes(sortBy: Int) {
        // Each call observes a fresh result from the view model for the current offset; the
        // loading state and the scroll listener's pending load are cleared on every response,
        // including failures, before the body is checked.
        viewModel.getRecipesSorted(sortBy, offset, pageSize).observe(viewLifecycleOwner) { response ->
            setLoading(false)
            scrollListener?.finishLoading()
            if (response.isSuccessful()) {
                response.body()?.let { recipesResponse ->
                    if (recipesResponse.results.isNotEmpty()) {
                        val meals = recipesResponse.results.map { recipe: RecipeSummary ->
                            var meal = RecipeCategoryMeal()
                            meal.setIdMeal(recipe.id.toString())
                            meal.setStrMeal(recipe.title)
                            meal.setStrMealThumb(recipe.image)
                            meal.setReadyInMinutes(recipe.readyInMinutes)
                            // Likes is the larger of the two values, so 40 aggregate likes and a
                            // score of 87 give 87.
                            val likes =
                                recipe.aggregateLikes.toLong().coerceAtLeast(
                                    recipe.spoonacularScore.toLong()
                                )
                            meal.setLikes(likes)
                            meal.setSaved(false)
                            return@map meal
                        }
                        val items = mutableListOf<ListItem>()
                        items.addAll(meals.map { recipe: RecipeCategoryMeal ->
                            RecipeListAdapter.RecipeItem(
                                recipe
                            )
                        })
                        // An empty adapter means this is the first page since start or since a
                        // sort change, so the title goes at index 0, the banner ad at index 1, and
                        // the recipes follow from index 2.
                        if (recipeAdapter.getItemCount() == 0) {
                            items.add(
                                0,
                                RecipeListAdapter.TitleItem("Sort By")
                            )
                            val nativeAdView = LifecycleAwareNativeAdView(
                                requireActivity(), null
                            ).apply {
                                setAdUnitId(getString(R.string.banner_native_ad_unit_id))
                                setScreenName(screenName)
                                isBanner = true
                                setClickToken(context.getString(R.string.ad_click_token))
                                setImpressionToken(context.getString(R.string.ad_impression_token))

                                makeRequest(requireActivity())
                            }
                            items.add(
                                1,
                                NativeAdItem(
                                    requireActivity(), nativeAdView
                                )
                            )
                            recipeAdapter.setItems(items)
                        } else {
                            recipeAdapter.addItems(items)
                        }

                        offset += pageSize
                        // Offset is already advanced here, so this counts results past the pages
                        // loaded: with 100 results, after the first page offset is 20 and remaining
                        // is 100 - 20 = 80.
                        remaining = recipesResponse.totalResults - offset
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // recyclerView may be null, which leaves scrollListener null; the calls on it elsewhere
        // are null-safe.
        recyclerView?.apply {
            this@PopularRecipesFragment.scrollListener =
                EndlessScrollListener(this, this@PopularRecipesFragment)
            this@PopularRecipesFragment.scrollListener?.let { this.addOnScrollListener(it) }
        }
        // The first page uses the saved sort preference, the same value loadMore reads for later
        // pages.
        val sort = Preferences.getSortBy(requireActivity())
        loadRecipes(sort)
    }

    override fun loadMore(): Boolean {
        // Requests the next page only while the last response reported results beyond those
        // loaded; the result tells the scroll listener whether a load started.
        val moreItems = remaining > 0
        if (moreItems) {
            val sort = Preferences.getSortBy(requireActivity())
            loadRecipes(sort)
        }
        return moreItems
    }

    companion object Factory {
        fun create() = PopularRecipesFragment()
    }
}
