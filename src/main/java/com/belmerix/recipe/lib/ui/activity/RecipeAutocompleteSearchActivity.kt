/*
 * Recipe search screen with two modes. In name mode, typing at least 3 characters starts a recipe
 * search after a 300 ms pause. In ingredient mode, typing fetches autocomplete suggestions; a
 * picked suggestion becomes a removable chip, and every chip change reruns a search by the whole
 * ingredient list. Both modes share the single `query` field and the main-looper handlers. Each
 * request's LiveData is observed by an observer given that LiveData and this activity, which
 * writes results back through `adapter` or `suggestionAdapter`. Results are shown through
 * `adAdapter`, which wraps `adapter` and inserts native ads.
 */
package com.belmerix.recipe.lib.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import androidx.activity.viewModels
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.google.android.material.chip.ChipGroup
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.model.RecipeCategoryMeal
import com.belmerix.recipe.lib.ui.view.SearchIngredientView
import com.belmerix.recipe.lib.ui.vm.SpoonacularRecipeViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.core.DensityUtils
import app.core.ItemClickListener
import app.core.MealListAdapter
import app.core.SpacingItemDecoration
import app.core.ToastHelper
import java.util.Locale

@AndroidEntryPoint
class RecipeAutocompleteSearchActivity : HiltRecipeAutocompleteSearchActivityBase(), View.OnClickListener, ItemClickListener<RecipeCategoryMeal> {

