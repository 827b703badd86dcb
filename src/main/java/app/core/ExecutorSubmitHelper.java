/*
 * Static helpers that forward a Runnable, a Runnable with a fixed result, or a Callable to the
 * given Guava ListeningExecutorService. Each returns the executor's future as a raw Future. No
 * state is kept between calls.
 */
package app.core;

import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public abstract class ExecutorSubmitHelper {

    public static Future submitRunnable(
        ListeningExecutorService executorService,
        Runnable task ) {
        return executorService.submit(task);
    }

    public static Future submitRunnableWithResult(
        ListeningExecutorService executorService,
        Runnable task, Object result ) {
        return executorService.submit(task, result);
    }

    public static Future submitCallable(
        ListeningExecutorService executorService,
        Callable task ) {
        return executorService.submit(task);
    }

}
