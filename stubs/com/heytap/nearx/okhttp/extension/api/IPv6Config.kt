// Stand-in for the maker's networking SDK (outside SDK): com.heytap.nearx.okhttp.extension.api.IPv6Config.
package com.heytap.nearx.okhttp.extension.api

class IPv6Config(val useIpv6Switcher: Boolean = false, private val ipv6ConfigCode: String = "") {
    fun getIpv6ConfigCode() = ipv6ConfigCode
}
