package app.categories;

import com.belmerix.recipe.lib.ui.activity.LoginActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that injects LoginActivity.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LoginActivityComponent {
  void injectLoginActivity(LoginActivity loginActivity);
}
