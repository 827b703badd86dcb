package app.core;

/**
 * Told when the Home button is pressed while the screen that listens is started.
 */
public interface OnHomePressedListener {
    void onHomePressed();
}
