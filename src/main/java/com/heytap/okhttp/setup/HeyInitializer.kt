/*
 * Builds a HeyCenter from a HeyConfig and wires up its services, components and interceptors. init
 * first calls initC, which registers everything synchronously and queues DnsInitTask and
 * PostInitTask on the thread pool. It then calls initFinal, which sets the default user agent, the
 * unexpected-exception callback and the network monitor. The cloud config is built later, on the
 * pool, when PostInitTask calls createCloudConfig, which also hooks the version headers into the
 * HeyCenter. buildCloudConfigBuilder fetches the IRequestHandler service, so initC must register
 * it before the tasks are queued.
 */
package com.heytap.okhttp.setup

import android.content.Context
import com.heytap.common.LogLevel
import com.heytap.common.Logger
import com.heytap.common.device.AppIdentity
import com.heytap.common.device.DeviceIdentity
import com.heytap.common.device.DeviceInfo
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.iinterface.IDeviceIdentity
import com.heytap.common.iinterface.IDeviceInfo
import com.heytap.common.iinterface.IHttpDns
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.iinterface.UnexpectedCallbacks
import com.heytap.common.iinterface.UserAgentHolder
import com.heytap.common.util.ProcessUtil
import com.heytap.common.util.catch
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.env.DnsEnvironment
import com.heytap.httpdns.env.EnvUtils
import com.heytap.ipswitcher.IpSwitcher
import com.heytap.ipswitcher.config.IpSwitcherConfig
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.Env
import com.heytap.nearx.cloudconfig.RegionKeys
import com.heytap.nearx.cloudconfig.bean.ApkBuildInfo
import com.heytap.nearx.net.monitor.NetMonitor
import com.heytap.nearx.okhttp.extension.HeyConfig
import com.heytap.nearx.okhttp.extension.util.ApkInfo
import com.heytap.nearx.okhttp.trace.TraceConfigService
import com.heytap.nearx.okhttp.trace.TraceInterceptor
import com.heytap.nearx.okhttp3.OkHttpClient
import com.heytap.nearx.tap.DefaultRequestHandler
import com.heytap.nearx.tap.GslbConfig
import com.heytap.nearx.tap.QuicManager
import com.heytap.nearx.tap.RetryUrlConfig
import com.heytap.nearx.tap.TraceSettingFactory
import com.heytap.nearx.tap.Version
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.trace.TraceHelper

/**
 * Singleton holding the setup steps; the constants below are the config codes that
 * ServiceConfigProvider hands out for RetryUrlConfig and GslbConfig.
 */
object HeyInitializer {

    private const val retryUrlKey = "RetryUrl"
    private const val gslbTag = "GSLB"
    private const val httpDnsTag = "Httpdns"

    /**
     * Creates the [HeyCenter] and registers its components; returns null without a config
     * or when the shared preferences can't be opened.
     */
    fun init(builder: OkHttpClient.Builder, heyConfig: HeyConfig?): HeyCenter? {
        // A missing config means nothing is set up and the caller gets null, while a config
        // without a context is a usage error and throws.
        if (heyConfig == null) {
            return null
        }
        if (heyConfig.context == null) {
            throw IllegalArgumentException("ensure you have set correct application Context !!")
        }

        // The logger is created before anything else so that every later step, including the
        // failure paths in initC, logs through it and the optional hook.
        val logger = Logger(heyConfig.logLevel)
        if (heyConfig.logHook != null) {
            logger.setLogHook(heyConfig.logHook)
        }

        // If initC returns false, the return inside apply leaves init with null, so initFinal
        // never runs for a setup that failed.
        HeyCenter(heyConfig.context, logger)
            .apply { if (!initC(this, builder, heyConfig, logger)) return null }
            .apply { initFinal(this, heyConfig) }
            .let { return it }
    }



