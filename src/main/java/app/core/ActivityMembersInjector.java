/*
 * Static field setters for navigationHelper and intentRouter on ActivityPickerActivity,
 * HubActivity and HubLauncher, one pair per class. Each overload only assigns the field, so a null
 * argument is stored as it is. The compiler picks the overload from the static type of the
 * instance argument.
 */
package app.core;

import com.belmerix.launcher3.HubLauncher;
import com.belmerix.launcher3.dialogs.ActivityPickerActivity;
import com.belmerix.launcher3.util.HubActivity;

/**
 * Sets the navigation helper and intent router of the hub activities.
 */
public final class ActivityMembersInjector {
  /**
   * Private constructor: the class is used only through its static methods.
   */
  private ActivityMembersInjector() {
  }

  public static void injectNavigationHelper(ActivityPickerActivity instance,
      NavigationHelper navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  public static void injectIntentRouter(ActivityPickerActivity instance, IntentRouter intentRouter) {
    instance.intentRouter = intentRouter;
  }

  public static void injectNavigationHelper(HubActivity instance,
      NavigationHelper navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  public static void injectIntentRouter(HubActivity instance, IntentRouter intentRouter) {
    instance.intentRouter = intentRouter;
  }

  public static void injectNavigationHelper(HubLauncher instance,
      NavigationHelper navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  public static void injectIntentRouter(HubLauncher instance, IntentRouter intentRouter) {
    instance.intentRouter = intentRouter;
  }
}
