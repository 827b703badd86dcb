/*
 * Checks that Glide can fetch images from the local server for a ShoppingListItem and a
 * MealPlanItem model. download runs Glide's blocking submit().get() on a worker thread while the
 * test thread keeps the Robolectric main looper running, so work Glide posts to the main thread
 * can finish. Waiting on the main thread itself would block that work.
 */
package com.belmerix.recipe.lib.ui.planner

import android.os.Looper
import com.belmerix.spoonacular.model.MealPlanItem
import com.belmerix.spoonacular.model.MealPlanItemType
import com.belmerix.spoonacular.model.MealPlanItemValue
import com.belmerix.spoonacular.model.ShoppingListItem
import com.bumptech.glide.Glide
import com.home.recipes.food.drink.server.LocalApiServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class PlannerImagesTest {

    /** The bytes Glide downloads for the model, waited for off the main thread. */
    private fun download(model: Any): ByteArray {
        val app = RuntimeEnvironment.getApplication()
        // The worker returns the downloaded file from Glide's cache.
        val future = Executors.newSingleThreadExecutor().submit<File> { Glide.with(app).downloadOnly().load(model).submit().get() }
        // Polls the future every 5 ms; there is no time limit.
        while (!future.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return future.get().readBytes()
    }

    @Test
    fun glideLoadsIngredientAndMealPlanItemImagesThroughThePlannerLoaders() {
        val server = LocalApiServer.start(8089)
        try {
            // A PNG file begins with one byte, then the ASCII letters "PNG", so bytes 1 to 3 must
            // read "PNG".
            assertEquals("PNG", String(download(ShoppingListItem(id = 1, ingredientId = 20081)), 1, 3))
            assertEquals("PNG", String(download(MealPlanItem(1, 1, 0, MealPlanItemType.RECIPE, MealPlanItemValue(7004))), 1, 3))
        } finally {
            server.stop()
        }
    }
}
