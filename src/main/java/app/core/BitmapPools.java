/*
 * Builds a Coil bitmap pool capped at the given maximum size.
 */
package app.core;

import coil.bitmap.BitmapPool;

public abstract class BitmapPools {
    public static BitmapPool create(int maxSize) {
        return BitmapPool.Companion.create(maxSize);
    }
}
