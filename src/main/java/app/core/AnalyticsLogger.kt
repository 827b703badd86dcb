package app.core

import android.content.Context
import com.belmerix.launcher3.settings.Settings
import timber.log.Timber

/**
 * Analytics events of the app. No analytics service is linked here, so events go to the log.
 */
object AnalyticsLogger {

    @JvmStatic
    fun logEvent(context: Context, name: String) = logEvent(context, name, null)

    @JvmStatic
    fun logEvent(context: Context, name: String, params: Map<String, String>?) {
        Timber.i("event %s %s", name, params ?: emptyMap<String, String>())
    }

    @JvmStatic
    fun logEvent(context: Context, name: String, error: Throwable) {
        Timber.i(error, "event %s", name)
    }

    @JvmStatic
    fun logEventWithParams(context: Context, name: String, params: Map<String, String>?) =
        logEvent(context, name, params)

    @JvmStatic
    fun logSimpleEvent(context: Context, name: String) = logEvent(context, name)

    @JvmStatic
    fun logEventWithValue(context: Context, value: Double, name: String) =
        logEvent(context, name, mapOf("value" to value.toString()))

    /**
     * Logs a conversion event once: it is then recorded in the conversion settings and not
     * logged again.
     */
    @JvmStatic
    fun logConversion(context: Context, conversionSettings: Settings, name: String) {
        if (!conversionSettings.getBoolean(name, false)) {
            logEvent(context, name)
            conversionSettings.setConversionLogged(name, true)
        }
    }

    @JvmStatic
    fun setUserProperty(context: Context, name: String, value: String?) {
        Timber.i("user property %s = %s", name, value)
    }
}
