/*
 * Gets the app's Settings from the module for a context, and throws if the module returns null.
 */
package app.core;

import android.content.Context;

import com.belmerix.launcher3.settings.Settings;

import dagger.internal.Preconditions;

public final class SettingsFactory {
  private SettingsFactory() {
  }

  public static Settings provideSettings(SettingsModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSettings(context));
  }
}
