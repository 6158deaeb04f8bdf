/*
 * Checks the server for newer versions of config items, then downloads, unpacks and stores the
 * ones that changed, and reports every outcome through the state listener. requestUpdate runs on a
 * TaskExecutor worker and builds request items from local versions. checkUpdate claims those ids,
 * sends the request, validates the response and passes updated items to processConfigItems.
 * processConfigItems compares each server version with the local one, then downloads through
 * downloadConfig, deletes a local file, or reports the item as existing, removed or invalid.
 * Failures feed the retry policy and a retry network type stored in dirConfig, and the concurrent
 * id and network-type collections are shared across these calls.
 */
package com.heytap.nearx.cloudconfig.update

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.net.HttpClient
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.AreaHostProvider
import com.heytap.nearx.cloudconfig.api.ConfigStateListener
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigResponse
import com.heytap.nearx.cloudconfig.bean.ConfigRequestItem
import com.heytap.nearx.cloudconfig.bean.ConfigUpdateInfo
import com.heytap.nearx.cloudconfig.device.NetworkStatus
import com.heytap.nearx.cloudconfig.retry.RetryPolicy
import com.heytap.nearx.cloudconfig.update.task.DatabaseSaveTask
import com.heytap.nearx.cloudconfig.update.task.DownloadTask
import com.heytap.nearx.cloudconfig.update.task.PluginSaveTask
import com.heytap.nearx.cloudconfig.update.task.UnzipTask
import com.heytap.nearx.cloudconfig.util.TaskExecutor
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

