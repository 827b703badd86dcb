/*
 * Adds one overlay view to the window manager on the first start command and removes it in
 * onDestroy. The overlay field is the shared state: it decides whether a later start adds
 * anything, and it marks what must be removed.
 */
package com.belmerix.launcher3.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.android.launcher3.R;

/**
 * The hint over the system's default-app picker, drawn as a window over other apps (needs the
 * overlay permission) until the service is stopped.
 */
public class BasicOverlayService extends Service {

    @Nullable
    private View overlay;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands arrive while the view is still attached, and this check keeps a
        // second copy from being added.
        if (overlay == null) {
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            // From API 26 apps may only use TYPE_APPLICATION_OVERLAY, so older releases fall back
            // to TYPE_PHONE. The not-focusable and not-touchable flags let keys and touches pass
            // through to the picker beneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP;
            overlay = LayoutInflater.from(this).inflate(R.layout.set_default_overlay, null);
            windowManager.addView(overlay, params);
        }
        // Because the service is not sticky, the system does not restart it if the process is
        // killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (overlay != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(overlay);
            overlay = null;
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
