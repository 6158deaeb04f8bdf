/*
 * Forwards cloud config statistics events to the statisticCaller in HttpStatConfig; when no caller
 * is set, the safe call skips the event.
 */
package com.heytap.okhttp.setup

import android.content.Context
import com.heytap.nearx.cloudconfig.api.StatisticHandler
import com.heytap.nearx.taphttp.statitics.HttpStatConfig

class StatisticsRecorder constructor(private val sc: HttpStatConfig) : StatisticHandler {
    override fun recordCustomEvent(
        context: Context, type: Int,
        key: String, eventId: String, values: Map<String, String>
    ) {
        sc.statisticCaller?.recordCustomEvent(context, type, key, eventId, values)
    }
}
