package app.core;

import android.app.Activity;

/**
 * Intent router of one hub activity.
 */
public class IntentRouter {
  private final Activity activity;

  public IntentRouter(Activity activity) {
    this.activity = activity;
  }
}
