/*
 * Shows one drink recipe: the id, title and thumbnail come from saved state or the launch intent,
 * the thumbnail is drawn at once, and the recipe is then requested from
 * SpoonacularRecipeViewModel. When its LiveData delivers, onRecipeLoaded stores the recipe,
 * bindRecipe fills the title, image, icons, summary, ingredient chips, instructions and nutrition
 * rows, and the id is passed on for similar recipes. Saving goes through FavoriteRecipesViewModel
 * and is then queued with FirestoreHelper. Likes live in a per-user Firestore document whose
 * listener exists only between onResume and onPause. Room-style writes are read through one-shot
 * observers that remove themselves after the first value. Subclasses change the favorite type,
 * analytics event, like counter and the screen that linked recipes open in.
 */
package com.belmerix.recipe.lib.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.gms.tasks.Task
import com.google.android.material.chip.ChipGroup
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.belmerix.ads.ui.ActivityOpenAdActivity
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.data.FavoriteRecipe
import com.belmerix.recipe.lib.data.FirestoreHelper
import com.belmerix.recipe.lib.data.ShoppingList
import com.belmerix.recipe.lib.data.ShoppingListEntry
import com.belmerix.recipe.lib.model.CocktailCategoryDrink
import com.belmerix.recipe.lib.ui.view.RecipeIngredientView
import com.belmerix.recipe.lib.ui.vm.FavoriteRecipesViewModel
import com.belmerix.recipe.lib.ui.vm.ShoppingListViewModel
import com.belmerix.recipe.lib.ui.vm.SpoonacularRecipeViewModel
import com.belmerix.spoonacular.model.NutrientDetail
import com.belmerix.spoonacular.model.Recipe
import com.belmerix.spoonacular.model.RecipeSummary

import dagger.hilt.android.AndroidEntryPoint

import app.categories.AdLoadOnScrollListener
import app.core.ApiResponse
import app.core.AnalyticsLogger
import app.core.DensityUtils
import app.core.DialogBuilderHelper
import app.core.FirestoreRefs
import app.core.IngredientAdapter
import app.core.ItemClickListener
import app.core.LikesFormatter
import app.core.NutritionAdapter
import app.core.ThemeUtils
import app.core.ToastHelper

import java.text.Format
import java.util.Collections

import org.apache.commons.math3.fraction.Fraction
import org.apache.commons.math3.fraction.FractionFormat

import timber.log.Timber

/**
 * Implements View.OnClickListener for the like, save and share buttons and
 * ItemClickListener<Recipe> for the similar-recipes list, so this instance is handed to both as
 * the listener.
 */
@AndroidEntryPoint
open class SpoonacularDrinkActivity : HiltSpoonacularDrinkActivityBase(), View.OnClickListener, ItemClickListener<Recipe> {

    /**
     * Favorite LiveData observed from onResume, kept so onPause can drop its observer and the next
     * onResume does not stack a second one.
     */
    private var observedData: LiveData<FavoriteRecipe>? = null
    /**
     * Firestore snapshot registration for the user's like document, created in onResume only when
     * someone is signed in and removed in onPause.
     */
    private var likesListener: ListenerRegistration? = null

    /**
     * Built in onCreate before any chip exists; createIngredientView builds every chip with it,
     * and reading it earlier throws because it is lateinit.
     */
    private lateinit var themedContext: ContextThemeWrapper

    private val shoppingViewModel by viewModels<ShoppingListViewModel>()
    private val favoritesModel by viewModels<FavoriteRecipesViewModel>()
    private val recipeModel by viewModels<SpoonacularRecipeViewModel>()
    /**
     * Null until onRecipeLoaded stores a response; the bind steps read it and return early while
     * it is null.
     */
    private var recipe: Recipe? = null
    /**
     * String form of the id; every path that calls toInt on it needs it to hold an integer string.
     */
    private var recipeId: String? = null
    private var recipeTitle: String? = null
    private var recipeThumb: String? = null
    /**
     * Holds only the newest toast from showToast, so the next call can cancel it instead of
     * letting quick taps queue messages.
     */
    private var lastToast: Toast? = null
    /**
     * True from loadRecipe until onRecipeLoaded, so onResume leaves the progress indicator of a
     * running load on screen.
     */
    private var isLoadingRecipe = false

    /**
     * Prefers the loaded recipe's numeric id and falls back to parsing recipeId; results are
     * delivered through the similarRecipes LiveData observed in onCreate.
     */
    private fun syncRecipeId() {
        recipeModel.setSimilarRecipeId(recipe?.id ?: recipeId?.toInt())
    }

