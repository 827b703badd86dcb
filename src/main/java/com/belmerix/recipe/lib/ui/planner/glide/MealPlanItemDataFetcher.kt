/*
 * Finds the picture for a meal plan entry in two steps. First it looks the entry up through the
 * product or recipe API on a background coroutine. Then it hands the image address it found to mw
 * with the value 3000, passing along the same priority and callback. Products use the first entry
 * of their image list, and every other entry type is looked up as a recipe. If the result fails
 * the g() check, the body is null or no image is present, callback.c receives an
 * IllegalArgumentException that names the id.
 */
package com.belmerix.recipe.lib.ui.planner.glide

import android.text.TextUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.belmerix.spoonacular.ProductApi
import com.belmerix.spoonacular.RecipeApi
import com.belmerix.spoonacular.model.MealPlanItem
import com.belmerix.spoonacular.model.MealPlanItemType
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.core.Au
import app.core.ge
import app.core.mw

class MealPlanItemDataFetcher(
        private val recipeApi: RecipeApi.Api,
        private val productApi: ProductApi.Api,
        private val mealPlanItem: MealPlanItem

): ge {

    override fun b() {
    }

    override fun d(priority: Priority, callback: ge.aux) {
        // Takes the first component of the item's value as the id for both lookups.
        val (id) = mealPlanItem.value

        if (MealPlanItemType.PRODUCT == mealPlanItem.type) {
            // The lookup runs on Dispatchers.IO, so d returns at once and the outcome reaches the
            // callback later.
            CoroutineScope(Dispatchers.IO).launch {
                val result = productApi.getInformation(id)
                if (result.g()) {
                    val body = result.a()
                    if (body != null && body.images.isNotEmpty()) {
                        loadUrl(priority, callback, body.images[0])
                        // Returning here stops the failure call below from also reaching the
                        // callback after a successful handoff.
                        return@launch
                    }
                }
                callback.c(IllegalArgumentException("no images found for product, $id"))
            }
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                val result = recipeApi.getInformation(id, false)
                if (result.g()) {
                    val body = result.a()
                    if (body != null && !TextUtils.isEmpty(body.image)) {
                        loadUrl(priority, callback, body.image)
                        return@launch
                    }
                }
                callback.c(IllegalArgumentException("no images found for recipe, $id"))
            }
        }
    }

    private fun loadUrl(priority: Priority, callback: ge.aux, url: String) {
        mw(Au(url), 3000).d(priority, callback)
    }

    override fun cancel() {
    }

    /**
     * a() and e() report that the data is an InputStream from a remote source.
     */
    override fun a(): Class<*> { return InputStream::class.java }

    override fun e(): DataSource { return DataSource.REMOTE }
}
