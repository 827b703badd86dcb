package app.categories;

import com.belmerix.recipe.lib.ui.activity.RecipeMealActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that injects RecipeMealActivity.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RecipeMealActivityComponent {
  void injectRecipeMealActivity(RecipeMealActivity recipeMealActivity);
}
