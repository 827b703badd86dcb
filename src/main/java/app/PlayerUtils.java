package app;

import cn.jzvd.Jzvd;

/**
 * State and pause of the Jzvd player that holds playback now.
 */
public final class PlayerUtils {

    private PlayerUtils() {
    }

    public static boolean isPlaying() {
        return Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.state == Jzvd.STATE_PLAYING;
    }

    public static void stopPlayback() {
        Jzvd.goOnPlayOnPause();
    }
}
