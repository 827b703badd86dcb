/*
 * Hands the dependency graph the NavigationHelper that the module builds for an activity, and
 * throws if the module returns null.
 */
package app.core;

import android.app.Activity;

import dagger.internal.Preconditions;

public final class NavigationHelperFactory {
  private NavigationHelperFactory() {
  }

  public static NavigationHelper provideNavigationHelper(ActivityUtilModule instance,
      Activity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationHelper(activity));
  }
}
