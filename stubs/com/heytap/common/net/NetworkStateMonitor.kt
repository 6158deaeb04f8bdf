// Stand-in for the maker's networking SDK (outside SDK): com.heytap.common.net.NetworkStateMonitor, holds the context it watches.
package com.heytap.common.net

import android.content.Context
import com.heytap.common.Logger

object NetworkStateMonitor {
    @Volatile
    var context: Context? = null
        private set

    fun init(ctx: Context?, logger: Logger) {
        context = ctx?.applicationContext ?: ctx
        logger.i("NetworkStateMonitor", "init")
    }
}
