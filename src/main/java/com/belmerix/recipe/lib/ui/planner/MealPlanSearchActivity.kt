/*
 * Lets the user pick a recipe for a meal-plan slot. It opens with an AddMealItemRequest in the
 * extra, lists popular recipes at once, and searches again when the keyboard's search action is
 * pressed. A tap on a result writes the recipe's type, id, servings, title and image file name
 * into that request, then returns it with RESULT_OK. When the extra is missing, the screen closes
 * before any layout is set.
 */
package com.belmerix.recipe.lib.ui.planner

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.recipe.lib.R
import com.belmerix.spoonacular.model.MealPlanItemType
import com.belmerix.spoonacular.model.RecipeSummary
import com.bumptech.glide.Glide
import common.AddMealItemRequest

/**
 * Finds a recipe for a meal-plan slot: picking one fills the request with it and returns it as
 * the result (extra "add_request").
 */
class MealPlanSearchActivity : AppCompatActivity() {

    private val viewModel: MealPlanViewModel by viewModels()
    private val adapter = ResultsAdapter()
    /**
     * Assigned in onCreate before any row exists; when the early finish leaves it unassigned, no
     * row can be tapped.
     */
    private lateinit var request: AddMealItemRequest

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extra = intent.getParcelableExtra<AddMealItemRequest>(EXTRA_REQUEST)
        // Launched without a request there is nothing to fill, so the screen closes at once.
        if (extra == null) {
            finish()
            return
        }
        request = extra
        setContentView(R.layout.meal_plan_search)
        val results = findViewById<RecyclerView>(R.id.meal_plan_search_results)!!
        results.layoutManager = LinearLayoutManager(this)
        results.adapter = adapter
        val query = findViewById<EditText>(R.id.meal_plan_search_query)!!
        query.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(v.text.toString())
            // Returning true only for the search action consumes it; other actions keep their
            // default handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        // A null query lists recipes by popularity before the user types anything.
        search(null)
    }

    private fun search(query: String?) {
        // Always asks for the first page of PAGE_SIZE results, and each search replaces the list
        // instead of appending to it.
        val data = viewModel.searchRecipes(query, null, "popularity", 0, PAGE_SIZE)
        data.observe(this) { response ->
            adapter.recipes = response.body()?.results ?: emptyList()
            adapter.notifyDataSetChanged()
            // Removes this activity's observers from data after the first result, so each search
            // fills the list once.
            data.removeObservers(this)
        }
    }

    private fun onRecipePicked(recipe: RecipeSummary) {
        request.type = MealPlanItemType.RECIPE
        request.id = recipe.id.toLong()
        request.servings = recipe.servings
        request.title = recipe.title
        // The plan keeps the image's file name (e.g. "7001-312x231.jpg"), not its address.
        request.image = recipe.image?.let { Uri.parse(it).lastPathSegment }
        // The same extra key carries the filled request back to the fragment that launched this
        // screen.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_REQUEST, request))
        finish()
    }

    /**
     * Reuses the plan's item row layout and holder, so results look like planned items.
     */
    private inner class ResultsAdapter : RecyclerView.Adapter<MealPlanAdapter.ItemViewHolder>() {
        var recipes: List<RecipeSummary> = emptyList()

        override fun getItemCount(): Int = recipes.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                MealPlanAdapter.ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.meal_plan_item, parent, false))

        override fun onBindViewHolder(holder: MealPlanAdapter.ItemViewHolder, position: Int) {
            val recipe = recipes[position]
            holder.title.text = recipe.title
            // Unlike plan rows, results load the image address directly instead of going through
            // the planner's MealPlanItem loader.
            Glide.with(this@MealPlanSearchActivity).load(recipe.image).into(holder.image)
            holder.itemView.setOnClickListener { onRecipePicked(recipe) }
        }
    }

    companion object {
        private const val EXTRA_REQUEST = "add_request"
        private const val PAGE_SIZE = 20

        /**
         * The result comes back to the fragment's onActivityResult under requestCode.
         */
        fun launch(fragment: Fragment, request: AddMealItemRequest, requestCode: Int) {
            fragment.startActivityForResult(Intent(fragment.requireContext(), MealPlanSearchActivity::class.java)
                    .putExtra(EXTRA_REQUEST, request), requestCode)
        }
    }
}
