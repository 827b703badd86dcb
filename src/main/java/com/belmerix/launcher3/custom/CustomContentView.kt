/*
 * Shows a recipe feed panel in the launcher: a RecyclerView of recipes, videos, section headers
 * and fallback text, with native ads placed in by a MaxRecyclerAdapter that wraps RecipeAdapter.
 * The layout is inflated from a context built from the pref_theme setting. The view model's
 * LiveData then feeds items into RecipeAdapter and switches the loading and no-internet views. The
 * ad adapter is built when the panel becomes visible and torn down by resetRunnable three seconds
 * after onShown, unless onVisibilityChanged cancels it first. onProgress switches the status-bar
 * icon style as the panel slides in, and item clicks open recipe, video or list screens.
 */
package com.belmerix.launcher3.custom

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.R
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.ads.view.ReportingAdPlacerListener
import com.belmerix.launcher3.search.LauncherSearchActivity
import com.belmerix.launcher3.viewmodel.CustomContentViewViewModelFactory
import com.belmerix.launcher3.viewmodel.RecipeItemsViewModel
import com.belmerix.recipe.lib.model.RecipeCategoryMeal
import com.belmerix.recipe.lib.ui.MainActivity
import com.belmerix.recipe.lib.ui.activity.SpoonacularRecipeActivity
import com.belmerix.spoonacular.model.RecipeSummary
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import app.core.DensityUtils
import app.core.NetworkConnectivity
import app.core.Preferences
import app.core.RecipeAdapter
import app.core.RecipeNavigator
import app.core.SpacingItemDecoration
import app.core.ToastHelper
import app.core.UiText
import app.core.getSettings
import timber.log.Timber

class CustomContentView(context: Context) : BaseContentView(context) {
    private var recyclerView: RecyclerView? = null
    private var loadingView: View? = null
    private var noInternetView: View? = null
    /**
     * Remembers the last appearance applied, so onProgress calls the window APIs only when it
     * crosses the threshold, not on every frame.
     */
    private var lightStatusBar: Boolean = false
    /**
     * Null until onVisibilityChanged builds it; resetRunnable destroys it and sets it back to
     * null, so the next time the panel becomes visible the ads are rebuilt.
     */
    private var adapter: MaxRecyclerAdapter? = null
    private val prefsLateInit by lazy { Preferences.getInstance(mLauncher) }
    private val prefs: Preferences get() = this.prefsLateInit
    private val viewModel: RecipeItemsViewModel by mLauncher.viewModels { CustomContentViewViewModelFactory(mLauncher.application, prefsLateInit) }
    private val theme: String? = getSettings(context).getString("pref_theme", null)
    /**
     * "light" forces day mode and "dark" forces night mode; any other value, including a missing
     * preference, leaves uiMode at 0.
     */
    private val configuration = Configuration().apply {
        uiMode = when (theme) {
            "light" -> Configuration.UI_MODE_NIGHT_NO
            "dark" -> Configuration.UI_MODE_NIGHT_YES
            else -> 0
        }
    }
    /**
     * Contexts are chained: configuration override, then ViewPump wrapping, then the CustomContent
     * theme; both the layout and RecipeAdapter use the last one.
     */
    private val configurationContext = context.createConfigurationContext(configuration)
    private val viewPumpContext = ViewPumpContextWrapper.wrap(configurationContext)
    private val themedContext = ContextThemeWrapper(viewPumpContext, R.style.CustomContent)
    private val recipeAdapter = RecipeAdapter(themedContext)
    private val delayMillis = 3000L
    /**
     * Detaches the list from the ad adapter before destroying it, so the list no longer holds a
     * destroyed adapter, then shows the loading view until the panel is visible again.
     */
    private val resetRunnable = Runnable {
        recyclerView?.adapter = null

        // destroy ad adapter
        adapter?.destroy()
        adapter = null
        showLoading()
    }
    private val popularTitle = mLauncher.getString(R.string.native_recipe_popular)
    private val retryRunnable = Runnable {
        findViewById<View>(R.id.loading_try_again)?.apply {
            setOnClickListener {
                viewModel.refreshRecipeSearch()
            }
            visibility = View.VISIBLE
        }
    }

    /**
     * Inflation must come first because setupRecyclerView looks views up by id, and
     * bindViewModel's showLoading needs loadingView, which setupRecyclerView sets.
     */
    init {
        View.inflate(themedContext, R.layout.custom_content, this)
        setupRecyclerView()
        bindViewModel()
        setupRecipeItemClicks()
    }

