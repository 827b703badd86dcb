package app.core

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapUtils {

    /**
     * Decodes a drawable resource, halving it while it stays at least the requested size
     * (0 leaves that side unbounded).
     */
    fun decodeSampledBitmapFromResource(res: Resources, resId: Int, reqWidth: Int, reqHeight: Int): Bitmap {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeResource(res, resId, options)
        var sampleSize = 1
        while ((reqWidth == 0 || options.outWidth / (sampleSize * 2) >= reqWidth) &&
                (reqHeight == 0 || options.outHeight / (sampleSize * 2) >= reqHeight) &&
                (reqWidth != 0 || reqHeight != 0)) {
            sampleSize *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        return BitmapFactory.decodeResource(res, resId, options)
    }
}
