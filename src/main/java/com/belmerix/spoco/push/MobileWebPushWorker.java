package com.belmerix.spoco.push;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Would register for web push; this program has no push service, so it does nothing.
 */
public class MobileWebPushWorker extends Worker {

    public MobileWebPushWorker(@NonNull Context context, @NonNull WorkerParameters parameters) {
        super(context, parameters);
    }

    @NonNull
    @Override
    public Result doWork() {
        return Result.success();
    }
}
