package app.core;

import android.app.Activity;

/**
 * Activity-scoped bindings: the navigation helper.
 */
public class ActivityUtilModule {
  public NavigationHelper provideNavigationHelper(Activity activity) {
    return new NavigationHelper(activity);
  }
}
