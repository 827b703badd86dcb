/*
 * Declares what a fragment-scoped Hilt component offers: one member-injection method per fragment
 * class, the factory source that fragment view models are created through, and the builder for
 * components of views that live inside a fragment. The abstract methods are the component's whole
 * surface. Each inject method takes one concrete fragment type, so a fragment class that is not
 * listed here cannot be injected through this component.
 */
package app.core;

import com.belmerix.apps.cpa.ui.TabbedMarketFragment;
import com.belmerix.apps.cpa.ui.TabbedMarketMainFragment;
import com.belmerix.common_library.share.fragments.CropImageFragment;
import com.belmerix.common_library.share.fragments.ShareFragment;
import com.belmerix.launcher3.weather.WeatherNewsFragment;
import com.belmerix.recipe.lib.ui.fragment.DietRecipesFragment;
import com.belmerix.recipe.lib.ui.fragment.FavoriteRecipesFragment;
import com.belmerix.recipe.lib.ui.fragment.PopularRecipesFragment;
import com.belmerix.recipe.lib.ui.fragment.RecipeCuisinesFragment;
import com.belmerix.recipe.lib.ui.fragment.RecipesVideoFragment;
import com.belmerix.recipe.lib.ui.fragment.ShoppingListFragment;
import com.belmerix.recipe.lib.ui.planner.MealPlanFragment;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * One per fragment. The Hilt fragment bases cast it to inject their fragment; view models come
 * from the host activity's factory.
 */
public abstract class FragmentComponent implements dagger.hilt.android.components.FragmentComponent,
        GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint {

    /**
     * Supplies DefaultViewModelFactories with the factory it wraps around a fragment's default
     * ViewModelProvider factory, so Hilt view models can be created for that fragment.
     */
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    /**
     * Lets a view created with a fragment context build its own view component as a child of this
     * one.
     */
    @Override
    public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

    /**
     * Each inject method fills the injected fields of exactly the fragment type in its signature.
     * The caller must pass an instance typed to match.
     */
    public abstract void injectMealPlanFragment(MealPlanFragment fragment);

    public abstract void injectRecipeCuisinesFragment(RecipeCuisinesFragment fragment);

    public abstract void injectCropImageFragment(CropImageFragment fragment);

    public abstract void injectWeatherNewsFragment(WeatherNewsFragment fragment);

    public abstract void injectDietRecipesFragment(DietRecipesFragment fragment);

    public abstract void injectTabbedMarketFragmentMember(TabbedMarketFragment fragment);

    public abstract void injectTabbedMarketMainFragmentMember(TabbedMarketMainFragment fragment);

    public abstract void injectRecipesVideoFragment(RecipesVideoFragment fragment);

    public abstract void injectShoppingListFragment(ShoppingListFragment fragment);

    public abstract void injectFavoriteRecipesFragment(FavoriteRecipesFragment fragment);

    public abstract void injectShareFragment(ShareFragment fragment);

    public abstract void injectPopularRecipesFragment(PopularRecipesFragment fragment);
}
