/*
 * Shows one welcome page of selectable categories, as a two-column grid, for a single category
 * type. The factory stores that type in the fragment arguments, and the title, subtitle and view
 * model all read it from there. Item clicks go to the view model, and each list its `selectedType`
 * emits is handed back to the adapter.
 */
package com.belmerix.launcher3.welcome.pages

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import core.CategoriesAdapter
import core.CategoryClickListener
import app.core.Preferences
import app.core.WelcomePageItem
import com.android.launcher3.R
import com.belmerix.launcher3.welcome.categories.model.CategoryItemSelectable
import com.belmerix.launcher3.welcome.categories.viewmodel.CategoriesViewModel
import com.belmerix.launcher3.welcome.paged.page.SimpleWelcomeFragment

class CategorySelectionFragment : SimpleWelcomeFragment(), CategoryClickListener {

    /**
     * Kept in the arguments, so a fragment the pager restores has it too.
     */
    private val categoryType: String
        get() = requireArguments().getString(ARG_CATEGORY_TYPE)!!

    /**
     * The factory lambda runs only when the view model is first created, so the arguments and a
     * context must exist by then.
     */
    private val categoryViewModel: CategoriesViewModel by viewModels {
        CategoriesViewModel.CategoriesViewModelFactory(categoryType, preferences)
    }

    private val prefs = lazy {
        Preferences.from(requireContext())
    }

    private val preferences: Preferences
        get() = prefs.value


    /**
     * Lazy so that `this` is passed only after construction; the same adapter instance is reused
     * across view recreations.
     */
    private val categoriesAdapter = lazy {
        CategoriesAdapter(this)
    }

    private val adapter: CategoriesAdapter
        get() = categoriesAdapter.value

    /**
     * Zero replaces the base page's default padding of 32, so the grid fills the container's
     * width.
     */
    private var contentPadding: Int = 0
    override fun getPadding() = contentPadding
    override fun getLayoutId() = R.layout.fragment_page_category_screen

    override fun getTitleId(): Int {
        // Any type other than exactly "Diet" falls back to the intolerance strings, in the
        // subtitle too.
        return if (categoryType == "Diet") R.string.welcome_diet_screen_title
        else R.string.welcome_intolerance_screen_title
    }

    override fun getSubtitleId(): Int {
        return if (categoryType == "Diet") R.string.welcome_diet_screen_subtitle
        else R.string.welcome_intolerance_screen_subtitle
    }
    override fun onCategoryClick(item: CategoryItemSelectable) {
        categoryViewModel.updateSelectedList(item.name)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The nullable lookup skips grid setup if the inflated layout has no such recycler.
        view.findViewById<RecyclerView?>(R.id.recipe_welcome_categories_recycler)?.run {
            layoutManager = GridLayoutManager(requireContext(), 2)
            hasFixedSize()
            adapter = this@CategorySelectionFragment.adapter
        }

        // Bound to the view lifecycle, so updates stop when the view is destroyed; null lists are
        // skipped.
        categoryViewModel.selectedType.observe(viewLifecycleOwner) { updatedCategories ->
            updatedCategories?.let {
                adapter.submitList(it)
            }
        }
    }


    class CategorySelectionFragmentFactory(private val categoryType: String) : WelcomePageItem{
        override fun create() = CategorySelectionFragment().also {
            it.arguments = bundleOf(ARG_CATEGORY_TYPE to categoryType)
        }
    }

    private companion object {
        const val ARG_CATEGORY_TYPE = "category_type"
    }
}
