package app.categories;

import com.belmerix.recipe.lib.ui.activity.ShoppingListActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that injects ShoppingListActivity.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ShoppingListActivityComponent {
  void injectShoppingListActivity(ShoppingListActivity shoppingListActivity);
}
