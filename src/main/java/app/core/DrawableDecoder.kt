/*
 * Turns an in-memory Drawable into a DrawableResult: vector drawables are rasterized through the
 * injected converter and wrapped in a BitmapDrawable, and all others pass through unchanged.
 */
package app.core

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.bitmap.BitmapPool
import coil.decode.DataSource

class DrawableDecoder(
    private val drawableDecoder: DrawableBitmapConverter
) : ImageDecoder<Drawable> {

    /**
     * Always returns null, so no key is derived from the drawable.
     */
    override fun buildKey(data: Drawable): String? = null

    override suspend fun decodeDrawable(
        pool: BitmapPool,
        drawable: Drawable,
        size: ImageSize,
        request: ImageRequest
    ): DrawableResult {
        val isVector = drawable.isVector()
        // The isVector flag goes along with the image, and the data source is always MEMORY
        // because the input is already a loaded Drawable.
        return DrawableResult(
            if (isVector) {
                val bitmap = drawableDecoder.convert(
                    drawable = drawable,
                    scale = request.scale,
                    size = size,
                    preferQuality = request.preferQuality,
                    poolStrategy = request.poolStrategy
                )
                BitmapDrawable(request.context.resources, bitmap)
            } else {
                drawable
            },
            isVector,
            DataSource.MEMORY
        )
    }
}
