/*
 * Launcher panel that lists recipes, videos and section headers from a launcher-scoped view model,
 * shown through an AppLovin MAX ad adapter wrapping RecipeAdapter. Construction inflates the
 * layout under a theme chosen by "pref_theme", wires the views and starts observing items; clicks
 * open recipe, video or category screens. onScreenShown builds the ad adapter when none exists,
 * and onStartScreen schedules a reset that destroys it unless a show cancels it within three
 * seconds. Slide offset drives system bar appearance, and the first show opens a recipe stored
 * under the referrer keys.
 */
package app.categories





import io.github.inflationx.viewpump.ViewPumpContextWrapper
import app.core.Preferences
import app.core.NetworkConnectivity
import app.core.ToastHelper
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.ads.view.ReportingAdPlacerListener
import com.belmerix.launcher3.search.LauncherSearchActivity
import com.belmerix.recipe.lib.model.RecipeCategoryMeal
import com.belmerix.recipe.lib.ui.MainActivity
import com.belmerix.recipe.lib.ui.activity.SpoonacularRecipeActivity
import com.belmerix.spoonacular.model.RecipeSummary
import com.home.recipes.food.drink.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PopularRecipesView(context: Context) : LauncherPanel(context) {

    private val prefs by lazy { Preferences.getInstance(mLauncher) }

    /**
     * Scoped to the launcher's ViewModelStore, so the view model outlives this panel; the factory
     * gets the same prefs instance that the error-row click edits.
     */
    private val vm: RecipeItemsViewModel by ViewModelLazy(
        RecipeItemsViewModel::class,
        { mLauncher.viewModelStore },
        {
            val app = mLauncher.application
            RecipeViewModelFactory(app, prefs)
        }
    )

    private var recyclerView: RecyclerView? = null
    private var loadingContainer: View? = null
    private var noInternetView: View? = null
    private var statusBarDark = false
    private var adAdapter: MaxRecyclerAdapter? = null

    // Theming follows the "pref_theme" setting
    private val theme = context.settings.getString("pref_theme", null)

    /**
     * Property order matters here: Kotlin initializes in declaration order, and recipeAdapter and
     * the init block both read themedContext.
     */
    private val themedContext = run {
        val config = Configuration()
        // A uiMode of 0 leaves the night bits undefined, so for any value other than "light" or
        // "dark" the override keeps the system night mode.
        config.uiMode = when (theme) {
            "light" -> Configuration.UI_MODE_NIGHT_NO
            "dark"  -> Configuration.UI_MODE_NIGHT_YES
            else    -> 0
        }
        val configContext = ViewPumpContextWrapper.wrap(context.createConfigurationContext(config))
        ContextThemeWrapper(configContext, R.style.CustomContent)
    }

    private val recipeAdapter = RecipeAdapter(themedContext)
    private val popularTitle = mLauncher.getString(R.string.native_recipe_popular)
    /**
     * Detaches and destroys the ad adapter and shows the loader; because adAdapter becomes null,
     * the next onScreenShown builds ads from scratch.
     */
    private val resetRunnable = Runnable {
        recyclerView?.adapter = null
        adAdapter?.destroy()
        adAdapter = null
        showLoading()
    }

    init {
        LayoutInflater.from(themedContext).inflate(R.layout.custom_content, this)
        setupViews()
        observeRecipes()
        getRecipeItemClicked()
    }

    private val retryRunnable = Runnable { setupLoadingRetry() }

    private fun setupViews() {
        recyclerView = findViewById<RecyclerView>(R.id.rv_popular_meals).apply {
            layoutManager = LinearLayoutManager(mLauncher)
            val verticalSpacing = 8.dpToPx()
            val horizontalPadding = 16.dpToPx()
            // Insets apply only where the current ad placer reports an ad position; with no ad
            // adapter the check is false for every position.
            addItemDecoration(object : InsetItemDecoration(verticalSpacing, horizontalPadding) {
                override fun applyInsets(adapterPosition: Int) =
                    adAdapter?.adPlacer?.isAdPosition(adapterPosition) == true
            })
        }
        loadingContainer = findViewById(R.id.loading_container)
        noInternetView = findViewById(R.id.ll_no_internet)

        findViewById<ViewGroup>(R.id.search).setOnClickListener {
            LauncherSearchActivity.start(mLauncher, null, false, "custom")
        }

        // The loader shown here is hidden again by the observer once the view model publishes
        // items.
        findViewById<Button>(R.id.no_internet_try_again_btn).setOnClickListener {
            showLoading()
            vm.refresh()
        }
    }

    private fun setupLoadingRetry() {
        val retryView = findViewById<View?>(R.id.loading_try_again)
        retryView?.setOnClickListener { vm.refresh() }
        retryView?.visibility = View.VISIBLE
    }

    private fun observeRecipes() {
        showLoading()
        vm.items.observe(mLauncher) { items ->
            hideLoading()
            noInternetView?.visibility = View.GONE
            // A list without recipe or video entries never replaces existing content: if the
            // adapter already has items they stay, otherwise an error row appears when online and
            // the no-internet view when offline.
            val hasRecipes = items.any { it is RecipeListItem.FeedItemRecipe || it is RecipeListItem.FeedItemVideo }
            if (hasRecipes) {
                recipeAdapter.setItems(items)
            } else if (recipeAdapter.itemCount == 0) {
                if (hasInternet()) {
                    hideLoading()
                    recipeAdapter.setItems(
                        listOf(RecipeListItem.ErrorItem(TextResource.Literal("No result for current search.")))
                    )
                } else {
                    noInternetView?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * A failing connectivity check counts as connected, which leads to the error row rather than
     * the no-internet view.
     */
    private fun hasInternet(): Boolean = runCatching {
        NetworkConnectivity.isConnected(mLauncher)
    }.getOrDefault(true)

    private fun showLoading() {
        loadingContainer?.visibility = View.VISIBLE
        findViewById<ImageView?>(R.id.loading_image_rotate)?.animation =
            AnimationUtils.loadAnimation(mLauncher, R.anim.rotate)
    }

    private fun hideLoading() {
        loadingContainer?.visibility = View.GONE
    }

    private fun getRecipeItemClicked() {
        recipeAdapter.setClickHandler { _, item, _ ->
            when (item) {
                is RecipeListItem.FeedItemRecipe -> SpoonacularRecipeActivity.start(mLauncher, item.recipe.toMeal())
                is RecipeListItem.FeedItemVideo -> {
                    try {
                        // The link is built from the YouTube id; any exception from starting the
                        // activity, such as no app handling the URI, is logged and turned into a
                        // toast.
                        mLauncher.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=${item.video.youTubeId}"))
                        )
                    } catch (e: Exception) {
                        Logger.log("onItemClicked: no activity found for video uri, %s", e.message)
                        ToastHelper.show(mLauncher, R.string.toast_an_error_occurred)
                    }
                }
                is RecipeListItem.FeedItemHeader -> openCategory(item.title.resolve(mLauncher))
                is RecipeListItem.ErrorItem -> {
                    // The error row reports an empty search, so clicking it blanks the Diet and
                    // Intolerances preferences before asking the view model to reload.
                    prefs.putString("Diet", "")
                    prefs.putString("Intolerances", "")
                    vm.refresh()
                }
                else -> {}
            }
        }
    }

    /**
     * Copies summary fields into the meal model opened by SpoonacularRecipeActivity; likes come
     * from combine applied to aggregateLikes and spoonacularScore, and isSaved always starts
     * false.
     */
    private fun RecipeSummary.toMeal(): RecipeCategoryMeal {
        val meal = RecipeCategoryMeal()
        meal.idMeal = id.toString()
        meal.strMeal = title
        meal.strMealThumb = image
        meal.readyInMinutes = readyInMinutes
        meal.likes = combine(aggregateLikes.toLong(), spoonacularScore.toLong())
        meal.isSaved = false
        return meal
    }

    private fun openCategory(title: String) {
        // The header title is resolved and matched against localized string resources, so a header
        // matching none of them does nothing when clicked.
        when (title) {
            mLauncher.getString(R.string.popular_meals)  -> openMeals()
            mLauncher.getString(R.string.popular_drinks) -> openDrinks()
            mLauncher.getString(R.string.popular_videos) -> openVideos()
            else -> {}
        }
    }

    private fun openMeals() {
        mLauncher.startActivity(Intent(mLauncher, MainActivity::class.java))
    }

    private fun openDrinks() {
        openMainTab(mLauncher, "drinks")
    }

    private fun openVideos() {
        openMainTab(mLauncher, "videos")
    }

    private fun openMainTab(context: Context, screenName: String) {
        context.startActivity(
            Intent(context, MainActivity::class.java).apply { putExtra("nav_tab", screenName) }
        )
    }

    /**
     * Clears the light-appearance bar flags; on API 23 to 29 it zeroes systemUiVisibility,
     * removing every flag at once, and below API 23 nothing changes.
     */
    private fun clearLightSystemBars() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= 30) {
                val controller = mLauncher.window.insetsController
                controller?.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)
            } else mLauncher.window.decorView.systemUiVisibility = 0
        }
    }

    /**
     * Sets the light-appearance flags, which give the bars dark icons; on API 23 to 29 only the
     * status bar flag is set.
     */
    private fun setDarkSystemBars() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= 30) {
                val controller = mLauncher.window.insetsController
                controller?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                )
            } else mLauncher.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * Ads go at position 2 and then repeat every 5 positions, with at most 4 in total; the
     * settings and the reporting listener both receive popularTitle.
     */
    private fun createAdAdapter(): MaxRecyclerAdapter {
        val settings = MaxAdPlacerSettings(popularTitle).apply {
            addFixedPosition(2)
            setRepeatingInterval(5)
            maxAdCount = 4
        }
        return MaxRecyclerAdapter(settings, recipeAdapter, mLauncher).apply {
            adPlacer.setNativeAdViewBinder(MaxNativeAdViewBindings.Medium().build())
            adPlacer.setAdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setListener(ReportingAdPlacerListener(mLauncher, popularTitle, screenName))
        }
    }

    /**
     * Paired with removeCallbacks in onScreenShown, so ads are torn down only when the panel
     * starts without being shown within three seconds.
     */
    override fun onStartScreen() {
        super.onStartScreen()
        postDelayed(resetRunnable, 3000)
    }

    override fun onSlideOffset(offset: Float) {
        super.onSlideOffset(offset)
        // Night mode comes from the launcher's configuration, not themedContext, so a "pref_theme"
        // override does not change bar handling.
        val isNightMode = mLauncher.resources.configuration?.let { config ->
            config.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        } ?: false

        // Outside night mode, switch to light system bars once the panel is at least half open
        if (isNightMode) {
            if (statusBarDark) {
                statusBarDark = false
                clearLightSystemBars()
            }
        } else {
            // statusBarDark makes each crossing touch the window once: in day mode sliding to 0.6
            // sets the flags, later offsets above 0.5 do nothing, and dropping to 0.4 clears them.
            if (offset >= 0.5f && !statusBarDark) {
                statusBarDark = true
                setDarkSystemBars()
            } else if (offset < 0.5f && statusBarDark) {
                statusBarDark = false
                clearLightSystemBars()
            }
        }
    }

    override fun onScreenShown(fromKeyboard: Boolean) {
        super.onScreenShown(fromKeyboard)
        removeCallbacks(resetRunnable)

        // loadAds runs and the adapter is attached only when the RecyclerView exists; the loader
        // is hidden right after, since recipe data arrives separately through the observer.
        if (adAdapter == null) {
            showLoading()
            adAdapter = createAdAdapter().also {
                recyclerView?.let { rv ->
                    it.loadAds()
                    rv.adapter = it
                }
            }
            hideLoading()
        }

        // On the first show, open the recipe stored from the referrer, if any
        val firstCc = mSettings.getBoolean("cc_first_show", true)
        // The flag is written false before the referrer keys are read, so this block runs once per
        // settings store whether or not a referrer recipe is stored.
        if (firstCc) {
            mSettings.putBoolean("cc_first_show", false)
            val recipeId   = mSettings.getString("referrer_recipe_id", "")
            val recipeType = mSettings.getString("referrer_recipe_type", "")
            if ("" != recipeId && "" != recipeType) {
                mSettings.putString("referrer_recipe_id", "")
                mSettings.putString("referrer_recipe_type", "")
                RecipeOpener.openRecipe(recipeId!!, recipeType!!, mLauncher)
            }
        }
    }
}
