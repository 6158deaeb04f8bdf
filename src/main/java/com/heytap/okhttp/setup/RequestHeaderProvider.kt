/*
 * Adds the local cloud config version and Version.userAgent() to each request, in the same header
 * that ResponseHeaderHandler reads back.
 */
package com.heytap.okhttp.setup

import com.heytap.common.iinterface.IRequestHeaderHandle
import com.heytap.common.util.catch
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.tap.Version

/**
 * Adds the config version and client version headers to each request.
 */
class RequestHeaderProvider constructor(private val cloudConfig: CloudConfigCtrl) : IRequestHeaderHandle {

    override fun getRequestHeaders(url : String): Map<String, String> {
        // With a product version pair of "p1" and 7, the header value is "p1:7", the format
        // ResponseHeaderHandler splits on the colon.
        val ckVersion = cloudConfig.getProductVersion().let {
            "${it.first}:${it.second.toInt()}"
        }
        return mapOf(
            "TAP-APP-CONF-VER" to ckVersion.catch(),
            "GSLB-OKHTTP" to Version.userAgent()
        )
    }
}
