package app.core;

import com.belmerix.launcher3.HubLauncher;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that injects HubLauncher.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LauncherComponentInjector {
  void injectLauncher(HubLauncher hubLauncher);
}
