/*
 * Posts and clears the app's ongoing tools notification. showNotification does nothing if the
 * notification service is missing or the app's notifications are turned off. Otherwise it makes
 * sure the low-importance channel exists on Android 8 and later. It then posts the custom layout
 * under a fixed id, so each call replaces the earlier notification.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.android.launcher3.R;

/**
 * The ongoing "tools" notification; its content view is R.layout.tools_notification, by which the
 * launcher recognises it. A tap opens the app.
 */
public final class ToolbarNotificationHelper {

    private static final String CHANNEL_ID = "tools";
    private static final int NOTIFICATION_ID = 1001;

    private ToolbarNotificationHelper() {
    }

    public static void showNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null || !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists only updates its name, so this can run on
            // every show.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.tools_notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launch intent for the package, the notification is posted with no tap action.
        // Android 12 and later need a mutability flag on each PendingIntent, which FLAG_IMMUTABLE
        // supplies.
        PendingIntent contentIntent = launch == null ? null
                : PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.tools_notification);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_tools_notification)
                .setCustomContentView(views)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build());
    }

    /**
     * Removes every notification of the app, this one included.
     */
    public static void clearNotifications(Context context) {
        NotificationManagerCompat.from(context).cancelAll();
    }
}
