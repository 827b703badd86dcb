/*
 * Shows a vertical list of recipe cuisines loaded through the view model, with native ads mixed
 * in. When cuisine data arrives, each entry becomes a RecipeCuisine, is sorted with NameComparator
 * and is wrapped as a list item behind one native ad item at the top. That list goes to the
 * cuisine adapter, while createAdapter hands out the ad-inserting wrapper around it. Tapping a
 * cuisine opens RecipeCuisineActivity with that cuisine as an extra.
 */
package com.belmerix.recipe.lib.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.CuisineAdapter
import app.core.DensityUtils
import app.core.ListItem
import app.core.NameComparator
import app.core.NativeAdItem
import app.core.SpacingItemDecoration
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.model.RecipeCuisine
import com.belmerix.recipe.lib.ui.activity.RecipeCuisineActivity
import com.belmerix.recipe.lib.ui.vm.SpoonacularRecipeViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class RecipeCuisinesFragment : Hilt_RecipeCuisinesFragment<ListItem>() {

    private val viewModel: SpoonacularRecipeViewModel by viewModels()
    /**
     * Lazy because requireActivity() throws until the fragment is attached; the synchronized mode
     * keeps a single instance even if the ad adapter's lambda and the observer reach it from
     * different threads.
     */
    private val cuisineAdapter = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        CuisineAdapter(requireActivity(), this)
    }
    override fun createAdapter(): RecyclerView.Adapter<*> = maxAdapter.value

    // Native ads placed at position 4 and then every 6 items
    private val maxAdapter = MaxRecyclerAdapterLazy(
        { requireActivity() },
        { cuisineAdapter.value },
        { getString(R.string.V) },
        { screenName },
        MaxNativeAdViewBindings.Medium().build()
    ) {
        addFixedPosition(4)
        setRepeatingInterval(6)
    }

    override fun createItemDecorations(): List<RecyclerView.ItemDecoration> =
        listOf(SpacingItemDecoration(DensityUtils.dpToPx(8)))
    /**
     * Being a getter, it can be read from the ad adapter's lambdas at any time without depending
     * on property initialization order.
     */
    private val screenName: String
        get() = "meal_cuisines_list"

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
    }

    override fun onItemClick(v: View, item: ListItem, position: Int) {
        Timber.d("onItemClicked: item =[$item], position = [$position]")
        // Other item types, such as the native ad item, are only logged.
        if(item is CuisineAdapter.CuisineItem){
            val intent = Intent(requireActivity(), RecipeCuisineActivity::class.java)
            intent.putExtra("recipe_cuisine", item.cuisine)
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        // Checking first avoids building the ad adapter only to destroy it when the list was never
        // shown.
        if (maxAdapter.isInitialized()) {
            maxAdapter.value.destroy()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed; each
        // emission builds and requests a fresh ad view.
        viewModel.getCuisines().observe(viewLifecycleOwner) { response ->
            setLoading(false)

            val nativeAdView = LifecycleAwareNativeAdView(requireContext(), null)
            nativeAdView.setAdUnitId(getString(R.string.O))
            nativeAdView.setScreenName(screenName)
            nativeAdView.setBanner(true)
            nativeAdView.setClickToken(nativeAdView.context.getString(R.string.b))
            nativeAdView.setImpressionToken(nativeAdView.context.getString(R.string.c))
            nativeAdView.makeRequest(requireContext())

            val cuisineItems = ArrayList<ListItem>()

            // A null body or missing cuisines gives an empty list, leaving only the ad item.
            val cuisines = response.body()?.cuisines.orEmpty()
                .map {
                    RecipeCuisine().apply {
                        strCuisine = it.name
                        strCuisineThumb = it.image
                    }
                }
                .sortedWith(NameComparator())

            // The ad item sits at index 0, so three cuisines produce four items.
            cuisineItems.add(NativeAdItem(requireActivity(), nativeAdView, true))
            cuisineItems += cuisines.map {
                CuisineAdapter.CuisineItem(it)
            }

            cuisineAdapter.value.setItems(cuisineItems)

        }
    }

    companion object Factory {
        fun newInstance(): RecipeCuisinesFragment {
            return RecipeCuisinesFragment()
        }
    }
}
