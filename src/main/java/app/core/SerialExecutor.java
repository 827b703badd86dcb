/*
 * Runs submitted tasks one at a time, in the order they were queued, on top of a wrapped executor.
 * execute adds the task to a concurrent queue and, if it moves the state from 0 to -1, hands this
 * object to the wrapped executor as a single drain task. run then polls and runs tasks until the
 * queue is empty, and resets the state to 0. If work is still queued after that reset, it
 * schedules another drain. State changes go through a helper that uses a field updater, or
 * synchronized blocks if the updater cannot be created.
 */
package app.core;

import com.google.common.base.Preconditions;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class SerialExecutor implements Executor, Runnable {
    private static final Logger logger = Logger.getLogger(SerialExecutor.class.getName());
    private static final AtomicHelper helper;
    private Executor executor;
    private final Queue queue = new ConcurrentLinkedQueue();
    // 0 = idle, -1 = a drain is scheduled or running
    private volatile int state = 0;

    public SerialExecutor(Executor executor) {
        Preconditions.checkNotNull(executor, "'executor' must not be null.");
        this.executor = executor;
    }

    /**
     * Prefers a lock-free updater on the volatile state field. If creating it throws, the error is
     * logged and every state change instead locks on the SerialExecutor instance.
     */
    private static AtomicHelper createHelper() {
        AtomicHelper created;
        try {
            created = new FieldUpdaterHelper(AtomicIntegerFieldUpdater.newUpdater(SerialExecutor.class, "state"));
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "FieldUpdaterAtomicHelper failed", e);
            created = new SynchronizedHelper();
        }
        return created;
    }

    /**
     * Only the caller that wins the 0 to -1 transition submits a drain; other callers leave their
     * task in the queue for the drain already scheduled or running. If the wrapped executor
     * rejects the submission, the task is taken back out of the queue and the state is returned to
     * 0 so later calls can still schedule, and then the error is rethrown. A null argument, used
     * by the re-drain from run, skips the removal.
     */
    private void scheduleDrain(Runnable runnable) {
        if (helper.compareAndSetState(this, 0, -1)) {
            try {
                this.executor.execute(this);
            } catch (Throwable e) {
                if (runnable != null) {
                    this.queue.remove(runnable);
                }
                helper.setState(this, 0);
                throw e;
            }
        }
    }

    public void execute(Runnable runnable) {
        // The task is queued before the drain is scheduled, so a drain already in progress can
        // poll it even when this call loses the state race.
        this.queue.add(Preconditions.checkNotNull(runnable, "'r' must not be null."));
        scheduleDrain(runnable);
    }

    public void run() {
        Executor localExecutor;
        try {
            localExecutor = this.executor;
            while (true) {
                // Stops draining once the executor field no longer refers to the one read at the
                // start of this drain.
                if (localExecutor != this.executor) {
                    break;
                }
                Runnable runnable = (Runnable) this.queue.poll();
                if (runnable == null) {
                    break;
                }
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    logger.log(Level.SEVERE, "Exception while executing runnable " + runnable, e);
                }
            }
        } finally {
            // Resetting in finally keeps the executor able to schedule again even if a task throws
            // out of the loop.
            helper.setState(this, 0);
        }
        // A task queued after the last empty poll but before the reset saw state -1 and scheduled
        // nothing. This check starts a new drain for it.
        if (!this.queue.isEmpty()) {
            scheduleDrain(null);
        }
    }

    static {
        helper = createHelper();
    }

    /**
     * Performs atomic compare-and-set on the state field through the reflective updater, without
     * locking.
     */
    private static final class FieldUpdaterHelper extends AtomicHelper {
        private final AtomicIntegerFieldUpdater updater;

        private FieldUpdaterHelper(AtomicIntegerFieldUpdater updater) {
            super();
            this.updater = updater;
        }

        public boolean compareAndSetState(SerialExecutor serialExecutor, int old, int value) {
            return this.updater.compareAndSet(serialExecutor, old, value);
        }

        public void setState(SerialExecutor serialExecutor, int value) {
            this.updater.set(serialExecutor, value);
        }
    }

    /**
     * Fallback that makes the same check-then-set atomic by locking on the executor instance.
     */
    private static final class SynchronizedHelper extends AtomicHelper {
        private SynchronizedHelper() {
            super();
        }

        public boolean compareAndSetState(SerialExecutor serialExecutor, int old, int value) {
            synchronized (serialExecutor) {
                if (serialExecutor.state != old) {
                    return false;
                }
                serialExecutor.state = value;
                return true;
            }
        }

        public void setState(SerialExecutor serialExecutor, int value) {
            synchronized (serialExecutor) {
                serialExecutor.state = value;
            }
        }
    }

    /**
     * Common interface for the two ways of changing state, chosen once in the static initializer.
     */
    private static abstract class AtomicHelper {
        public abstract boolean compareAndSetState(SerialExecutor serialExecutor, int old, int value);

        public abstract void setState(SerialExecutor serialExecutor, int value);

        private AtomicHelper() {
        }
    }
}
