/*
 * Finishes HttpDNS setup on the thread pool that HeyInitializer queues it on, so the caller of
 * init does not wait for it.
 */
package com.heytap.okhttp.setup

import android.content.SharedPreferences
import com.heytap.common.Logger
import com.heytap.common.net.NetworkStateMonitor
import com.heytap.common.util.ProcessUtil
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.HttpDnsDao
import com.heytap.nearx.okhttp.extension.HeyConfig
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.trace.TraceHelper
import java.util.concurrent.ExecutorService

/**
 * Runs the HttpDNS setup off the calling thread.
 */
internal class DnsInitTask(
    private val dnsManager: HttpDnsCore,
    private val config: HeyConfig,
    private val center: HeyCenter,
    private val dnsEnv: HttpDnsDao,
    private val preferences: SharedPreferences,
    private val traceInterceptor: TraceHelper?,
    private val executor: ExecutorService,
    private val logger: Logger
) : Runnable {
    /**
     * Only the main process runs dnsManager.prepare(); every process initialises
     * NetworkStateMonitor with the config's context and logger.
     */
    override fun run() {
        if (ProcessUtil.isMainProcess()) {
            dnsManager.prepare()
        }
        NetworkStateMonitor.init(config.context, logger)
    }
}