    private val viewModel: SpoonacularRecipeViewModel by viewModels()
    /**
     * This is the backing list of `suggestionAdapter`, which both text inputs share.
     */
    private val suggestions = ArrayList<String>()
    /**
     * Internal so the observer classes can reach it.
     */
    internal lateinit var suggestionAdapter: ArrayAdapter<String>
    /**
     * Keeping one Runnable instance lets `removeCallbacks` cancel the pending call. A new instance
     * per keystroke would not be cancelled.
     */
    private val autocompleteRunnable: Runnable = Runnable { loadAutocomplete() }
    /**
     * Written by whichever watcher fired last, just before it posts its delayed load, so that load
     * reads the latest text.
     */
    private lateinit var query: String
    private val recipesRunnable: Runnable = Runnable { loadRecipes() }
    /**
     * Both handlers run on the main looper, so the delayed loads call `LiveData.observe` on the
     * main thread, which it requires.
     */
    private val autocompleteHandler = Handler(Looper.getMainLooper())
    private val recipesHandler = Handler(Looper.getMainLooper())
    private lateinit var nameInput: AutoCompleteTextView
    internal lateinit var ingredientInput: AutoCompleteTextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var nameModeButton: Button
    private lateinit var ingredientModeButton: Button
    private val nameItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ ->
        ToastHelper.showToast(this, "Clicked item!")
    }
    /**
     * Duplicates are allowed, since `add` does no check, and `remove` drops only the first match.
     */
    private val selectedIngredients = ArrayList<String>()
    private lateinit var ingredientChips: ChipGroup
    /**
     * Picking a suggestion adds it as a chip, then clears the input. That clear fires
     * `ingredientWatcher` with empty text, which empties `suggestions`.
     */
    private val ingredientItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
        val searchText = parent.getItemAtPosition(position) as String
        addIngredient(searchText)
        ingredientInput.setText("")
    }
    /**
     * Lazy because `adAdapter`'s lambda and the observers read it after construction.
     */
    internal val adapter by lazy {  MealListAdapter(this, this) }
    private lateinit var themedContext: ContextThemeWrapper
    private val screenName: String
        get() = "meal_search"

    private val binder: MaxNativeAdViewBinder = MaxNativeAdViewBindings.Medium().build()
    /**
     * Every argument except the binder and the configurator is a lambda, so the activity, adapter,
     * ad unit string and screen name are read only when `value` is first requested in
     * `getAdapter`.
     */
    private val adAdapter = MaxRecyclerAdapterLazy(
        { this },
        { adapter },
        { getString(R.string.native_recipe_search) },
        { screenName },
        binder, AdPlacerConfigurator
    )

    override fun onClick(v: View) {
        when(v.id) {
            // Name mode drops every selected ingredient and its chips, so returning to ingredient
            // mode starts empty.
            R.id.search_by_name -> {
                nameModeButton.isActivated = true
                ingredientModeButton.isActivated = false
                nameInput.visibility = View.VISIBLE
                ingredientInput.visibility = View.GONE
                ingredientChips.visibility = View.GONE
                nameInput.requestFocus()
                selectedIngredients.clear()
                ingredientChips.removeAllViews()
                // Both mode switches clear the results, but neither clears the text of the input
                // being hidden.
                adapter.setItems(java.util.ArrayList<RecipeCategoryMeal>())
            }
            R.id.search_by_ingredients -> {
                nameModeButton.isActivated = false
                ingredientModeButton.isActivated = true
                ingredientChips.visibility = View.VISIBLE
                nameInput.visibility = View.GONE
                ingredientInput.visibility = View.VISIBLE
                ingredientInput.requestFocus()
                adapter.setItems(java.util.ArrayList<RecipeCategoryMeal>())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built before the layout is set, and attached to both inputs below.
        suggestionAdapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, suggestions)
        // Chips are inflated with this wrapper so they take the IngredientChip style.
        themedContext = ContextThemeWrapper(this, R.style.IngredientChip)

        setContentView(R.layout.activity_recipe_autocomplete_search)

        nameModeButton = requireViewById(R.id.search_by_name)
        nameModeButton.setOnClickListener(this)
        // Name mode is the starting mode, which is why the chip group is hidden at the end of
        // onCreate.
        nameModeButton.isActivated = true

        ingredientModeButton = requireViewById(R.id.search_by_ingredients)
        ingredientModeButton.setOnClickListener(this)

        nameInput = requireViewById(R.id.name_search_input)
        nameInput.onItemClickListener = nameItemClickListener
        nameInput.addTextChangedListener(nameWatcher())
        nameInput.setAdapter(suggestionAdapter)

        // Focus is requested only after the input is laid out.
        nameInput.doOnLayout {
            nameInput.requestFocus()
        }

        ingredientInput = requireViewById(R.id.ingredient_search_input)
        ingredientInput.onItemClickListener = ingredientItemClickListener
        ingredientInput.addTextChangedListener(ingredientWatcher())
        ingredientInput.setAdapter(suggestionAdapter)

        recyclerView = requireViewById(R.id.I0)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // Starting a drag hides the keyboard and clears focus on both inputs,
                    // whichever mode is showing.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        hideKeyboard(nameInput)
                        hideKeyboard(ingredientInput)
                        nameInput?.clearFocus()
                        ingredientInput?.clearFocus()
                    }
                }
            }
        })

        // Clearing fires both watchers. The ingredient one empties `suggestions`; the name one
        // only cancels a pending search, so the current results stay.
        requireViewById<View>(R.id.clear_search).setOnClickListener {
            ingredientInput?.setText("")
            nameInput?.setText("")
        }

        ingredientChips = requireViewById(R.id.ingredient_chips)
        ingredientChips.visibility = View.GONE
    }

    override fun onDestroy() {
        // The guard calls destroy only if `value` was already produced, so an ad adapter never
        // shown is not created here.
        if (adAdapter.isInitialized()) {
            adAdapter.value.destroy()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun ingredientWatcher() = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Each keystroke cancels the pending load, so it runs only once typing pauses for 300
            // ms. With 1 or 2 characters the pending load is cancelled and old suggestions remain.
            autocompleteHandler.removeCallbacks(autocompleteRunnable)
            when {
                s.isEmpty() -> suggestions.clear()
                s.length >= 3 -> {
                    // Trimming happens after the length check. For example, "  eg" (length 4)
                    // yields the query "eg".
                    query = s.toString().lowercase(Locale.getDefault()).trim { it <= ' ' }
                    autocompleteHandler.postDelayed(autocompleteRunnable, 300)
                }
            }
        }
    }

    private fun nameWatcher() = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Unlike the ingredient watcher, there is no empty-text branch, so deleting all text
            // keeps the last results.
            recipesHandler.removeCallbacks(recipesRunnable)


            when {
                s.length >= 3 -> {
                    query = s.toString().lowercase(Locale.getDefault()).trim { it <= ' ' }
                    recipesHandler.postDelayed(recipesRunnable, 300)
                }
            }
        }
    }

    private fun loadAutocomplete() {
        // Asks for at most 10 suggestions for the shared `query`.
        val suggestionsData = viewModel.getIngredientAutocomplete(query, 10)
        suggestionsData.observe(this, SuggestionsObserver(suggestionsData, this, this))
    }

    private fun loadRecipes() {
        // The name search passes `query` as the first argument; `loadIngredientRecipes` passes it
        // empty and sends the joined ingredients instead.
        val recipesData = viewModel.getRecipesComplex(query, "",
            "", "", "", "", "", "", "", true, false, false,
            "", "", null, "", "", 0, 100, false)
        // Each call observes a new LiveData with a new observer tied to this activity's lifecycle.
        recipesData.observe(this, RecipeResultsObserver(recipesData, this, this))
    }

    private fun removeIngredient(view: View) {
        // Each chip stores its ingredient in `entry`, which is used here as the removal key.
        selectedIngredients.remove((view as SearchIngredientView).entry)
        refreshIngredientChips()
    }

    /**
     * Chips are rebuilt from `selectedIngredients` in insertion order, and a search follows every
     * add or remove.
     */
    private fun refreshIngredientChips() {
        ingredientChips.removeAllViews()
        selectedIngredients.forEach {
            ingredientChips.addView(createIngredientChip(it))
        }

        // This also runs after the last chip is removed; the join then gives an empty string.
        loadIngredientRecipes()
    }

    private fun addIngredient(searchText: String) {
        selectedIngredients.add(searchText)
        refreshIngredientChips()
    }

    private fun createIngredientChip(searchText: String) : SearchIngredientView {
        return SearchIngredientView(themedContext).apply {
            entry = searchText
            // A tap on a chip removes that ingredient.
            setOnClickListener {
                removeIngredient(it)
            }
            text = searchText
            setChipIconResource(R.drawable.ic_ingredient_chip)
        }
    }

    private fun hideKeyboard(view: View) {
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun loadIngredientRecipes() {
        // The ingredients are joined with joinToString's default ", ". For example, ["egg",
        // "milk"] becomes "egg, milk".
        val recipesData = viewModel.getRecipesComplex(
            "", "",
            "", "", "", "", selectedIngredients.joinToString(), "", "", true, false, false,
            "", "", null, "", "", 0, 100, false
        )
        // `IngredientRecipesObserver` replaces the list only when results are non-empty, so a
        // search with no matches keeps the previous meals.
        recipesData.observe(this, IngredientRecipesObserver(recipesData, this, this))
    }

    override fun onItemClicked(view: View, item: RecipeCategoryMeal?, position: Int) {
        // Null items are ignored, so no detail screen opens.
        if (item != null) {
            SpoonacularRecipeActivity.start(this, item)
        }
    }

    /**
     * Callers use `start` or `createIntent`; the intent carries no extras.
     */
    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        fun createIntent(context: Context) =
            Intent(context, RecipeAutocompleteSearchActivity::class.java)
    }

    override fun getScreenTitle() = "Find Recipes"

    override fun isHomeAsUpEnabled() = true

    /**
     * The RecyclerView gets the ad-wrapping adapter, and this first read creates it.
     */
    override fun getAdapter(): RecyclerView.Adapter<*> = adAdapter.value

    /**
     * Adds 8 dp of spacing, converted to pixels, between items.
     */
    override fun getItemDecorations(): List<RecyclerView.ItemDecoration>
            = listOf(SpacingItemDecoration(DensityUtils.dp(8)))
}
