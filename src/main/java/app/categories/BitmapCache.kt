/*
 * Contract for tracking bitmaps: add one with an input flag, remove it, or ask whether it is held.
 */
package app.categories

import android.graphics.Bitmap

internal interface BitmapCache {
    fun put(bitmap: Bitmap, fromInput: Boolean)
    fun remove(bitmap: Bitmap)
    fun contains(bitmap: Bitmap): Boolean
}
