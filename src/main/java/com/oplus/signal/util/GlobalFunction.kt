/*
 * Runs the block and logs any thrown failure under the tag. In that case it returns null.
 */
package com.oplus.signal.util

import com.oplus.log.SignalLog

inline fun <T> runCatch(tag: String, funcName: String, block: () -> T): T? {
    return runCatching { block() }
        .onFailure {
            SignalLog.e(tag, "execute func $funcName error!", it)
        }.getOrNull()
}
