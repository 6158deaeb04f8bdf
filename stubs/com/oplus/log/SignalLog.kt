// Stand-in for the game signal SDK's logger (outside SDK): com.oplus.log SignalLog and SignalTree; writes to android.util.Log.
package com.oplus.log

import android.util.Log

object SignalLog {
    @Volatile
    var prefix = "Signal"
        private set

    /** Debug lines are written only while the game service asks for logs (SignalTree). */
    @Volatile
    var debugEnabled = false

    fun initLog(pkg: String) {
        prefix = "Signal[$pkg]"
    }

    fun i(tag: String, msg: String) {
        Log.i(tag, "$prefix $msg")
    }

    fun d(tag: String, msg: String) {
        if (debugEnabled) Log.d(tag, "$prefix $msg")
    }

    fun w(tag: String, msg: String) {
        Log.w(tag, "$prefix $msg")
    }

    fun e(tag: String, msg: String, t: Throwable? = null) {
        Log.e(tag, "$prefix $msg", t)
    }
}

object SignalTree {
    fun refreshLog(hasLog: Boolean, needHprofDump: Boolean) {
        SignalLog.debugEnabled = hasLog
    }
}
