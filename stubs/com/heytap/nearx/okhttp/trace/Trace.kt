// Stand-in for the maker's networking SDK (outside SDK): com.heytap.nearx.okhttp.trace TraceConfigService and TraceInterceptor (logs each call).
package com.heytap.nearx.okhttp.trace

import com.heytap.common.Logger
import com.heytap.nearx.okhttp3.Interceptor
import com.heytap.trace.TraceHelper

class TraceConfigService

class TraceInterceptor(private val logger: Logger, private val helper: TraceHelper?) : Interceptor {
    override fun intercept(chain: okhttp3.Interceptor.Chain): okhttp3.Response {
        val start = System.currentTimeMillis()
        val response = chain.proceed(chain.request())
        logger.i("Trace", "${chain.request().url} ${response.code} ${System.currentTimeMillis() - start}ms")
        return response
    }
}
