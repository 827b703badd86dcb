/*
 * Lifecycle callbacks that write one debug line per event for activities that are instances of the
 * tracked class, subclasses included. They take effect only once registered on the Application.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * Logs the lifecycle of one activity class; other activities are ignored.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityTracker";

    private final Class<? extends Activity> trackedClass;

    public ActivityTracker(Class<? extends Activity> trackedClass) {
        this.trackedClass = trackedClass;
    }

    private void track(Activity activity, String event) {
        if (trackedClass.isInstance(activity)) {
            // The logged name comes from the tracked class, not from the activity. If a base class
            // is tracked, every subclass logs under the base's simple name, for example
            // "BaseActivity resumed".
            Log.d(TAG, trackedClass.getSimpleName() + " " + event);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        track(activity, "created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        track(activity, "started");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        track(activity, "resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        track(activity, "paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        track(activity, "stopped");
    }

    /**
     * Instance-state saves are deliberately not logged.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        track(activity, "destroyed");
    }
}
