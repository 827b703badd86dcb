/*
 * Stand-in for androidx.hilt:hilt-work (not served by a registry): Hilt's WorkManager factory.
 * This file: the factory of one worker class.
 */
package androidx.hilt.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/** Builds workers of one class with their injected dependencies. */
public interface WorkerAssistedFactory<T extends ListenableWorker> {

    @NonNull
    T create(@NonNull Context appContext, @NonNull WorkerParameters parameters);
}
