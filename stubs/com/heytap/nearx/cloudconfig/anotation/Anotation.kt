// Stand-in for the maker's cloud-config SDK (outside SDK): com.heytap.nearx.cloudconfig.anotation FieldIndex and ParamHandlerFactory.
package com.heytap.nearx.cloudconfig.anotation

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.handler.ParamHandler
import java.lang.annotation.Annotation
import java.lang.reflect.Method
import java.lang.reflect.Type

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class FieldIndex(val index: Int)

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
interface ParamHandlerFactory {
    fun isMatch(annotation: Annotation): Boolean

    fun <T : Any> create(
        cloudConfig: CloudConfigCtrl, method: Method, paramIndex: Int, type: Type,
        annotations: Array<out Annotation>, annotation: Annotation
    ): ParamHandler<Any>
}
