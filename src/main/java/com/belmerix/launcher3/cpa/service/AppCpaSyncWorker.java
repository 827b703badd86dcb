/*
 * Enqueues a one-time WorkManager job that waits for a connected network, charging, battery not
 * low and storage not low. When run, it only hands off to AppCpaSyncService.scheduleImmediateSync.
 */
package com.belmerix.launcher3.cpa.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class AppCpaSyncWorker extends Worker
{
    public static void enqueue(Context context)
    {
        final WorkManager workManager = WorkManager.getInstance(context);

        final Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(true)
                .setRequiresBatteryNotLow(true)
                .setRequiresStorageNotLow(true)
                .setRequiresDeviceIdle(false)
                .build();

        final OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(AppCpaSyncWorker.class)
                .setConstraints(constraints)
                .build();

        // With a unique name and REPLACE, a new enqueue cancels any unfinished request under
        // app_cpa_sync instead of adding a second one.
        workManager.enqueueUniqueWork("app_cpa_sync", ExistingWorkPolicy.REPLACE, workRequest);
    }

    public AppCpaSyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParameters)
    {
        super(context, workerParameters);
    }

    @NonNull
    @Override
    public Result doWork()
    {
        // Returns success as soon as the alarm is set. The sync itself runs later in the service,
        // so a failure there never causes this work to retry.
        AppCpaSyncService.scheduleImmediateSync(getApplicationContext());
        return Result.success();
    }
}
