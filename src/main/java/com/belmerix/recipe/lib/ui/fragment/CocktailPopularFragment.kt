/*
 * Shows a paged vertical list of popular drinks fetched through DrinkViewModel, with native ads
 * mixed in by a lazily built wrapper adapter. onViewCreated attaches an endless-scroll listener
 * and requests the first page. Each page's LiveData is observed once, and its results are turned
 * into cocktail list items that either start the list, headed by a banner ad item, or are appended
 * to it. offset and remaining are updated only after a successful non-empty page and decide
 * whether loadMore asks for another page. Destroying the fragment destroys the ad wrapper, but
 * only if it was ever created.
 */
package com.belmerix.recipe.lib.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ApiResponse
import app.categories.CocktailAdapter
import com.belmerix.recipe.lib.ui.vm.DrinkViewModel
import app.core.DensityUtils
import com.belmerix.spoco.util.EndlessScrollListener
import app.core.ListItem
import app.core.NativeAdItem
import app.core.SpacingItemDecoration
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.model.CocktailCategoryDrink
import com.belmerix.recipe.lib.ui.activity.SpoonacularDrinkActivity
import com.belmerix.spoonacular.dto.RecipesResponse

class CocktailPopularFragment : BaseFragment<ListItem>(), EndlessScrollListener.OnLoadMoreListener {

    private val viewModel: DrinkViewModel by viewModels()
    private val screenName = "cocktail_popular_spoonacular"
    private val pageSize = 20
    /**
     * Index of the next result to request; it grows by pageSize for each loaded page.
     */
    private var offset = 0
    /**
     * Holds totalResults minus offset after the last good page, and starts at 0, so loadMore
     * refuses until the first page arrives. For example, with totalResults 45 the values go 25,
     * then 5, then -15 after the third page, which stops paging.
     */
    private var remaining = 0
    private var scrollListener: EndlessScrollListener? = null

    private val adapter: CocktailAdapter by lazy {
        CocktailAdapter(requireActivity(), itemClickListener = this)
    }

    /**
     * Every argument but the binder is a lambda, so the activity, the inner adapter and the string
     * resources are read only when value is first used in createAdapter, once the fragment is
     * attached.
     */
    private val adLazyAdapter: MaxRecyclerAdapterLazy = MaxRecyclerAdapterLazy(
        hostActivity = { requireActivity() },
        originalAdapter = { adapter },
        adUnitId = { getString(R.string.native_cocktail_popular) },
        screenName = { screenName },
        adViewBinder = MaxNativeAdViewBindings.Medium().build(),
        configuration = {
            addFixedPosition(4)
            setRepeatingInterval(6)
        }
    )

    companion object {
        fun newInstance(): CocktailPopularFragment {
            return CocktailPopularFragment()
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // Reading value here creates the wrapper, and onDestroy relies on isInitialized to tell
        // whether that happened.
        return adLazyAdapter.value
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
    }

    override fun createItemDecorations(): List<RecyclerView.ItemDecoration> {
        return listOf(
            SpacingItemDecoration(DensityUtils.dpToPx(8))
        )
    }

    override fun onItemClick(view: View, item: ListItem, position: Int) {
        // Ad items and any other item type are ignored on click.
        if (item is CocktailAdapter.CocktailItem) {
            SpoonacularDrinkActivity.startFromCategory(requireActivity(), item.cocktail)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If recyclerView is null, no scroll listener is attached and only the first page is ever
        // loaded.
        recyclerView?.let {
            scrollListener = EndlessScrollListener(it, this)
            it.addOnScrollListener(scrollListener!!)
        }
        loadNextPage()
    }

    private fun loadNextPage() {
        val resultLiveData = viewModel.getPopular(offset, pageSize)
        // Observing with the view lifecycle stops callbacks once the view is destroyed.
        val owner = viewLifecycleOwner
        resultLiveData.observe(owner, object : Observer<ApiResponse<RecipesResponse>> {
            override fun onChanged(result: ApiResponse<RecipesResponse>) {
                // Both calls run for every result, failures included, so a later scroll can
                // trigger a retry.
                setLoading(false)
                scrollListener?.finishLoading()

                if (result.isSuccessful) {
                    result.body()?.let { response ->
                        response.results?.let { results ->
                            if (results.isNotEmpty()) {
                                val items = mutableListOf<CocktailCategoryDrink>()
                                for (summary in results) {
                                    val drink = CocktailCategoryDrink()
                                    // The numeric id is stored as a string and the like count is
                                    // widened to Long.
                                    drink.setIdDrink(summary.id.toString())
                                    drink.setStrDrink(summary.title)
                                    drink.setStrDrinkThumb(summary.image)
                                    drink.setReadyInMinutes(summary.readyInMinutes)
                                    drink.setLikes(summary.aggregateLikes.toLong())
                                    drink.setSaved(false)
                                    items.add(drink)
                                }
                                val converted = items.map { item ->
                                    CocktailAdapter.CocktailItem(item)
                                }

                                // A non-empty adapter means an earlier page is shown, so new items
                                // are appended. Otherwise the whole list is replaced, with the
                                // banner item at index 0.
                                if (adapter.itemCount > 0) {
                                    adapter.addItems(converted)
                                } else {
                                    // A fresh list starts with a banner ad item
                                    val itemList = converted.toMutableList<ListItem>()
                                    itemList.add(
                                        0, NativeAdItem(
                                            requireActivity(),
                                            LifecycleAwareNativeAdView(requireActivity(), null).apply {
                                                setAdUnitId(getString(R.string.banner_ad_unit_id))
                                                setScreenName(this@CocktailPopularFragment.screenName)
                                                setBanner(true)
                                                setClickToken(context.getString(R.string.ad_click_token))
                                                setImpressionToken(context.getString(R.string.ad_impression_token))
                                                // The banner view starts its request here, before it
                                                // is placed in the list.
                                                makeRequest(requireActivity())
                                            },
                                            true
                                        )
                                    )
                                    adapter.setItems(itemList)
                                }

                                // Only a successful, non-empty page advances offset. After a
                                // failure, the next loadMore asks again from the same offset.
                                offset += pageSize
                                remaining = response.totalResults - offset
                            }
                        }
                    }
                }

                // Each page is observed only once
                resultLiveData.removeObservers(owner)
            }
        })
    }

    /**
     * Returns true only when a new request was started, which tells the scroll listener that more
     * data is coming.
     */
    override fun loadMore(): Boolean {
        if (remaining > 0) {
            loadNextPage()
            return true
        } else {
            return false
        }
    }

    override fun onDestroy() {
        // Skipping the check would build the wrapper only to destroy it, and its lambdas call
        // requireActivity.
        if (this.adLazyAdapter.isInitialized()) {
            this.adLazyAdapter.value.destroy()
        }
        super.onDestroy()
    }
}
