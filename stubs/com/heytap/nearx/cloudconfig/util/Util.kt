// Stand-in for the maker's cloud-config SDK (outside SDK): com.heytap.nearx.cloudconfig.util Utils (reflection), LogUtils, TaskExecutor, Base64.
package com.heytap.nearx.cloudconfig.util

import android.util.Log
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.concurrent.Executors

object Utils {
    @JvmStatic
    fun hasUnresolvableType(type: Type?): Boolean = when (type) {
        is Class<*> -> false
        is ParameterizedType -> type.actualTypeArguments.any { hasUnresolvableType(it) }
        is GenericArrayType -> hasUnresolvableType(type.genericComponentType)
        is TypeVariable<*>, is WildcardType -> true
        else -> true
    }

    @JvmStatic
    fun parameterError(method: Method, index: Int, message: String, vararg args: Any): RuntimeException =
        IllegalArgumentException(String.format(message, *args) + " (parameter #${index + 1}) for method " +
            method.declaringClass.simpleName + "." + method.name)

    @JvmStatic
    fun getRawType(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> type.rawType as Class<*>
        is GenericArrayType -> java.lang.reflect.Array.newInstance(getRawType(type.genericComponentType), 0).javaClass
        is TypeVariable<*> -> Any::class.java
        is WildcardType -> getRawType(type.upperBounds[0])
        else -> throw IllegalArgumentException("Unexpected type: $type")
    }

    @JvmStatic
    fun getParameterUpperBound(index: Int, type: ParameterizedType): Type {
        val arg = type.actualTypeArguments[index]
        return if (arg is WildcardType) arg.upperBounds[0] else arg
    }
}

object LogUtils {
    @JvmStatic
    fun error(tag: String, msg: String, t: Throwable) {
        Log.e(tag, msg, t)
    }
}

/** Runs the SDK's background work in order on one worker thread. */
object TaskExecutor {
    private val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "cloud-config").apply { isDaemon = true } }

    @JvmStatic
    fun execute(r: Runnable) = worker.execute(r)
}

object Base64 {
    @JvmStatic
    fun getUrlEncoder(): java.util.Base64.Encoder = java.util.Base64.getUrlEncoder()
}
