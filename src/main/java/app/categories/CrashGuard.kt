package app.categories

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import java.util.Collections
import java.util.WeakHashMap

/**
 * Remembers components that ran into an unexpected error and, in debug mode, rethrows the error on the main thread.
 */
object CrashGuard {

    private var enabled = false

    /**
     * Weak keys keep reported components from being held in memory; entries go away once a
     * component is garbage collected.
     */
    private val reportedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    /**
     * Report that the given [component] has experienced an unexpected error
     * @param e the unexpected error that the component experienced
     * @param component the component that experienced the issue
     **/
    @JvmStatic
    fun report(e: Throwable, component: Any) {
        // Until enable() is called, errors are dropped: nothing is recorded and isReported stays
        // false.
        if (!enabled) return
        // Recorded whether or not the crash shield flag is on.
        reportedObjects.add(component)
        if (FeatureFlags.isCrashShieldEnabled()) {
            ErrorLogger.log(e)
            ErrorReport.ExceptionReporter.report(e, ErrorReport.CrashShieldMode.CrashShield).send()
        }
        rethrowOnMainThread(e)
    }

    /**
     * Throws the provided error on the main thread when running in debug mode
     */
    @JvmStatic
    @VisibleForTesting
    fun rethrowOnMainThread(e: Throwable) {
        if (isDebugMode()) {
            // The throw runs on a later main-looper pass, outside the caller's stack, so the
            // caller cannot catch it.
            Handler(Looper.getMainLooper()).post {
                throw RuntimeException(e)
            }
        }
    }

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    @VisibleForTesting
    fun isDebugMode() = false

    /**
     * Used to determine if a component has experienced an unexpected error
     * @param component the component to check
     * @return true if the component experienced an unexpected error
     */
    @JvmStatic
    fun isReported(component: Any) = component in reportedObjects

}
