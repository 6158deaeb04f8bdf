// Stand-in for the maker's networking SDK (outside SDK): com.heytap.common.device AppIdentity, DeviceIdentity, DeviceInfo.
package com.heytap.common.device

import android.content.Context
import android.content.SharedPreferences
import com.heytap.common.Logger
import com.heytap.common.iinterface.IDeviceIdentity
import com.heytap.common.iinterface.IDeviceInfo

class AppIdentity(private val context: Context, private val logger: Logger, private val appId: String) {
    fun getSpName(): String = "tap_http_" + appId.ifEmpty { context.packageName }
    fun getDbName(): String = "tap_http_dns" + if (appId.isEmpty()) "" else "_$appId"
}

class DeviceIdentity(
    private val context: Context, private val logger: Logger, val heyTapId: String,
    val allUseGlsbKey: Boolean, private val sp: SharedPreferences
) : IDeviceIdentity

class DeviceInfo(private val context: Context, private val logger: Logger) : IDeviceInfo