class ConfigUpdater(private val dirConfig: DirConfig,
                    private val controller: CloudConfigCtrl,
                    private val stateListener: ConfigStateListener,
                    private val httpClient: HttpClient,
                    private val areaHost: AreaHostProvider,
                    private val iRetryPolicy: RetryPolicy,
                    private val updateChecker: UpdateChecker,
                    private val signatureKey: String,
                    private val iLogic: ConfigLogic
) {

    /**
     * Ids added by processConfigItems just before a download starts and removed by
     * onDownloadFinished; both sides hold downloadLock.
     */
    private val downloadingConfigIds = CopyOnWriteArrayList<String>()
    /**
     * Zero-length array that serves only as the monitor for downloadingConfigIds.
     */
    private val downloadLock = ByteArray(0)
    /**
     * Ids whose check request is in flight; a later check that names one of them leaves it out
     * instead of sending it twice.
     */
    private val pendingConfigIds = CopyOnWriteArraySet<String?>()
    /**
     * Network types that failed a download: 1 when a wifi-only item could not be fetched, 0 when
     * the network reads "UNKNOWN". Nothing in this class clears it, so entries last as long as the
     * updater.
     */
    private val unavailableNetworkTypes = CopyOnWriteArrayList<Int>()

    private val logger: Logger = controller.logger()

    /**
     * 读取本地配置项version
     */
    private fun readVersion(configId: String): Int {
        // The local version is sent in the request and compared against the server version in
        // processConfigItems.
        return dirConfig.versionOf(configId)
    }

    private fun checkUpdate(context: Context, originItems: List<ConfigRequestItem>, productId: String) {
        try {
            val updateItems = ArrayList<ConfigRequestItem>()
            // Filtering and claiming happen under one lock, so two concurrent checks cannot both
            // claim an id. For example, with a already pending, [a, b] sends only b; if every id
            // is pending, the method returns without a request.
            synchronized(pendingConfigIds) {
                originItems.forEach {
                    if (!pendingConfigIds.contains(it.configId))
                        updateItems.add(it)
                }
                if (updateItems.isEmpty()) {
                    return
                } else {
                    // onConfigChecking fires once for each claimed id while the set is being
                    // filled.
                    pendingConfigIds.addAll(updateItems.map { item ->
                        stateListener.onConfigChecking(item.configId.toString())
                        item.configId
                    })
                }
            }
            logDebug("will checking $updateItems","Request")

            // A host that already ends with the check path is used as is; otherwise
            // "/v2/{productId}/checkUpdate" is appended, so host h with product p gives
            // h/v2/p/checkUpdate.
            var targetUrl: String = areaHost.host()
            if (!targetUrl.endsWith("/v2/checkUpdate")) {
                targetUrl += "/v2/${productId}/checkUpdate"
            }
            val response = try {
                updateChecker.checkUpdate(targetUrl, updateItems, dirConfig.requestConditions())
            } finally {
                // 请求结束(包括抛出异常), 所有请求过的配置项都要从 pedding 列表中剔除
                synchronized(pendingConfigIds) { pendingConfigIds.removeAll(updateItems.map { it.configId }) }
            }

            // A false result means validateResponse has already reported the mismatch, and nothing
            // else happens for this batch.
            if (validateResponse(updateItems, response)) {
                if (response.code == 200) { // 200 代表请求成功
                    val data = response.items

                    if (data != null && data.isNotEmpty()) { // 配置有更新
                        val maxVersion = response.maxVersion
                        // Items are processed only when the response carries a positive
                        // maxVersion; otherwise only the invalid items are reported.
                        if (maxVersion != null && maxVersion > 0) {
                            // 配置拉取更新
                            if (processConfigItems(context, data, productId)) {
                                // maxVersion 入库
                                dirConfig.saveMaxVersion(maxVersion)
                                // When every download succeeds, the retry network type goes back
                                // to -1 and the retry policy is reset.
                                dirConfig.setRetryNetType(-1)
                                iRetryPolicy.reset()
                            } else {
                                // On partial failure, retry network type 1 marks a wifi-only
                                // download as waiting for wifi; otherwise it is 0.
                                if (unavailableNetworkTypes.contains(1)) {// 可能有任务未下载 ，等待wifi环境下载
                                    dirConfig.setRetryNetType(1)
                                } else {
                                    dirConfig.setRetryNetType(0)
                                }
                                // 有未下载完的配置项，等待下次下载处理
                                if (!(dirConfig.retryNetType() == 1 && dirConfig.hasPendingRetry())) {
                                    iRetryPolicy.recordFailure(System.currentTimeMillis().toString())
                                }
                            }
                            // The update state is saved after both the success and the
                            // partial-failure branch.
                            dirConfig.saveUpdateState()
                        } else { // 返回 max_version 为空或小于等于0时
                            logDebug("unavailable checkUpdate Request, maxVersion is 0", "Request")
                            // 返回非法的配置项
                            data.filter { it.version!! <= 0 }.forEach {
                                notifyInvalidConfig(it.configId!!, it.type)
                            }
                        }
                    } else {// 配置项没有更新
                        logDebug("config update list is empty, need not to pull new configs", "Request")
                        notifyCheckFailed(updateItems)
                        // Even with no items to pull, a positive maxVersion is still stored.
                        if (response.maxVersion != null && response.maxVersion!! > 0) {
                            dirConfig.saveMaxVersion(response.maxVersion!!)
                        }
                    }

                } else {
                    logDebug("request failed, errorCode is ${response.code}. please check network , request params or server response", "Request")
                    notifyCheckFailed(updateItems)
                }
            }
        } catch (throwable: Exception) {
            logDebug("checkUpdateRequest failed, reason is $throwable", "Request")
            // Any exception in the check is passed to iLogic, with an empty string when it has no
            // message.
            iLogic.onUnexpectedException(throwable.message?:"", throwable)
        }
    }

    /**
     * Reports error code -5 for an item that will not be downloaded because the local copy is
     * equal or newer.
     */
    private fun notifyItemExists(item: ConfigUpdateInfo) {
        item.type!!.let {
            item.configId!!.let { id ->
                stateListener.onConfigLoadFailed(it, id, errorCode = -5, throwable = IllegalArgumentException("配置项已存在。"))
            }
        }
    }

    /**
     * Reports error code -8; version is the local version from processConfigItems, or the server
     * version when no local file exists.
     */
    private fun notifyItemRemoved(item: ConfigUpdateInfo, version: Int) {
        stateListener.onConfigLoadFailed(item.type!!, item.configId!!, -8, IllegalArgumentException("后台已删除停用配置，配置项code [${item.configId}]，配置项Version [$version]，请检查对应配置项是否正确！！"))
    }

    private fun logDebug(any: Any,tag: String) {
        logger.debug(tag, "$any")
    }

    /**
     * Reports error code -2, using feature 0 when the item type is null.
     */
    private fun notifyInvalidConfig(configId: String, feature: Int?) {
        val error = "非法的产品id 或 配置项code [${configId}]，请检查配置后台对应配置项是否正确！！"
        logger.error("DataSource", error)
        stateListener.onConfigLoadFailed(feature ?: 0, configId, errorCode = -2, throwable = IllegalArgumentException(error))
    }

    /**
     * One retry failure is recorded for the whole batch, then every item is reported with code
     * -101 and feature 0.
     */
    private fun notifyCheckFailed(updateItems: List<ConfigRequestItem>) {
        // 检查更新结果为空、出错等情况，更新重试策略
        iRetryPolicy.recordFailure(System.currentTimeMillis().toString())
        updateItems.forEach {
            stateListener.onConfigLoadFailed(feature = 0, configId = it.configId!!, errorCode = -101, throwable = IllegalStateException("配置项 ：${it.configId} 请求检查更新出错....."))
        }
    }

    /**
     * Returns true only if DownloadTask and the matching storage task finish with retryState
     * successful. Exceptions go to retryState.onError instead of escaping.
     */
    private fun downloadConfig(context: Context, item: ConfigUpdateInfo): Boolean {
        val networkStatus = NetworkStatus.networkType(context)
        val retryState = iLogic.createDownloadState(item)
        var isSuccess = false
        val log = "Down[${item.configId}]"
        logDebug("检查网络状态: 当前为「${if (item.netType == 1) "仅Wifi下载" else "有网络均可下载"}」",log)

        // 仅wifi网络下载配置项,wifi不可用直接跳过，用可用网络环境下载通知业务线
        if (item.netType == 1 && (item.netType != 1 || networkStatus != "WIFI")) {
            unavailableNetworkTypes.add(1)
            retryState.markError(-12)
            stateListener.onConfigLoadFailed(item.type!!, item.configId!!, retryState.errorCode(), IllegalStateException("当前设备网络类型 [$networkStatus] 与下载配置项：${item.configId} 设置网络类型 [WIFI] 不匹配 ,请检查当前设置网络..."))
        } else {
            try {
                // The retry time from the policy is passed to DownloadTask as an Int.
                val result = DownloadTask(dirConfig, httpClient, retryState, item, signatureKey, iRetryPolicy.retryTime().toInt()).download()
                if (result.isSuccess) {
                    logDebug("配置项 [${result.configItem?.configId}]下载校验成功，文件目录为: ${result.filePath}",log)

                    // The item type picks the storage: 2 unzips into the file directory, 1 saves
                    // to the database, 3 saves to the plugin directory. Any other type is only
                    // logged.
                    when (item.type) {
                        2 -> {
                            logDebug("解压配置项[${result.configItem?.configId}] 并存放至文件目录",log)
                            UnzipTask(dirConfig, result, retryState).process()
                        }
                        1 -> {
                            logDebug("解压配置项[${result.configItem?.configId}] 并存放至 数据库",log)
                            DatabaseSaveTask(dirConfig, result, retryState).process()
                        }
                        3 -> {
                            logDebug("解压配置项[${result.configItem?.configId}] 存放至插件包目录",log)
                            PluginSaveTask(dirConfig, result, retryState).process()
                        }
                        else -> {
                            logDebug("未知的配置项${result.configItem?.configId}]，解压失败",log)
                        }
                    }
                } else {
                    logDebug("配置项 [${result.configItem?.configId}] 下载失败...",log)
                }
                // 未抛出异常时，最终结果由下载状态决定
                isSuccess = true
            } catch (ex: Throwable) {
                retryState.onError(ex)
            } finally {
                // 下载失败处理
                if (!retryState.isSuccess()) {
                    isSuccess = false
                    stateListener.onConfigLoadFailed(feature = item.type!!, configId = item.configId!!, errorCode = retryState.errorCode(), throwable = IllegalStateException("下载失败异常配置项：${item.configId}, 错误信息 ：message-> ${retryState.errorMessage()}"))

                    val netStatus = NetworkStatus.networkType(context)
                    // 判断当前网络是否可用
                    logDebug("cloudConfig:[${item.configId!!}].... 下载失败了,当前网络状态：$netStatus",log)
                    // These network types are added to unavailableNetworkTypes, which checkUpdate
                    // reads to choose the retry network type.
                    if (netStatus == "UNKNOWN") {
                        unavailableNetworkTypes.add(0)
                    }
                    if (netStatus == "WIFI") {
                        if (item.netType == 1) {
                            unavailableNetworkTypes.add(1)
                        }
                    }
                }
                // Statistics are recorded after every attempt that reaches this point, success or
                // failure, whenever retryState returns some.
                val statistics = retryState.statistics(context)
                if (statistics != null) {
                    iLogic.recordStatistics(context,"10010","10011",statistics)
                }
            }
        }
        return isSuccess
    }

    /**
     * Runs only when the response has items. Every requested id must appear among them, and the
     * first missing one is reported with -11 and returns false. For example, requesting [a, b] and
     * receiving [a] reports b. A null or empty item list returns true.
     */
    private fun validateResponse(updateItems: List<ConfigRequestItem>, response: CheckUpdateConfigResponse): Boolean {
        val responseConfigs = CopyOnWriteArrayList<String>()
        if (!response.items.isNullOrEmpty()) {
            response.items!!.forEach {
                responseConfigs.add(it.configId!!)
            }

            updateItems.forEach {
                if (!responseConfigs.contains(it.configId)) {
                    stateListener.onConfigLoadFailed(feature = 0, configId = it.configId!!, errorCode = -11, throwable = IllegalStateException("response config_code:" + "$responseConfigs no match request config_code:" + "${it.configId}, response data:${response.items}"))
                    return false
                }
            }
        }
        return true
    }

    /**
     * Results are combined with and(), so a later download still runs after an earlier one failed.
     * Only downloads affect the return value. Version cases: above 0 and lower locally, download;
     * above 0 and equal or higher locally, exists or removed; -1, delete the local file; -2,
     * invalid; 0, disabled with -3. Other negative values are ignored.
     */
    private fun processConfigItems(context: Context, datas: List<ConfigUpdateInfo>, productId :String): Boolean {
        var isSuccess = true
        for (item in datas) {
            val serverVersion = item.version ?: 0
            val configId = item.configId!!
            val localVersion = readVersion(configId)
            if (serverVersion > 0) { // 只要有版本号，就代表云控已经进行配置
                if (localVersion != serverVersion) { // 本地版本和云控版本不一致 进行下载更新
                    // The versions are already known to differ, so this branch means the local
                    // version is strictly lower, for example local 3 and server 5.
                    if (localVersion <= serverVersion) { // 本地配置低于云控版本 进行下载
                        logDebug("start download ConfigItem: $item","Down[${item.configId}]")
                        stateListener.onConfigUpdateStart(item.type!!, item.configId!!, serverVersion)
                        // The id is recorded before the download, so onDownloadFinished has
                        // something to remove.
                        synchronized(downloadLock ) {  downloadingConfigIds.add(item.configId!!) }

                        isSuccess = isSuccess.and(downloadConfig(context, item))

                    } else { // 本地版本大于云控版本
                        // Plugin items (type 3) with a newer local version are reported as removed
                        // instead of existing.
                        if (item.type == 3) {
                            notifyItemRemoved(item, localVersion)
                            continue
                        }
                        notifyItemExists(item)
                    }
                } else {
                    // 本地版本已是最新版本
                    notifyItemExists(item)
                }
            } else if (serverVersion == -1) { // 处理配置在控制台删除,但是客户端没删除的情况
                if (item.type == 3) { // 拦截插件包
                    notifyItemRemoved(item, localVersion)
                    continue
                }
                // The file is found from the local version, because the server sent -1 rather than
                // a usable version.
                val moduleID = item.configId!!
                val version = readVersion(moduleID)
                val filePath = dirConfig.configFilePath(moduleID, version, item.type!!)
                val oldFile = File(filePath)
                if (oldFile.exists()) {
                    dirConfig.deleteConfigFile(moduleID, item.type!!, oldFile)
                    logDebug("start delete local ConfigItem: $oldFile","Clean")
                    stateListener.onConfigCleared(item.type!!, item.configId!!, serverVersion, oldFile.path)
                } else {
                    logDebug("unavailable module was found $moduleID","Clean")
                    notifyItemRemoved(item, serverVersion)
                }
            }else if (serverVersion == -2) {
                notifyInvalidConfig(item.configId!!,item.type)
            }else if (serverVersion == 0){
                val content = "后台已停用配置，配置项code [" + item.configId!! + "]，请检查对应配置项是否正确！！"
                logger.error("DataSource", content)
                stateListener.onConfigLoadFailed(item.type?:0,item.configId!!, errorCode = -3, throwable = IllegalArgumentException(content))
            }
        }
        // 如果全部下载完成并入库完成,则刷新更新配置时间
        if (isSuccess) {
            // The check time is stored under "{productId}-lastCheckUpdateTime" only when all
            // downloads succeed, which includes a batch that needed no download.
            val lastCheckUpdateTimeKey = "$productId-lastCheckUpdateTime"
            val time = System.currentTimeMillis()
            controller.storage().putLong(lastCheckUpdateTimeKey, time)
        }

        return isSuccess
    }

    /**
     * Returns true at once; the work runs on TaskExecutor. Empty keys are dropped before request
     * items are built.
     */
    fun requestUpdate(context: Context, productId: String, keyList: List<String>): Boolean {
        TaskExecutor.execute(Runnable {

            val configKeyList = ArrayList<String>()
            keyList.forEach {
                if (it.isNotEmpty()) {
                    configKeyList.add(it)
                }
            }

            // 遍历本地配置项
            val list = configKeyList.map {
                ConfigRequestItem(it, readVersion(it))
            }

            // The local value shadows the property. A null or empty host sends no request and
            // reports the host as missing, then marks every item as a failed check.
            val areaHost = areaHost.host()
           if (areaHost != null && areaHost.isNotEmpty()) {
               checkUpdate(context, list, productId)
           } else {
               stateListener.onHostMissing(NetworkStatus.networkType(context))
               notifyCheckFailed(list)
           }

            // The controller's checking flag is set to false after either branch completes.
            controller.updateCheckingState(AtomicBoolean(false))
        })
        return true
    }

    /**
     * Removal happens under downloadLock, matching the add in processConfigItems; an id that is
     * not present is left alone.
     */
    fun onDownloadFinished(configId: String, filePermission: Int, timeCost: Int) {
        synchronized(downloadLock){
            if (downloadingConfigIds.contains(configId)) {
                downloadingConfigIds.remove(configId)
            }
        }
    }
}
