package app.core;

import android.content.Context;

/**
 * Resource helper of the offer market screens.
 */
public class ResourceHelper {
  private final Context context;

  public ResourceHelper(Context context) {
    this.context = context;
  }
}
