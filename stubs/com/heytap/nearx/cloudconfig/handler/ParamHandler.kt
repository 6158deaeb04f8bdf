// Stand-in for the maker's cloud-config SDK (outside SDK): com.heytap.nearx.cloudconfig.handler.ParamHandler, applies one argument to a query.
package com.heytap.nearx.cloudconfig.handler

import com.heytap.nearx.cloudconfig.bean.QueryParams

abstract class ParamHandler<in T> {
    abstract fun applyCountryCode(params: QueryParams, value: T?)
}
