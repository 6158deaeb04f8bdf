// Stand-in for the maker's networking SDK (outside SDK): com.heytap.nearx.taphttp.statitics HttpStatConfig, HttpStatHelper, TrackException.
package com.heytap.nearx.taphttp.statitics

import android.content.Context
import android.content.SharedPreferences
import com.heytap.common.device.DeviceIdentity
import com.heytap.nearx.taphttp.core.HeyCenter

interface StatisticCaller {
    fun recordCustomEvent(context: Context, type: Int, key: String, eventId: String, values: Map<String, String>)
}

class HttpStatConfig(val enable: Boolean = false, val sampleRatio: Int = 0, val statisticCaller: StatisticCaller? = null)

class HttpStatHelper(val center: HeyCenter, val config: HttpStatConfig, val sp: SharedPreferences, val device: DeviceIdentity) {
    companion object {
        const val APP_CODE = "20214"
    }
}

object TrackException {
    @Volatile
    var appCode: String? = null
        private set

    fun initExceptionProcess(ctx: Context, code: String) {
        appCode = code
    }
}
