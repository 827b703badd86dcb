package app.categories;

import com.belmerix.recipe.lib.ui.activity.CocktailDrinkActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that injects CocktailDrinkActivity.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CocktailDrinkActivityComponent {
  void injectCocktailDrinkActivity(CocktailDrinkActivity cocktailDrinkActivity);
}
