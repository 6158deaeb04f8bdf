// Stand-in for the maker's networking SDK (outside SDK): com.heytap.common Logger, LogLevel, ILogHook; writes to android.util.Log.
package com.heytap.common

import android.util.Log

enum class LogLevel { LEVEL_VERBOSE, LEVEL_DEBUG, LEVEL_INFO, LEVEL_WARNING, LEVEL_ERROR, LEVEL_NONE }

/** Receives every line the logger lets through; returning true keeps it out of logcat. */
fun interface ILogHook {
    fun doLog(level: LogLevel, tag: String, msg: String, t: Throwable?): Boolean
}

class Logger(private val level: LogLevel) {
    private var hook: ILogHook? = null

    fun setLogHook(logHook: ILogHook?) {
        hook = logHook
    }

    fun debug(tag: String, msg: String) = log(LogLevel.LEVEL_DEBUG, tag, msg, null)
    fun i(tag: String, msg: String) = log(LogLevel.LEVEL_INFO, tag, msg, null)
    fun info(tag: String, msg: String) = log(LogLevel.LEVEL_INFO, tag, msg, null)
    fun error(tag: String, msg: String) = log(LogLevel.LEVEL_ERROR, tag, msg, null)
    fun e(tag: String, msg: String, t: Throwable? = null) = log(LogLevel.LEVEL_ERROR, tag, msg, t)

    private fun log(msgLevel: LogLevel, tag: String, msg: String, t: Throwable?) {
        if (msgLevel < level) return
        if (hook?.doLog(msgLevel, tag, msg, t) == true) return
        if (msgLevel == LogLevel.LEVEL_ERROR) Log.e(tag, msg, t) else Log.println(if (msgLevel == LogLevel.LEVEL_DEBUG) Log.DEBUG else Log.INFO, tag, msg)
    }
}
