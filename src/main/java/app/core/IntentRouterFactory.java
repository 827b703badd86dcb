/*
 * Has the navigation module build the intent router for an activity, throwing if it returns null.
 */
package app.core;

import android.app.Activity;

import dagger.internal.Preconditions;

public final class IntentRouterFactory {
  private IntentRouterFactory() {
  }

  public static IntentRouter provideIntentRouter(NavigationModule instance, Activity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideIntentRouter(activity));
  }
}
