/*
 * Maps each cloud config service class to its config code, paired with -1: the IPv6 and trace
 * codes come from their config objects, and the retry URL and GSLB codes come from the
 * HeyInitializer constants.
 */
package com.heytap.okhttp.setup

import com.heytap.ipswitcher.config.IpSwitcherConfig
import com.heytap.nearx.cloudconfig.api.ConfigCodeProvider
import com.heytap.nearx.okhttp.extension.api.IPv6Config
import com.heytap.nearx.okhttp.trace.TraceConfigService
import com.heytap.nearx.tap.GslbConfig
import com.heytap.nearx.tap.RetryUrlConfig
import com.heytap.trace.AppTraceConfig

/**
 * Maps each config service class to its cloud config code.
 */
class ServiceConfigProvider(
    private val ipv6Config: IPv6Config,
    private val atc: AppTraceConfig
) :
    ConfigCodeProvider {
    override fun getConfigInfo(service: Class<*>): Pair<String, Int> {
        // Classes are compared by reference, and any class other than the four registered in
        // createCloudConfig gets an empty code with -1.
        return when {
            service === IpSwitcherConfig::class.java -> {
                Pair(ipv6Config.getIpv6ConfigCode(),-1)
            }
            service === TraceConfigService::class.java-> {
                Pair(atc.getConfigCode(),-1)
            }
            service === RetryUrlConfig::class.java -> {
                Pair(HeyInitializer.getRetryUrlKey(),-1)
            }
            service === GslbConfig::class.java-> {
                Pair(HeyInitializer.getGslbTag(),-1)
            }
            else -> { Pair("",-1) }
        }
    }

}
