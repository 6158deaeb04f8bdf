/*
 * Reads the TAP-APP-CONF-VER response header, written as product id and version joined by a colon,
 * and forwards the version to the cloud config only when the id matches this product.
 */
package com.heytap.okhttp.setup

import com.heytap.common.iinterface.IResponseHeaderInterceptor
import com.heytap.common.util.orZero
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter

/**
 * Reads the "productId:version" config header and passes the version on for this product.
 */
class ResponseHeaderHandler constructor(
    private val cloudConfig: CloudConfigCtrl,
    private val center: HeyCenter,
    private val productId: String
) : IResponseHeaderInterceptor {
    override fun intercept(url: String, headerGet: (String) -> String?) {
        val versionKey = "TAP-APP-CONF-VER"
        headerGet(versionKey)?.let {
            // "p1:7" yields id "p1" and version 7; "p1:7:x" still uses only the first two parts;
            // "p1" alone has one part and is ignored; a non-numeric version gives null from
            // toIntOrNull, which orZero then handles.
            val split = it.split(":")
            if (split.size >= 2) {
                val headerProductId = split.first()
                val ver = split[1].toIntOrNull().orZero()
                if (headerProductId == productId) {
                    cloudConfig.notifyConfigVersion(ver)
                }
            }
        }
    }



}
