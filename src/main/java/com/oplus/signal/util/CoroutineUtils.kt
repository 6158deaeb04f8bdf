/*
 * Gives background work one shared scope on the IO dispatcher, and offers a check for whether the
 * caller is on the main thread.
 */
package com.oplus.signal.util

import android.os.Looper
import com.oplus.log.SignalLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object CoroutineUtils  {

    /**
     * Failures are logged only when their message is non-null.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.message?.let {
            SignalLog.e("CoroutineUtils", it,  throwable)
        }
    }

    /**
     * Because of the SupervisorJob, one failed child does not cancel the scope or its sibling
     * coroutines.
     */
    val ioScope =
        CoroutineScope(SupervisorJob() + exceptionHandler + Dispatchers.IO)

    fun runInCoroutineScope(block: suspend CoroutineScope.() -> Unit) {
        ioScope.launch { block() }
    }

    /**
     * Returns the Job so callers can cancel or join it.
     */
    fun runInCoroutineScopeJob(block: suspend CoroutineScope.() -> Unit): Job =
        ioScope.launch { block() }

    fun isOnMainThread() = Looper.myLooper() == Looper.getMainLooper()

}
