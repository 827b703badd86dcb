/*
 * Static helper that returns the result of calling b() on the given player.
 */
package app.core;

public abstract class AppLovinPlayerUtil {
    public static com.applovin.exoplayer2.ak toExoPlayer(com.applovin.exoplayer2.q player) {
        return player.b();
    }
}
