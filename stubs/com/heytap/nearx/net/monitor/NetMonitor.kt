// Stand-in for the maker's networking SDK (outside SDK): com.heytap.nearx.net.monitor.NetMonitor, switched off.
package com.heytap.nearx.net.monitor

object NetMonitor {
    fun isEnabled() = false

    fun start() {}
}
