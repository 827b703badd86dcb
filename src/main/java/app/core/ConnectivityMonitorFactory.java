/*
 * Picks a connectivity monitor by permission: a NetworkMonitor when ACCESS_NETWORK_STATE is
 * granted, otherwise a NoOpMonitor, and logs the choice at debug level.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import androidx.core.content.ContextCompat;

public class ConnectivityMonitorFactory implements ConnectivityMonitorProvider {

    @Override
    public ConnectivityMonitor createMonitor(Context context, ConnectivityMonitor.Listener listener) {
        // Zero is PackageManager.PERMISSION_GRANTED; any other result counts as missing.
        boolean z = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == 0;
        if (Log.isLoggable("ConnectivityMonitor", 3)) {
            Log.d("ConnectivityMonitor", z ? "ACCESS_NETWORK_STATE permission granted, registering connectivity monitor" : "ACCESS_NETWORK_STATE permission missing, cannot register connectivity monitor");
        }
        return z ? new NetworkMonitor(context, listener) : new NoOpMonitor();
    }
}
