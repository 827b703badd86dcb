/*
 * While started, registers a receiver for ACTION_CLOSE_SYSTEM_DIALOGS on the given activity. It
 * forwards to the listener only those broadcasts whose reason extra equals the Home key value. The
 * started flag makes repeated start() or stop() calls do nothing. This prevents a double
 * registration and an unregister of a receiver that is not registered, which Android rejects with
 * an exception.
 */
package app.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * Watches for Home presses between start() and stop(): the system closes its dialogs with the
 * reason "homekey" when Home is pressed, and the listener is told.
 */
public class ActivityLifecycleHelper {

    private static final String EXTRA_REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";

    private final Activity activity;
    private final OnHomePressedListener listener;
    private boolean started;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (REASON_HOME_KEY.equals(intent.getStringExtra(EXTRA_REASON))) {
                listener.onHomePressed();
            }
        }
    };

    public ActivityLifecycleHelper(Activity activity, OnHomePressedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void start() {
        if (!started) {
            started = true;
            // RECEIVER_EXPORTED lets this system-sent broadcast reach the receiver on platform
            // levels that require an export flag.
            ContextCompat.registerReceiver(activity, receiver,
                    new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), ContextCompat.RECEIVER_EXPORTED);
        }
    }

    public void stop() {
        if (started) {
            started = false;
            activity.unregisterReceiver(receiver);
        }
    }
}
