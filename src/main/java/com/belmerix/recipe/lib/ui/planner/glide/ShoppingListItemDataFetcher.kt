package com.belmerix.recipe.lib.ui.planner.glide

import android.text.TextUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.belmerix.spoonacular.IngredientApi
import com.belmerix.spoonacular.model.ShoppingListItem
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.core.Au
import app.core.ge
import app.core.mw

class ShoppingListItemDataFetcher (
        private val ingredientApi: IngredientApi.Api,
        private val shoppingListItem: ShoppingListItem?,
        private val imageBaseUrl: String

) : ge {

    override fun b() {
    }

    override fun d(priority: Priority, callback: ge.aux) {
        CoroutineScope(Dispatchers.IO).launch {
            // A null item or null ingredientId becomes -1, which skips the request and goes
            // straight to the error.
            val id = shoppingListItem?.ingredientId ?: -1
            var url: String
            if (id >= 0) {
                val result = ingredientApi.getInformation(id)
                if (result.g()) {
                    val body = result.a()
                    if (body != null && !TextUtils.isEmpty(body.image)) {
                        // The returned image is a name appended to the fixed 100x100 ingredient
                        // path, not a full URL.
                        url = String.format("%scdn/ingredients_100x100/%s", imageBaseUrl, body.image)
                        loadUrl(priority, callback, url)
                        return@launch
                    }
                }
            }
            // Every failed path ends here, so the callback always gets either the load or this
            // error.
            callback.c(IllegalArgumentException("no images found for ingredient, $id"))
        }
    }

    private fun loadUrl(priority: Priority, callback: ge.aux, url: String) {
        mw(Au(url), 3000).d(priority, callback)
    }

    override fun cancel() {
    }

    override fun a(): Class<*> { return InputStream::class.java }

    override fun e(): DataSource = DataSource.REMOTE

    companion object
}
