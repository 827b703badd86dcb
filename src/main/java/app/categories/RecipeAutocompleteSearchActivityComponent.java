/*
 * Declares the injector method that the activity component must offer for
 * RecipeAutocompleteSearchActivity. app.core.ActivityComponent implements this interface.
 */
package app.categories;

import com.belmerix.recipe.lib.ui.activity.RecipeAutocompleteSearchActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that injects RecipeAutocompleteSearchActivity.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RecipeAutocompleteSearchActivityComponent {
  /**
   * ActivityComponent redeclares this signature as its own abstract method, so both names lead to
   * one implementation.
   */
  void injectRecipeAutocompleteSearchActivity(RecipeAutocompleteSearchActivity recipeAutocompleteSearchActivity);
}
