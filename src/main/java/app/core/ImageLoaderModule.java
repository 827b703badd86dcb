package app.core;

import android.content.Context;

import coil.ImageLoader;

/**
 * App-wide binding of coil's image loader.
 */
public class ImageLoaderModule {
  public ImageLoader provideImageLoader(Context context) {
    return new ImageLoader.Builder(context).build();
  }
}
