package app.core;

import android.app.Activity;

import com.belmerix.launcher3.util.DefaultLauncherHelper;

/**
 * Gives each activity its own default-launcher helper.
 */
public final class ActivityUtilFactory {
  private ActivityUtilFactory() {
  }

  public static DefaultLauncherHelper provideActivityUtil(Activity activity) {
    return new DefaultLauncherHelper(activity);
  }
}
