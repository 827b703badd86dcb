package app.categories

import timber.log.Timber

/**
 * The app's log, written through Timber. Messages take String.format arguments.
 */
object Logger {

    @JvmStatic
    fun log(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun d(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun v(message: String, vararg args: Any?) = Timber.v(message, *args)

    @JvmStatic
    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)

    @JvmStatic
    fun error(message: String, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun error(t: Throwable?, message: String) = Timber.e(t, message)

    /**
     * The same log under the short names d and e.
     */
    @JvmField
    val log = ShortNames

    /**
     * The same log under the names debug and error.
     */
    @JvmField
    val instance = LongNames

    object ShortNames {
        fun d(message: String, vararg args: Any?) = Timber.d(message, *args)
        fun e(message: String, vararg args: Any?) = Timber.e(message, *args)
    }

    object LongNames {
        fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)
        fun error(message: String, vararg args: Any?) = Timber.e(message, *args)
    }
}
