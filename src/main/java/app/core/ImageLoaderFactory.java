/*
 * Has the image loader module build coil's loader for a context, throwing if it returns null.
 */
package app.core;

import android.content.Context;

import coil.ImageLoader;

import dagger.internal.Preconditions;

public final class ImageLoaderFactory {
  private ImageLoaderFactory() {
  }

  public static ImageLoader provideImageLoader(ImageLoaderModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideImageLoader(context));
  }
}
