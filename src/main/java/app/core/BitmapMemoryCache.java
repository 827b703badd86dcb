/*
 * Contract for a bitmap memory cache keyed by Coil memory-cache keys, with lookup, store,
 * membership check and trimming by level.
 */
package app.core;

import android.graphics.Bitmap;

import coil.memory.MemoryCache$Key;

public interface BitmapMemoryCache {
    boolean containsBitmap(Bitmap bitmap);

    ImageCaches.CachedBitmap get(MemoryCache$Key key);

    void set(MemoryCache$Key key, Bitmap bitmap, boolean flag, int size);

    void trimMemory(int level);
}
