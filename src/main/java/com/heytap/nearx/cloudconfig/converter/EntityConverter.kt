/*
 * Maps stored CoreEntity rows, whose values are strings in numbered slots data1 to data19, onto
 * result types, and maps query field names back to those slots. The factory creates a converter
 * only when the input type is CoreEntity. convert reads String and primitive targets from data1
 * alone. For any other target, it builds an instance by reflection and fills each
 * FieldIndex-tagged field from the slot with that index through parseValue. convertQuery works in
 * the reverse direction, renaming the keys of a field-name query map to "dataN" keys.
 */
package com.heytap.nearx.cloudconfig.converter

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.anotation.FieldIndex
import com.heytap.nearx.cloudconfig.api.Converter
import com.heytap.nearx.cloudconfig.api.QueryConverter
import com.heytap.nearx.cloudconfig.bean.CoreEntity
import com.heytap.nearx.cloudconfig.util.LogUtils
import java.lang.annotation.Annotation
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

internal class EntityConverter<In>(
    private val type: Type, private val annotations: Array<Annotation>,
    private val retrofit: CloudConfigCtrl
) : Converter<CoreEntity, In>, QueryConverter {

    companion object {
        val defaultConverter: Converter.Default = object : Converter.Default() {}
        val converterFactory: Converter.Factory = object : Converter.Factory() {
            override fun <In, Out> entityConverter(
                retrofit: CloudConfigCtrl,
                inType: Type,
                outType: Type): Converter<In, Out>? {
                // Any other input type goes to the base factory's behaviour.
                return if (inType == CoreEntity::class.java) {
                    EntityConverter<Out>(outType, emptyArray(), retrofit) as Converter<In, Out>
                } else super.entityConverter(retrofit, inType, outType)
            }
        }
    }

    /**
     * Only String and primitive types are parsed. A boxed type such as java.lang.Integer falls to
     * else and gives null, so its field is left unset. An unparseable number also gives null; for
     * example, "12a" for Int becomes null. For Boolean, only "true" in any letter case gives true,
     * and every other string gives false.
     */
    private fun parseValue(value: String, type: Type): Any? {
        var result: Any? = value
        when (type) {
            String::class.java -> {
            }
            Short::class.javaPrimitiveType -> {
                result = value.toShortOrNull()
            }
            Int::class.javaPrimitiveType -> {
                result = value.toIntOrNull()
            }
            Long::class.javaPrimitiveType -> {
                result = value.toLongOrNull()
            }
            Float::class.javaPrimitiveType -> {
                result = value.toFloatOrNull()
            }
            Double::class.javaPrimitiveType -> {
                result = value.toDoubleOrNull()
            }
            Boolean::class.javaPrimitiveType -> {
                result = value.toBoolean()
            }
            else -> {
                result = null
            }
        }
        return result
    }

    private fun convertEntity(entity: CoreEntity): In? {
        var result: In? = null
        return try {
            // The target must be a Class with a usable no-argument constructor. Otherwise an
            // exception is thrown, caught below, logged, and null is returned.
            val obj = (type as Class<*>).newInstance()
            obj?.apply {
                // Only fields declared directly on the type are filled, not inherited ones.
                type.declaredFields.forEach {
                    it.getAnnotation(FieldIndex::class.java)?.apply {
                        // An index outside 1 to 19 gives null, and the field keeps its constructed
                        // value.
                        val value: Any? = when (index) {
                            1 -> parseValue(entity.data1, it.type)
                            2 -> parseValue(entity.data2, it.type)
                            3 -> parseValue(entity.data3, it.type)
                            4 -> parseValue(entity.data4, it.type)
                            5 -> parseValue(entity.data5, it.type)
                            6 -> parseValue(entity.data6, it.type)
                            7 -> parseValue(entity.data7, it.type)
                            8 -> parseValue(entity.data8, it.type)
                            9 -> parseValue(entity.data9, it.type)
                            10 -> parseValue(entity.data10, it.type)
                            11 -> parseValue(entity.data11, it.type)
                            12 -> parseValue(entity.data12, it.type)
                            13 -> parseValue(entity.data13, it.type)
                            14 -> parseValue(entity.data14, it.type)
                            15 -> parseValue(entity.data15, it.type)
                            16 -> parseValue(entity.data16, it.type)
                            17 -> parseValue(entity.data17, it.type)
                            18 -> parseValue(entity.data18, it.type)
                            19 -> parseValue(entity.data19, it.type)
                            else -> null
                        }
                        value?.apply {
                            // Making the field accessible allows private fields to be written.
                            it.isAccessible = true
                            it[obj] = this
                        }
                    }
                }
                // This is an unchecked cast to In, so a mismatch surfaces only where the caller
                // uses the result.
                result = this as In
            }
            result
        } catch (e: Exception) {
            LogUtils.error("EntityConverterImpl", e.message ?: "convertToObjError", e)
            null
        }
    }

    /**
     * Primitive and String targets read only data1. Example: Int with data1 "42" gives 42, while
     * "" gives null.
     */
    override fun convert(value: CoreEntity): In? {
        return when (type) {
            String::class.java -> value.data1 as In?
            Short::class.javaPrimitiveType -> value.data1.toShortOrNull() as In?
            Int::class.javaPrimitiveType -> value.data1.toIntOrNull() as In?
            Long::class.javaPrimitiveType -> value.data1.toLongOrNull() as In?
            Float::class.javaPrimitiveType -> value.data1.toFloatOrNull() as In?
            Double::class.javaPrimitiveType -> value.data1.toDoubleOrNull() as In?
            Boolean::class.javaPrimitiveType -> value.data1.toBoolean() as In?
            else -> convertEntity(value)
        }
    }

    fun convertQuery(value: Map<String, String>): Map<String, String> {
        try {
            // Object is assignable from every reference class but not from primitive classes, so
            // String and primitive types return the map unchanged. A type that is not a Class
            // makes the cast throw, and that exception is caught below.
            if ((Any::class.java.isAssignableFrom(type as Class<*>) && type != String::class.java)) {
                val result = ConcurrentHashMap<String, String>()
                // Keys that match no declared field are dropped, and so are fields without
                // FieldIndex. Example: {"name":"a","x":"b"}, with name tagged with index 2,
                // becomes {"data2":"a"}.
                type.declaredFields.filter {
                    value.containsKey(it.name)
                }.forEach { f ->
                    f.getAnnotation(FieldIndex::class.java)?.apply {
                        result["data$index"] = (value[f.name] ?: "null").toString()
                    }
                }
                return result
            }
        } catch (e: Exception) {
            LogUtils.error("EntityConverterImpl", e.message ?: "convertQueryError", e)
        }
        // The input map is returned unchanged for String and primitive types and after any caught
        // exception.
        return value
    }

    override fun convertQueryObject(value: Any?): Any? {
        // The cast is unchecked. Any failure it causes lands outside convertQuery's try block, so
        // it is not logged there.
        return convertQuery(value as Map<String, String>)
    }
}
