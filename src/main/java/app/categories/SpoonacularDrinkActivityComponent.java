package app.categories;

import com.belmerix.recipe.lib.ui.activity.SpoonacularDrinkActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that injects SpoonacularDrinkActivity.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SpoonacularDrinkActivityComponent {
  void injectSpoonacularDrinkActivity(SpoonacularDrinkActivity spoonacularDrinkActivity);
}
