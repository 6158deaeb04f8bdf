// Stand-in for the maker's cloud-config SDK (outside SDK): com.heytap.nearx.cloudconfig.retry.RetryPolicy, backs off after failures.
package com.heytap.nearx.cloudconfig.retry

class RetryPolicy(private val baseMillis: Long = 30_000L) {
    private val failures = mutableListOf<String>()

    fun reset() = synchronized(failures) { failures.clear() }

    fun recordFailure(time: String) = synchronized(failures) { failures.add(time) }

    /** Doubles the wait for each failure recorded since the last reset. */
    fun retryTime(): Long = synchronized(failures) { baseMillis shl failures.size.coerceAtMost(10) }
}
