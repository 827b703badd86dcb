/*
 * Glide DataFetcher that finds an image URL for a meal plan item and then downloads it. A PRODUCT
 * item is looked up through the product API and uses its first image. Any other type is looked up
 * through the recipe API and uses the recipe image. The lookup runs in an IO coroutine. A found
 * URL is handed to an HttpUrlFetcher, which streams the bytes straight to Glide's callback. Each
 * failed path reports through onLoadFailed instead.
 */
package app.categories

import android.text.TextUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.HttpUrlFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.belmerix.spoonacular.ProductApi
import com.belmerix.spoonacular.RecipeApi
import com.belmerix.spoonacular.dto.GroceryProductResponse
import com.belmerix.spoonacular.model.MealPlanItem
import com.belmerix.spoonacular.model.MealPlanItemType
import com.belmerix.spoonacular.model.Recipe
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class MealPlanItemDataFetcher(
    private val recipeApi: RecipeApi.Api,
    private val productApi: ProductApi.Api,
    private val mealPlanItem: MealPlanItem
) : DataFetcher<InputStream> {
    /**
     * Written on the IO coroutine and read by cancel and cleanup on Glide's thread. It stays null
     * until a URL is found, so earlier cancel or cleanup calls do nothing.
     */
    @Volatile
    private var delegate: HttpUrlFetcher? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val id = mealPlanItem.value.component1()
        if (MealPlanItemType.PRODUCT == mealPlanItem.type) {
            CoroutineScope(Dispatchers.IO).launch {
                // A thrown request error is reported and the coroutine returns, so the callback
                // gets exactly one outcome.
                val response = try { productApi.getInformation(id) } catch (e: Exception) { callback.onLoadFailed(e); return@launch }
                if (response.isSuccessful) {
                    lateinit var groceryProductResponse: GroceryProductResponse
                    // The body is captured into the local through also. The let block runs only
                    // when the body is non-null.
                    response.body()?.also { groceryProductResponse = it }?.let {
                        if (groceryProductResponse.images.isNotEmpty()) {
                            delegateFetch(priority, callback, groceryProductResponse.images[0])
                            return@launch
                        }
                    }
                }
                // Reached when the response failed, the body was null or the image list was empty.
                callback.onLoadFailed(IllegalArgumentException("no images found for product, $id"))
            }
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                val response = try { recipeApi.getInformation(id, false) } catch (e: Exception) { callback.onLoadFailed(e); return@launch }
                if (response.isSuccessful) {
                    lateinit var recipe: Recipe
                    response.body()?.also { recipe = it }?.let {
                        // TextUtils.isEmpty treats a null image and an empty string alike.
                        if (!TextUtils.isEmpty(recipe.image)) {
                            delegateFetch(priority, callback, recipe.image)
                            return@launch
                        }
                    }
                }
                callback.onLoadFailed(IllegalArgumentException("no images found for recipe, $id"))
            }
        }
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun cleanup() {
        delegate?.cleanup()
    }

    override fun cancel() {
        delegate?.cancel()
    }

    override fun getDataSource(): DataSource {
        // REMOTE tells Glide the data came over the network.
        return DataSource.REMOTE
    }

    private fun delegateFetch(
        priority: Priority,
        callback: DataFetcher.DataCallback<in InputStream>,
        url: String
    ) {
        // The 3000 is HttpUrlFetcher's timeout in milliseconds. The delegate is stored before
        // loadData so a cancel during the download reaches it.
        val fetcher = HttpUrlFetcher(GlideUrl(url), 3000)
        delegate = fetcher
        fetcher.loadData(priority, callback)
    }
}
