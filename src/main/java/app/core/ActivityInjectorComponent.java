package app.core;

import com.belmerix.recipe.lib.ui.activity.SpoonacularRecipeActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that injects SpoonacularRecipeActivity.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ActivityInjectorComponent {
  void injectSpoonacularRecipeActivity(SpoonacularRecipeActivity spoonacularRecipeActivity);
}
