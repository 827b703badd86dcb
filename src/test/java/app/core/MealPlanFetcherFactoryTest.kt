/*
 * Drives MealPlanFetcherFactory's Glide DataFetcher directly against a LocalApiServer, with
 * Retrofit APIs built on the server's base URL. A RECIPE meal-plan item loads its image bytes, and
 * a PRODUCT item whose product has no images fails with a message that names the product id.
 */
package app.core

import com.belmerix.spoonacular.ProductApi
import com.belmerix.spoonacular.RecipeApi
import com.belmerix.spoonacular.model.MealPlanItem
import com.belmerix.spoonacular.model.MealPlanItemType
import com.belmerix.spoonacular.model.MealPlanItemValue
import com.bumptech.glide.Priority
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.home.recipes.food.drink.server.LocalApiServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.InputStream
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MealPlanFetcherFactoryTest {

    /**
     * Turns the fetcher's callback into a blocking result: the loaded bytes on success, or the
     * exception's message on failure. It waits at most 10 seconds, so a callback that never comes
     * fails with a timeout instead of hanging.
     */
    private fun load(factory: MealPlanFetcherFactory, type: MealPlanItemType, id: Long): Any {
        val result = CompletableFuture<Any>()
        val item = MealPlanItem(1, 1, 0, type, MealPlanItemValue(id))
        // The !! fails the test if buildLoadData returns no load data for the item.
        factory.buildLoadData(item, 100, 100, Options())!!.fetcher.loadData(Priority.NORMAL, object : DataFetcher.DataCallback<InputStream> {
            override fun onDataReady(data: InputStream?) { result.complete(data!!.readBytes()) }
            override fun onLoadFailed(e: Exception) { result.complete(e.message) }
        })
        return result.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun aRecipeItemLoadsTheRecipeImageAndAProductWithoutImagesFails() {
        // The base URL is read back from the server rather than fixed, so port 0 is passed here.
        val server = LocalApiServer.start(0)
        try {
            val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build()
            val factory = MealPlanFetcherFactory(retrofit.create(RecipeApi.Api::class.java), retrofit.create(ProductApi.Api::class.java))

            val png = load(factory, MealPlanItemType.RECIPE, 7004) as ByteArray
            // A PNG file starts with one signature byte followed by the letters PNG, so bytes 1 to
            // 3 show the body is a PNG image.
            assertEquals("PNG", String(png, 1, 3))
            assertEquals("no images found for product, 1", load(factory, MealPlanItemType.PRODUCT, 1))
        } finally {
            server.stop()
        }
    }
}
