package app.core;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Class to handle loading and caching fonts.
 *
 */
public abstract class TypefaceCache {

    /**
     * Keyed by asset path, and entries are never removed.
     */
    public static HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

    /**
     * Loads a font from a file in the assets folder with a cache.  If the font was previously loaded, it will be retrieved from the cache.
     *
     * @param context The context used to open the assets.
     * @param assetPath The asset path to the font.
     * @return The typeface represented by the file.
     */
    public static Typeface loadTypeface(Context context, String assetPath) {
        // Only the first call for a path reads the asset. Later calls return the cached Typeface
        // whatever context is passed.
        if (cache.containsKey(assetPath)) {
            return cache.get(assetPath);
        } else {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            cache.put(assetPath, typeface);
            return typeface;
        }
    }

}
