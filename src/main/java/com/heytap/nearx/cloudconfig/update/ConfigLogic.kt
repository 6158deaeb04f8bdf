/*
 * What ConfigUpdater hands back to its controller: unexpected exceptions, the state of each
 * download, and the statistics recorded after each one.
 */
package com.heytap.nearx.cloudconfig.update

import android.content.Context
import com.heytap.nearx.cloudconfig.bean.ConfigUpdateInfo

interface ConfigLogic {
    fun onUnexpectedException(msg: String, throwable: Throwable)
    fun createDownloadState(item: ConfigUpdateInfo): DownloadState
    fun recordStatistics(context: Context, category: String, eventId: String, stats: Map<String, String>)
}

/** The outcome of one item's download and save: 0 while nothing failed, else the error code. */
class DownloadState(private val item: ConfigUpdateInfo) {
    private val startTime = System.currentTimeMillis()
    private var code = 0
    private var error: Throwable? = null

    fun markError(code: Int) {
        this.code = code
    }

    fun errorCode(): Int = code

    fun onError(t: Throwable) {
        error = t
        if (code == 0) code = -1
    }

    fun isSuccess(): Boolean = code == 0

    fun errorMessage(): String? = error?.toString() ?: if (code != 0) "error code $code" else null

    fun statistics(context: Context): Map<String, String>? = mapOf(
        "config_id" to item.configId.toString(),
        "config_version" to item.version.toString(),
        "result" to code.toString(),
        "time_cost" to (System.currentTimeMillis() - startTime).toString()
    )
}
