package app.categories;

import com.belmerix.recipe.lib.ui.activity.RecipeMealTypeActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that injects RecipeMealTypeActivity.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RecipeMealTypeActivityComponent {
  void injectRecipeMealTypeActivity(RecipeMealTypeActivity recipeMealTypeActivity);
}
