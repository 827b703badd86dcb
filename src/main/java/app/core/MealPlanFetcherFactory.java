/*
 * Glide ModelLoader that turns a MealPlanItem into an InputStream load. Every item is accepted,
 * and each load pairs an ObjectKey built from the item with a MealPlanItemDataFetcher that is
 * given both API clients and the item. handles and buildLoadData only forward to the public
 * isHandled and createLoader.
 */
package app.core;

import app.categories.MealPlanItemDataFetcher;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;
import com.belmerix.spoonacular.ProductApi;
import com.belmerix.spoonacular.RecipeApi;
import com.belmerix.spoonacular.model.MealPlanItem;

import java.io.InputStream;

public class MealPlanFetcherFactory implements ModelLoader<MealPlanItem, InputStream> {
    private final ProductApi.Api productApi;
    private final RecipeApi.Api recipeApi;

    public MealPlanFetcherFactory(RecipeApi.Api recipeApi, ProductApi.Api productApi) {
        this.recipeApi = recipeApi;
        this.productApi = productApi;
    }

    @Override
    public boolean handles(MealPlanItem data) {
        return isHandled(data);
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(MealPlanItem data, int width, int height, Options options) {
        return createLoader(data, width, height, options);
    }

    public LoadData<InputStream> createLoader(MealPlanItem model, int width, int height, Options options) {
        // The cache key wraps the item itself, so key matching relies on MealPlanItem equals and
        // hashCode; width, height and options are not used.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new MealPlanItemDataFetcher(recipeApi, productApi, model));
    }

    public boolean isHandled(MealPlanItem model) {
        return true;
    }
}
