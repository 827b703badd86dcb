/*
 * Holds a fixed catalogue of diet and intolerance categories and exposes one of them, picked by
 * categoryType at construction, as a list where each entry carries a selected flag. The init block
 * fills the two backing lists. selectedType merges the picked list with its selection map through
 * a MediatorLiveData, so a change to either one rebuilds the list. updateSelectedList records a
 * tap, where diet keeps a single choice and intolerances toggle, then writes the comma-joined
 * selected names to Preferences under the category's key.
 */
package com.belmerix.launcher3.welcome.categories.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.core.Preferences
import com.android.launcher3.R
import com.belmerix.launcher3.welcome.categories.model.CategoryItem
import com.belmerix.launcher3.welcome.categories.model.CategoryItemSelectable
import com.belmerix.launcher3.welcome.categories.model.asCategoryItemSelectable
import kotlinx.coroutines.launch

/**
 * categoryType decides the behaviour. DIET picks the diet list and single selection. INTOLERANCE
 * picks the toggling intolerance list. Any other value shows the intolerance list, but taps change
 * nothing and nothing is saved.
 */
class CategoriesViewModel(
    private val categoryType: String,
    private val pref: Preferences
) : ViewModel() {

    /**
     * Passes the category type and preferences into the ViewModel, because ViewModelProvider can
     * only build it through a factory.
     */
    class CategoriesViewModelFactory(private val categoryType: String, private val pref: Preferences) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Accepts any requested class that CategoriesViewModel can be assigned to, so the
            // unchecked cast below holds for those requests.
            if (modelClass.isAssignableFrom(CategoriesViewModel::class.java)) {
                return CategoriesViewModel(categoryType, pref) as T
            }
            // Any unrelated ViewModel class requested through this factory fails here.
            throw IllegalArgumentException("ERROR")
        }
    }

    /**
     * Maps a category name to 1 when selected or 0 when toggled off. Each map stays null until the
     * first tap, and absent names count as unselected.
     */
    private val dietSelected = MutableLiveData<MutableMap<String, Int>?>()
    private val intoleranceSelected = MutableLiveData<MutableMap<String, Int>?>()

    private val _diet = MutableLiveData<List<CategoryItemSelectable>>()
    private val _intolerance = MutableLiveData<List<CategoryItemSelectable>>()

    /**
     * Fills both catalogue lists, so selectedType can produce rows whichever type is active.
     */
    init {
        viewModelScope.launch {
            _diet.value = dietList().map { it.asCategoryItemSelectable() }
            _intolerance.value = intoleranceList().map { it.asCategoryItemSelectable() }
        }
    }

    // Recomputes the combined list whenever either source emits.
    private fun <T, P> LiveData<T>.combineWith(
        other: LiveData<P>,
        block: (T?, P?) -> List<CategoryItemSelectable>
    ): LiveData<List<CategoryItemSelectable>> {
        val result = MediatorLiveData<List<CategoryItemSelectable>>()
        // Both sources call block with the current values of both. A source that has not emitted
        // yet is passed as null, so the list can appear before any selection exists.
        result.addSource(this@combineWith) { result.value = block(this@combineWith.value, other.value) }
        result.addSource(other) { result.value = block(this@combineWith.value, other.value) }
        return result
    }
    /**
     * The type is chosen once, at construction. Only the matching list and selection map feed this
     * LiveData.
     */
    val selectedType: LiveData<List<CategoryItemSelectable>> =
        if ( categoryType == DIET )
            getDiet().combineWith(dietSelected) { list, map ->
                list?.map {
                    // An item is selected only when its map value is exactly 1. For example,
                    // {"Vegan" to 1} marks Vegan true and every other diet false.
                    CategoryItemSelectable(it.name, it.drawableRes, map?.get(it.name) == 1, "")
                } ?: listOf()
            }
        else getIntolerance().combineWith(intoleranceSelected) { list, map ->
            list?.map {
                // Same rule as the diet branch. With {"Egg" to 0, "Soy" to 1}, only Soy is marked
                // selected.
                CategoryItemSelectable(it.name, it.drawableRes, map?.get(it.name) == 1, "")
            } ?: listOf()
        }
    private fun dietList():List<CategoryItem>{
        return listOf(
            CategoryItem(
                name = "Gluten Free", drawableRes = R.drawable.recipe_gluten_free,
                type = DIET
            ),
            CategoryItem(
                name = "Ketogenic", drawableRes = R.drawable.recipe_ketogenic,
                type = DIET
            ),
            CategoryItem(
                name = "Vegetarian", drawableRes = R.drawable.recipe_vegetarian,
                type = DIET
            ),
            CategoryItem(
                name = "Lacto-Vegetarian", drawableRes = R.drawable.recipe_lacto_egetarian,
                type = DIET
            ),
            CategoryItem(
                name = "Ovo-Vegetarian", drawableRes = R.drawable.recipe_ovo_vegetarian,
                type = DIET
            ),
            CategoryItem(
                name = "Vegan", drawableRes = R.drawable.recipe_vegan,
                type = DIET
            ),
            CategoryItem(
                name = "Pescetarian", drawableRes = R.drawable.recipe_pescatarian,
                type = DIET
            ),
            CategoryItem(
                name = "Paleo", drawableRes = R.drawable.recipe_paleo,
                type = DIET
            ),
            CategoryItem(
                name = "Primal", drawableRes = R.drawable.recipe_primal,
                type = DIET
            ),
            CategoryItem(
                name = "Low FODMAP", drawableRes = R.drawable.recipe_low_fodmap,
                type = DIET
            ),
            CategoryItem(
                name = "Whole30", drawableRes = R.drawable.recipe_whole_30,
                type = DIET
            )
        )
    }

    private fun getDiet():LiveData<List<CategoryItemSelectable>>{
        return _diet
    }

    private fun getSelectedDiet():String{
        // Produces the chosen diet such as "Vegan", or "" if nothing was ever chosen.
        return dietSelected.value?.filter { it.value == 1 }?.keys?.joinToString(",") ?: ""
    }

    /**
     * Returns null rather than "" when no intolerance has been tapped, and that null is what
     * setPreferences passes to putString.
     */
    private fun getSelectedIntolerances():String?{
        return intoleranceSelected.value?.filter { it.value == 1 }?.keys?.joinToString (",") }


    private fun getIntolerance():LiveData<List<CategoryItemSelectable>>{
        return _intolerance
    }
    private fun intoleranceList():List<CategoryItem>{
        return listOf(
            CategoryItem(
                name = "Dairy", drawableRes = R.drawable.recipe_dairy,
                type = INTOLERANCE
            ),
            CategoryItem(
                name = "Egg", drawableRes = R.drawable.recipe_egg,
                type = INTOLERANCE
            ),
            CategoryItem(
                name = "Gluten", drawableRes = R.drawable.recipe_gluten,
                type = INTOLERANCE
            ),
            CategoryItem(
                name = "Grain", drawableRes = R.drawable.recipe_grain,
                type = INTOLERANCE
            ),
            CategoryItem(
                name = "Peanut", drawableRes = R.drawable.recipe_peanut,
                type = INTOLERANCE
            ),
            CategoryItem(
                name = "Seafood", drawableRes = R.drawable.recipe_seafood,
                type = INTOLERANCE
            ),
            CategoryItem(
                name = "Sesame", drawableRes = R.drawable.recipe_sesame,
                type = INTOLERANCE
            ),
            CategoryItem(
                name = "Shellfish", drawableRes = R.drawable.recipe_shellfish,
                type = INTOLERANCE
            ),
            CategoryItem(
                name = "Soy", drawableRes = R.drawable.recipe_soy,
                type = INTOLERANCE
            ),
            CategoryItem(
                name = "Sulfite", drawableRes = R.drawable.recipe_sulfite,
                type = INTOLERANCE
            ),
            CategoryItem(
                name = "Tree Nut", drawableRes = R.drawable.recipe_tree_nut,
                type = INTOLERANCE
            ),
            CategoryItem(
                name = "Wheat", drawableRes = R.drawable.recipe_wheat,
                type = INTOLERANCE
            ),
        )
    }

    /**
     * The stored value is built from the selection maps as they are when the coroutine runs. That
     * is after the update in updateSelectedList, because the call comes last there.
     */
    private fun setPreferences() {
        viewModelScope.launch {
            if (categoryType == DIET){
                pref.putString(DIET,getSelectedDiet())
            }
            else if (categoryType == INTOLERANCE){
                pref.putString(INTOLERANCE, getSelectedIntolerances())
            }
        }
    }

    /**
     * Called with a category name on each tap. Names are matched exactly against the catalogue
     * names when the list is rebuilt.
     */
    fun updateSelectedList(categoryName: String) {
        if(categoryType == DIET){
            // A fresh single-entry map replaces any earlier diet, so picking "Paleo" after "Vegan"
            // leaves only Paleo selected.
            dietSelected.value = mutableMapOf(categoryName to 1)
        }
        else if(categoryType == INTOLERANCE){
            var selections = intoleranceSelected.value
            if (selections != null){
                // Toggle the selection of this intolerance
                val value = selections[categoryName]
                // XOR with 1 flips the flag. A name that is absent becomes 1, 1 becomes 0, and 0
                // becomes 1. Deselected names stay in the map with 0.
                selections.set(categoryName,1 xor (value ?: 0))
            }
            else{
                selections = mutableMapOf(categoryName to 1)
            }
            // The same map instance is set again, which still notifies the mediator so the list is
            // rebuilt with the flipped flag.
            intoleranceSelected.value = selections
        }
        setPreferences()
    }

    companion object{
        /**
         * These strings are compared with categoryType and also serve as the Preferences keys the
         * selections are saved under.
         */
        const val DIET = "Diet"
        const val INTOLERANCE = "Intolerances"
    }
}
