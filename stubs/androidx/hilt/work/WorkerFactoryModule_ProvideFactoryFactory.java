/*
 * Stand-in for androidx.hilt:hilt-work (not served by a registry): Hilt's WorkManager factory.
 * This file: the dependency-injection factory of the worker factory.
 */
package androidx.hilt.work;

import androidx.work.ListenableWorker;

import java.util.Map;

import javax.inject.Provider;

/** Builds the worker factory from the worker factories keyed by class name. */
public final class WorkerFactoryModule_ProvideFactoryFactory {

    private WorkerFactoryModule_ProvideFactoryFactory() {
    }

    public static HiltWorkerFactory provideFactory(
            Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactories) {
        return new HiltWorkerFactory(workerFactories);
    }
}
