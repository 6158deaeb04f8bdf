// Stand-in for the maker's cloud-config SDK (outside SDK): com.heytap.nearx.cloudconfig.bean request beans with a JSON encoder, response beans with a JSON decoder, query beans, gzip.
package com.heytap.nearx.cloudconfig.bean

import com.heytap.nearx.cloudconfig.handler.ParamHandler
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.lang.reflect.Type
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

fun ByteArray.gzip(): ByteArray {
    val out = ByteArrayOutputStream()
    GZIPOutputStream(out).use { it.write(this) }
    return out.toByteArray()
}

fun ByteArray.ungzip(): ByteArray = GZIPInputStream(ByteArrayInputStream(this)).use { it.readBytes() }

/** Encodes a bean to bytes (UTF-8 JSON): the requests the app sends. */
abstract class BeanEncoder<T> {
    abstract fun toJson(value: T): JSONObject
    fun encode(value: T): ByteArray = toJson(value).toString().toByteArray()
}

/** Decodes a bean from bytes (UTF-8 JSON): the answers the app reads. */
abstract class BeanDecoder<T> {
    abstract fun fromJson(json: JSONObject): T
    fun decode(bytes: ByteArray): T = fromJson(JSONObject(String(bytes)))
}

private fun JSONObject.optIntOrNull(key: String): Int? = if (has(key) && !isNull(key)) getInt(key) else null
private fun JSONObject.optStringOrNull(key: String): String? = if (has(key) && !isNull(key)) getString(key) else null
private fun Map<String, String>.toJson() = JSONObject(this)

data class ConfigRequestItem(val configId: String?, val version: Int)

data class ConfigUpdateInfo(
    val configId: String?, val type: Int?, val version: Int?, val netType: Int = 0, val url: String? = null
)

data class UpdateParams(
    val channelId: String, val appVersionCode: Int, val appVersionName: String, val romVersion: String,
    val osVersion: String, val model: String, val androidVersion: String, val brand: String,
    val region: String, val deviceType: Int, val userType: Int
)

data class CheckUpdateConfigRequest(
    val items: List<ConfigRequestItem>, val productId: String?, val params: UpdateParams,
    val customParams: Map<String, String>?
) {
    companion object {
        @JvmField
        val ADAPTER = object : BeanEncoder<CheckUpdateConfigRequest>() {
            override fun toJson(value: CheckUpdateConfigRequest) = JSONObject()
                .put("product_id", value.productId)
                .put("items", JSONArray(value.items.map { JSONObject().put("config_code", it.configId).put("version", it.version) }))
                .put("params", with(value.params) {
                    JSONObject().put("channel_id", channelId).put("app_version_code", appVersionCode)
                        .put("app_version_name", appVersionName).put("rom_version", romVersion).put("os_version", osVersion)
                        .put("model", model).put("android_version", androidVersion).put("brand", brand)
                        .put("region", region).put("device_type", deviceType).put("user_type", userType)
                })
                .put("custom_params", value.customParams?.toJson())
        }
    }
}

data class CheckUpdateConfigResponse(
    val code: Int?, val items: List<ConfigUpdateInfo>? = null, val maxVersion: Int? = null
) {
    companion object {
        @JvmField
        val ADAPTER = object : BeanDecoder<CheckUpdateConfigResponse>() {
            override fun fromJson(json: JSONObject): CheckUpdateConfigResponse {
                val items = json.optJSONArray("items")
                return CheckUpdateConfigResponse(
                    json.optIntOrNull("code"),
                    items?.let { a ->
                        (0 until a.length()).map { a.getJSONObject(it) }.map {
                            ConfigUpdateInfo(
                                it.optStringOrNull("config_code"), it.optIntOrNull("type"), it.optIntOrNull("version"),
                                it.optInt("net_type"), it.optStringOrNull("url")
                            )
                        }
                    },
                    json.optIntOrNull("max_version")
                )
            }
        }
    }
}

data class ApkBuildInfo(val channelId: String, val builderNum: String, val region: String)

/** One stored config row: every value is text in a numbered slot. */
data class CoreEntity(
    var data1: String = "", var data2: String = "", var data3: String = "", var data4: String = "",
    var data5: String = "", var data6: String = "", var data7: String = "", var data8: String = "",
    var data9: String = "", var data10: String = "", var data11: String = "", var data12: String = "",
    var data13: String = "", var data14: String = "", var data15: String = "", var data16: String = "",
    var data17: String = "", var data18: String = "", var data19: String = ""
)

/** A query being built: its config code, the types it answers with, its field filter and params. */
class QueryParams(
    private val configCode: String,
    val types: List<Type> = emptyList(),
    private val queryMap: MutableMap<String, String> = LinkedHashMap(),
    val params: MutableMap<String, String> = LinkedHashMap()
) {
    fun configCode(): String = configCode
    fun queryMap(): MutableMap<String, String> = queryMap
    fun addParam(key: String, value: String) {
        params[key] = value
    }
}

/** A config interface method as parsed: its config code and one handler per parameter. */
class MethodParams(private val configCode: String, private val paramHandlers: Array<ParamHandler<Any>?>?) {
    fun configCode(): String = configCode
    fun paramHandlers(): Array<ParamHandler<Any>?>? = paramHandlers
}