    private fun createAdapter(): MaxRecyclerAdapter {
        // The first ad goes at position 2, then repeats every 5 items, with at most four ads in
        // all.
        val settings = MaxAdPlacerSettings(popularTitle)
        settings.addFixedPosition(2)
        settings.setRepeatingInterval(5)
        val maxAdsToShow = 4
        settings.setMaxAdCount(maxAdsToShow)

        val adapter = MaxRecyclerAdapter(settings, recipeAdapter, this.mLauncher)
        adapter.adPlacer.setNativeAdViewBinder(MaxNativeAdViewBindings.Medium().build())
        adapter.adPlacer.setAdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val listener = ReportingAdPlacerListener(mLauncher, popularTitle, screenName)
        adapter.setListener(listener)
        return adapter
    }

    private fun toRecipeMeal(summary: RecipeSummary) =
        RecipeCategoryMeal().apply {
            idMeal = summary.id.toString()
            strMeal = summary.title
            strMealThumb = summary.image
            readyInMinutes = summary.readyInMinutes
            // Uses the larger of aggregateLikes and the truncated spoonacularScore; for example,
            // 12 likes and a score of 87.6 give 87.
            likes = summary.aggregateLikes.toLong().coerceAtLeast(summary.spoonacularScore.toLong())
            isSaved = false
        }

    private fun setupRecyclerView() {
        recyclerView = findViewById<RecyclerView>(R.id.rv_popular_meals)!!.apply {
            layoutManager = LinearLayoutManager(this@CustomContentView.mLauncher)
            // Spacing is 8dp between items and 16dp at the sides; applyInsets is true only for
            // positions the ad placer marks as ads, and false while no ad adapter exists.
            addItemDecoration(object : SpacingItemDecoration(spacing = DensityUtils.dpToPx(8), spacingSide = DensityUtils.dpToPx(16)) {
                override fun applyInsets(position: Int): Boolean {
                    return this@CustomContentView.adapter?.adPlacer?.isAdPosition(position) == true
                }
            })
        }
        loadingView = findViewById(R.id.loading_container)
        noInternetView = findViewById(R.id.ll_no_internet)
        findViewById<ViewGroup>(R.id.search)!!.setOnClickListener {
            LauncherSearchActivity.start(this@CustomContentView.mLauncher, null, false, "custom")
        }

        // Shows the loading view and asks for fresh results; the observer hides the loading view
        // again when the new list arrives.
        findViewById<Button>(R.id.no_internet_try_again_btn)!!.setOnClickListener {
            this.showLoading()
            this.viewModel.refreshRecipeSearch()
        }
    }

    /**
     * If the connectivity check throws, it counts as connected, so the fallback text is shown
     * instead of the no-internet view.
     */
    private fun isNetworkAvailable(): Boolean = try {
        NetworkConnectivity.isConnected(mLauncher)
    } catch (e: Throwable) {
        true
    }

