/*
 * Abstract Hilt component for one activity. It joins the activity-level entry points that Hilt's
 * managers read with one inject method per activity class that receives members injection. Because
 * it implements every per-activity injector interface listed, one component object can be cast to
 * whichever of those interfaces an activity expects. All of its methods are abstract, so a
 * concrete subclass supplies the objects and the injection.
 */
package app.core;

import com.belmerix.apps.cpa.ui.SingleCategoryActivity;
import com.belmerix.apps.cpa.ui.TabbedMarketActivity;
import com.belmerix.common_library.share.ImageShareActivity;
import com.belmerix.launcher3.HubLauncher;
import com.belmerix.launcher3.activity.LocationSelectActivity;
import com.belmerix.launcher3.activity.PlacesOverlayActivity;
import com.belmerix.launcher3.dialogs.ActivityPickerActivity;
import com.belmerix.launcher3.games.GameStartActivity;
import com.belmerix.launcher3.games.GamesCategoryActivity;
import com.belmerix.launcher3.games.GamesListActivity;
import com.belmerix.launcher3.news.TopStoriesActivity;
import com.belmerix.launcher3.personalize.wallpapers.ui.CollectionWallpapersActivity;
import com.belmerix.launcher3.personalize.wallpapers.ui.TopicWallpapersActivity;
import com.belmerix.launcher3.personalize.wallpapers.ui.WallpaperPreviewActivity;
import com.belmerix.launcher3.search.LauncherSearchActivity;
import com.belmerix.launcher3.util.HubActivity;
import com.belmerix.launcher3.weather.WeatherActivity;
import com.belmerix.recipe.lib.ui.MainActivity;
import com.belmerix.recipe.lib.ui.activity.CocktailDrinkActivity;
import com.belmerix.recipe.lib.ui.activity.LoginActivity;
import com.belmerix.recipe.lib.ui.activity.RecipeAutocompleteSearchActivity;
import com.belmerix.recipe.lib.ui.activity.RecipeMealActivity;
import com.belmerix.recipe.lib.ui.activity.RecipeMealTypeActivity;
import com.belmerix.recipe.lib.ui.activity.ShoppingListActivity;
import com.belmerix.recipe.lib.ui.activity.SpoonacularDrinkActivity;
import com.belmerix.recipe.lib.ui.activity.SpoonacularRecipeActivity;
import com.belmerix.recipe.lib.ui.planner.MealPlanIngredientsActivity;

import app.categories.CocktailDrinkActivityComponent;
import app.categories.LoginActivityComponent;
import app.categories.MainActivityComponent;
import app.categories.RecipeAutocompleteSearchActivityComponent;
import app.categories.RecipeMealActivityComponent;
import app.categories.RecipeMealTypeActivityComponent;
import app.categories.ShoppingListActivityComponent;
import app.categories.SpoonacularDrinkActivityComponent;
import app.categories.SpoonacularRecipeActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * One per activity. The Hilt activity bases cast it to their injector interface and inject their
 * activity; it also gives the activity's Hilt view-model factory and the fragment and view
 * component builders.
 */
public abstract class ActivityComponent implements dagger.hilt.android.components.ActivityComponent,
        GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint, LauncherComponentInjector,
        ActivityInjectorComponent, MainActivityComponent, CocktailDrinkActivityComponent,
        LoginActivityComponent, RecipeAutocompleteSearchActivityComponent,
        RecipeMealActivityComponent, RecipeMealTypeActivityComponent,
        ShoppingListActivityComponent, SpoonacularDrinkActivityComponent,
        SpoonacularRecipeActivityComponent {

    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    /**
     * Satisfies FragmentComponentBuilderEntryPoint. FragmentComponentManager calls it to create
     * each fragment's component as a child of this one.
     */
    @Override
    public abstract FragmentComponentBuilder fragmentComponentBuilder();

    /**
     * Satisfies ViewComponentBuilderEntryPoint. ViewComponentManager uses it to build components
     * for views hosted in this activity.
     */
    @Override
    public abstract ViewComponentBuilder viewComponentBuilder();

    /**
     * Several inject methods below repeat a signature from an implemented interface, such as
     * ShoppingListActivityComponent or MainActivityComponent. Java lets one abstract declaration
     * satisfy every interface that names that signature, so each activity type has a single
     * implementation.
     */
    public abstract void injectTopicWallpapersActivity(TopicWallpapersActivity activity);

    /**
     * Same signature as ShoppingListActivityComponent's method, so a cast to that interface
     * reaches this method.
     */
    public abstract void injectShoppingListActivity(ShoppingListActivity activity);

    public abstract void injectLauncherSearchActivity(LauncherSearchActivity activity);

    /**
     * ActivityInjectorComponent and SpoonacularRecipeActivityComponent both declare this exact
     * signature. A cast to either interface reaches this one method.
     */
    public abstract void injectSpoonacularRecipeActivity(SpoonacularRecipeActivity activity);

    public abstract void injectTopStoriesActivity(TopStoriesActivity activity);

    public abstract void injectRecipeMealTypeActivity(RecipeMealTypeActivity activity);

    /**
     * The parameter type is written fully qualified because MealPlanActivity is not imported.
     */
    public abstract void injectMealPlanActivity(com.belmerix.recipe.lib.ui.planner.MealPlanActivity activity);

    public abstract void injectRecipeMealActivity(RecipeMealActivity activity);

    public abstract void injectMainActivity(MainActivity activity);

    /**
     * ActivityMembersInjector has setters for this activity's navigationHelper and intentRouter
     * fields.
     */
    public abstract void injectActivityPickerMember(ActivityPickerActivity activity);

    public abstract void injectRecipeAutocompleteSearchActivity(RecipeAutocompleteSearchActivity activity);

    public abstract void injectGamesCategoryMember(GamesCategoryActivity activity);

    public abstract void injectPlacesOverlayActivity(PlacesOverlayActivity activity);

    public abstract void injectCollectionWallpapersActivity(CollectionWallpapersActivity activity);

    public abstract void injectImageShareActivity(ImageShareActivity activity);

    public abstract void injectWallpaperPreviewActivity(WallpaperPreviewActivity activity);

    /**
     * ActivityMembersInjector has setters for HubActivity's navigationHelper and intentRouter
     * fields.
     */
    public abstract void injectHubMember(HubActivity activity);

    public abstract void injectMealPlanIngredientsActivity(MealPlanIngredientsActivity activity);

    public abstract void injectSingleCategoryMember(SingleCategoryActivity activity);

    /**
     * ActivityMembersInjector has setters for HubLauncher's navigationHelper and intentRouter
     * fields.
     */
    public abstract void injectLauncher(HubLauncher launcher);

    public abstract void injectLoginActivity(LoginActivity activity);

    public abstract void injectSpoonacularDrinkActivity(SpoonacularDrinkActivity activity);

    public abstract void injectLocationSelectActivity(LocationSelectActivity activity);

    public abstract void injectGameStartMember(GameStartActivity activity);

    public abstract void injectWeatherActivity(WeatherActivity activity);

    public abstract void injectCocktailDrinkActivity(CocktailDrinkActivity activity);

    public abstract void injectTabbedMarketActivity(TabbedMarketActivity activity);

    public abstract void injectGamesListMember(GamesListActivity activity);
}
