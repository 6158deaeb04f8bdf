// Stand-in for the maker's networking SDK (outside SDK): com.heytap.nearx.okhttp.extension.HeyConfig, the settings HeyInitializer.init reads.
package com.heytap.nearx.okhttp.extension

import android.content.Context
import com.heytap.common.ILogHook
import com.heytap.common.LogLevel
import com.heytap.common.iinterface.IDetectListener
import com.heytap.common.iinterface.IUnexpectedCallback
import com.heytap.httpdns.DnsTimeConfig
import com.heytap.httpdns.ExtDnsConfig
import com.heytap.httpdns.HttpDnsConfig
import com.heytap.httpdns.env.ApiEnv
import com.heytap.nearx.okhttp.extension.api.IPv6Config
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import com.heytap.trace.AppTraceConfig
import java.util.concurrent.ExecutorService

class HeyConfig @JvmOverloads constructor(val context: Context, val defUserAgent: String? = null) {
    var logLevel = LogLevel.LEVEL_INFO
    var logHook: ILogHook? = null
    var dnsTimeConfig = DnsTimeConfig()
    var appId = ""
    var heyTapId: String? = null
    var allUseGlsbKey = false
    var statConfig = HttpStatConfig()
    var threadPool: ExecutorService? = null
    var iPv6Config = IPv6Config()
    var appTraceConfig = AppTraceConfig()
    var cloudProductId = ""
    var httpDnsConfig = HttpDnsConfig()
    var extDnsConf = ExtDnsConfig()
    var apiEnv = ApiEnv.RELEASE
    var enableQuic = false
    var unexpectedCallback: IUnexpectedCallback? = null
    var cloudRegion = ""
    var channelId = ""
    var builderNum = ""
    var enableNetDetect = false
    var detectListener: IDetectListener? = null
    var enableCollector = false

    override fun toString() = "HeyConfig(appId=$appId, cloudProductId=$cloudProductId, apiEnv=$apiEnv)"
}
