package common

import android.content.Context
import android.content.Intent

/**
 * Starts a service for a screen and remembers it, so the screen can stop it when the user comes
 * back. The name tells the sessions apart in the log.
 */
class SessionTracker(private val name: String) {

    private var service: Intent? = null

    fun startService(context: Context, intent: Intent) {
        context.startService(intent)
        service = intent
    }

    fun isRunning(): Boolean = service != null

    fun stop(context: Context) {
        service?.let { context.stopService(it) }
        service = null
    }

    override fun toString() = "SessionTracker($name, running=${isRunning()})"
}
