// Stand-in for the maker's trace SDK (outside SDK): com.heytap.trace TraceHelper and AppTraceConfig.
package com.heytap.trace

import com.heytap.nearx.tap.TraceSetting

class TraceHelper(val setting: TraceSetting)

class AppTraceConfig(private val enabled: Boolean = false, private val configCode: String = "") {
    fun isEnabled() = enabled
    fun getConfigCode() = configCode
}
