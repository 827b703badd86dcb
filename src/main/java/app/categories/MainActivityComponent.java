package app.categories;

import com.belmerix.recipe.lib.ui.MainActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that injects MainActivity.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MainActivityComponent {
  void injectMainActivity(MainActivity mainActivity);
}
