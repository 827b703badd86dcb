/*
 * Wraps an already decoded Bitmap in a BitmapDrawable built with the context's resources and
 * reports it as a memory-sourced result, giving every bitmap a null key.
 */
package app.categories

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

class BitmapDrawableConverter : DataLoader<Bitmap> {
  override suspend fun load(
    pool: BitmapPool,
    data: Bitmap,
    size: Size,
    context: LoadContext
  ): Resource {

    val drawable = BitmapDrawable(
      context.context.resources,
      data
    )

    val source = DataSource.MEMORY

    return DrawableResult(
      drawable,
      false,
      source
    )

  }

  override fun key(data: Bitmap): String? = null
}
