/*
 * Fetches an ingredient thumbnail for a shopping list entry as a Glide DataFetcher. loadData
 * queries the ingredient API on a background coroutine, builds an address under imageBaseUrl from
 * the returned image name and streams it with Glide's HttpUrlFetcher. A null item, negative id,
 * unsuccessful response, null body or empty image name ends in onLoadFailed instead.
 */
package com.belmerix.recipe.lib.ui.planner.glide

import android.text.TextUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.HttpUrlFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.belmerix.spoonacular.IngredientApi
import com.belmerix.spoonacular.model.ShoppingListItem
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShoppingListItemDataFetcher (
        private val ingredientApi: IngredientApi.Api,
        private val shoppingListItem: ShoppingListItem?,
        private val imageBaseUrl: String

) : DataFetcher<InputStream> {

    override fun cleanup() {
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        CoroutineScope(Dispatchers.IO).launch {
            // A null item maps to id -1, which fails the check below like any negative id and
            // skips the network call.
            val id = shoppingListItem?.ingredientId ?: -1
            var url: String
            if (id >= 0) {
                val result = ingredientApi.getInformation(id)
                if (result.isSuccessful) {
                    val body = result.body()
                    if (body != null && !TextUtils.isEmpty(body.image)) {
                        // For example, imageBaseUrl "base/" and image "apple.jpg" give
                        // "base/cdn/ingredients_100x100/apple.jpg". The format adds no separator,
                        // so imageBaseUrl must end with a slash.
                        url = String.format("%scdn/ingredients_100x100/%s", imageBaseUrl, body.image)
                        loadUrl(priority, callback, url)
                        return@launch
                    }
                }
            }
            callback.onLoadFailed(IllegalArgumentException("no images found for ingredient, $id"))
        }
    }

    private fun loadUrl(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>, url: String) {
        // 3000 is HttpUrlFetcher's timeout in milliseconds, and that fetcher reports success or
        // failure to the same callback.
        HttpUrlFetcher(GlideUrl(url), 3000).loadData(priority, callback)
    }

    override fun cancel() {
    }

    /**
     * Tells Glide the stream type and that the data comes from a remote source.
     */
    override fun getDataClass(): Class<InputStream> { return InputStream::class.java }

    override fun getDataSource(): DataSource = DataSource.REMOTE

    companion object
}
