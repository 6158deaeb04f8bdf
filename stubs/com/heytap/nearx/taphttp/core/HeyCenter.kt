// Stand-in for the maker's networking SDK (outside SDK): com.heytap.nearx.taphttp.core.HeyCenter, the registries of services, components and header handlers (the fork's OkHttpClient uses the last centre's).
package com.heytap.nearx.taphttp.core

import android.content.Context
import com.heytap.common.Logger
import com.heytap.common.iinterface.IRequestHeaderHandle
import com.heytap.common.iinterface.IResponseHeaderInterceptor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class HeyCenter(val context: Context, val logger: Logger) {
    private val components = ConcurrentHashMap<Class<*>, Any>()
    val responseHeaderInterceptors = CopyOnWriteArrayList<IResponseHeaderInterceptor>()
    val requestHeaderHandles = CopyOnWriteArrayList<IRequestHeaderHandle>()

    init {
        last = this
    }

    fun <T> regComponent(c: Class<T>, impl: T) {
        components[c] = impl as Any
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getComponent(c: Class<T>): T? = components[c] as T?

    fun addResponseHeaderInterceptors(i: IResponseHeaderInterceptor) {
        responseHeaderInterceptors.add(i)
    }

    fun addRequestHeaderHandle(h: IRequestHeaderHandle) {
        requestHeaderHandles.add(h)
    }

    companion object {
        /** The centre set up last; the fork's clients built afterwards send their calls through it. */
        @Volatile
        @JvmStatic
        var last: HeyCenter? = null
            private set

        private val services = ConcurrentHashMap<Class<*>, Any>()

        @JvmField
        val IOExcPool: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "hey-io").apply { isDaemon = true } }

        @JvmStatic
        fun <T> addService(c: Class<T>, impl: T) {
            services[c] = impl as Any
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> getService(c: Class<T>): T? = services[c] as T?
    }
}
