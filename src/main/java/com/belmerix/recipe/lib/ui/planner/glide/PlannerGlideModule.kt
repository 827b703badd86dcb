/*
 * Plugs the planner's models into Glide. On startup Glide calls registerComponents, which creates
 * the HTTP client and reads the server address once, then prepends a loader factory for each model
 * type so these loaders run ahead of others for those types. A MealPlanItem is loaded through
 * MealPlanFetcherFactory built with the recipe and product APIs. A ShoppingListItem is loaded
 * through ShoppingListItemLoader built with the ingredient API. Both produce an InputStream for
 * Glide to decode.
 */
package com.belmerix.recipe.lib.ui.planner.glide

import android.content.Context
import app.core.MealPlanFetcherFactory
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.recipe.lib.R
import com.belmerix.spoonacular.IngredientApi
import com.belmerix.spoonacular.ProductApi
import com.belmerix.spoonacular.RecipeApi
import com.belmerix.spoonacular.model.MealPlanItem
import com.belmerix.spoonacular.model.ShoppingListItem
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.module.GlideModule
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

/**
 * Registers the planner's image loaders with Glide when it starts (declared in the manifest):
 * a MealPlanItem shows its recipe's or product's image, a ShoppingListItem its ingredient's image.
 */
@Suppress("DEPRECATION")
class PlannerGlideModule : GlideModule {

    /**
     * No builder options are changed, so Glide's defaults stay in place.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {}

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val client = HttpClientInitializer.getInstance(context)
        val baseUrl = context.getString(R.string.server_base_url)
        // prepend places this factory ahead of any other registered for MealPlanItem to
        // InputStream.
        registry.prepend(MealPlanItem::class.java, InputStream::class.java, object : ModelLoaderFactory<MealPlanItem, InputStream> {
            override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<MealPlanItem, InputStream> =
                    MealPlanFetcherFactory(RecipeApi.get(client, baseUrl), ProductApi.get(client, baseUrl))

            override fun teardown() {}
        })
        registry.prepend(ShoppingListItem::class.java, InputStream::class.java, object : ModelLoaderFactory<ShoppingListItem, InputStream> {
            override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ShoppingListItem, InputStream> =
                    ShoppingListItemLoader(IngredientApi.get(client, baseUrl), baseUrl)

            override fun teardown() {}
        })
    }

    private class ShoppingListItemLoader(private val api: IngredientApi.Api, private val imageBaseUrl: String) : ModelLoader<ShoppingListItem, InputStream> {

        /**
         * Every ShoppingListItem is accepted; what gets loaded is left to the fetcher.
         */
        override fun handles(model: ShoppingListItem): Boolean = true

        /**
         * The cache key is the item itself, so ObjectKey compares items with their equals and
         * hashCode, and equal items share a cached image.
         */
        override fun buildLoadData(model: ShoppingListItem, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> =
                ModelLoader.LoadData(ObjectKey(model), ShoppingListItemDataFetcher(api, model, imageBaseUrl))
    }
}
