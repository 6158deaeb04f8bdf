// Stand-in for the maker's OkHttp fork (outside SDK): com.heytap.nearx.okhttp3 OkHttpClient, Builder, Interceptor, ConnectionPool; hands on to okhttp.
package com.heytap.nearx.okhttp3

import com.heytap.okhttp.setup.ConnectionPoolEvictor

/** The fork's interceptors are okhttp interceptors. */
interface Interceptor : okhttp3.Interceptor

class ConnectionPool(val delegate: okhttp3.ConnectionPool) {
    /** okhttp has no per-host eviction: the idle connections are evicted, so the host's go too. */
    fun evictByHost(host: String) = delegate.evictAll()
}

/** An okhttp client whose pool follows DNS changes (ConnectionPoolEvictor). */
class OkHttpClient internal constructor(builder: Builder) {
    private val pool = ConnectionPool(okhttp3.ConnectionPool())
    val delegate: okhttp3.OkHttpClient = okhttp3.OkHttpClient.Builder().connectionPool(pool.delegate)
        .apply { builder.interceptors.forEach { addInterceptor(it) } }.build()

    init {
        ConnectionPoolEvictor(this)
    }

    fun connectionPool(): ConnectionPool = pool

    class Builder {
        internal val interceptors = ArrayList<Interceptor>()

        fun interceptors(): MutableList<Interceptor> = interceptors

        fun addInterceptor(i: Interceptor) = apply { interceptors.add(i) }

        fun build() = OkHttpClient(this)
    }
}
