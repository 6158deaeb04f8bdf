// Stand-in for the maker's cloud-config SDK (outside SDK): com.heytap.nearx.cloudconfig CloudConfigCtrl (+Builder), RegionKeys, Env, KeyValueStorage, ConfigExtension.
package com.heytap.nearx.cloudconfig

import android.content.Context
import com.heytap.common.LogLevel
import com.heytap.common.Logger
import com.heytap.nearx.cloudconfig.api.ConfigCodeProvider
import com.heytap.nearx.cloudconfig.api.ExceptionHandler
import com.heytap.nearx.cloudconfig.api.StatisticHandler
import com.heytap.nearx.cloudconfig.bean.ApkBuildInfo
import com.heytap.nearx.cloudconfig.bean.ConfigUpdateInfo
import com.heytap.nearx.cloudconfig.update.ConfigLogic
import com.heytap.nearx.cloudconfig.update.DirConfig
import com.heytap.nearx.cloudconfig.update.DownloadState
import com.heytap.nearx.net.HttpClient
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

enum class Env { TEST, RELEASE }

class RegionKeys {
    companion object {
        @JvmStatic
        fun userRegionKey(): String = "persist.sys.oem.region"

        @JvmStatic
        fun trackRegionKey(): String = "ro.oppo.regionmark"
    }
}

/** Extension point the host app hands in; the default does nothing more. */
interface ConfigExtension

/** The controller's small key-value store, kept in SharedPreferences. */
class KeyValueStorage(context: Context, name: String) {
    private val sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    fun put(key: String, value: String) = sp.edit().putString(key, value).apply()
    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()
    fun getString(key: String): String? = sp.getString(key, null)
    fun getLong(key: String): Long = sp.getLong(key, 0L)
}

/**
 * One product's cloud config: its settings from the Builder, storage, directory and the
 * ConfigLogic that ConfigUpdater reports to (exceptions and statistics go to the handlers set).
 */
class CloudConfigCtrl private constructor(private val ctx: Context, b: Builder) : ConfigLogic {
    val productId: String = b.productId
    private val buildInfo: ApkBuildInfo? = b.buildInfo
    val configCodes: Map<Class<*>, Pair<String, Int>> =
        b.configClasses.associateWith { b.configProvider!!.getConfigInfo(it) }
    private val exceptionHandler = b.exceptionHandler
    private val statisticHandler = b.statisticHandler
    private val sampleRatio = b.sampleRatio
    val logger = Logger(b.logLevel)
    val storage = KeyValueStorage(ctx, "nearx_cloud_config_$productId")
    val dirConfig = DirConfig(File(ctx.filesDir, "nearx_cloud_config_$productId"))
    val isChecking = AtomicBoolean(false)
    @Volatile
    var serverVersion = 0
        private set

    fun logger(): Logger = logger
    fun storage(): KeyValueStorage = storage
    fun context(): Context = ctx
    fun regionCode(): String = buildInfo?.region.orEmpty()

    fun updateCheckingState(state: AtomicBoolean) {
        isChecking.set(state.get())
    }

    /** The product id with its highest stored config version. */
    fun getProductVersion(): Pair<String, Int> = Pair(productId, dirConfig.maxVersion())

    /** The server's version, whatever it is, is kept for the next update check. */
    fun notifyConfigVersion(version: Int) {
        serverVersion = version
    }

    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        exceptionHandler?.onException(msg, throwable) ?: logger.e("CloudConfig", msg, throwable)
    }

    override fun createDownloadState(item: ConfigUpdateInfo): DownloadState = DownloadState(item)

    override fun recordStatistics(context: Context, category: String, eventId: String, stats: Map<String, String>) {
        if (sampleRatio > 0) statisticHandler?.recordCustomEvent(context, 0, category, eventId, stats)
    }

    class Builder {
        internal var productId = ""
        internal var logLevel = LogLevel.LEVEL_INFO
        internal var buildInfo: ApkBuildInfo? = null
        internal var statisticHandler: StatisticHandler? = null
        internal var sampleRatio = 0
        internal var exceptionHandler: ExceptionHandler? = null
        internal var configProvider: ConfigCodeProvider? = null
        internal var configClasses: List<Class<*>> = emptyList()

        fun setProductId(id: String) = apply { productId = id }
        fun setRegionKeys(keys: RegionKeys) = this
        fun setEnv(e: Env) = this
        fun setLogLevel(l: LogLevel) = apply { logLevel = l }
        fun setBuildInfo(info: ApkBuildInfo) = apply { buildInfo = info }
        fun setStatisticHandler(h: StatisticHandler, ratio: Int) = apply { statisticHandler = h; sampleRatio = ratio }
        fun setExceptionHandler(h: ExceptionHandler) = apply { exceptionHandler = h }
        fun setNetworkClient(c: HttpClient) = this
        fun setExtension(e: ConfigExtension) = this
        fun setConfigs(p: ConfigCodeProvider, vararg cls: Class<*>) = apply { configProvider = p; configClasses = cls.toList() }
        fun build(ctx: Context): CloudConfigCtrl = CloudConfigCtrl(ctx.applicationContext ?: ctx, this)
    }
}
