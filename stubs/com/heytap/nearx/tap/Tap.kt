// Stand-in for the maker's networking SDK (outside SDK): com.heytap.nearx.tap request handler (sends through okhttp), config classes, trace/cloud handler factories, Version.
package com.heytap.nearx.tap

import com.heytap.common.Logger
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.httpdns.DnsTimeConfig
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.net.HttpRequest
import com.heytap.nearx.net.HttpResponse
import com.heytap.nearx.taphttp.core.HeyCenter
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.TreeMap
import java.util.concurrent.TimeUnit

/** Sends each request as a GET through okhttp with the request's timeouts (or the config's). */
class DefaultRequestHandler(private val dnsTimeConfig: DnsTimeConfig) : IRequestHandler {
    private val client = OkHttpClient()

    override fun doRequest(request: HttpRequest): HttpResponse {
        fun ms(v: Int) = if (v > 0) v.toLong() else dnsTimeConfig.timeoutMs
        val call = client.newBuilder()
            .connectTimeout(ms(request.connectTimeout), TimeUnit.MILLISECONDS)
            .readTimeout(ms(request.readTimeout), TimeUnit.MILLISECONDS)
            .writeTimeout(ms(request.writeTimeout), TimeUnit.MILLISECONDS)
            .build()
            .newCall(Request.Builder().url(request.url).apply { request.headers.forEach { (k, v) -> header(k, v) } }.build())
        call.execute().use { r ->
            // header names are case-insensitive
            val headers = r.headers.names().associateWithTo(TreeMap(String.CASE_INSENSITIVE_ORDER)) { r.header(it)!! }
            return HttpResponse(r.code, r.message, headers, r.body?.bytes())
        }
    }
}

class GslbConfig
class RetryUrlConfig
class QuicManager

/** Trace settings of one product; they follow its cloud config once registered. */
class TraceSetting(val productId: String, val logger: Logger) {
    @Volatile
    var cloudConfig: CloudConfigCtrl? = null
        private set

    fun register(cc: CloudConfigCtrl) {
        cloudConfig = cc
    }
}

object TraceSettingFactory {
    private val settings = HashMap<String, TraceSetting>()

    @JvmStatic
    fun get(productId: String, logger: Logger): TraceSetting = synchronized(settings) {
        settings.getOrPut(productId) { TraceSetting(productId, logger) }
    }
}

object Version {
    @JvmStatic
    fun userAgent(): String = "okhttp/" + okhttp3.OkHttp.VERSION
}

class ConfigComponent(val productId: String) {
    @Volatile
    var cloudConfig: CloudConfigCtrl? = null
        private set

    fun attach(cc: CloudConfigCtrl) {
        cloudConfig = cc
    }
}

object ConfigComponentFactory {
    @JvmStatic
    fun get(productId: String) = ConfigComponent(productId)
}

/** Lets the center's cloud config answer the handler's lookups. */
class CloudHandler(val productId: String) {
    fun attach(cc: CloudConfigCtrl, center: HeyCenter) {
        center.regComponent(CloudConfigCtrl::class.java, cc)
    }
}

object CloudHandlerFactory {
    @JvmStatic
    fun get(productId: String) = CloudHandler(productId)
}
