/*
 * Builds a JSON object with a version number under "v" and an "aps" object holding the current
 * time, a random id and an "m" array with the source's one metric. Each toJson call gets a fresh
 * time and id.
 */
package app.core

import com.amazon.aps.shared.ApsMetrics
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

open class MetricsPayloadBuilder(private val metrics: MetricsSource) {

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("v", VERSION)

        val aps = JSONObject()
        aps.put("t", System.currentTimeMillis())
        aps.put("id", UUID.randomUUID().toString())
        // Device info and session data are only added when the metrics source allows it
        if (metrics.isDeviceInfoEnabled()) {
            val apsMetrics = ApsMetrics.Companion
            aps.put("di", apsMetrics.e().j())
            aps.put("s", apsMetrics.f().d())
        }

        val mediator = JSONArray()
        mediator.put(metrics.buildMetric())
        aps.put("m", mediator)
        json.put("aps", aps)
        return json
    }

    companion object {
        private const val VERSION = 1
    }
}