    private fun initC(heyCenter: HeyCenter, builder: OkHttpClient.Builder, heyConfig: HeyConfig, logger: Logger): Boolean {
        logger.i("Acme init", "config is $heyConfig")

        // These services go through the static HeyCenter.addService, unlike the per-center
        // regComponent calls further down.
        HeyCenter.addService(IApkInfo::class.java, ApkInfo())

        HeyCenter.addService(IRequestHandler::class.java, DefaultRequestHandler(heyConfig.dnsTimeConfig))

        HeyCenter.addService(
            IDeviceInfo::class.java, DeviceInfo(heyConfig.context, logger)
        )

        // For example, appId "abc" gives "_abc" and an empty appId gives an empty suffix, so the
        // database name is used without a separator.
        val dbSuffix = if (heyConfig.appId.isEmpty()) heyConfig.appId else "_" + heyConfig.appId
        val appIdentity =
            AppIdentity(heyConfig.context, logger, heyConfig.appId)

        // The preferences file named by AppIdentity is shared by DeviceIdentity, HttpStatHelper,
        // HttpDnsCore and DnsInitTask; if it can't be opened, the error is logged and init returns
        // null.
        val sharePref = try {
            heyConfig.context.getSharedPreferences(appIdentity.getSpName(), Context.MODE_PRIVATE)
        } catch (e: Throwable) {
            logger.e("Acme init", e.message.catch())
            return false
        }


        val deviceIdentity = DeviceIdentity(
            heyConfig.context,
            logger,
            heyConfig.heyTapId.catch(),
            heyConfig.allUseGlsbKey,
            sharePref)
        heyCenter.regComponent(IDeviceIdentity::class.java, deviceIdentity)


        // The DNS DAO is created even when DNS is disabled; when it is enabled, it is handed to
        // both HttpDnsCore and DnsInitTask.
        val dnsDao = HttpDnsDao.create(
            heyConfig.context,
            heyCenter.logger,
            appIdentity.getDbName(),
            dbSuffix
        )

        if (heyConfig.statConfig.enable) {
            heyCenter.regComponent(
                HttpStatHelper::class.java,
                HttpStatHelper(heyCenter, heyConfig.statConfig, sharePref, deviceIdentity)
            )
        }

        // Falls back to HeyCenter.IOExcPool; the same pool runs both init tasks and is handed to
        // HttpDnsCore.
        var threadPool = heyConfig.threadPool
        if (threadPool == null) {
            threadPool = HeyCenter.IOExcPool
        }

        // The singleton is always fetched because PostInitTask needs it, but it is registered with
        // this center only when the IPv6 switcher is enabled.
        val ipSwitcher = IpSwitcher.getInstance()
        if (heyConfig.iPv6Config.useIpv6Switcher) {
            ipSwitcher.register(heyCenter)
        }

        // Stays null when app tracing is disabled, and HttpDnsCore and DnsInitTask then receive
        // null.
        var traceHelper: TraceHelper? = null
        if (heyConfig.appTraceConfig.isEnabled()) {
            val traceExecutor =
                TraceSettingFactory.get(heyConfig.cloudProductId, logger)
            traceHelper = TraceHelper(traceExecutor)

            // keep a single trace interceptor on the builder
            val interceptors = builder.interceptors()
            // Removes any earlier TraceInterceptor first, so that repeated init calls on the same
            // builder leave exactly one; removing through the iterator avoids a
            // ConcurrentModificationException during the scan.
            val each = interceptors.iterator()
            while (each.hasNext()){
                if (each.next() is TraceInterceptor) {
                    each.remove()
                }
            }
            builder.addInterceptor(TraceInterceptor(logger, traceHelper))
        }

        val httpDnsConfig = heyConfig.httpDnsConfig
        // The core is built when either HttpDNS or the external DNS config is enabled; its
        // preparation runs in DnsInitTask on the pool, so the registration below is not ordered
        // against that task.
        if (httpDnsConfig.isEnabled() || heyConfig.extDnsConf.isEnabled()) {
            val dnsManager = HttpDnsCore(
                heyCenter, DnsEnvironment(heyConfig.apiEnv, httpDnsConfig.getRegion()),
                httpDnsConfig, heyConfig.extDnsConf, dnsDao, sharePref, traceHelper, threadPool
            )

            threadPool.execute(
                DnsInitTask(
                    dnsManager,
                    heyConfig,
                    heyCenter,
                    dnsDao,
                    sharePref,
                    traceHelper,
                    threadPool,
                    logger
                )
            )
            heyCenter.regComponent(IHttpDns::class.java, dnsManager)
        }

        // A failure to construct QuicManager is only logged, and init carries on without the
        // component.
        if (heyConfig.enableQuic) {
            try {
                heyCenter.regComponent(QuicManager::class.java,  QuicManager())
            } catch (e: Throwable) {
                logger.e("Acme init", e.message.catch())
            }
        }

        // Queued after DnsInitTask, but on a multi-threaded pool the two tasks may overlap.
        threadPool.execute(
            PostInitTask(heyConfig, heyCenter, ipSwitcher, logger)
        )
        return true
    }

