/*
 * Shows diet-category recipe rows mixed with native ads. onViewCreated sets up the RecyclerView's
 * padding, spacing and ad-slot insets and hands it the ad-wrapping adapter, then loadRecipes asks
 * the view model for recipes across a fixed set of diet labels. Each LiveData emission adds one
 * category row to a list that starts with a banner ad item, and pushes the whole list to the
 * adapter. Tapping a recipe opens the recipe activity, and onDestroy releases the ad adapter.
 */
package com.belmerix.recipe.lib.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.ui.activity.SpoonacularRecipeActivity
import com.belmerix.recipe.lib.ui.vm.SpoonacularRecipeViewModel
import com.belmerix.spoonacular.model.RecipeSummary
import dagger.hilt.android.AndroidEntryPoint
import app.core.DensityUtils
import app.core.InsetItemDecoration
import app.core.ItemClickListener
import app.core.ListItem
import app.core.NativeAdItem
import app.core.RecipeCategoryAdapter2
import app.core.SpacingItemDecoration
import timber.log.Timber

@AndroidEntryPoint
class DietRecipesFragment : Hilt_DietRecipesFragment(), ItemClickListener<RecipeSummary> {

    companion object {
        fun newInstance(): DietRecipesFragment {
            return DietRecipesFragment()
        }

    }

    /**
     * The ad adapter and the inset decoration both read these two values, so the inset rows line
     * up with the ad slots.
     */
    private val fixedPosition = 4
    private val repeatingInterval = 4
    private val screenName = "meal_featured_spoonacular"

    private var progressBar: ProgressBar? = null

    private val viewModel by viewModels<SpoonacularRecipeViewModel>()

    /**
     * Lazy because requireActivity throws until the fragment is attached, which is later than
     * property initialisation.
     */
    private val adapter by lazy { RecipeCategoryAdapter2(requireActivity()) }

    /**
     * Arguments are lambdas so that no Activity or string resource is read while the fragment is
     * constructed, before it is attached.
     */
    private val recyclerAdapter = MaxRecyclerAdapterLazy(
        { requireActivity() },
        { adapter },
        { getString(R.string.max_native_3_diet_recipes) },
        { screenName },
        MaxNativeAdViewBindings.Medium().build(),
        {
            addFixedPosition(fixedPosition)
            setRepeatingInterval(this@DietRecipesFragment.repeatingInterval)
        }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_diet_recipes, container, false)
    }

    override fun onDestroy() {
        // The ad adapter outlives each view, so it is destroyed with the fragment. Checking
        // isInitialized avoids creating it just to destroy it when no view reached onViewCreated.
        if (recyclerAdapter.isInitialized()) {
            recyclerAdapter.value.destroy()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rvMealsCategories = view.findViewById<RecyclerView?>(R.id.rv_meals_categories)

        progressBar = view.findViewById(R.id.progress_bar)
        progressBar?.isVisible = true

        if (rvMealsCategories != null) {
            val inset = DensityUtils.dpToPx(8)

            rvMealsCategories.apply {
                setPadding(inset, inset, inset, inset)
                clipToPadding = false
                setHasFixedSize(true)
                addItemDecoration(SpacingItemDecoration(DensityUtils.dpValueToPx(8)))
                addItemDecoration(object : InsetItemDecoration(DensityUtils.dpToPx(8)) {
                    // Inset only the ad slots: the fixed position and every repeating interval after it
                    override fun applyInsets(position: Int): Boolean {
                        // With 4 and 4, positions 4, 8 and 12 get insets and 0 or 6 do not, since
                        // 0 fails the first test and (6-4)%4 is 2.
                        return (position < 0 || position >= fixedPosition) &&
                            (position - fixedPosition) % repeatingInterval == 0
                    }
                })
                // Inside apply the RecyclerView's own adapter property shadows the fragment's
                // field, so this sets the list's adapter to the ad wrapper.
                adapter = recyclerAdapter.value
            }
        }

        loadRecipes()
    }

    private fun loadRecipes() {
        // This list is captured by the observer and kept across emissions, so each emission adds
        // one category row and setItems always gets the full list, with the ad item first.
        val adapterItems = mutableListOf<ListItem>()
        val nativeAdView = LifecycleAwareNativeAdView(requireActivity(), null)
        adapterItems.add(NativeAdItem(requireActivity(), nativeAdView, true))

        viewModel.getDietRecipes(
            arrayOf("Vegetarian", "Ketogenic", "Pescetarian",
                "Paleo", "Gluten Free", "Vegan", "Lacto-Vegetarian",
                "Ovo-Vegetarian", "Primal", "Whole30")
        ).observe(viewLifecycleOwner) { response ->
            progressBar?.isVisible = false
            // A response with no body adds no row, but the progress bar is still hidden and the
            // items are set again.
            response.second.body()?.let { recipesResponse ->
                val results = recipesResponse.results
                Timber.e("response.first ${response.first}, results $results")
                adapterItems.add(RecipeCategoryAdapter2.CategoryItem(response.first, results, this))
            }
            adapter.setItems(adapterItems)
            with(nativeAdView) {
                // adUnitId is null only before the first setup, so the banner is configured and
                // requested once, not on every emission.
                if (adUnitId == null) {
                    adUnitId = getString(R.string.max_native_diet_recipes_banner)
                    screenName = this@DietRecipesFragment.screenName
                    setBanner(true)
                    clickToken = context.getString(R.string.native_ad_click_token)
                    impressionToken = context.getString(R.string.native_ad_impression_token)
                    makeRequest(requireActivity())
                }
            }
        }
    }

    override fun onItemClicked(v: View?, item: RecipeSummary, position: Int) {
        Timber.d("onItemClicked: item = [${item}], position = [${position}]")
        // The recipe id is passed on as a string.
        SpoonacularRecipeActivity.start(requireActivity(), item.id.toString(), item.title, item.image)
    }
}
