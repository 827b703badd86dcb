/*
 * Static provider that gets the AppHelper from SettingsModule. It throws a NullPointerException if
 * the module returns null.
 */
package app.core;

import dagger.internal.Preconditions;

public final class AppHelperFactory {
  private AppHelperFactory() {
  }

  public static AppHelper provideAppHelper(SettingsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppHelper());
  }
}
