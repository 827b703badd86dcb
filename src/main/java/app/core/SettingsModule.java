package app.core;

import android.content.Context;

import com.belmerix.launcher3.settings.Settings;

/**
 * App-wide bindings: the settings and the app helper.
 */
public class SettingsModule {
  public Settings provideSettings(Context context) {
    return Settings.getInstance(context);
  }

  public AppHelper provideAppHelper() {
    return new AppHelper();
  }
}
