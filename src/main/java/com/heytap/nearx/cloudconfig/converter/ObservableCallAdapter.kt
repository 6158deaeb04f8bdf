/*
 * Turns a config interface method call into a query. The factory reads the declared return type:
 * Observable<Foo> gives an entity type of Foo with unwrapNested true, and any other return type
 * uses its raw class with unwrapNested false. invoke builds QueryParams carrying the return,
 * entity and response types. It then runs each non-null parameter handler over the call arguments
 * and hands the params to a QueryExecutor, which receives unwrapNested and uses this object as its
 * entity adapter. getResponseType works out the element class when the entity type is List.
 */
package com.heytap.nearx.cloudconfig.converter

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.CallAdapter
import com.heytap.nearx.cloudconfig.bean.MethodParams
import com.heytap.nearx.cloudconfig.bean.QueryParams
import com.heytap.nearx.cloudconfig.observable.Observable
import com.heytap.nearx.cloudconfig.util.Utils
import java.io.IOException
import java.lang.annotation.Annotation
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal open class ObservableCallAdapter<T, R>(
    private val cloudConfig: CloudConfigCtrl,
    private val returnType: Type, private val entityType: Type, private val unwrapNested: Boolean
) : CallAdapter<T, R>, EntityAdapter {

    companion object {
        val callAdapterFactory =
            @Suppress("unchecked_cast")
            object : CallAdapter.Factory() {

                override fun get(
                    returnType: Type,
                    annotations: Array<Annotation>,
                    cloudConfig: CloudConfigCtrl
                ): CallAdapter<*, *>? {
                    // Example: for Observable<List<Foo>>, rawType is Observable, so unwrapNested is
                    // true and the entity type becomes List. For List<Foo>, rawType is List and
                    // unwrapNested is false.
                    val rawType = Utils.getRawType(returnType)
                    val unwrapNested = rawType == Observable::class.java
                    if (!unwrapNested) {
                        return ObservableCallAdapter<Any, Any>(
                            cloudConfig,
                            returnType,
                            rawType, false
                        )
                    }
                    // A raw Observable has no type argument from which to read the entity type.
                    if (returnType !is ParameterizedType) {
                        throw IllegalStateException(
                            "Observable return type must be parameterized as "
                                    + "Observable<Foo> or Observable<? extends Foo>"
                        )
                    }
                    return ObservableCallAdapter<Any, Any>(
                        cloudConfig,
                        returnType,
                        Utils.getRawType(
                            Utils.getParameterUpperBound(0, returnType)
                        ), true
                    )
                }
            }
    }

    @Throws(IOException::class)
    override fun invoke(
        uri: String?,
        methodParams: MethodParams,
        args: Array<out Any>
    ): R? {
        // When uri is null, the config code serves as the request URL, and the same fallback
        // selects the executor below.
        val requestUrl = uri ?: methodParams.configCode()
        val requestParams = QueryParams(
            requestUrl,
            types = listOf(returnType, entityType, getResponseType())
        )
        // Each handler reads the argument at its own parameter position; a null handler skips its
        // argument
        var argIndex = 0
        // A null handler list applies no parameters. With fewer arguments than handlers, a non-null
        // handler past the last argument makes args[argIndex] throw.
        methodParams.paramHandlers()?.forEach { paramHandler ->
            if (paramHandler != null) {
                paramHandler.applyCountryCode(requestParams, args[argIndex])
            }
            argIndex++
        }
        // config_code is always added after the handlers have run, whatever they set.
        requestParams.addParam("config_code", requestParams.configCode())

        val executor =
            QueryExecutor.create<Exception, T, R>(
                cloudConfig,
                uri ?: methodParams.configCode(),
                unwrapNested
            )
        return executor.query(requestParams, this)
    }

    /**
     * Example: for Observable<List<Foo>>, argument 0 is List<Foo>, unwrapping takes its argument
     * Foo, and the result is Foo. For List<Foo> without unwrapping, argument 0 is already Foo.
     * This relies on the return type, and for nested calls its inner type, being parameterized
     * whenever the entity type is List; otherwise the casts throw.
     */
    open fun getResponseType(): Type {
        return if (entityType == List::class.java) {
            val parameterizedType = Utils.getParameterUpperBound(0, returnType as ParameterizedType)
            val resultRawType: Type =
                if (unwrapNested) Utils.getParameterUpperBound(0, parameterizedType as ParameterizedType) else parameterizedType
            Utils.getRawType(resultRawType)
        } else {
            entityType
        }
    }

    /**
     * List adaptation is delegated entirely to the default entity adapter.
     */
    override fun <ResultT, ReturnT> adaptList(queryParams: QueryParams, list: List<ResultT>?): ReturnT? {
        return EntityAdapter.defaultAdapter().adaptList(queryParams, list)
    }
}
