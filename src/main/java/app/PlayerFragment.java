package app;

/**
 * A video player shown by the player screen: paused when the screen leaves the foreground and
 * released before another player replaces it.
 */
public interface PlayerFragment {

    void pause();

    void release();
}
