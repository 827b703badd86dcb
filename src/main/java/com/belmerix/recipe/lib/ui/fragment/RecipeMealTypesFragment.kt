/*
 * Shows a vertical list of meal types fetched through a view model, with native ads mixed in. The
 * fragment hands BaseFragment its adapter, item spacing and layout manager through overrides. The
 * meal-type adapter is wrapped by a lazily built ad adapter set up with a fixed position of 4 and
 * a repeating interval of 6. When data arrives, loading stops, a banner-style native ad is
 * requested, and it heads the sorted meal-type rows. Tapping a meal-type row opens
 * RecipeMealTypeActivity.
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
import com.belmerix.recipe.lib.model.RecipeMealType
import com.belmerix.recipe.lib.ui.activity.RecipeMealTypeActivity
import com.belmerix.recipe.lib.ui.vm.SpoonacularRecipeViewModel
import app.core.DensityUtils
import app.core.ListItem
import app.core.MealTypesAdapter
import app.core.NativeAdItem
import app.core.SpacingItemDecoration

class RecipeMealTypesFragment: BaseFragment<ListItem>() {

    private val viewModel by viewModels<SpoonacularRecipeViewModel>()
    /**
     * Lazy because requireActivity only works once the fragment is attached, not when the property
     * is initialised.
     */
    private val adapter by lazy { MealTypesAdapter(requireActivity(), this) }
    private val screenName = "recipes_meal_types_list"
    private val binder = MaxNativeAdViewBindings.Medium().build()
    /**
     * Each lambda delays requireActivity and getString until the wrapper is first built, since
     * neither is usable while the fragment is being constructed.
     */
    private val lazyAdapter = MaxRecyclerAdapterLazy(
        { requireActivity() },
        { adapter },
        { getString(R.string.max_native_list_ad_unit) },
        { screenName },
        binder,
        {
            addFixedPosition(4)
            setRepeatingInterval(6)
        },
    )

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // First access here builds the wrapping adapter, which is why onDestroy checks whether it
        // was ever initialised.
        return lazyAdapter.value
    }

    override fun createItemDecorations(): MutableList<RecyclerView.ItemDecoration> {
        return mutableListOf(
            SpacingItemDecoration(DensityUtils.dpToPx(8)),
        )
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(
            requireActivity(),
            LinearLayoutManager.VERTICAL,
            false,
        )
    }

    override fun onItemClick(v: View?, item: ListItem?, position: Int) {
        // Other row types, such as the leading NativeAdItem, fall through and are ignored.
        when (item) {
            is MealTypesAdapter.MealTypeItem -> {
                RecipeMealTypeActivity.start(
                    requireActivity(),
                    item.mealType
                )
            }
        }
    }

    override fun onDestroy() {
        // The check keeps destroy from building an adapter that was never created, for example
        // when no view was made.
        if (lazyAdapter.isInitialized()) lazyAdapter.value.destroy()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getMealTypes().observe(viewLifecycleOwner) {

            setLoading(false)
            // Every emission of the observed data builds and requests a new ad view.
            val nativeAd = LifecycleAwareNativeAdView(requireActivity(), null).apply {
                setAdUnitId(getString(R.string.max_native_banner_ad_unit))
                setScreenName(screenName)
                setBanner(true)
                setClickToken(context.getString(R.string.ad_click_token))
                setImpressionToken(context.getString(R.string.ad_impression_token))
                makeRequest(requireActivity())
            }
            val items = mutableListOf<ListItem>()
            // Only a successful, non-empty body fills the list; on failure or an empty list the
            // adapter keeps whatever items it already had.
            if(it.isSuccessful && it.body()?.mealTypes?.isEmpty() == false) {
                it.body()?.mealTypes?.let { mealTypes ->
                    // the native ad always leads the list
                    items.add(NativeAdItem(requireActivity(), nativeAd, false))
                    mealTypes.map { mealType ->
                        RecipeMealType(
                            mealType.name, mealType.image
                        )
                    }.sortedWith(MealTypeComparator()).map { items.add(MealTypesAdapter.MealTypeItem(it)) }
                    adapter.setItems(items)
                }
            }
        }
    }

    private class MealTypeComparator : Comparator<RecipeMealType> {
        override fun compare(o1: RecipeMealType, o2: RecipeMealType): Int {
            // compareValues puts null before any value and otherwise uses case-sensitive String
            // order, so "Zebra" sorts ahead of "apple".
            return compareValues(o1.strMealType, o2.strMealType)
        }
    }

    companion object {
        fun newInstance(): RecipeMealTypesFragment = RecipeMealTypesFragment()
    }
}