    private fun initFinal(heyCenter: HeyCenter, heyConfig: HeyConfig) {
        // A null or empty default falls back to Version.userAgent(), so "" and null behave alike.
        val defUserAgent: String = if (heyConfig.defUserAgent == null || heyConfig.defUserAgent.length == 0) {
            Version.userAgent()
        } else {
            heyConfig.defUserAgent
        }
        UserAgentHolder.setDefault(heyCenter, defUserAgent)
        heyConfig.unexpectedCallback?.let { UnexpectedCallbacks.register(
            heyCenter, it
        ) }
        // The network monitor only starts in the main process, and then only if NetMonitor reports
        // itself enabled.
        if (ProcessUtil.isMainProcess()) {
            if (NetMonitor.isEnabled()) {
                NetMonitor.start()
            }
        }
    }

    /**
     * Returns null and attaches no header handlers when the product id is blank; for example "" or
     * "  " both skip the build.
     */
    internal fun createCloudConfig(heyCenter: HeyCenter, heyConfig: HeyConfig): CloudConfigCtrl? {
        val ipv6Config = heyConfig.iPv6Config
        val atc = heyConfig.appTraceConfig
        val sc = heyConfig.statConfig
        val apiEnv = heyConfig.apiEnv
        val productId = heyConfig.cloudProductId
        val cloudRegion = heyConfig.cloudRegion
        val logLevel = heyConfig.logLevel
        val channelId = heyConfig.channelId
        val builderNum = heyConfig.builderNum
        var cloudConfigCtrl: CloudConfigCtrl? = null
        val context = heyCenter.context
        if (!productId.isBlank()) {
            cloudConfigCtrl =
                buildCloudConfigBuilder(
                    productId,
                    cloudRegion,
                    apiEnv,
                    channelId,
                    builderNum,
                    logLevel,
                    heyCenter,
                    sc
                )
                .apply {
                    // Registers the four config classes, whose codes ServiceConfigProvider
                    // resolves by class identity.
                    setConfigs(
                        ServiceConfigProvider(ipv6Config, atc),
                        IpSwitcherConfig::class.java,
                        TraceConfigService::class.java,
                        RetryUrlConfig::class.java,
                        GslbConfig::class.java
                    )
                }
                .build(context)
        }
        // Both handlers use the TAP-APP-CONF-VER header: requests send the local product version
        // and responses report the server's version back to the cloud config.
        if (cloudConfigCtrl != null) {
            heyCenter.addResponseHeaderInterceptors(
                ResponseHeaderHandler(
                    cloudConfigCtrl,
                    heyCenter,
                    productId
                )
            )
            heyCenter.addRequestHeaderHandle(
                RequestHeaderProvider(
                    cloudConfigCtrl
                )
            )
        }

        return cloudConfigCtrl
    }

    private fun buildCloudConfigBuilder(
        productId: String,
        cloudRegion: String,
        apiEnv: ApiEnv,
        channelId: String,
        builderNum: String,
        logLevel: LogLevel,
        heyCenter: HeyCenter,
        sc: HttpStatConfig
    ): CloudConfigCtrl.Builder {
        // The cast fails if no IRequestHandler service is registered; initC adds
        // DefaultRequestHandler before it queues PostInitTask.
        val requestHandler = HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler
        val requestDispatcher = RequestDispatcher(requestHandler)

        val builder = CloudConfigCtrl.Builder()
        builder.setProductId(productId)
            .setRegionKeys(RegionKeys())
            .setEnv(if (EnvUtils.isTest(apiEnv)) Env.TEST else Env.RELEASE)
            .setLogLevel(logLevel)
            .setBuildInfo(ApkBuildInfo(channelId, builderNum, cloudRegion))
            .setStatisticHandler(
                StatisticsRecorder(sc),
                sc.sampleRatio
            )
            .setExceptionHandler(ErrorReporter(heyCenter))
            .setNetworkClient(requestDispatcher)
            .setExtension(DefaultConfigExtension())
        return builder
    }

    /**
     * Read by ServiceConfigProvider as the config codes for RetryUrlConfig and GslbConfig.
     */
    fun getRetryUrlKey(): String {
        return retryUrlKey
    }

    fun getGslbTag(): String {
        return gslbTag
    }

}
