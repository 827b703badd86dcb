/*
 * Collects performance-metric events in one MetricsData through fluent setters that each return
 * the same builder, then turns it into JSON in build. Latency, timing, request and timeout events
 * are appended to lists. The result event is a single slot that setMetricsResult and
 * setElapsedTime create on first use and then update, so both can be called in either order and
 * land on the same event. build wraps the data in MetricsSource and MetricsPayloadBuilder; if that
 * throws a RuntimeException, it logs the error and returns null. This class never resets the
 * collected data.
 */
package app.core

import com.amazon.aps.shared.analytics.APSEventSeverity
import com.amazon.aps.shared.analytics.APSEventType
import com.amazon.aps.shared.metrics.model.ApsMetricsResult
import org.json.JSONObject

open class PerfMetricsBuilder {
    private val builder: MetricsData

    fun build(): JSONObject? {
        try {
            val payloadBuilder = MetricsPayloadBuilder(MetricsSource(builder))
            return payloadBuilder.toJson()
        } catch (e: RuntimeException) {
            ApsLogger.log(APSEventSeverity.FATAL, APSEventType.EXCEPTION,
                "Error building the perf metrics object from builder", e)
        }
        return null
    }

    fun addTimestamp(timeStamp: Long): PerfMetricsBuilder {
        val event = LatencyEvent(timeStamp)
        builder.addLatencyEvent(event)
        return this
    }

    fun setMetricsResult(result: ApsMetricsResult, timestamp: Long): PerfMetricsBuilder {
        // An existing result event is kept. A new one is seeded with result, and the next line
        // sets the same result again.
        builder.setResultEvent(builder.getResultEvent() ?: ResultEvent(result))

        builder.getResultEvent()?.setMetricsResult(result)
        builder.getResultEvent()?.setTimestamp(timestamp)
        return this
    }

    fun setElapsedTime(timeElapsed: Long): PerfMetricsBuilder {
        // Creates an empty ResultEvent if none exists yet, so a later setMetricsResult fills in
        // the same object.
        builder.setResultEvent(builder.getResultEvent() ?: ResultEvent())

        builder.getResultEvent()?.setElapsedTime(timeElapsed)
        return this
    }

    fun setAdFormat(adFormat: String) : PerfMetricsBuilder {
        builder.setAdFormat(adFormat)
        return this
    }

    /**
     * Appends a TimingEvent; the single result slot is left untouched.
     */
    fun addResultEvent(result: ApsMetricsResult, timestamp: Long): PerfMetricsBuilder {
        val response = TimingEvent(result)
        response.setTimestamp(timestamp)
        builder.addTimingEvent(response)
        return this
    }

    fun setImpressionId(impressionId: String?): PerfMetricsBuilder {
        // A null id keeps whatever impression id was set before.
        if (impressionId != null) {
            builder.setImpressionId(impressionId)
        }
        return this
    }

    fun setCorrelationId(correlationId: String): PerfMetricsBuilder {
        builder.setCorrelationId(correlationId)
        return this
    }

    fun addEvent(event: MetricEvent): PerfMetricsBuilder {
        // Other MetricEvent subtypes are silently ignored. A ResultEvent replaces the current
        // slot, which discards any elapsed time or result set earlier.
        if (event is RequestEvent) {
            builder.addRequestEvent(event)
        } else if (event is TimingEvent) {
            builder.addTimingEvent(event)
        } else if (event is ResultEvent) {
            builder.setResultEvent(event)
        }
        return this
    }

    fun setTag(tag: String?): PerfMetricsBuilder {
        builder.setTag(tag)
        return this
    }

    /**
     * The delta is wrapped in a TimeoutEvent and appended, not added to a running total.
     */
    fun addCounter(delta: Long): PerfMetricsBuilder {
        val event = TimeoutEvent(delta)
        builder.addTimeoutEvent(event)
        return this
    }

    fun setSuccess(success: Boolean): PerfMetricsBuilder {
        builder.setSuccess(success)
        return this
    }

    /**
     * MetricsData is created once per builder, and every chained call writes into it.
     */
    init {
        builder = MetricsData()

    }
}
