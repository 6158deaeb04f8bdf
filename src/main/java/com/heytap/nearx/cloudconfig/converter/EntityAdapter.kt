/*
 * Turns the entities a query found into what the config method returns: the whole list when the
 * entity type is List, otherwise the first entity or null.
 */
package com.heytap.nearx.cloudconfig.converter

import com.heytap.nearx.cloudconfig.bean.QueryParams

interface EntityAdapter {
    fun <ResultT, ReturnT> adaptList(queryParams: QueryParams, list: List<ResultT>?): ReturnT?

    companion object {
        private val default = object : EntityAdapter {
            @Suppress("UNCHECKED_CAST")
            override fun <ResultT, ReturnT> adaptList(queryParams: QueryParams, list: List<ResultT>?): ReturnT? =
                if (queryParams.types.getOrNull(1) == List::class.java) list as ReturnT? else list?.firstOrNull() as ReturnT?
        }

        fun defaultAdapter(): EntityAdapter = default
    }
}
