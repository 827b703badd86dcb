/*
 * Turns a Drawable into a Bitmap of a requested config and size. When the drawable already wraps a
 * bitmap of the right config and an acceptable size, that bitmap is returned as is. Otherwise
 * ResizeCalculator picks the output size from the drawable's own size, a bitmap is taken from the
 * pool, and the drawable is drawn into it. The drawable's bounds are changed only for the draw and
 * then put back, so callers see the same bounds afterwards.
 */
package app.categories

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.WorkerThread

internal class DrawableBitmapConverter(private val pool: BitmapPool) {

    @WorkerThread
    fun drawToBitmap(
        drawable: Drawable,
        config: Bitmap.Config,
        size: Size,
        scale: Scale,
        allowInexactSize: Boolean
    ): Bitmap {
        // The reuse path hands back the drawable's own bitmap, not a copy, so the caller shares it
        // with the drawable.
        if (
            drawable is BitmapDrawable &&
            hasMatchingConfig(
                bitmap = drawable.bitmap,
                config = config
            ) &&
            matchesTarget(
                allowInexactSize = allowInexactSize,
                size = size,
                bitmap = drawable.bitmap,
                scale = scale
            )
        ) {
            return drawable.bitmap
        }

        val sanitized = drawable.mutate()
        // Drawables without an intrinsic size report non-positive values; ColorDrawable, for
        // example, reports -1, so it is rendered at 512 by 512 before resizing.
        val currentWidth = sanitized.width.takeIf { it > 0 } ?: DEFAULT_WIDTH_PIXELS
        val currentHeight = sanitized.height.takeIf { it > 0 } ?: DEFAULT_HEIGHT_PIXELS
        val desired = ResizeCalculator.calculate(
            currentWidth = currentWidth,
            currentHeight = currentHeight,
            dstSize = size,
            scale = scale
        )
        val targetWidth = desired.width
        val targetHeight = desired.height
        val bitmap = pool.get(width = targetWidth, height = targetHeight, config = config.toPlatform())

        val previousLeft = sanitized.bounds.left
        val previousTop = sanitized.bounds.top
        val previousRight = sanitized.bounds.right
        val previousBottom = sanitized.bounds.bottom
        // Setting the bounds to the target size makes the drawable fill the whole pooled bitmap
        // when drawn.
        sanitized.setBounds(/* left = */ 0, /* top = */ 0, targetWidth, targetHeight)
        sanitized.draw(Canvas(bitmap))
        // Restoring the saved bounds keeps the caller's layout of this drawable unchanged.
        sanitized.setBounds(previousLeft, previousTop, previousRight, previousBottom)

        return bitmap
    }

    private fun hasMatchingConfig(
        bitmap: Bitmap,
        config: Bitmap.Config
    ): Boolean {
        return bitmap.config == config.toPlatform()
    }

    private fun matchesTarget(
        allowInexactSize: Boolean,
        size: Size,
        bitmap: Bitmap,
        scale: Scale
    ): Boolean {
        // Size is checked only when an exact size is required and a concrete target is given, by
        // comparing the target with what ResizeCalculator computes from the existing bitmap's
        // dimensions.
        return allowInexactSize ||
            size is OriginalSize ||
            size == ResizeCalculator.calculate(
                currentWidth = bitmap.width,
                currentHeight = bitmap.height,
                dstSize = size,
                scale = scale
            )
    }

    companion object {
        private const val DEFAULT_WIDTH_PIXELS = 512
        private const val DEFAULT_HEIGHT_PIXELS = 512
    }
}