    /**
     * Swaps one URLSpan for a ClickableSpan over the same range and flags. Links to the recipe
     * service's recipe pages open in this app, with the text after the last dash as id, so a path
     * ending "mojito-12345" opens id "12345". Other links go to an ACTION_VIEW intent.
     */
    private fun replaceLinkSpan(strBuilder: SpannableStringBuilder, span: URLSpan) {
        // Start, end and flags are read before the old span is removed, because a removed span no
        // longer reports its position.
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        val clickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = span.url
                if (!url.isNullOrEmpty()) {
                    // open recipe within app
                    if (url.startsWith("https://spoonacular.com/recipes/")) {
                        // lastIndexOf returns -1 when there is no dash; that case falls through to
                        // the external intent below.
                        val indexOfDash = url.lastIndexOf("-")
                        if (indexOfDash > 0) {
                            // The link carries only an id, so name and thumbnail are passed as
                            // null and the opened screen has to load the rest.
                            startRecipe(
                                this@SpoonacularDrinkActivity,
                                url.substring(indexOfDash + 1),
                                null,
                                null
                            )
                            // Returns so the external ACTION_VIEW intent below is not started as
                            // well.
                            return
                        }
                    }

                    // startActivity throws when no app handles the URI; the error is logged and a
                    // toast shown instead of crashing.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        Timber.e("makeLinkClickable: error. %s", e.message)
                        ToastHelper.showToast(
                            this@SpoonacularDrinkActivity, R.string.link_open_error
                        )
                    }
                }
            }

            // Keeps the default link colour but drops the underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        // The replacement is set before the URLSpan is removed, so the range is never left without
        // a link.
        strBuilder.setSpan(clickable, start, end, flags)
        strBuilder.removeSpan(span)
    }

    private fun showToast(@StringRes textResId: Int) {
        lastToast?.cancel()
        val toast = Toast.makeText(this, textResId, Toast.LENGTH_SHORT)
        toast.show()
        lastToast = toast
    }

    private var similarRecipesContainer: ViewGroup? = null
    private var ingredientChips: ChipGroup? = null
    private var similarRecipesAdapter: IngredientAdapter? = null
    private var similarRecipes: List<Recipe>? = null
    private var instructionsView: TextView? = null
    /**
     * Asks for confirmation; only the dialog's positive action adds every ingredient chip to the
     * shopping list.
     */
    private fun showAddAllDialog(view: View) {
        DialogBuilderHelper.buildDialog(this,
            null,
            getString(R.string.add_all_ingredients_message),
            { _: DialogInterface?, _: Int -> addAllIngredientsToList() }).show()
    }

    /**
     * Collects the entry of each chip in display order. A missing or empty chip group gives an
     * empty range, and an empty list still goes to addEntriesToList. Every child must be a
     * RecipeIngredientView, which holds because populateIngredients adds only those.
     */
    private fun addAllIngredientsToList() {
        val entries = (0 until (ingredientChips?.childCount ?: 0)).map {
            (ingredientChips!!.getChildAt(it) as RecipeIngredientView).shoppingListEntry
        }
        addEntriesToList(entries)
    }

    /**
     * These accessors return the activity-scoped view models created lazily by the viewModels
     * delegates above.
     */
    private fun getFavoritesViewModel(): FavoriteRecipesViewModel {
        return favoritesModel
    }

    private fun getShoppingListViewModel(): ShoppingListViewModel {
        return shoppingViewModel
    }

    private fun getRecipeViewModel(): SpoonacularRecipeViewModel {
        return recipeModel
    }

    /**
     * Shows progress and sets the id on the view model; the answer arrives through the recipe
     * LiveData observed in onCreate and is handled by onRecipeLoaded.
     */
    private fun loadRecipe() {
        setProgressVisible(true)
        isLoadingRecipe = true
        getRecipeViewModel().setRecipeId(recipe?.id ?: recipeId?.toInt())
    }

    /**
     * A null body counts as failure: a toast is shown and the screen finishes. Otherwise the
     * recipe is stored and bound, the menu is rebuilt and the similar-recipes id is set.
     */
    private fun onRecipeLoaded(response: ApiResponse<Recipe>) {
        setProgressVisible(false)
        isLoadingRecipe = false
        val recipe = response.body()
        if (recipe != null) {
            this.recipe = recipe
            // recipeId becomes the loaded recipe's id, so favorites, likes and shopping entries
            // created afterwards key on it.
            recipeId = recipe.id.toString()
            // Gates the share button, which ignores taps until this is set.
            isRecipeLoaded = true
            bindRecipe()
            // Makes the system rebuild the menu, so onPrepareOptionsMenu runs again.
            invalidateOptionsMenu()
            syncRecipeId()
        } else {
            Timber.e("loadRecipe: invalid meal response")
            ToastHelper.showToast(this, R.string.recipe_load_error)
            finish()
        }
    }

    /**
     * Opens the tapped similar recipe. The thumbnail URL is built from server_base_url, so id 42
     * with imageType "jpg" gives the base followed by "recipeImages/42-556x370.jpg".
     */
    override fun onItemClicked(v: View, item: Recipe, position: Int) {
        Timber.d("onItemClicked: item = [$item], position = [$position]")
        startRecipe(
            this,
            item.id.toString(),
            item.title,
            getString(R.string.server_base_url) + "recipeImages/${item.id}-556x370.${item.imageType}"
        )
    }

    /**
     * The body is null on a failed response; updateSimilarRecipesList passes that on to the
     * adapter and then hides or shows the section from the adapter's count.
     */
    private fun onSimilarRecipesLoaded(response: ApiResponse<List<Recipe>>) {
        similarRecipes = response.body()
        updateSimilarRecipesList()
    }

    private fun updateSimilarRecipesList() {
        similarRecipesAdapter?.setItems(similarRecipes)
        // the section is only shown when the adapter has something to show
        similarRecipesContainer?.visibility =
            if ((similarRecipesAdapter?.itemCount ?: 0) > 0) View.VISIBLE else View.GONE
    }

    /**
     * Empty until a title arrives from the intent, the saved state or updateTitle.
     */
    override fun getScreenTitle(): String {
        return recipeTitle ?: ""
    }

    override fun isHomeAsUpEnabled(): Boolean {
        return true
    }

    /**
     * 1999 is the request code used in onOptionsItemSelected; on RESULT_OK the chips are rebuilt
     * so their icons reflect changes made on the shopping-list screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1999 && resultCode == RESULT_OK) {
            populateIngredients()
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.like_button) {
            // Asks for the opposite of the current state; liked itself changes only when the
            // Firestore write completes, in onLikeAdded or onLikeRemoved.
            toggleLike(!liked)
        } else if (v.id == R.id.save_button) {
            if (!saved) {
                addToFavorites()
            } else {
                removeFromFavorites()
            }
        } else if (v.id == R.id.share_button) {
            if (!isRecipeLoaded) {
                return
            }

            recipe?.let {
                // Remembered so that onResume, after the share screen returns, shows the rating
                // dialog once.
                shareRequested = true
                ShareRecipeActivity.start(this, it)
            }
        }
    }

    private var isRecipeLoaded = false
    private var shareRequested = false

    /** The favorite type, the like counter and the open event of this screen's recipes. */
    protected open val favoriteType = "spoon_drink"
    protected open val openEvent = "drink_recipe_open"
    protected open fun likesRef(id: String?) = FirestoreRefs.drinkRecipe(id)

    /** Opens a linked or similar recipe in a screen of this kind. */
    protected open fun startRecipe(context: Context, id: String?, name: String?, thumb: String?) =
        start(context, id, name, thumb)

    /**
     * Stores recipeId after onRecipeLoaded may have replaced it, so a recreated screen reloads the
     * same recipe.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The keys onCreate reads back after recreation.
        outState.putString(EXTRA_RECIPE_ID, recipeId)
        outState.putString(EXTRA_RECIPE_NAME, recipeTitle)
        outState.putString(EXTRA_RECIPE_THUMB, recipeThumb)
    }

    /**
     * Order matters here: state is read first, then themedContext and the adapters are built
     * before setContentView and the view lookups that attach them. The scroll view gets an
     * AdLoadOnScrollListener with half the screen height and the two native ad views. The
     * view-model observers come last, so responses only reach views that already exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over the intent, so after recreation the id stored by
        // onSaveInstanceState is used, not the launch id.
        if (savedInstanceState != null) {
            recipeId = savedInstanceState.getString(EXTRA_RECIPE_ID)
            recipeTitle = savedInstanceState.getString(EXTRA_RECIPE_NAME)
            recipeThumb = savedInstanceState.getString(EXTRA_RECIPE_THUMB)
            recipeSummary = savedInstanceState.getSerializable(EXTRA_RECIPE) as RecipeSummary?
        } else if (intent != null) {
            recipeId = intent.getStringExtra(EXTRA_RECIPE_ID)
            recipeTitle = intent.getStringExtra(EXTRA_RECIPE_NAME)
            recipeThumb = intent.getStringExtra(EXTRA_RECIPE_THUMB)
            recipeSummary = intent.getSerializableExtra(EXTRA_RECIPE) as RecipeSummary?
        }

        // The analytics event name comes from openEvent, so subclasses log their own event; a
        // missing id is sent as an empty string.
        AnalyticsLogger.logEvent(
            this, openEvent, mapOf("recipe_id" to (recipeId ?: ""))
        )

        themedContext = ContextThemeWrapper(this, R.style.ingredient_chip_theme)

        nutritionAdapter = NutritionAdapter(this)
        // This activity is passed as the item listener, so taps in the similar list reach
        // onItemClicked.
        similarRecipesAdapter = IngredientAdapter(this, this)

        setContentView(R.layout.activity_spoonacular_drink)
        // The thumbnail from the launch data is shown before the recipe arrives; loadThumbnail
        // loads again only if the loaded image URL differs.
        if (!TextUtils.isEmpty(recipeThumb)) {
            val imageView = findViewById<ImageView>(R.id.recipe_image)!!
            Glide.with(imageView)
                .load(recipeThumb)
                .into(imageView)
        }
        findViewById<View>(R.id.like_button)!!.setOnClickListener(this)
        findViewById<View>(R.id.save_button)!!.setOnClickListener(this)
        findViewById<View>(R.id.share_button)!!.setOnClickListener(this)
        likeIcon = findViewById(R.id.like_icon)
        saveIcon = findViewById(R.id.save_icon)
        summaryView = findViewById(R.id.summary_text)
        ingredientChips = findViewById(R.id.ingredient_chips)
        findViewById<View>(R.id.add_all_button)!!.setOnClickListener { view: View ->
            showAddAllDialog(
                view
            )
        }
        instructionsView = findViewById(R.id.instructions_text)
        // Attached only when the layout contains the list; otherwise nutrition rows are built but
        // never shown.
        findViewById<RecyclerView>(R.id.nutrition_list)?.let {
            it.adapter = nutritionAdapter
        }
        similarRecipesContainer = findViewById(R.id.similar_recipes_container)
        findViewById<RecyclerView>(R.id.similar_recipes_list)?.let {
            // The default divider is kept when the list_divider drawable does not resolve.
            val dividerItem = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            val divider = ContextCompat.getDrawable(
                this, R.drawable.list_divider
            )
            if (divider != null) {
                dividerItem.setDrawable(divider)
            }
            it.addItemDecoration(dividerItem)
            it.adapter = similarRecipesAdapter
        }

        (findViewById<View>(R.id.scroll_view) as NestedScrollView).setOnScrollChangeListener(
            AdLoadOnScrollListener(
                this,
                resources.displayMetrics.heightPixels / 2,
                listOf(
                    findViewById<LifecycleAwareNativeAdView>(R.id.native_ad_top)!!,
                    findViewById<LifecycleAwareNativeAdView>(R.id.native_ad_bottom)!!
                )
            )
        )

        // Both observers are bound to this activity's lifecycle, so responses that arrive while it
        // is stopped are delivered on the next start.
        getRecipeViewModel().recipe.observe(this, { response: ApiResponse<Recipe> ->
            onRecipeLoaded(response)
        })

        getRecipeViewModel().similarRecipes.observe(this, { response: ApiResponse<List<Recipe>> ->
            onSimilarRecipesLoaded(
                response
            )
        })
    }

    /**
     * Both menu resources are inflated into the same menu, the shopping-list action first.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.shopping_list_action, menu)
        menuInflater.inflate(R.menu.recipe_actions, menu)
        return true
    }

    /**
     * Opens the shopping list for a result under code 1999, which onActivityResult matches.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return if (menuItem.itemId == R.id.action_shopping_list) {
            ShoppingListActivity.startForResult(this, 1999)
            true
        } else super.onOptionsItemSelected(menuItem)
    }

    /**
     * Drops the favorite observer and the Firestore like listener, so each onResume registers
     * exactly one fresh pair.
     */
    override fun onPause() {
        super.onPause()
        observedData?.removeObservers(this)
        observedData = null
        likesListener?.remove()
        likesListener = null
    }

    /**
     * Runs after onCreate has read the id and summary. A summary leads straight to bindRecipe, an
     * id starts a load, and with neither the screen shows recipe_missing and finishes.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        if (recipeSummary != null) {
            bindRecipe()
        } else {
            if (!recipeId.isNullOrEmpty()) {
                loadRecipe()
            } else {
                showToast(R.string.recipe_missing)
                finish()
            }
        }
    }

    /**
     * Hides the action_secondary item whenever the menu is prepared, if the inflated menus contain
     * it.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.action_secondary)?.isVisible = false
        return true
    }

    override fun onResume() {
        super.onResume()

        // Leaves the indicator visible while a load started by loadRecipe is still running.
        if (!isLoadingRecipe) {
            setProgressVisible(false)
        }

        // saved follows whether a favorite row exists for recipeId: onFavoriteChanged gets null
        // when there is none.
        val data = getFavoritesViewModel().findById(recipeId)
        data.observe(this, { favorite: FavoriteRecipe? ->
            onFavoriteChanged(favorite)
        })
        observedData = data

        // Likes are read only for a signed-in user, from the document named by recipeId in that
        // user's likes collection; the listener is also scoped to this activity.
        val currentUser = FirebaseAuth.getInstance().currentUser
        if (currentUser != null) {
            likesListener = FirestoreRefs.userLikes(currentUser.uid)
                .document(recipeId!!)
                .addSnapshotListener(this) { snapshot: DocumentSnapshot?, e: FirebaseFirestoreException? ->
                    onLikesSnapshot(
                        snapshot, e
                    )
                }
        }

        // Cleared before the dialog is shown, so later resumes do not show it again.
        if (shareRequested) {
            shareRequested = false
            showAppRatingDialog()
        }

    }

    /**
     * Builds the rows in a fixed order: servings, an 8 dp spacer, the macro rows, another spacer,
     * then six vitamin and mineral pairs.
     */
    private fun populateNutrition() {
        val r = recipe ?: return

        val items = mutableListOf<Any>()

        items.add(NutritionAdapter.ServingsItem(r.servings))
        items.add(NutritionAdapter.SpacerItem(DensityUtils.dpToPx(8)))

        val nutrients = r.nutrition?.nutrients ?: emptyList()

        fun addRow(name: String, indented: Boolean) {
            // The first nutrient whose title matches case-insensitively is used; a nutrient the
            // recipe lacks gets no row at all.
            val nutrient = nutrients.firstOrNull { it.title?.equals(name, ignoreCase = true) == true }
            if (nutrient != null) {
                items.add(NutritionAdapter.NutrientItem(nutrient, indented))
            }
        }

        addRow("Calories", indented = false)
        addRow("Fat", indented = false)
        // Indented rows follow the row they belong under, such as Saturated Fat after Fat.
        addRow("Saturated Fat", indented = true)
        addRow("Carbohydrates", indented = false)
        addRow("Fiber", indented = true)
        addRow("Sugar", indented = true)
        addRow("Cholesterol", indented = false)
        addRow("Sodium", indented = false)
        addRow("Protein", indented = false)

        items.add(NutritionAdapter.SpacerItem(DensityUtils.dpToPx(8)))

        fun addVitaminRow(left: String, right: String) {
            // The last matching nutrient is used here. A missing one becomes a NutrientDetail with
            // the name and zero amounts, so all six pair rows are always added.
            val leftNutrient = nutrients.lastOrNull { it.title?.equals(left, ignoreCase = true) == true }
                ?: NutrientDetail(left, 0.0f, null, 0.0f)
            val rightNutrient = nutrients.lastOrNull { it.title?.equals(right, ignoreCase = true) == true }
                ?: NutrientDetail(right, 0.0f, null, 0.0f)
            items.add(NutritionAdapter.VitaminPairItem(leftNutrient, rightNutrient))
        }

        addVitaminRow("Vitamin A", "Vitamin B1")
        addVitaminRow("Vitamin C", "Vitamin B2")
        addVitaminRow("Vitamin D", "Vitamin B6")
        addVitaminRow("Vitamin E", "Calcium")
        addVitaminRow("Potassium", "Iron")
        addVitaminRow("Magnesium", "Zinc")

        nutritionAdapter?.setItems(items)
    }

    private var summaryView: TextView? = null
    private var likeIcon: ImageView? = null

    // favorites
    private var saveIcon: ImageView? = null

    /**
     * Local copies of the save and like states. saved changes in onFavoriteChanged and in the
     * favorite callbacks; liked changes in onLikesSnapshot and in the like callbacks.
     */
    private var saved = false
    private var liked = false
    /**
     * Each step reads this.recipe; the populate steps return early while it is null, while the
     * icon steps only use saved and liked.
     */
    private fun bindRecipe() {
        updateTitle()
        loadThumbnail()
        updateLikeIcon()
        updateSaveIcon()
        populateSummary()
        populateIngredients()
        populateInstructions()
        populateNutrition()
    }

    private var nutritionAdapter: NutritionAdapter? = null

    /**
     * Writes the action bar title only when the loaded title differs from the one already known.
     */
    private fun updateTitle() {
        recipe?.takeIf { recipeTitle != it.title }?.let {
            recipeTitle = it.title
            supportActionBar?.title = recipeTitle
        }
    }

    /**
     * Loads the image again only when the URL differs from the one onCreate already showed.
     */
    private fun loadThumbnail() {
        recipe?.takeIf { recipeThumb != it.image }?.let {
            recipeThumb = it.image
            val imageView = findViewById<ImageView>(R.id.recipe_image)!!
            Glide.with(imageView)
                .load(recipeThumb)
                .into(imageView)
        }
    }

    /**
     * Clears and rebuilds all chips. The position i becomes the chip's recipeIndex, which
     * shopping-list lookups pair with recipeId, so the map's order decides which stored entry each
     * chip matches.
     */
    private fun populateIngredients() {
        val r = recipe ?: return
        ingredientChips?.removeAllViews()

        val ingredients = buildIngredientMap(r).entries.toList()
        for (i in ingredients.indices) {
            ingredientChips?.addView(createIngredientView(ingredients[i], i))
        }
    }

    /**
     * Maps the trimmed ingredient name to "amount unit (meta, meta)". Name "lime juice" with
     * amount 0.5, unitShort "oz" and meta ["(fresh)", "squeezed"] gives "1/2 oz (fresh,
     * squeezed)". Any exception, such as a null name hitting the !!, ends the loop, and the
     * entries built so far are returned.
     */
    private fun buildIngredientMap(recipe: Recipe): Map<String, String> {
        val entries = mutableMapOf<String, String>()
        try {
            recipe.extendedIngredients.forEach { ingredient ->
                val key = ingredient.name!!
                val amount = formatAmount(ingredient.amount)
                // The short US unit is used when it is non-empty; otherwise the ingredient's unit
                // is used.
                val units = ingredient.measures.us.unitShort?.takeIf {
                    it.isNotEmpty()
                } ?: ingredient.unit
                val meta = ingredient.meta
                val metaBuilder = StringBuilder()
                if (meta.isNotEmpty()) {
                    for (i in meta.indices) {
                        // Parentheses are stripped from each meta item because the joined list is
                        // wrapped in one pair below.
                        metaBuilder.append(meta[i].replace("(", "").replace(")", "").trim { it <= ' ' })
                        if (i != meta.size - 1) {
                            metaBuilder.append(", ")
                        }
                    }
                }
                // mutableMapOf keeps insertion order. A repeated trimmed name overwrites the
                // earlier value but keeps its first position, so duplicates collapse into one
                // chip.
                entries[key.trim { it <= ' ' }] =
                    "${amount.trim { it <= ' ' }} $units${metaBuilder.takeIf { it.isNotEmpty() }?.let { " ($metaBuilder)" } ?: ""}"
            }
        } catch (e: Exception) {
            Timber.d("parseIngredients: error creating ingredients map, %s", e.message)
        }
        return entries
    }

    private var recipeSummary: RecipeSummary? = null
    /**
     * Only the first analyzed instruction set is shown, as "number. text" steps separated by a
     * blank line. Without analyzed sets, the plain instructions are used, or no_instructions when
     * those are null or empty.
     */
    private fun populateInstructions() {
        val r = recipe ?: return

        val instructionSets = r.analyzedInstructions
        if (instructionSets.isNotEmpty()) {
            var str = StringBuilder()
            val steps = instructionSets[0].steps
            for (i in steps.indices) {
                val step = steps[i]
                str.append(step.number)
                str.append(". ")
                str.append(step.step)
                if (i != steps.size - 1) {
                    str.append(" \n\n")
                }
            }
            instructionsView?.text = str.toString()
        } else {
            instructionsView?.let {
                val value = r.instructions?.takeUnless { inst -> inst.isNullOrEmpty() } ?: getString(R.string.no_instructions)
                it.text = value
            }
        }
    }

    /**
     * Replaces "spoonacular " in any letter case with the summary_source_name string, parses the
     * HTML in legacy mode and turns every link into the in-app ClickableSpan.
     */
    private fun populateSummary() {
        val r = recipe ?: return
        val summary = r.summary?.replace("(?i)spoonacular ".toRegex(), "${getString(R.string.summary_source_name)} ")
        val spanned: Spanned = HtmlCompat.fromHtml(summary ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        val spannable = SpannableStringBuilder(spanned)
        val linkSpans = spannable.getSpans(0, spanned.length, URLSpan::class.java)
        for (span in linkSpans) {
            replaceLinkSpan(spannable, span)
        }
        summaryView?.text = spannable
        // LinkMovementMethod is what lets the ClickableSpans receive taps on the TextView.
        summaryView?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Saved state gets a filled icon and saved_tint; otherwise the outline icon uses the theme's
     * primary text colour.
     */
    private fun updateSaveIcon() {
        saveIcon?.setImageResource(if (saved) R.drawable.ic_saved else R.drawable.ic_save)
        saveIcon?.setColorFilter(
            if (saved) ContextCompat.getColor(this, R.color.saved_tint)
            else ThemeUtils.resolveColor(this, android.R.attr.textColorPrimary)
        )
    }

    private fun onFavoriteChanged(favorite: FavoriteRecipe?) {
        saved = favorite != null
        updateSaveIcon()
    }

    /**
     * On an error, only a log line is written and the icon keeps its state. liked is true only
     * when the document holds a true boolean under the recipe id; a missing document gives null
     * and so false.
     */
    private fun onLikesSnapshot(snapshot: DocumentSnapshot?, e: FirebaseFirestoreException?) {
        e?.let {
            Timber.e("onCreate: error loading likes snapshot, %s", it.message)
            return
        }
        snapshot?.let { s ->
            liked = s.getBoolean(recipeId!!) == true
            updateLikeIcon()
        }
    }

    private fun updateLikeIcon() {
        likeIcon?.setImageResource(if (liked) R.drawable.ic_liked else R.drawable.ic_like)
        likeIcon?.setColorFilter(
            if (liked) ContextCompat.getColor(this, R.color.liked_tint)
            else ThemeUtils.resolveColor(this, android.R.attr.textColorPrimary)
        )
    }

    /**
     * The first value of the insert is handled once: toast, saved flag, Firestore queue, rating
     * dialog and analytics, then the observer removes itself. The icon is redrawn only by
     * onFavoriteChanged or bindRecipe, not here.
     */
    private fun addToFavorites() {
        val favorite = FavoriteRecipe(
            recipeId!!, recipeTitle, recipeThumb, favoriteType
        )
        val data = getFavoritesViewModel().insert(favorite)
        data.observe(this) { rowIds: LongArray? ->
            Timber.d("addToFavorites: favorite added, %s", rowIds)
            showToast(R.string.favorite_added)
            saved = true
            FirestoreHelper.enqueueAddToFavorites(this, favorite)

            showAppRatingDialog()
            AnalyticsLogger.logEvent(
                this, "recipe_favorite_added", mapOf(
                    "title" to (recipeTitle ?: ""), "type" to favoriteType
                )
            )
            data.removeObservers(this)
        }
    }

    /**
     * Mirrors addToFavorites for deletion, handling the first value once; the Firestore removal is
     * queued by recipeId.
     */
    private fun removeFromFavorites() {
        val data = getFavoritesViewModel().deleteById(recipeId)
        data.observe(this) { rowsAffected: Int? ->
            Timber.d("removeFromFavorites: favorite removed, %s", rowsAffected)
            showToast(R.string.favorite_removed)
            saved = false
            FirestoreHelper.enqueueRemoveFromFavorites(this, recipeId)

            AnalyticsLogger.logEvent(
                this, "recipe_favorite_removed", mapOf(
                    "title" to (recipeTitle ?: ""), "type" to favoriteType
                )
            )

            data.removeObservers(this)
        }
    }

    /**
     * Without a signed-in user, the login screen is started and nothing is written. Liking merges
     * {recipeId: true} into the document named by the id, which is the field onLikesSnapshot
     * reads; unliking deletes the whole document.
     */
    private fun toggleLike(shouldLike: Boolean) {
        val user = getCurrentUser()
        val ref =
            user?.let { FirestoreRefs.userLikes(it.uid) } ?: return LoginActivity.start(
                this
            )

        val doc = ref.document(recipeId!!)

        if (shouldLike) {
            doc.set(
                Collections.singletonMap(
                    recipeId, true
                ), SetOptions.merge()
            ).addOnCompleteListener { task: Task<Void?> ->
                onLikeAdded(task)
            }
        } else {
            doc.delete()
                .addOnCompleteListener { task: Task<Void?> ->
                    onLikeRemoved(
                        task
                    )
                }
        }
    }

    /**
     * Only on success are liked and the shared counter at likesRef raised by one; the icon itself
     * is redrawn by onLikesSnapshot or bindRecipe.
     */
    private fun onLikeAdded(task: Task<*>) {
        if (task.isSuccessful) {
            Timber.d("toggleLiked: liked recipe added, %s", task.isSuccessful)
            liked = true
            FirestoreRefs.incrementLikes(likesRef(recipeId), 1)
            showAppRatingDialog()
        } else {
            Timber.e(
                "toggleLiked: error adding liked recipe, %s", task.exception?.message ?: "unknown error"
            )
        }
    }

    /**
     * Only on success is the shared counter lowered by one; a failed delete leaves liked and the
     * counter unchanged.
     */
    private fun onLikeRemoved(task: Task<*>) {
        if (task.isSuccessful) {
            Timber.d("toggleSaved: liked recipe removed")
            liked = false
            FirestoreRefs.incrementLikes(likesRef(recipeId), -1)
        } else {
            Timber.e(
                "toggleSaved: error removing liked recipe, %s", task.exception?.message ?: "unknown error"
            )
        }
    }

    /**
     * Looks up the entry once by default list, recipeId and the chip's recipeIndex: an existing
     * entry is removed, otherwise the chip's entry is added.
     */
    private fun toggleIngredient(v: RecipeIngredientView, entry: ShoppingListEntry) {
        Timber.d("toggleShoppingListItem: ")
        val data = getShoppingListViewModel().getListEntry(ShoppingList.DEFAULT_LIST_ID, recipeId, entry.recipeIndex)
        data.observe(this) { entries: List<ShoppingListEntry?> ->
            Timber.d("toggleShoppingListItem: entries = [$entries]")
            if (entries.isNotEmpty()) {
                removeIngredientFromList(v, entries[0]!!)
            } else {
                addIngredientToList(v, entry)
            }
            data.removeObservers(this)
        }
    }

    /**
     * After the local delete reports back, the chip returns to the add icon and the removal is
     * queued for the "Default" list.
     */
    private fun removeIngredientFromList(v: RecipeIngredientView, entry: ShoppingListEntry) {
        val data = getShoppingListViewModel().deleteListEntry(entry)
        data.observe(this) { rowsAffected: Int? ->
            Timber.d("removeItemFromShoppingList: entry removed locally, $rowsAffected")
            showToast(R.string.shopping_list_removed)
            v.setChipIconResource(R.drawable.ic_add_shopping_list)
            FirestoreHelper.enqueueRemoveFromShoppingList(
                this, "Default", entry
            )
            data.removeObservers(this)
        }
    }

    /**
     * A signed-in user's entry gets the Firestore id "recipeId:recipeIndex", such as "12345:2", so
     * each ingredient chip maps to one document. Then the default list is inserted to obtain its
     * id, and the entry is inserted inside that observer. The nested observers run in that order
     * and each removes itself.
     */
    private fun addIngredientToList(v: RecipeIngredientView, entry: ShoppingListEntry) {
        val user = getCurrentUser()
        if (user != null) {
            entry.setDocId(
                FirestoreRefs.shoppingListItems(
                    user.uid, "Default"
                ).document("${entry.recipeId}:${entry.recipeIndex}").id
            )
        }
        val viewModel = getShoppingListViewModel()
        val listData = viewModel.insertList(ShoppingList.DEFAULT_LIST)
        listData.observe(this) { listId: Long? ->
            entry.setListId(listId!!)

            val insertData = viewModel.insertListEntries(listOf(entry))
            insertData.observe(this) { entries: List<ShoppingListEntry?> ->
                Timber.d("addItemToShoppingList: entry inserted locally, ${entries.size}")
                showToast(R.string.shopping_list_added)
                v.setChipIconResource(R.drawable.ic_in_shopping_list)
                FirestoreHelper.enqueueAddToShoppingList(
                    this, "Default", entry
                )

                showAppRatingDialog()
                insertData.removeObservers(this)
            }
            listData.removeObservers(this)
        }
    }

    /**
     * Gives each entry the same "recipeId:recipeIndex" document id, reads how many entries the
     * list already holds, and numbers the new ones after them: with 3 existing and 2 new, the
     * orders are 3 and 4.
     */
    private fun addEntriesToList(entries: List<ShoppingListEntry>) {
        val user = getCurrentUser()
        user?.let {
            entries.forEach {
                val doc =
                    FirestoreRefs.shoppingListItems(user.uid, "Default").document("${it.recipeId}:${it.recipeIndex}")
                it.setDocId(doc.id)
            }
        }
        val viewModel = getShoppingListViewModel()
        val listData = viewModel.insertList(ShoppingList.DEFAULT_LIST)
        listData.observe(this) { listId: Long ->
            val countData = viewModel.getListEntriesCount(listId)
            countData.observe(this){ count ->
                entries.forEachIndexed { index, entry ->
                    entry.order = count + index
                    entry.setListId(listId)
                }
                val insertData = viewModel.insertListEntries(entries)
                insertData.observe(this) { inserted: List<ShoppingListEntry?> ->
                    Timber.d("addToShoppingList: entries inserted locally, ${inserted.size}")
                    showToast(R.string.shopping_list_added)
                    // Every chip is switched to the in-list icon after the bulk insert, without
                    // checking each entry.
                    repeat(ingredientChips?.childCount ?: 0) {
                        val chip = ingredientChips!!.getChildAt(it) as RecipeIngredientView
                        chip.setChipIconResource(R.drawable.ic_in_shopping_list)
                    }
                    // The Firestore queue gets a copy of the inserted list as an ArrayList.
                    FirestoreHelper.enqueueAddEntriesToShoppingList(
                        this, "Default", ArrayList(inserted)
                    )

                    showAppRatingDialog()
                    insertData.removeObservers(this)
                }
                countData.removeObservers(this)
            }


            listData.removeObservers(this)
        }
    }

    /**
     * Builds one chip whose shopping entry carries recipeId, title, position, name and value. Its
     * text is the formatted name, " - ", then the value. A single lookup picks the in-list or add
     * icon, then stops observing.
     */
    private fun createIngredientView(
        ingredient: Map.Entry<String, String>, recipeIndex: Int
    ): RecipeIngredientView {
        return RecipeIngredientView(themedContext).apply {
            shoppingListEntry =
                ShoppingListEntry.Builder(ShoppingList.DEFAULT_LIST_ID).withRecipeId(recipeId)
                    .withRecipeName(recipeTitle).withRecipeIndex(recipeIndex)
                    .withEntryName(ingredient.key)
                    .withEntryValue(ingredient.value).build()
            setOnClickListener { view: View -> onIngredientClick(this, view) }
            val ingredientText =
                "%s - %s".format(LikesFormatter.format(ingredient.key), ingredient.value)
            text = ingredientText
            val data = getShoppingListViewModel().getListEntry(ShoppingList.DEFAULT_LIST_ID, recipeId, recipeIndex)
            data.observe(this@SpoonacularDrinkActivity) { entries: List<ShoppingListEntry?> ->
                Timber.d("createIngredientView: entries = [$entries]")
                setChipIconResource(if (entries.isNotEmpty()) R.drawable.ic_in_shopping_list else R.drawable.ic_add_shopping_list)
                data.removeObservers(this@SpoonacularDrinkActivity)
            }
        }
    }

    /**
     * Turns a float into a whole number or a fraction through Fraction and FractionFormat. 2.0
     * gives "2", 0.25 gives "1/4", and 1.5 is 3/2 with numerator above denominator, so "1.5" is
     * split at the dot into "1" and ".5", giving "1 1/2". FractionFormat puts spaces around the
     * slash, which are removed.
     */
    private fun formatAmount(amount: Float): String {
        val format: Format = FractionFormat()
        val fraction = Fraction(amount.toDouble())
        val numerator = fraction.getNumerator()
        val denominator = fraction.getDenominator()
        if (denominator == 1) return numerator.toString()
        if (numerator > denominator) {
            val parts = amount.toString().split("\\.".toRegex()).toTypedArray()
            val smallFraction = Fraction(("." + parts[1]).toDouble())
            return (parts[0] + " " + format.format(smallFraction).replace(" ", ""))
        }
        return format.format(fraction).replace(" ", "")
    }

    /**
     * Toggles the shopping-list state of the entry the tapped chip carries.
     */
    private fun onIngredientClick(ingredientView: RecipeIngredientView, view: View) {
        val entry = ingredientView.shoppingListEntry
        toggleIngredient(ingredientView, entry)
    }

    /**
     * Holds the keys shared by the launch intent and the saved instance state.
     */
    companion object Launcher {
        private const val EXTRA_RECIPE_ID = "recipe_id"
        private const val EXTRA_RECIPE_NAME = "recipe_name"
        private const val EXTRA_RECIPE_THUMB = "recipe_thumb"
        private const val EXTRA_RECIPE = "recipe"
        /**
         * Opens a cocktail category drink using its drink id, name and thumbnail as the recipe
         * extras.
         */
        fun startFromCategory(context: Context, drink: CocktailCategoryDrink) {
            start(context, drink.idDrink, drink.strDrink, drink.strDrinkThumb)
        }

        /**
         * Always targets SpoonacularDrinkActivity itself. The intent is not started here but
         * handed, with the name and the decoded open_ad_icon bitmap, to
         * ActivityOpenAdActivity.start.
         */
        fun start(
            context: Context, recipeId: String?, recipeName: String?, recipeThumb: String?
        ) {
            val intent = Intent(context, SpoonacularDrinkActivity::class.java)
            intent.putExtra(EXTRA_RECIPE_ID, recipeId)
            intent.putExtra(EXTRA_RECIPE_NAME, recipeName)
            intent.putExtra(EXTRA_RECIPE_THUMB, recipeThumb)

            val icon =
                BitmapFactory.decodeResource(context.resources, R.drawable.open_ad_icon)
            ActivityOpenAdActivity.start(context, intent, null, recipeName, icon)
        }
    }
}
