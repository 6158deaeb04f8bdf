// Stand-in for the maker's HttpDNS SDK (outside SDK): com.heytap.httpdns HttpDnsDao, HttpDnsCore, DnsChangeNotifier and their configs.
package com.heytap.httpdns

import android.content.Context
import android.content.SharedPreferences
import com.heytap.common.Logger
import com.heytap.common.iinterface.IDnsChangeListener
import com.heytap.common.iinterface.IHttpDns
import com.heytap.httpdns.env.DnsEnvironment
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.trace.TraceHelper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService

class HttpDnsConfig(private val enabled: Boolean = false, private val region: String = "") {
    fun isEnabled() = enabled
    fun getRegion() = region
}

class ExtDnsConfig(private val enabled: Boolean = false) {
    fun isEnabled() = enabled
}

class DnsTimeConfig(val timeoutMs: Long = 10_000)

class HttpDnsDao private constructor(val dbName: String) {
    companion object {
        fun create(ctx: Context, logger: Logger, dbName: String, suffix: String) = HttpDnsDao(dbName + suffix)
    }
}

class HttpDnsCore(
    val center: HeyCenter, val env: DnsEnvironment, val config: HttpDnsConfig, val extConfig: ExtDnsConfig,
    val dao: HttpDnsDao, val sp: SharedPreferences, val trace: TraceHelper?, val pool: ExecutorService
) : IHttpDns {
    @Volatile
    var prepared = false
        private set

    fun prepare() {
        prepared = true
    }
}

/** Tells every registered listener when DNS results for hosts change. */
object DnsChangeNotifier {
    private val listeners = CopyOnWriteArrayList<IDnsChangeListener>()

    fun register(l: IDnsChangeListener) {
        listeners.add(l)
    }

    fun notifyHostsChanged(hosts: List<String>) = listeners.forEach { it.onHostsChanged(hosts) }
}
