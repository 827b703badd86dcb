/*
 * Builds the list of diet or intolerance categories shown to the user, marks which ones are
 * selected, and writes the selection to Preferences. Fixed entry lists are mapped to items inside
 * a coroutine, while selections live in separate LiveData maps. combineWith feeds both into a
 * merger object, so the exposed list is rebuilt whenever the items or the selections change.
 * toggleSelection updates the map for the current type and then saves it, and the Factory passes
 * the type string and Preferences into the constructor.
 */
package app.categories


import app.core.Preferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.home.recipes.food.drink.R
import kotlinx.coroutines.launch
import java.util.stream.Collectors

class CategoriesViewModel(
    private val categoryType: String,
    private val pref: Preferences
) : ViewModel() {
    private val dietSelections = MutableLiveData<Map<String, Int>>()
    /**
     * Values are 1 for selected and 0 for deselected, and entries stay in the map after being
     * turned off.
     */
    private val intoleranceSelections = MutableLiveData<MutableMap<String, Int>>()
    private val dietItems = MutableLiveData<List<CategoryItem>>()
    private val intoleranceItems = MutableLiveData<List<CategoryItem>>()
    /**
     * Picked once in init and never reassigned, so getCategories hands out this same instance
     * every time.
     */
    private val categories: LiveData<List<CategoryItem>>

    init {
        viewModelScope.launch {
            dietItems.value = createDietCategories().map { it.toCategoryItem() }
            intoleranceItems.value =
                createIntoleranceCategories().map { it.toCategoryItem() }
        }
        // Only "Diet" selects the diet pair; every other type, including an unknown one, gets the
        // intolerance pair.
        categories = if (categoryType == "Diet") {
            dietItems.combineWith(dietSelections, DietSelectionMerger)
        } else {
            intoleranceItems.combineWith(intoleranceSelections, IntoleranceSelectionMerger)
        }
    }

    // Re-evaluates block with the latest values of both sources whenever either changes.
    private fun <T, P> LiveData<T>.combineWith(
        ld: LiveData<P>,
        block: (T?, P?) -> List<CategoryItem>
    ): LiveData<List<CategoryItem>> {
        val result = MediatorLiveData<List<CategoryItem>>()
        result.addSource(this) { result.value = block(this.value, ld.value) }
        result.addSource(ld) { result.value = block(this.value, ld.value) }
        return result
    }

    private fun createDietCategories(): List<CategoryEntry> {
        return listOf(
            CategoryEntry("Diet", "Gluten Free", R.drawable.recipe_gluten_free),
            CategoryEntry("Diet", "Ketogenic", R.drawable.recipe_ketogenic),
            CategoryEntry("Diet", "Vegetarian", R.drawable.recipe_vegetarian),
            CategoryEntry("Diet", "Lacto-Vegetarian", R.drawable.recipe_lacto_egetarian),
            CategoryEntry("Diet", "Ovo-Vegetarian", R.drawable.recipe_ovo_vegetarian),
            CategoryEntry("Diet", "Vegan", R.drawable.recipe_vegan),
            CategoryEntry("Diet", "Pescetarian", R.drawable.recipe_pescatarian),
            CategoryEntry("Diet", "Paleo", R.drawable.recipe_paleo),
            CategoryEntry("Diet", "Primal", R.drawable.recipe_primal),
            CategoryEntry("Diet", "Low FODMAP", R.drawable.recipe_low_fodmap),
            CategoryEntry("Diet", "Whole30", R.drawable.recipe_whole_30)
        )
    }

    private fun createIntoleranceCategories(): List<CategoryEntry> {
        return listOf(
            CategoryEntry("Intolerances", "Dairy", R.drawable.recipe_dairy),
            CategoryEntry("Intolerances", "Egg", R.drawable.recipe_egg),
            CategoryEntry("Intolerances", "Gluten", R.drawable.recipe_gluten),
            CategoryEntry("Intolerances", "Grain", R.drawable.recipe_grain),
            CategoryEntry("Intolerances", "Peanut", R.drawable.recipe_peanut),
            CategoryEntry("Intolerances", "Seafood", R.drawable.recipe_seafood),
            CategoryEntry("Intolerances", "Sesame", R.drawable.recipe_sesame),
            CategoryEntry("Intolerances", "Shellfish", R.drawable.recipe_shellfish),
            CategoryEntry("Intolerances", "Soy", R.drawable.recipe_soy),
            CategoryEntry("Intolerances", "Sulfite", R.drawable.recipe_sulfite),
            CategoryEntry("Intolerances", "Tree Nut", R.drawable.recipe_tree_nut),
            CategoryEntry("Intolerances", "Wheat", R.drawable.recipe_wheat)
        )
    }

    // A diet replaces the previous one; intolerances are toggled one by one.
    fun toggleSelection(categoryName: String) {
        if (categoryType == "Diet") {
            // A fresh single-entry map drops any earlier diet, so at most one diet is ever stored.
            dietSelections.value = mutableMapOf(categoryName to 1)
        } else if (categoryType == "Intolerances") {
            // Toggles by xor: a missing name becomes 1, 1 becomes 0, and 0 becomes 1. The existing
            // map is changed in place and then reassigned so observers still get an update; while
            // the map is null, a new one holds the name as selected.
            val currentSelections = intoleranceSelections.value?.apply {
                put(categoryName, get(categoryName)?.xor(1) ?: 1)
            } ?: mutableMapOf(categoryName to 1)
            intoleranceSelections.value = currentSelections
        }
        // Runs on every call but saves nothing when the type is neither Diet nor Intolerances.
        savePreferences()
    }

    private fun savePreferences() {
        viewModelScope.launch {
            if (categoryType == "Diet") {
                pref.putString("Diet", selectedDietNames())
            } else if (categoryType == "Intolerances") {
                pref.putString("Intolerances", selectedIntoleranceNames())
            }
        }
    }

    private fun selectedDietNames(): String {
        // Produces list-style text such as "[Vegan]"; if no selection map exists yet, the safe
        // calls yield null and the text becomes "null".
        return dietSelections.value?.filterValues { it == 1 }?.keys?.toList().toString()
    }

    private fun selectedIntoleranceNames(): String? {
        // Joins the selected names with commas and no brackets, so Dairy and Egg give "Dairy,Egg";
        // returns null when no map exists.
        return intoleranceSelections.value?.filterValues { it == 1 }?.keys?.toList()
            ?.stream()?.collect(Collectors.joining(","))
    }

    fun getCategories(): LiveData<List<CategoryItem>> {
        return categories
    }

    class Factory(
        private val categoryType: String,
        private val pref: Preferences
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Rejects any requested class that CategoriesViewModel cannot be assigned to.
            if (!modelClass.isAssignableFrom(CategoriesViewModel::class.java)) {
                throw IllegalArgumentException("ERROR")
            }
            return CategoriesViewModel(categoryType, pref) as T
        }
    }
}
