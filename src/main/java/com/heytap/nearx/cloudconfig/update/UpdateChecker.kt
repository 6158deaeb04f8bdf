/*
 * Asks a server whether config items have updates and returns its decoded answer. checkUpdate
 * fills the request with the device match conditions picked by arrayFlag. requestConfig packs that
 * request into the URL's query string and runs it on the shared HttpClient. On success it stores
 * the response's interval header under a product-scoped key, then decodes the gzipped protobuf
 * body. A failed status, IOException or TimeoutException is logged and yields a response that
 * holds only the HTTP code, or -1 when no response came back.
 */
package com.heytap.nearx.cloudconfig.update

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigRequest
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigResponse
import com.heytap.nearx.cloudconfig.bean.ConfigRequestItem
import com.heytap.nearx.cloudconfig.bean.UpdateParams
import com.heytap.nearx.cloudconfig.bean.gzip
import com.heytap.nearx.cloudconfig.bean.ungzip
import com.heytap.nearx.cloudconfig.condition.MatchConditions
import com.heytap.nearx.cloudconfig.util.Base64
import com.heytap.nearx.net.HttpClient
import com.heytap.nearx.net.HttpRequest
import com.heytap.nearx.net.HttpResponse
import java.io.IOException
import java.util.concurrent.TimeoutException

class UpdateChecker(
    private val client: HttpClient,
    private val cloudConfigCtrl: CloudConfigCtrl,
    private val productId: String,
    private val matchConditions: MatchConditions
) {
    private val logger= cloudConfigCtrl.logger
    companion object{
        const val PARTING_PRODUCT_MINUTES = "parting-product-minutes"
    }


    /**
     * Key is scoped by productId, so "p1" gives "p1-intervalParameter" and products sharing one
     * storage keep separate interval values.
     */
    private val intervalParameterKey =
        StringBuilder().append(productId).append("-intervalParameter").toString()

    fun checkUpdate(
        checkUpdateUrl: String,
        items: List<ConfigRequestItem>,
        arrayFlag: Int
    ): CheckUpdateConfigResponse {
        // The eleven UpdateParams values are positional, so their order must follow the
        // UpdateParams constructor or fields are silently swapped.
        val matchConditionEntity = matchConditions.forFlag(arrayFlag)
        return requestConfig(
            checkUpdateUrl,
            CheckUpdateConfigRequest(
                items,
                productId,
                UpdateParams(
                    matchConditionEntity.channelId,
                    matchConditionEntity.appVersionCode,
                    matchConditionEntity.appVersionName,
                    matchConditionEntity.romVersion,
                    matchConditionEntity.osVersion,
                    matchConditionEntity.model,
                    matchConditionEntity.androidVersion,
                    matchConditionEntity.brand,
                    matchConditionEntity.region,
                    matchConditionEntity.deviceType,
                    matchConditionEntity.userType
                ),
                matchConditionEntity.customParams
            )
        )
    }

    private fun requestConfig(url: String, request: CheckUpdateConfigRequest): CheckUpdateConfigResponse {
        // request body: protobuf, gzipped, then URL-safe Base64
        val body = Base64.getUrlEncoder().encodeToString(
            CheckUpdateConfigRequest.ADAPTER.encode(request).gzip()
        )
        // URL-safe Base64 output needs no further escaping, so the body can be appended to the
        // query string as is.
        val urlParam = buildRequestUrl(url, body)
        val bizId = request.productId
        // The product id header falls back to an empty string when productId is null.
        val httpRequest = HttpRequest.HttpRequestBuilder()
            .url(urlParam)
            .header("cloud_conf_product_id", bizId ?: "")
            .timeout(10000, 10000, -1)
            .build()
        var httpResponse: HttpResponse? = null
        try {
            httpResponse = client.execute(httpRequest)
            // Both a success status and a non-null body are required, since the body is ungzipped
            // with a non-null assertion just below.
            if(httpResponse.isSuccess && null != httpResponse.body){
                // The interval is stored before decoding. A body that fails to decode has still
                // updated storage, and that decode error is not one of the two caught exception
                // types, so it leaves this method.
                saveIntervalParameter(httpResponse)
                val checkUpdateResponse = CheckUpdateConfigResponse.ADAPTER.decode(httpResponse.body!!.ungzip())
                logInfo("url: ${httpRequest.url} \n request: $request \n response: $checkUpdateResponse")
                return checkUpdateResponse
            } else {
                logError(
                    "url: ${httpRequest.url} , request: $request \n error response: code[${httpResponse.code}], reason: ${httpResponse.message}, \n header[${httpResponse.headers}],\n body:[${httpResponse.body?.let { String(it) }}] "
                )
            }
        } catch (e: IOException) {
            logError("url: ${httpRequest.url} , request: $request \n error :$e ")
        } catch (e: TimeoutException) {
            logError("url: ${httpRequest.url} , request: $request \n error :$e  ")
        }

        // Reached on every failure path. httpResponse stays null when execute threw, giving -1.
        // Otherwise the server's failing status code is passed on.
        return CheckUpdateConfigResponse(httpResponse?.code ?: -1)
    }

    /**
     * Joins with "&" when the URL already has a query and with "?" otherwise, e.g. "h/c?a=1"
     * becomes "h/c?a=1&body=…" and "h/c" becomes "h/c?body=…".
     */
    private fun buildRequestUrl(url: String, body: String?): String {
        var urlParam =
            StringBuilder().append(if (url.contains("?")) "$url&" else "$url?").toString()
        urlParam =
            urlParam.plus("body=").plus(body).plus("&cloudConfigVersion=2.4.2.1")
        return urlParam
    }

    // 保存间隔参数
    private fun saveIntervalParameter(httpResponse: HttpResponse) {
        // The header may be absent, and whatever value it has is written to storage through
        // toString.
        val parameterValue = httpResponse.headers[PARTING_PRODUCT_MINUTES]
        logger.info("partingProductMinutes", "partingProductMinutes is $parameterValue")
        cloudConfigCtrl.storage.put(intervalParameterKey, parameterValue.toString())

    }

    private fun logInfo(msg: Any, tag: String = "Request") {
        logger.info(tag, msg.toString())
    }

    private fun logError(msg: Any, tag: String = "Request") {
        logger.error(tag, msg.toString())
    }
}
