/*
 * Shows a full-height bottom-sheet dialog that lets the user pick cuisine, meal-type and diet
 * chips and type a search query. Chip selections go straight into an activity-scoped view model,
 * and their saved indexes seed the chips the next time the sheet is built. The Apply and Reset
 * buttons report to the FilterListener passed in the constructor, then dismiss the sheet.
 */
package com.belmerix.recipe.lib.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.categories.ChipAdapter
import app.categories.ChipListener
import app.core.FilterOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.model.Filter
import app.categories.RecipeVideoViewModel

class RecipeFilterFragment(private val listener: FilterListener):BottomSheetDialogFragment(), ChipListener {

    /**
     * Scoped to the host activity, so the saved selections outlive this dialog and are shared with
     * that activity.
     */
    private val viewModel: RecipeVideoViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =  super.onCreateDialog(savedInstanceState)
        // Open the sheet fully expanded, with a peek height of the whole screen
        dialog.setOnShowListener { _ ->
            val bottomSheet = dialog.findViewById<View>(
                R.id.q)
            // If the view is not found, the sheet keeps its default peek and state.
            if (bottomSheet != null){
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // A peek height equal to the display height, such as 2400 px on a 2400-px screen,
                // makes even the collapsed state show the whole sheet.
                behavior.peekHeight = resources.displayMetrics.heightPixels
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.s, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These are the positions stored by onFilterSelected, or -1 after onFilterCleared.
        val cuisinePos =  viewModel.cuisineIndex
        val mealPos =  viewModel.mealTypeIndex
        val dietPos =  viewModel.dietIndex
        val cuisineAdapter = ChipAdapter("cuisine",this,
            FilterOptions.cuisines(), cuisinePos)
        val mealTypeAdapter = ChipAdapter("meal_type",this,
            FilterOptions.mealTypes(), mealPos)
        val dietTypeAdapter = ChipAdapter("diet",this,
            FilterOptions.diets(), dietPos)

        val toolbar = view.findViewById<Toolbar>(R.id.j1)
        toolbar?.setNavigationOnClickListener {
            dismiss()
        }
        // Unlike the other views, the query field is required: the !! throws if the layout lacks
        // it.
        val queryText = view.findViewById<EditText>(R.id.s)!!
        val cuisineRecyclerView = view.findViewById<RecyclerView>(R.id.K0)
        cuisineRecyclerView?.apply {
            adapter = cuisineAdapter
            // With horizontal orientation, the span count is the number of rows, so 12 cuisines
            // would fill 4 rows of about 3 columns.
            layoutManager = StaggeredGridLayoutManager(4, RecyclerView.HORIZONTAL)
        }
        val mealTypeRecyclerView = view.findViewById<RecyclerView>(R.id.M0)
        mealTypeRecyclerView?.apply {
            adapter = mealTypeAdapter
            layoutManager = StaggeredGridLayoutManager(3, RecyclerView.HORIZONTAL)
        }
        val dietRecyclerView = view.findViewById<RecyclerView>(R.id.L0)
        dietRecyclerView?.apply {
            adapter = dietTypeAdapter
            layoutManager = StaggeredGridLayoutManager(2, RecyclerView.HORIZONTAL)
        }
        val resetView = view.findViewById<TextView>(R.id.l1)
        // Reset does not touch the saved chip indexes in the view model; only the listener is
        // told.
        resetView?.setOnClickListener {
            listener.onReset()
            dismiss()
        }
        val applyView = view.findViewById<TextView>(R.id.k1)
        applyView?.setOnClickListener {
            // "  pasta " becomes "pasta", and an empty field sends "". Chip choices are not passed
            // here; they stay in the view model.
            val text = queryText.text.trim().toString()
            listener.onSearch(text)
            dismiss()
        }
    }

    override fun onFilterSelected(filterType: String, filter: Filter, pos: Int) {
        viewModel.saveSelectedFilters(filterType,filter.name, pos)
    }

    override fun onFilterCleared(filterType: String) {
        // Clearing stores an empty name and index -1, which onViewCreated then reads back as the
        // starting position.
        viewModel.saveSelectedFilters(filterType,"", -1)
    }

    interface FilterListener {
        fun onReset()
        fun onSearch(query: String)
    }
}
