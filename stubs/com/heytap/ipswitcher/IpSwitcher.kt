// Stand-in for the maker's IP switcher SDK (outside SDK): com.heytap.ipswitcher.IpSwitcher and config.IpSwitcherConfig.
package com.heytap.ipswitcher

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter

class IpSwitcher private constructor() {
    var center: HeyCenter? = null
        private set
    var cloudConfig: CloudConfigCtrl? = null
        private set

    fun register(c: HeyCenter) {
        center = c
    }

    fun bindCloudConfig(cc: CloudConfigCtrl, c: HeyCenter, productId: String) {
        cloudConfig = cc
        center = c
    }

    companion object {
        private val instance = IpSwitcher()

        @JvmStatic
        fun getInstance(): IpSwitcher = instance
    }
}
