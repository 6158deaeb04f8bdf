// Stand-in for the maker's HttpDNS SDK (outside SDK): com.heytap.httpdns.env ApiEnv, DnsEnvironment, EnvUtils.
package com.heytap.httpdns.env

enum class ApiEnv { RELEASE, TEST, DEV }

class DnsEnvironment(val env: ApiEnv, val region: String)

object EnvUtils {
    fun isTest(e: ApiEnv): Boolean = e != ApiEnv.RELEASE
}
