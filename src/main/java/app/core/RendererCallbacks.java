/*
 * Static callback holder. Its onInvalidated accepts a track-selector invalidation listener and a
 * renderer and does nothing with them.
 */
package app.core;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public abstract class RendererCallbacks {

    public static void onInvalidated(TrackSelector.InvalidationListener invalidationListener, Renderer renderer) {
    }
}
