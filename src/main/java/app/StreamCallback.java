package app;

/**
 * The outcome of StreamResolver.resolve, reported off the main thread.
 */
public interface StreamCallback {

    void onSuccess(StreamResponse response);

    void onFailure(Throwable t);
}
