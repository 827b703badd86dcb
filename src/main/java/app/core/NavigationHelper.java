package app.core;

import android.app.Activity;

/**
 * Navigation helper of one hub activity.
 */
public class NavigationHelper {
  private final Activity activity;

  public NavigationHelper(Activity activity) {
    this.activity = activity;
  }
}
