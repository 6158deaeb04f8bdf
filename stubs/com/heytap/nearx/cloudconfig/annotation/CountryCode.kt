// Stand-in for the maker's cloud-config SDK (outside SDK): com.heytap.nearx.cloudconfig.annotation.CountryCode.
package com.heytap.nearx.cloudconfig.annotation

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class CountryCode(val fieldName: String)
