/*
 * Runs a config query: reads the rows stored for the config code (a JSON array of entities in the
 * product's config directory), keeps those matching the query's fields, converts them to the
 * response type and hands them to the adapter; an Observable return wraps the result.
 */
package com.heytap.nearx.cloudconfig.converter

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.bean.CoreEntity
import com.heytap.nearx.cloudconfig.bean.QueryParams
import com.heytap.nearx.cloudconfig.observable.Observable
import org.json.JSONArray
import java.io.File

internal class QueryExecutor<E, T, R> private constructor(
    private val cloudConfig: CloudConfigCtrl,
    private val configCode: String,
    private val unwrapNested: Boolean
) {
    companion object {
        fun <E, T, R> create(cloudConfig: CloudConfigCtrl, configCode: String, unwrapNested: Boolean): QueryExecutor<E, T, R> =
            QueryExecutor(cloudConfig, configCode, unwrapNested)
    }

    @Suppress("UNCHECKED_CAST")
    fun query(queryParams: QueryParams, adapter: EntityAdapter): R? {
        val dir = cloudConfig.dirConfig
        val file = File(dir.configFilePath(configCode, dir.versionOf(configCode), 1))
        val rows = if (!file.exists()) emptyList() else JSONArray(file.readText()).let { a ->
            (0 until a.length()).map { i ->
                val o = a.getJSONObject(i)
                CoreEntity().also { e ->
                    o.keys().forEach { k -> CoreEntity::class.java.getDeclaredField(k).apply { isAccessible = true }.set(e, o.getString(k)) }
                }
            }
        }
        val converter = EntityConverter.converterFactory.entityConverter<CoreEntity, Any>(
            cloudConfig, CoreEntity::class.java, queryParams.types.getOrElse(2) { CoreEntity::class.java }
        ) as EntityConverter<Any>
        val filter = converter.convertQuery(queryParams.queryMap())
        val found = rows.filter { row ->
            filter.all { (k, v) -> runCatching { CoreEntity::class.java.getDeclaredField(k) }.getOrNull()?.let { f -> f.isAccessible = true; f.get(row) == v } ?: true }
        }.mapNotNull { converter.convert(it) }
        val result = adapter.adaptList<Any, Any>(queryParams, found)
        return (if (unwrapNested) Observable(result) else result) as R?
    }
}
