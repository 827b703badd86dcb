/*
 * Lists the recipes of one meal type, fetched in pages of pageSize starting at offset. onCreate
 * attaches an EndlessScrollListener and asks for the first page. The listener calls loadMore,
 * which fetches the next page only while remaining is above zero. Each reply appends its results,
 * advances offset and recomputes remaining from totalResults. Tapping an item opens it in
 * SpoonacularRecipeActivity.
 */
package com.belmerix.recipe.lib.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.core.ApiResponse
import app.core.ItemClickListener
import app.core.LikesFormatter
import app.core.MealListAdapter
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.model.RecipeCategoryMeal
import com.belmerix.recipe.lib.model.RecipeMealType
import com.belmerix.recipe.lib.ui.vm.SpoonacularRecipeViewModel
import com.belmerix.spoco.util.EndlessScrollListener
import com.belmerix.spoonacular.dto.RecipesResponse
import dagger.hilt.android.AndroidEntryPoint

/**
 * The recipes of one meal type, in pages of 20 while scrolling. A tap opens the recipe screen.
 */
@AndroidEntryPoint
class RecipeMealTypeActivity : HiltRecipeMealTypeActivityBase(), ItemClickListener<Any>,
    EndlessScrollListener.OnLoadMoreListener {

    private var mealType: RecipeMealType? = null
    private var scrollListener: EndlessScrollListener? = null
    private var offset = 0
    private var remaining = 0
    private val pageSize = 20
    private val viewModel: SpoonacularRecipeViewModel by viewModels()
    private val recipeAdapter by lazy { MealListAdapter(this, this) }

    override fun getAdapter(): RecyclerView.Adapter<*> = recipeAdapter

    override fun getScreenTitle(): String = LikesFormatter.titlize(mealType?.strMealType)

    override fun isHomeAsUpEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved meal type is preferred over the intent extra, and the screen closes when
        // neither is present.
        mealType = savedInstanceState?.getParcelable<RecipeMealType>(EXTRA_MEAL_TYPE)
            ?: intent?.getParcelableExtra<RecipeMealType>(EXTRA_MEAL_TYPE)
        if (mealType == null) {
            finish()
            return
        }
        setContentView(R.layout.activity_recipe_meal_type)
        val recyclerView = findViewById<RecyclerView>(R.id.I0)!!
        // The scroll listener is attached before the first load, but loadMore does nothing until a
        // reply has set remaining.
        scrollListener = EndlessScrollListener(recyclerView, this).also {
            recyclerView.addOnScrollListener(it)
        }
        loadNextPage()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_MEAL_TYPE, mealType)
    }

    override fun loadMore(): Boolean {
        // Worked example with totalResults 45: after page one, offset is 20 and remaining is 25.
        // After page two, offset is 40 and remaining is 5. After page three, offset is 60 and
        // remaining is -15, so loadMore returns false.
        if (remaining <= 0) return false
        loadNextPage()
        return true
    }

    private fun loadNextPage() {
        setProgressVisible(true)
        val data = viewModel.getRecipesByMealType(mealType?.strMealType, offset, pageSize)
        data.observe(this) { response: ApiResponse<RecipesResponse> ->
            data.removeObservers(this)
            setProgressVisible(false)
            scrollListener?.finishLoading()
            val page = response.body()
            // On a failed or empty reply, offset and remaining keep their old values. While
            // remaining is still above zero, the next loadMore asks for the same page again.
            if (!response.isSuccessful || page == null || page.results.isEmpty()) {
                // Only an empty first page says so; a later one just ends the list.
                if (offset == 0) {
                    setMessage(getString(R.string.meal_type_empty))
                    setMessageVisible(true)
                }
                return@observe
            }
            // Each result becomes a RecipeCategoryMeal, with the numeric id turned into a string
            // and aggregateLikes into a Long.
            recipeAdapter.addItems(page.results.map {
                RecipeCategoryMeal().apply {
                    idMeal = it.id.toString()
                    strMeal = it.title
                    strMealThumb = it.image
                    likes = it.aggregateLikes.toLong()
                }
            })
            offset += pageSize
            remaining = page.totalResults - offset
        }
    }

    override fun onItemClicked(view: View, item: Any?, position: Int) {
        // The items appended by loadNextPage are RecipeCategoryMeal objects, so the cast matches
        // them.
        SpoonacularRecipeActivity.start(this, item as RecipeCategoryMeal)
    }

    companion object {
        private const val EXTRA_MEAL_TYPE = "recipe_meal_type"

        @JvmStatic
        fun start(activity: Activity, mealType: RecipeMealType) {
            activity.startActivity(
                Intent(activity, RecipeMealTypeActivity::class.java).putExtra(EXTRA_MEAL_TYPE, mealType)
            )
        }
    }
}
