package com.belmerix.launcher3.push;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Would start the push SDK; this program has none, so it does nothing.
 */
public class OneSignalInitWorker extends Worker {

    public OneSignalInitWorker(@NonNull Context context, @NonNull WorkerParameters parameters) {
        super(context, parameters);
    }

    @NonNull
    @Override
    public Result doWork() {
        return Result.success();
    }
}
