/*
 * Writes each dependency straight into the application's field, one static method per field, so
 * the fields can be filled after the application object already exists. Each field must stay
 * reachable from this package, and nothing here checks for null.
 */
package app.core;

import androidx.hilt.work.HiltWorkerFactory;

import com.belmerix.launcher3.HubLauncherApp;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.referrer.lib.InstallReferrerService;

/**
 * Sets the application's injected fields (declared on BaseApplication).
 */
public final class HubLauncherAppInjector {
  private HubLauncherAppInjector() {
  }

  public static void injectWorkerFactory(HubLauncherApp instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectInstallReferrerService(HubLauncherApp instance,
      InstallReferrerService installReferrerService) {
    instance.installReferrerService = installReferrerService;
  }

  public static void injectAppHelper(HubLauncherApp instance, AppHelper appHelper) {
    instance.appHelper = appHelper;
  }

  public static void injectSettings(HubLauncherApp instance, Settings settings) {
    instance.settings = settings;
  }
}
