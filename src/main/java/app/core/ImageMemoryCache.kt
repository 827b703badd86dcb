package app.core

import android.graphics.Bitmap
import coil.memory.MemoryCache

/**
 * A memory cache for storing loaded images.
 */
internal interface ImageMemoryCache {

    fun trimMemory(level: Int)
    fun set(key: MemoryCache.Key, value: Bitmap, isSampled: Boolean)
    fun get(key: MemoryCache.Key): CachedBitmap?



    /** Factory constructors. */
    companion object Factory {

        fun create(
                weakMemoryCache: BitmapMemoryCache,
                referenceCounter: ReferenceCounter,
                maxSize: Int,
                logger: Logger?
        ): ImageMemoryCache {
            // Order matters: a positive maxSize wins even over a WeakReferenceCache. With zero or
            // a negative size, any other cache type falls through to NoOpMemoryCache.
            return when {
                // A positive size gets a sized cache.
                maxSize > 0 -> SizedMemoryCache(weakMemoryCache, referenceCounter, maxSize, logger)

                // Without a size, a weak-reference cache is wrapped directly.
                weakMemoryCache is WeakReferenceCache -> WeakMemoryCacheWrapper(weakMemoryCache)

                else -> NoOpMemoryCache
            }
        }
    }
}
