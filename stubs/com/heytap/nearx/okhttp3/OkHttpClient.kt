// Stand-in for the maker's OkHttp fork (outside SDK): com.heytap.nearx.okhttp3 OkHttpClient, Builder, Interceptor, ConnectionPool; hands on to okhttp.
package com.heytap.nearx.okhttp3

import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.setup.ConnectionPoolEvictor

/** The fork's interceptors are okhttp interceptors. */
interface Interceptor : okhttp3.Interceptor

class ConnectionPool(val delegate: okhttp3.ConnectionPool) {
    /** okhttp has no per-host eviction: the idle connections are evicted, so the host's go too. */
    fun evictByHost(host: String) = delegate.evictAll()
}

/**
 * An okhttp client whose pool follows DNS changes (ConnectionPoolEvictor) and whose calls go through the centre set up
 * last (HeyCenter.last): each request gets its request headers, each response's headers go to its handlers.
 */
class OkHttpClient internal constructor(builder: Builder) {
    private val pool = ConnectionPool(okhttp3.ConnectionPool())
    val delegate: okhttp3.OkHttpClient = okhttp3.OkHttpClient.Builder().connectionPool(pool.delegate)
        .apply { HeyCenter.last?.let { addInterceptor { chain -> centerHeaders(it, chain) } } }
        .apply { builder.interceptors.forEach { addInterceptor(it) } }.build()

    private fun centerHeaders(center: HeyCenter, chain: okhttp3.Interceptor.Chain): okhttp3.Response {
        val url = chain.request().url.toString()
        val request = chain.request().newBuilder()
        center.requestHeaderHandles.forEach { h -> h.getRequestHeaders(url).forEach { (k, v) -> request.header(k, v) } }
        val response = chain.proceed(request.build())
        center.responseHeaderInterceptors.forEach { it.intercept(url) { name -> response.header(name) } }
        return response
    }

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
