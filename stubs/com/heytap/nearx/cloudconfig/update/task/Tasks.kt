// Stand-in for the maker's cloud-config SDK (outside SDK): com.heytap.nearx.cloudconfig.update.task download and save tasks; they fetch and write real files.
package com.heytap.nearx.cloudconfig.update.task

import com.heytap.nearx.cloudconfig.bean.ConfigUpdateInfo
import com.heytap.nearx.cloudconfig.bean.ungzip
import com.heytap.nearx.cloudconfig.update.DirConfig
import com.heytap.nearx.cloudconfig.update.DownloadState
import com.heytap.nearx.net.HttpClient
import com.heytap.nearx.net.HttpRequest
import org.json.JSONArray
import java.io.File

class DownloadResult(val isSuccess: Boolean, val configItem: ConfigUpdateInfo?, val filePath: String?)

/** Fetches the item's package (gzipped) from its url into a temporary file beside its final place. */
class DownloadTask(
    private val dirConfig: DirConfig, private val httpClient: HttpClient, private val state: DownloadState,
    private val item: ConfigUpdateInfo, private val signatureKey: String, private val retryTime: Int
) {
    fun download(): DownloadResult {
        val url = item.url
        val response = if (url.isNullOrEmpty()) null else
            httpClient.execute(HttpRequest.HttpRequestBuilder().url(url).timeout(10000, 10000, -1).build())
        val body = response?.body
        if (response == null || !response.isSuccess || body == null) {
            state.markError(-4)
            return DownloadResult(false, item, null)
        }
        val file = File(dirConfig.configFilePath(item.configId!!, item.version!!, item.type ?: 0) + ".tmp")
        file.writeBytes(body)
        return DownloadResult(true, item, file.path)
    }
}

/** Moves a downloaded package to the item's config path, unpacked or not; a failure goes to the state. */
abstract class SaveTask(private val dirConfig: DirConfig, private val result: DownloadResult, private val state: DownloadState) {
    protected abstract fun content(packed: ByteArray): ByteArray

    fun process() {
        try {
            val item = result.configItem!!
            val tmp = File(result.filePath!!)
            File(dirConfig.configFilePath(item.configId!!, item.version!!, item.type!!)).writeBytes(content(tmp.readBytes()))
            tmp.delete()
        } catch (e: Exception) {
            state.onError(e)
        }
    }
}

/** File configs (type 2): unpacked into the file directory. */
class UnzipTask(dir: DirConfig, result: DownloadResult, state: DownloadState) : SaveTask(dir, result, state) {
    override fun content(packed: ByteArray) = packed.ungzip()
}

/** Database configs (type 1): unpacked rows, a JSON array of entities, checked and stored. */
class DatabaseSaveTask(dir: DirConfig, result: DownloadResult, state: DownloadState) : SaveTask(dir, result, state) {
    override fun content(packed: ByteArray) = packed.ungzip().also { JSONArray(String(it)) }
}

/** Plugin packages (type 3): stored as downloaded. */
class PluginSaveTask(dir: DirConfig, result: DownloadResult, state: DownloadState) : SaveTask(dir, result, state) {
    override fun content(packed: ByteArray) = packed
}
