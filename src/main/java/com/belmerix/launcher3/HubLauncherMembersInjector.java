/*
 * Static member-injection helper: it writes the given DefaultLauncherHelper into a HubLauncher's
 * field, holds no state and cannot be instantiated.
 */
package com.belmerix.launcher3;

import com.belmerix.launcher3.util.DefaultLauncherHelper;

/**
 * Sets HubLauncher's injected default-launcher helper (a package-private field).
 */
public final class HubLauncherMembersInjector {
  private HubLauncherMembersInjector() {
  }

  public static void injectActivityUtil(HubLauncher instance, DefaultLauncherHelper defaultLauncherHelper) {
    instance.mDefaultLauncherHelper = defaultLauncherHelper;
  }
}
