/*
 * Schedules and runs background syncing and clearing of CPA offers through AlarmManager, and
 * handles the alarms as an IntentService that branches on the intent action. Each static
 * scheduling method first cancels both the pending clear alarm and the pending sync alarm, then
 * sets a new sync alarm. The daily variant repeats once a day at a random daytime moment. The
 * immediate and delayed variants fire once and also set the force_app_cpas_sync setting. When an
 * alarm fires, onHandleIntent runs AppCpaSyncTask or AppCpaClearTask on the service's worker
 * thread and logs any exception rather than letting it escape.
 */
package com.belmerix.launcher3.cpa.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.belmerix.launcher3.settings.Settings;
import java.util.Calendar;
import java.util.Random;

import app.categories.Logger;
public class AppCpaSyncService extends IntentService
{
    /**
     * Request code 3214 and the clear action keep this PendingIntent separate from the sync one,
     * so each can be cancelled on its own. In the methods below it is only passed to cancel.
     */
    private static PendingIntent getClearPendingIntent(Context context)
    {
        return PendingIntent.getService(context, 3214, new Intent(context, AppCpaSyncService.class)
                .setAction("com.belmerix.launcher3.action.APP_CPA_CLEAR"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * With FLAG_UPDATE_CURRENT and a fixed request code and action, every call yields a
     * PendingIntent equal to earlier ones. That is what lets cancel and set here match an alarm
     * registered by an earlier call.
     */
    private static PendingIntent getSyncPendingIntent(Context context)
    {
        return PendingIntent.getService(context, 3213, new Intent(context, AppCpaSyncService.class)
                .setAction("com.belmerix.launcher3.action.APP_CPA_SYNC"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * nextInt(12) gives 0..11, so the hour is 7..18. Minute and second are random, and the date
     * stays today. Milliseconds keep their current value.
     */
    public static void scheduleDailySync(Context context)
    {
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(getClearPendingIntent(context));
        alarmManager.cancel(getSyncPendingIntent(context));

        final Random random = new Random();
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, random.nextInt(12) + 7); // Between 07 AM and 06 PM
        calendar.set(Calendar.MINUTE, random.nextInt(60)); // Between 00 - 59
        calendar.set(Calendar.SECOND, random.nextInt(60)); // Between 00 - 59

        // If the drawn moment has already passed, the first run moves to tomorrow. For example,
        // called at 20:00 with a draw of 09:15:30, the first run is tomorrow at 09:15:30.
        if(calendar.before(Calendar.getInstance()))
            calendar.add(Calendar.DAY_OF_MONTH, 1);

        // An inexact RTC alarm may be batched by the system and does not wake the device. It is
        // delivered when the device is next awake.
        alarmManager.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, getSyncPendingIntent(context));
    }

    /**
     * Cancelling the sync PendingIntent also removes the daily repeating alarm, since both use the
     * same intent. After this one-shot sync fires, scheduleDailySync must run again to restore the
     * daily repetition.
     */
    public static void scheduleImmediateSync(Context context)
    {
        // Flag that a sync of apps is forced.
        Settings.getInstance(context).putBoolean("force_app_cpas_sync", true);

        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Cancel pending sync and clear before scheduling for immediate sync.
        alarmManager.cancel(getClearPendingIntent(context));
        alarmManager.cancel(getSyncPendingIntent(context));

        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, 1); // 1 second from now.
        // set with an equal PendingIntent replaces any alarm already registered for it, so
        // repeated calls keep a single pending one-shot sync.
        alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), getSyncPendingIntent(context));
    }

    /**
     * Behaves the same as scheduleImmediateSync, including dropping the daily alarm, but fires
     * about 15 seconds out instead of 1.
     */
    public static void scheduleDelayedSync(Context context)
    {
        // Flag that a sync of apps is forced.
        Settings.getInstance(context).putBoolean("force_app_cpas_sync", true);

        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Cancel pending sync and clear before scheduling for delayed sync.
        alarmManager.cancel(getClearPendingIntent(context));
        alarmManager.cancel(getSyncPendingIntent(context));

        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, 15); // 15 seconds from now.
        alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), getSyncPendingIntent(context));
    }

    /**
     * IntentService needs a public no-argument constructor so the system can create it. The name
     * is used for its worker thread.
     */
    public AppCpaSyncService()
    {
        super("AppCpaSyncService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent)
    {
        // The intent can be null, for example when the system restarts the service. A null action
        // matches neither branch, so nothing runs.
        String action = intent != null ? intent.getAction() : null;

        if("com.belmerix.launcher3.action.APP_CPA_SYNC".equals(action))
        {
            try
            {
                // Any exception from creating or executing the task is logged with its message
                // only. The service then finishes normally, and the alarm is not rescheduled here.
                new AppCpaSyncTask(this).execute();
            }
            catch(Exception e)
            {
                Logger.error("onHandleIntent: error syncing cpa offers, %s", e.getMessage());
            }
        }

        // An intent carries one action, so at most one of the two branches runs per intent.
        if("com.belmerix.launcher3.action.APP_CPA_CLEAR".equals(action))
        {
            try
            {
                new AppCpaClearTask().execute();
            }
            catch(Exception e)
            {
                Logger.error("onHandleIntent: error clearing cpa offers, %s", e.getMessage());
            }
        }
    }
}
