package com.belmerix.launcher3.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.launcher3.R;

/**
 * Runs while the user has left the welcome flow with Home before this app is the default
 * launcher: it reminds them why to set it.
 */
public class DefaultLauncherService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Toast.makeText(this, R.string.set_as_default_launcher_justification, Toast.LENGTH_LONG).show();
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
