package com.belmerix.launcher3.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.launcher3.R;

/**
 * The hint over the system's default-app picker when the app may not draw over other apps: a
 * toast, repeated until the service is stopped.
 */
public class ToastOverlayService extends Service {

    private static final long REPEAT_MILLIS = 3500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable showHint = new Runnable() {
        @Override
        public void run() {
            Toast.makeText(ToastOverlayService.this, R.string.set_as_default_hint, Toast.LENGTH_LONG).show();
            handler.postDelayed(this, REPEAT_MILLIS);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(showHint);
        handler.post(showHint);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(showHint);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
