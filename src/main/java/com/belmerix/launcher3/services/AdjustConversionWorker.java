package com.belmerix.launcher3.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Would report install attribution; this program has no attribution SDK, so it does nothing.
 */
public class AdjustConversionWorker extends Worker {

    public AdjustConversionWorker(@NonNull Context context, @NonNull WorkerParameters parameters) {
        super(context, parameters);
    }

    @NonNull
    @Override
    public Result doWork() {
        return Result.success();
    }
}
