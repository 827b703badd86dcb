package app.core;

import android.app.Activity;

/**
 * Activity-scoped bindings: the intent router.
 */
public class NavigationModule {
  public IntentRouter provideIntentRouter(Activity activity) {
    return new IntentRouter(activity);
  }
}
