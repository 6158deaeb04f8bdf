// Stand-in for the maker's cloud-config SDK (outside SDK): com.heytap.nearx.cloudconfig.device SystemPropertyReader and NetworkStatus.
package com.heytap.nearx.cloudconfig.device

import android.content.Context
import android.net.ConnectivityManager

object SystemPropertyReader {
    @JvmStatic
    fun get(key: String, def: String): String =
        (Class.forName("android.os.SystemProperties").getMethod("get", String::class.java, String::class.java)
            .invoke(null, key, def) as String?) ?: def
}

object NetworkStatus {
    @Suppress("DEPRECATION")
    @JvmStatic
    fun networkType(ctx: Context): String {
        val info = (ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo
        return when {
            info == null || !info.isConnected -> "UNKNOWN"
            info.type == ConnectivityManager.TYPE_WIFI -> "WIFI"
            else -> "MOBILE"
        }
    }
}
