package app.core;

import com.belmerix.recipe.lib.ui.planner.glide.MealPlanItemDataFetcher;
import com.belmerix.spoonacular.ProductApi;
import com.belmerix.spoonacular.RecipeApi;
import com.belmerix.spoonacular.model.MealPlanItem;

/**
 * Model loader that builds a MealPlanItemDataFetcher for each MealPlanItem from the two APIs.
 */
public class MealPlanFetcherFactory implements ModelLoader {
    private final ProductApi.Api productApi;
    private final RecipeApi.Api recipeApi;

    public MealPlanFetcherFactory(RecipeApi.Api recipeApi, ProductApi.Api productApi) {
        this.recipeApi = recipeApi;
        this.productApi = productApi;
    }

    @Override
    public boolean handles(Object data) {
        // The unchecked cast means any other model type throws ClassCastException here.
        return isHandled((MealPlanItem)data);
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object data, int width, int height, LoadOptions options) {
        return createLoader((MealPlanItem)data, width, height, options);
    }

    public LoadData createLoader(MealPlanItem model, int width, int height, LoadOptions options) {
        return new ModelLoader.LoadData(new ItemKey(model), new MealPlanItemDataFetcher(recipeApi, productApi, model));
    }

    /**
     * Accepts every item, so this loader claims all MealPlanItem models.
     */
    public boolean isHandled(MealPlanItem model) {
        return true;
    }
}
