// Stand-in for the maker's networking SDK (outside SDK): com.heytap.nearx.okhttp.extension.util ApkInfo and NetworkDetectorHelper.
package com.heytap.nearx.okhttp.extension.util

import android.content.Context
import com.heytap.common.iinterface.IApkInfo
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.http.detector.NetworkDetectorManager

class ApkInfo : IApkInfo

object NetworkDetectorHelper {
    @JvmStatic
    fun create(ctx: Context, productId: String, cc: CloudConfigCtrl) = NetworkDetectorManager(productId, cc)
}
