/*
 * Stand-in for the maker's app-offers library (com.belmerix.apps.cpa, not in this tree and not
 * served): its offer market screens and workers. Only the dependency-injection component and the
 * offers API name these; nothing in this program opens the market. This file: the worker that
 * refreshes the offers.
 */
package com.belmerix.apps.cpa.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.belmerix.apps.cpa.data.CpaOfferDatabase;

/**
 * Would fetch the offers through the offers API (app.categories.CpaOffersApi, handed in as
 * offersApi) into the store; nothing in this program shows them, so it fetches nothing.
 */
public class CpaOffersSyncWorker extends Worker {

    private final CpaOfferDatabase database;
    private final Object offersApi;

    public CpaOffersSyncWorker(@NonNull Context context, @NonNull WorkerParameters parameters,
            CpaOfferDatabase database, Object offersApi) {
        super(context, parameters);
        this.database = database;
        this.offersApi = offersApi;
    }

    @NonNull
    @Override
    public Result doWork() {
        return Result.success();
    }
}
