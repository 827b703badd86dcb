/*
 * Chooses a metrics reporter from a SamplingPolicy built from settings and environment, and caches
 * it. getStrategy reuses the cached reporter while its kind still matches isExtendedEnabled.
 * Otherwise it builds and caches a new one, so a change of that flag between calls swaps the
 * reporter.
 */
package app.core

class StrategySelector(
    private val logger: Logger,
    private val apiClient: ApiClient,
    appSettings: Settings?, environment: Environment?
) {
    private val settings: SamplingPolicy
    private var strategy: MetricsReporter? = null
    private fun createStrategy(): ReporterStrategy {
        return if (settings.isExtendedEnabled) {
            ExtendedReporter(logger, settings, ExtendedTransport(apiClient))
        } else {
            BasicReporter(logger, settings, BasicTransport(apiClient))
        }
    }

    private fun cachedStrategy(): MetricsReporter {
        // The cached Basic or Extended reporter is returned only when its kind agrees with the
        // current flag.
        if (!settings.isExtendedEnabled && strategy is BasicReporter) {
            return strategy!!
        }
        return if (settings.isExtendedEnabled && strategy is ExtendedReporter) {
            strategy!!
        } else createStrategy()
    }

    fun getStrategy(): MetricsReporter {
        val result = if (strategy != null) cachedStrategy() else createStrategy()
        strategy = result
        return result
    }

    init {
        // Both arguments must be non-null; a null throws NullPointerException during construction.
        settings = SamplingPolicy(logger, appSettings!!, environment!!)
    }
}
