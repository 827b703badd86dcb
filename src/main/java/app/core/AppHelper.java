package app.core;

/**
 * App-wide helper, one per process (the app component keeps it).
 */
public class AppHelper {
}
