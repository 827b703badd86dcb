/*
 * Stand-in for the maker's app-offers library (com.belmerix.apps.cpa, not in this tree and not
 * served): its offer market screens and workers. Only the dependency-injection component and the
 * offers API name these; nothing in this program opens the market. This file: the worker run when
 * an offered app is installed.
 */
package com.belmerix.apps.cpa.receivers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.belmerix.apps.cpa.data.CpaOfferDatabase;

/** Would mark the offer of a newly installed app in the store; no offer is ever shown here. */
public class CpaOfferInstalledWorker extends Worker {

    private final CpaOfferDatabase database;

    public CpaOfferInstalledWorker(@NonNull Context context, @NonNull WorkerParameters parameters,
            CpaOfferDatabase database) {
        super(context, parameters);
        this.database = database;
    }

    @NonNull
    @Override
    public Result doWork() {
        return Result.success();
    }
}