    private fun bindViewModel() {
        showLoading()
        // A list with at least one recipe or video replaces the adapter contents. Any other list
        // keeps what is already shown. Only an empty adapter gets the fallback TextItem when
        // online, or the no-internet view when offline.
        viewModel.getRecipeListItems().observe(this.mLauncher) { items ->
            hideLoading()
            noInternetView?.visibility = View.GONE
            val hasRecipeOrVideos = items.any { it is RecipeListItem.RecipeItem || it is RecipeListItem.VideoItem }
            if (hasRecipeOrVideos) {
                recipeAdapter.setItems(items)
            } else {
                // No recipe/videos available
                if (recipeAdapter.itemCount == 0) {
                    if (isNetworkAvailable()) {
                        hideLoading()
                        recipeAdapter.setItems(listOf(RecipeListItem.TextItem(UiText.UiTextString("No result for current search."))))
                    } else {
                        noInternetView?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onShown() {
        super.onShown()
        // Schedules the ad teardown; onVisibilityChanged cancels it if the panel becomes visible
        // again within the delay.
        postDelayed(resetRunnable, delayMillis)
    }

    override fun onProgress(progress: Float) {
        super.onProgress(progress)

        // A null configuration counts as day mode.
        val isNight =
            mLauncher.resources.configuration?.let { (it.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES }
                ?: false

        // In night mode the bar is always set back to dark. In day mode, 0.5 is the threshold:
        // progress 0.6 applies the light bar, and dropping to 0.4 restores the dark one.
        if (isNight) {
            if (lightStatusBar) {
                lightStatusBar = false
                setDarkStatusBar()
            }
        } else {
            if (progress >= 0.5f && !lightStatusBar) {
                lightStatusBar = true
                setLightStatusBar()
            } else if (progress < 0.5f && lightStatusBar) {
                lightStatusBar = false
                setDarkStatusBar()
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Cancels a pending reset, so coming back within three seconds keeps the existing ads.
        removeCallbacks(resetRunnable)
        if (adapter == null) {
            showLoading()
            adapter = createAdapter()
            // Ads are loaded and attached only if the list view was found.
            recyclerView?.let {
                adapter!!.loadAds()
                it.adapter = adapter
            }
            hideLoading()
        }

        // Runs only on the first show. A stored referrer recipe opens only when both id and type
        // are non-empty, and both are cleared first so it opens once.
        if (mPrefs.getBoolean("cc_first_show", true)) {
            mPrefs.putBoolean("cc_first_show", false)

            val referrerRecipeId = mPrefs.getString("referrer_recipe_id", "")
            val referrerRecipeType = mPrefs.getString("referrer_recipe_type", "")

            if (referrerRecipeId != "" && referrerRecipeType != "") {
                mPrefs.putString("referrer_recipe_id", "")
                mPrefs.putString("referrer_recipe_type", "")

                RecipeNavigator.openRecipe(referrerRecipeId!!, referrerRecipeType!!, mLauncher)
            }
        }
    }

    private fun setDarkStatusBar() {
        // Below API level M the bar appearance is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Light icons on dark background
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                // On API level R and later, both light flags are cleared through the insets
                // controller; older versions reset every systemUiVisibility flag to 0.
                mLauncher.window.insetsController?.setSystemBarsAppearance(
                    0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                )
            else {
                @Suppress("DEPRECATION")
                mLauncher.window.decorView.systemUiVisibility = 0
            }
        }
    }

    private fun setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Dark icons on light background
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                // On API level R and later, both status and navigation bars are set light; older
                // versions set only the light status-bar flag.
                mLauncher.window.insetsController?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                )
            else {
                @Suppress("DEPRECATION")
                mLauncher.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    private fun showLoading() {
        loadingView?.visibility = View.VISIBLE
        // The rotate animation is reloaded each time the loading view is shown.
        findViewById<ImageView>(R.id.loading_image_rotate)?.let {
            it.animation = AnimationUtils.loadAnimation(mLauncher, R.anim.rotate)
        }
    }

    private fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    private fun setupRecipeItemClicks() {
        recipeAdapter.setBindListener { _, item, _ ->
            if (item is RecipeListItem.RecipeItem)
                SpoonacularRecipeActivity.start(mLauncher, toRecipeMeal(item.meals))
            else if (item is RecipeListItem.VideoItem) {
                // Opens the video's YouTube watch URL; if no app handles it, the error is logged
                // and a toast is shown instead.
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.youtube.com/watch?v=${item.videos.youTubeId}")
                    )
                    mLauncher.startActivity(intent)
                } catch (ex: Exception) {
                    Timber.e("onItemClicked: no activity found for video uri, %s", ex.message)
                    ToastHelper.show(this@CustomContentView.mLauncher, com.belmerix.recipe.lib.R.string.no_video_app_found)
                }
            } else if (item is RecipeListItem.SectionItem)
                onPopularClicked(item.title.asString(this@CustomContentView.mLauncher))
            else if (item is RecipeListItem.TextItem) {
                // Tapping the fallback text clears the Diet and Intolerances filters and runs the
                // search again.
                prefs.setString("Diet", "")
                prefs.setString("Intolerances", "")
                viewModel.refreshRecipeSearch()
            }
        }
    }

    private fun onPopularClicked(popularTitle: String) {
        // Section titles are matched against localized strings; a title that matches none of them
        // does nothing.
        when (popularTitle) {
            mLauncher.getString(R.string.popular_meals) -> openMeals()
            mLauncher.getString(R.string.popular_drinks) -> openDrinks()
            mLauncher.getString(R.string.popular_videos) -> openVideos()
        }
    }

    private fun openMeals() {
        mLauncher.startActivity(Intent(mLauncher, MainActivity::class.java))
    }

    private fun openVideos() = openRecipeList(mLauncher, "videos")

    private fun openDrinks() = openRecipeList(mLauncher, "drinks")

    private fun openRecipeList(context: Context, tab: String) {
        val intent = Intent(context, MainActivity::class.java)
        // The nav_tab extra picks the tab MainActivity opens on.
        intent.putExtra("nav_tab", tab)
        context.startActivity(intent)
    }
}
