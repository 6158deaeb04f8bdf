// Stand-in for the maker's cloud-config SDK (outside SDK): com.heytap.nearx.cloudconfig.api interfaces (converters, call adapters, listeners, handlers).
package com.heytap.nearx.cloudconfig.api

import android.content.Context
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.bean.MethodParams
import java.lang.annotation.Annotation
import java.lang.reflect.Type

interface Converter<F, T> {
    fun convert(value: F): T?

    abstract class Default

    abstract class Factory {
        /** No converter unless a subclass knows the types. */
        open fun <In, Out> entityConverter(retrofit: CloudConfigCtrl, inType: Type, outType: Type): Converter<In, Out>? = null
    }
}

interface QueryConverter {
    fun convertQueryObject(value: Any?): Any?
}

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
interface CallAdapter<T, R> {
    fun invoke(uri: String?, methodParams: MethodParams, args: Array<out Any>): R?

    abstract class Factory {
        abstract fun get(returnType: Type, annotations: Array<Annotation>, cloudConfig: CloudConfigCtrl): CallAdapter<*, *>?
    }
}

fun interface AreaHostProvider {
    fun host(): String
}

interface ConfigStateListener {
    fun onConfigChecking(configId: String)
    fun onConfigLoadFailed(feature: Int, configId: String, errorCode: Int, throwable: Throwable)
    fun onConfigUpdateStart(type: Int, configId: String, version: Int)
    fun onConfigCleared(type: Int, configId: String, version: Int, path: String)
    fun onHostMissing(netType: String)
}

interface ExceptionHandler {
    fun onException(kind: String, throwable: Throwable)
}

interface StatisticHandler {
    fun recordCustomEvent(context: Context, type: Int, key: String, eventId: String, values: Map<String, String>)
}

interface ConfigCodeProvider {
    fun getConfigInfo(service: Class<*>): Pair<String, Int>
}
