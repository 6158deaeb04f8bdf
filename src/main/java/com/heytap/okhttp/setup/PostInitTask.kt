/*
 * Runs on the thread pool after HeyInitializer.initC to build the cloud config through
 * HeyInitializer.createCloudConfig and hand it to the components that depend on it. The IP
 * switcher, the trace settings and the network detector are each gated by their own config flag.
 * The config component and the cloud handler are gated by a non-blank product id. Exception
 * collection starts last, when enableCollector is set.
 */
package com.heytap.okhttp.setup

import com.heytap.common.Logger
import com.heytap.common.iinterface.IDetectListener
import com.heytap.ipswitcher.IpSwitcher
import com.heytap.nearx.http.detector.NetworkDetectorManager
import com.heytap.nearx.okhttp.extension.HeyConfig
import com.heytap.nearx.okhttp.extension.util.NetworkDetectorHelper
import com.heytap.nearx.tap.CloudHandlerFactory
import com.heytap.nearx.tap.ConfigComponent
import com.heytap.nearx.tap.ConfigComponentFactory
import com.heytap.nearx.tap.TraceSettingFactory
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.TrackException

/**
 * Creates the cloud config and binds the components that depend on it.
 */
internal class PostInitTask(
    private val config: HeyConfig,
    private val center: HeyCenter,
    private val ipSwitcher: IpSwitcher,
    private val logger: Logger
) : Runnable {
    override fun run() {
        // createCloudConfig returns null for a blank product id and a built controller otherwise.
        val cloudConfig = HeyInitializer.createCloudConfig(center,config)
        if (config.iPv6Config.useIpv6Switcher) {
            ipSwitcher.bindCloudConfig(cloudConfig!!,center, config.cloudProductId)
        }

        // The trace settings are looked up with the same product id and logger that initC used to
        // build the TraceHelper.
        if (config.appTraceConfig.isEnabled()) {
            val traceExecutor = TraceSettingFactory.get(
                config.cloudProductId, logger
            )
            traceExecutor.register(cloudConfig!!)
        }

        // Any error while creating the detector is caught and dropped so that the steps below
        // still run; the listener is only registered together with the detector.
        if (config.enableNetDetect) {
            try {
                val detector = NetworkDetectorHelper.create(
                    config.context,
                    config.cloudProductId,
                    cloudConfig!!
                )
                center.regComponent(NetworkDetectorManager::class.java,detector)
                config.detectListener?.let {
                    center.regComponent(IDetectListener::class.java,it)
                }
            } catch (e: Throwable) {
            }
        }
        val productId = config.cloudProductId
        if (!productId.isBlank()){
            // Registered on the center before attach, so the component can be looked up by
            // ConfigComponent class.
            val configComponent = ConfigComponentFactory.get(productId)
            center.regComponent(
                ConfigComponent::class.java,
                configComponent
            )
            configComponent.attach(cloudConfig!!)
        }

        if (!productId.isBlank()){
            val cloudHandler = CloudHandlerFactory.get(productId)
            cloudHandler.attach(cloudConfig!!,center)
        }

        if (config.enableCollector) {
            TrackException.initExceptionProcess(
                config.context,
                HttpStatHelper.APP_CODE
            )
        }
    }


}
